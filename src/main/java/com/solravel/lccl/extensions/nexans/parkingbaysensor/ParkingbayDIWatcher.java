/*
 * Watches one digital input of a parking bay and reports its occupancy to the central system as an
 * OCPP data transfer. On every pin change, and once at startup through sendInitState, it reads the
 * pin again, applies the configured polarity and sends the result. Read errors yield no message,
 * and send errors are logged so the GPIO callback never throws.
 */
package com.solravel.lccl.extensions.nexans.parkingbaysensor;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.sensor.GPIO.IParkingBayHandle;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParkingbayDIWatcher implements AbstractGPIO.IPinWatch {
	private final Logger LOG	= Logger.getLogger(ParkingbayDataTransfer.class.getSimpleName());
	private final int evseID;
	private final ChargePointServer server;
	private final boolean normalOpen;
	private final IParkingBayHandle gpioExtender;
	/**
	 * Pin read on the extender, which may differ from the pin number passed to changed.
	 */
	private final int diPin;


	public ParkingbayDIWatcher(int evseID, ChargePointServer server, boolean normalOpen, IParkingBayHandle gpioExtender, int diPin) {
		this.evseID = evseID;
		this.server = server;
		this.normalOpen = normalOpen;
		this.gpioExtender = gpioExtender;
		this.diPin = diPin;
	}

	public int getEvseID() {
		return this.evseID;
	}

	@Override
	public void changed(int pin, boolean value) {
		// The pin and value arguments are ignored; the state is read again so the message matches
		// the pin's current level.
		this.sendState();
	}


	public void sendInitState() {
		this.sendState();
	}

	private void sendState() {
		try {
			ParkingbayDataTransfer dt = getStatus();
			// A null status means the pin read failed, so nothing is sent.
			if (dt != null) {
				ChargePoint chargePoint = this.server.getChargePoint();
				// If no charge point is available yet the state is dropped, and the next change
				// sends it.
				if (chargePoint != null) {
					chargePoint.getOcpp().sendDataTransfer("com.solravel.nexans", ParkingbayDataTransfer.MESSAGEID, dt, null, false);
				}
			}
		}
		catch (Throwable e) {
			// Catching Throwable keeps any failure from reaching the watcher thread that called
			// changed.
			this.LOG.log(Level.SEVERE, "unable to send parking bay state", e);
		}
	}


	private ParkingbayDataTransfer getStatus(boolean value) {
		// Example: with normalOpen false a raw value of true is reported as not occupied.
		return new ParkingbayDataTransfer(this.evseID, this.normalOpen ? value : !value);
	}



	public ParkingbayDataTransfer getStatus() {
			try {
				return getStatus(this.gpioExtender.getValue(this.diPin));
			}
			catch (IOException e) {
				// Returning null lets sendState skip the send and lets the extension's lookup
				// return nothing.
				e.printStackTrace();
				return null;
			}
	}


}
