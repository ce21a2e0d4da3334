/*
 * Holds three 32-bit ints packed into 12 little-endian bytes, 4 bytes each, in array order.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.util.Arrays;

public class BleApiInt323 extends BleApiType<int[]> {

    private static final int LENGTH = 12;
    private static final int INTS = 3;
    private static final int INT_LENGTH = 4;

    public BleApiInt323() {
        super(new int[0]);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(!this.validByteArraySize(bytes, LENGTH))
            return;
        this.value = new int[INTS];

        // One 4-byte scratch array is reused, and unwrap reads it before the next copy overwrites
        // it.
        byte[] bytesBuff = new byte[INT_LENGTH];
        for(int i = 0; i < INTS; i++) {
            System.arraycopy(bytes, i*INT_LENGTH, bytesBuff, 0, INT_LENGTH);
            this.value[i] = unwrap(bytesBuff);
        }
    }

    /**
     * Needs at least three values; the empty default array makes this throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public byte[] toByteArray() {
        byte[] bytes = new byte[LENGTH];
        for(int i = 0; i < INTS; i++) {
            byte[] buff = wrap(this.value[i], INT_LENGTH);
            System.arraycopy(buff, 0, bytes, i*INT_LENGTH, INT_LENGTH);
        }
        return bytes;
    }

    @Override
    public boolean isBuffered() {
        return true;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.value);
    }
}
