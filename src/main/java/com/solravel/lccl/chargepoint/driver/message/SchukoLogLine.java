/*
 * Immutable message pairing a device serial number with a text line, which toString renders as
 * schukolog[serial]: followed by a space and the text.
 */
package com.solravel.lccl.chargepoint.driver.message;

public final class SchukoLogLine implements IMessage {

    final String serialNumber;

    final String message;

    public SchukoLogLine(String serialNumber, String message) {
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
            return "schukolog[" + serialNumber + "]: " + message;
    }

}
