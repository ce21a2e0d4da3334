/*
 * Immutable message pairing a device serial number with a free-text log message, which toString
 * renders as log[serial]: followed by a space and the text.
 */
package com.solravel.lccl.chargepoint.driver.message;

public final class LogLine implements IMessage {

    final String serialNumber;

    final String message;

    public LogLine(String serialNumber, String message) {
        this.serialNumber = serialNumber;
        this.message = message;
    }

    @Override
    public final String getSerialNumber() {
        return serialNumber;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "log[" + serialNumber + "]: " + message;
    }

}
