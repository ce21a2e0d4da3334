/*
 * Holds a 32-bit IEEE 754 float, read and written as exactly 4 big-endian bytes, which is
 * ByteBuffer's default order; other input sizes are logged and ignored.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.nio.ByteBuffer;
import java.util.Objects;

public class BleApiFloat extends BleApiType<Float> {

    private static final int LENGTH = 4;

    public BleApiFloat() {
        super(0F);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(!this.validByteArraySize(bytes, LENGTH))
            return;
        this.value = ByteBuffer.wrap(bytes).getFloat();
    }

    @Override
    public byte[] toByteArray() {
        return ByteBuffer.allocate(LENGTH).putFloat(value).array();
    }

    @Override
    public String toString() {
        return Objects.toString(this.value);
    }

    @Override
    public boolean isBuffered() {
        return true;
    }
}
