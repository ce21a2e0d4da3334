/*
 * JSON payload for the data transfer message "DoorStatus", carrying only an EVSE number. Parsing
 * and serialising come from AbstractJsonExtensionRequest. Both setContext overrides return true
 * for any context, and isValid requires the number to be positive.
 */
package com.solravel.lccl.transaction.flow.door;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;

public class DoorStatusDataTransfer extends AbstractJsonExtensionRequest<DoorStatusDataTransfer> implements IOCPP.IDataTransferData {
	public final static String MESSAGEID = "DoorStatus";
	private int evse;

	/**
	 * Demo entry point: prints the JSON for EVSE 1, then the object parsed back from it.
	 */
	public static void main(String[] args) throws IOException {
		DoorStatusDataTransfer dt = new DoorStatusDataTransfer(1);
		System.out.println(dt.serializeJSON());
		System.out.println(parse(dt.serializeJSON()));
	}

	public static DoorStatusDataTransfer parse(String data) throws IOException {
		return parse(data, DoorStatusDataTransfer.class);
	}

	public DoorStatusDataTransfer(int evse) {
		this.evse = evse;
	}

	public DoorStatusDataTransfer() {
	}

	public int getEvse() {
		return evse;
	}

	public void setEvse(int evse) {
		this.evse = evse;
	}


	@JsonIgnore
	@Override
	public boolean setContext(IOcppTransaction transaction) {
		return true;
	}

	@JsonIgnore
	@Override
	public boolean setContext(Integer value) {
		return true;
	}


	/**
	 * JsonIgnore keeps isValid out of the JSON; an evse of 0 or below fails the check.
	 */
	@JsonIgnore
	public boolean isValid() {
		return evse > 0;
	}
}
