/*
 * Holds text as bytes in the platform default charset. Unlike its parent, it accepts input of up
 * to 20 bytes, including empty input; longer input is logged and ignored.
 */
package com.solravel.lccl.dbus.bluez.types;

public class BleApiString extends BleApiBytes {

    private static final int LENGTH = 20;

    public BleApiString() {}


    public BleApiString(String value) {
        super(value.getBytes());
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        if(bytes.length > LENGTH) {
            LOG.warning(String.format("Incompatible byte array size for %s: %d.", this.getClass().getSimpleName(), bytes.length));
            return;
        }
        this.value = bytes;
    }

    public String getString() {
        return new String(this.value);
    }

    @Override
    public byte[] toByteArray() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
