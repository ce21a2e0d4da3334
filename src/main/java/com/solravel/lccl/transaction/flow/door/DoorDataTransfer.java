/*
 * JSON payload for the data transfer message "Door", carrying an EVSE number and an open flag.
 * Serialising and parsing come from AbstractJsonExtensionRequest. Both setContext overrides accept
 * any context and return true, and isValid only requires a positive EVSE number.
 */
package com.solravel.lccl.transaction.flow.door;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;

public class DoorDataTransfer extends AbstractJsonExtensionRequest<DoorDataTransfer> implements IOCPP.IDataTransferData {
	public final static String MESSAGEID= "Door";
	private int evse;
	private boolean open;

	/**
	 * Demo entry point: prints the JSON for EVSE 1 with open false, then the object parsed back
	 * from that JSON.
	 */
	public static void main(String[] args) throws IOException {
		DoorDataTransfer dt = new DoorDataTransfer(1, false);
		System.out.println(dt.serializeJSON());
		System.out.println(parse(dt.serializeJSON()));
	}

	public static DoorDataTransfer parse(String data) throws IOException {
		return parse(data, DoorDataTransfer.class);
	}

	public DoorDataTransfer(int evse, boolean open) {
		this.evse = evse;
		this.open = open;
	}

	/**
	 * The no-argument constructor lets Jackson build an instance before setting fields from JSON.
	 */
	public DoorDataTransfer() {
	}

	public int getEvse() {
		return evse;
	}

	public void setEvse(int evse) {
		this.evse = evse;
	}

	
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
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
	 * JsonIgnore keeps isValid out of the JSON; an evse left at its default 0 fails the check.
	 */
	@JsonIgnore
	public boolean isValid() {
		return evse > 0;
	}
}
