/*
 * Holds one byte. Reading goes through unwrap, which treats the byte as signed, so 0xFF reads as
 * -1; writing keeps only the low 8 bits.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.util.Objects;

public class BleApiUInt8 extends BleApiType<Integer> {

    private static final int LENGTH = 1;

    public BleApiUInt8(Integer value) {
        super(value);
    }

    public BleApiUInt8() {
        super(0);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(this.validByteArraySize(bytes, LENGTH))
            this.value = unwrap(bytes);
    }


    @Override
    public byte[] toByteArray() {
        return wrap(this.value, LENGTH);
    }

    @Override
    public boolean isBuffered() {
        return true;
    }

    @Override
    public String toString() {
        return Objects.toString(this.value);
    }
}
