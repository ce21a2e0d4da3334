/*
 * Request message with a numeric request ID, command text and serial number; the two-argument
 * constructor leaves the serial number empty.
 */
package com.solravel.lccl.chargepoint.driver.message;

public final class MessageRequest implements IMessage {

	final String serialNumber;
	final int requestID;
	final String command;

	public MessageRequest(final int requestID, final String command) {
		this.serialNumber = "";
		this.requestID = requestID;
		this.command = command;
	}

	public MessageRequest(final String serialNumber, final int requestID, final String command) {
		this.serialNumber = serialNumber;
		this.requestID = requestID;
		this.command = command;
	}

	public final int getRequestID() {
		return this.requestID;
	}

	public final String getCommand() {
		return this.command;
	}

	@Override
	public final String getSerialNumber() {
		return this.serialNumber;
	}

	@Override
	public String toString() {
		// Example: serial S1, ID 7, command get give "req[S1]:7:get".
		return "req[" + this.serialNumber + "]:" + this.requestID + ":" + this.command;
	}

}
