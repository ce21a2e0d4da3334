/*
 * Reads and writes 8 little-endian bytes but stores an Integer. Reading keeps only the low 32
 * bits, and writing sign-extends the int to 64 bits.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.util.Objects;

public class BleApiInt64 extends BleApiType<Integer> {

    private static final int LENGTH = 8;

    public BleApiInt64() {
        super(0);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(!this.validByteArraySize(bytes, LENGTH))
            return;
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
