/*
 * Immutable request pairing a device serial number with a numeric request ID and a command text;
 * its text form is req[serial]:id:command.
 */
package com.solravel.lccl.chargepoint.driver.message;

public final class CommandRequest implements IMessage {
    final String serialNumber;
    final int requestID;
    final String command;

    public CommandRequest(String serialNumber, int requestID, String command) {
        this.serialNumber = serialNumber;
        this.requestID = requestID;
        this.command = command;
    }

    @Override
    public final String getSerialNumber() {
        return serialNumber;
    }

    public final int getRequestID() {
        return requestID;
    }

    public final String getCommand() {
        return command;
    }


    @Override
    public String toString() {
        // Example: serial "A1", ID 7 and command "status" render as req[A1]:7:status.
        return "req[" + serialNumber + "]:" + requestID + ":" + command;
    }

}
