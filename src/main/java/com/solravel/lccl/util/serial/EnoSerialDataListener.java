/*
 * Adds a single fdClosed callback to the serial data listener contract.
 */
package com.solravel.lccl.util.serial;

import com.pi4j.io.serial.SerialDataListener;

public interface EnoSerialDataListener extends SerialDataListener {
    void fdClosed();
}
