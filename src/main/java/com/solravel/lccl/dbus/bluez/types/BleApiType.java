/*
 * Base for values exchanged as raw bytes. Each subclass converts its value to and from a byte
 * array, and isBuffered reports whether a complete value is available. Shared helpers check exact
 * input sizes and pack or unpack 1, 2, 4 or 8-byte integers. They use little-endian order for the
 * integer subclasses and big-endian for all others.
 */
package com.solravel.lccl.dbus.bluez.types;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Logger;

public abstract class BleApiType<T> {

    protected static final Logger LOG = Logger.getLogger(BleApiType.class.getSimpleName());

    protected byte[] bytes;
    protected T value;
    protected int mtu;

    public BleApiType(T value) {
        this.value = value;
    }

    public T get() {
        return this.value;
    }

    public abstract void fromByteArray(byte[] bytes);

    public abstract byte[] toByteArray();

    public void setMTU(int mtu) {
        this.mtu = mtu;
    }

    protected boolean validByteArraySize(byte[] bytes, int expectedSize) {
        boolean valid = bytes.length == expectedSize;
        if(!valid)
            LOG.warning(String.format("Incompatible byte array size for %s: %d.", this.getClass().getSimpleName(), bytes.length));
        return valid;
    }


    /**
     * Reads a signed value chosen by array length; 8 bytes keep only the low 32 bits, and any
     * other length gives 0.
     */
    protected int unwrap(byte[] bytes) {
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        bb.order(this.getOrder());
        switch(bytes.length) {
            case 1:
                return bb.get();
            case 2:
                return bb.getShort();
            case 4:
                return bb.getInt();
            case 8:
                return (int) bb.getLong();
            default:
                return 0;
        }
    }

    /**
     * Order only matters for multi-byte fields; BleApiUInt8 and BleApiEnum use single bytes, so
     * their big-endian order has no effect.
     */
    private ByteOrder getOrder() {
        // Integer types are little-endian, everything else big-endian
        return (this instanceof BleApiInt
                || this instanceof BleApiInt32
                || this instanceof BleApiInt64
                || this instanceof BleApiInt323)
                ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    /**
     * A size other than 1, 2, 4 or 8 returns a zero-filled array of that size.
     */
    protected byte[] wrap(int v, int size) {
        ByteBuffer bb = ByteBuffer.allocate(size);
        bb.order(this.getOrder());
        switch(size) {
            case 1:
                bb.put((byte) (v));
                break;
            case 2:
                bb.putShort((short) (v));
                break;
            case 4:
                bb.putInt(v);
                break;
            case 8:
                bb.putLong(v);
                break;
        }
        byte[] bytes = bb.array();
        return bytes;
    }

    public abstract boolean isBuffered();

    /**
     * Compares the stored values with equals, so for array-valued subclasses two instances match
     * only when they share the same array.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null)
            return false;
        if(this == obj)
            return true;
        if(!(obj instanceof BleApiType))
            return false;
        return this.value.equals(((BleApiType) obj).value);
    }

}
