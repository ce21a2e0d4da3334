/*
 * Payload of the parking status notification: an EVSE number and whether its bay is occupied,
 * serialized to JSON by the base class. It implements the OCPP data-transfer data interface so the
 * watcher can hand it straight to sendDataTransfer. The context setters accept any context without
 * storing it, so the payload holds only these two fields.
 */
package com.solravel.lccl.extensions.nexans.parkingbaysensor;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ParkingbayDataTransfer extends AbstractJsonExtensionRequest<ParkingbayDataTransfer> implements IOCPP.IDataTransferData {
	public static final String MESSAGEID = "NotifyParkingStatus";
	private int evse;
	private boolean occupied;

	/**
	 * The watcher passes occupied after it has already applied the input polarity.
	 */
	public ParkingbayDataTransfer(int evse, boolean occupied) {
		this.evse = evse;
		this.occupied = occupied;
	}

	/**
	 * No-argument form used when parsing, with fields filled through the setters.
	 */
	public ParkingbayDataTransfer() {
	}

	public int getEvse() {
		return this.evse;
	}

	public void setEvse(int evse) {
		this.evse = evse;
	}

	public boolean isOccupied() {
		return this.occupied;
	}

	public void setOccupied(boolean occupied) {
		this.occupied = occupied;
	}

	/**
	 * Returns true and stores nothing, since the payload does not depend on the transaction;
	 * ignored in JSON.
	 */
	@Override
	@JsonIgnore
	public boolean setContext(IOcppTransaction transaction) {
		return true;
	}

	/**
	 * Same as above for a numeric context value.
	 */
	@Override
	@JsonIgnore
	public boolean setContext(Integer value) {
		return true;
	}

	public static ParkingbayDataTransfer parse(String data) throws IOException {
		return parse(data,ParkingbayDataTransfer.class);
	}

	/**
	 * Round trip check: serializes an instance with EVSE 1 and parses it back.
	 */
	public static void main(String[] args) throws IOException {
		ParkingbayDataTransfer dt = new ParkingbayDataTransfer(1, false);
		System.out.println(dt.serializeJSON());
		System.out.println(ParkingbayDataTransfer.parse(dt.serializeJSON()));

	}
}
