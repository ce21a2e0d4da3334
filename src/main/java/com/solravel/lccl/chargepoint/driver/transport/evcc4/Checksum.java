package com.solravel.lccl.chargepoint.driver.transport.evcc4;

/**
 * 16 bit frame checksum: the sum of the frame bytes, modulo 0x10000.
 */
public class Checksum {

    private int sum;

    public void reset() {
        sum = 0;
    }

    public void update(int c) {
        // Masking keeps a negative byte in 0..255; for example, 0xFFFF plus 0x01 wraps to 0x0000.
        sum = (sum + (c & 0xFF)) & 0xFFFF;
    }

    public int get() {
        return sum;
    }
}
