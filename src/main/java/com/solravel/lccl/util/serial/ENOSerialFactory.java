/*
 * Builds an ENOSerialImpl, opens it on the given device at the given baud rate, and returns it
 * already open.
 */
package com.solravel.lccl.util.serial;

import com.pi4j.io.serial.Serial;

/**
 * A Factory for getting Serial devices.
 */
public class ENOSerialFactory {
    private static final Object LOCK = new Object();

    public static final Serial open(final String device, final int baudRate) {
        // The static lock lets only one caller construct and open a port at a time.
        synchronized (LOCK) {
            final Serial serial = new ENOSerialImpl();
            serial.open(device, baudRate);
            return serial;
        }
    }
}
