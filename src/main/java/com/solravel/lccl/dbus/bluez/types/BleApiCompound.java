/*
 * Builds one outgoing byte array from a one-byte command followed by the encodings of any
 * parameters, in the order given.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class BleApiCompound extends BleApiType<byte[]> {

    public BleApiCompound(byte[] value) {
        super(value);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        this.value = bytes;
    }

    @Override
    public byte[] toByteArray() {
        return value;
    }

    @Override
    public boolean isBuffered() {
        return true;
    }

    public static BleApiCompound create(BleApiEnum command) {
        return create(command, new BleApiType[]{});
    }

    /**
     * Example: a command at index 3 plus a BleApiInt of 5 give {3} + {5, 0} = {3, 5, 0}; with no
     * parameters only the command byte remains.
     */
    public static BleApiCompound create(BleApiEnum command, BleApiType<?>[] params) {
        byte[] out = command.toByteArray();
        for(BleApiType<?> param : params)
            out = ArrayUtils.addAll(out, param.toByteArray());
        return new BleApiCompound(out);
    }

    @Override
    public String toString() {
        return Arrays.toString(this.value);
    }
}
