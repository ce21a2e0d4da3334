/*
 * Holds a signed 32-bit value as 4 little-endian bytes and widens it to long when read.
 */
package com.solravel.lccl.dbus.bluez.types;

public class BleApiInt32 extends BleApiType<Long> {

    private static final int LENGTH = 4;

    public BleApiInt32() {
        super(0L);
    }
    public BleApiInt32(long value) {
        super(value);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(this.validByteArraySize(bytes, LENGTH))
            this.value = (long) unwrap(bytes);
    }

    /**
     * Math.toIntExact throws ArithmeticException for values outside the int range, such as
     * 4294967295.
     */
    @Override
    public byte[] toByteArray() {
        return wrap(Math.toIntExact(this.value), LENGTH);
    }

    @Override
    public boolean isBuffered() {
        return true;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
