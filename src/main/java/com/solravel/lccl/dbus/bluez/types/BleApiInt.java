/*
 * Holds a signed 16-bit value as 2 little-endian bytes. Writing keeps only the low 16 bits, so 300
 * becomes {0x2C, 0x01}, and {0xFF, 0xFF} reads back as -1.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.util.Objects;

public class BleApiInt extends BleApiType<Integer> {

    private static final int LENGTH = 2;

    public BleApiInt(Integer value) {
        super(value);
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
