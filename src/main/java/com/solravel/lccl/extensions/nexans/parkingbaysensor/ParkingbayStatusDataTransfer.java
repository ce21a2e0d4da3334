/*
 * Request that names the EVSE whose parking status is wanted, carried as JSON and read back
 * through the base class parse. It is valid only when the EVSE number is positive.
 */
package com.solravel.lccl.extensions.nexans.parkingbaysensor;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ParkingbayStatusDataTransfer extends AbstractJsonExtensionRequest<ParkingbayStatusDataTransfer> {
	public static final String MESSAGEID = "ParkingStatus";
	private int evse;

	public ParkingbayStatusDataTransfer(int evse) {
		this.evse = evse;
	}

	/**
	 * Needed by the JSON parser, which fills evse through setEvse.
	 */
	public ParkingbayStatusDataTransfer() {
	}

	public int getEvse() {
		return this.evse;
	}

	public void setEvse(int evse) {
		this.evse = evse;
	}

	public static ParkingbayStatusDataTransfer parse(String data) throws IOException {
		return parse(data,ParkingbayStatusDataTransfer.class);
	}

	public static void main(String[] args) throws IOException {
		ParkingbayStatusDataTransfer dt = new ParkingbayStatusDataTransfer(1);
		System.out.println(dt.serializeJSON());
		System.out.println(ParkingbayStatusDataTransfer.parse(dt.serializeJSON()));

	}

	/**
	 * Kept out of the JSON so validity is not written as a property.
	 */
	@JsonIgnore
	public boolean isValid() {
		// An evse missing from the JSON stays 0 and is rejected; 1 or higher passes.
		return this.evse > 0;
	}
}
