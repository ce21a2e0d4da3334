/*
 * Immutable log message holding a serial number and raw text; toString formats them as
 * "schukolog[serial]: text".
 */
package com.solravel.lccl.chargepoint.driver.message;

public final class MessageLogSchuko implements IMessage {

	final String serialNumber;
	final String message;

	public MessageLogSchuko(final String serialNumber, final String message) {
		this.serialNumber = serialNumber;
		this.message = message;
	}

	@Override
	public final String getSerialNumber() {
		return this.serialNumber;
	}

	public final String getMessage() {
		return this.message;
	}

	@Override
	public String toString() {
		return "schukolog[" + this.serialNumber + "]: " + this.message;
	}

}
