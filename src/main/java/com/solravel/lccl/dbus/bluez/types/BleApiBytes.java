/*
 * Holds a raw byte array. Input is taken only when it is exactly 23 bytes; other sizes are logged
 * and ignored, and output returns the stored array as it is.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.util.Arrays;

public class BleApiBytes extends BleApiType<byte[]> {

    public BleApiBytes(byte[] value) {
        super(value);
    }
    public BleApiBytes() {
        super(new byte[]{});
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(!this.validByteArraySize(bytes, 23))
            return;

        this.value = bytes;
    }

    @Override
    public byte[] toByteArray() {
        return this.value;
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
