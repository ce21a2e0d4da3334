/*
 * Creates the parking bay watchers on a GPIO extender, registers each one for pin changes, sends
 * its state once, and keeps it in a synchronized list. Pin 0 always becomes EVSE 1. A second bay
 * on pin 1 as EVSE 2 is added only for the PCA95545A extender type. getStatus then finds a watcher
 * by EVSE number and asks it for a fresh reading.
 */
package com.solravel.lccl.extensions.nexans.parkingbaysensor;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.sensor.GPIO.IParkingBayHandle;
import com.solravel.lccl.sensor.GPIO.PCA95545AGPIOExtender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParkingbayExtension {
	private final List<ParkingbayDIWatcher> watchers = Collections.synchronizedList(new ArrayList<>());

	public void addWatchers(ChargePoint chargePoint, ChargePointServer server, IParkingBayHandle gpioExtender) throws IOException {
		// The polarity is read once here and shared by both watchers.
		boolean normalOpen = server.getConfigProfileSettings().isNexansExtensionParkingbayNormalOpen();
		ParkingbayDIWatcher watcher = new ParkingbayDIWatcher(1, server, normalOpen, gpioExtender, 0);
		gpioExtender.watch(0, watcher, "Parkingbay Watcher with DI 1");
		// The initial state is sent only after the watch is registered, so a change arriving
		// between the two steps still produces a message.
		watcher.sendInitState();
		this.watchers.add(watcher);

		// Other extender types get only the first bay.
		if (gpioExtender instanceof PCA95545AGPIOExtender) {
			ParkingbayDIWatcher watcher2 = new ParkingbayDIWatcher(2, server, normalOpen, gpioExtender, 1);
			gpioExtender.watch(1, watcher2, "Parkingbay Watcher with DI 2");
			watcher2.sendInitState();
			this.watchers.add(watcher2);
		}
	}

	/**
	 * Linear search over at most two watchers; returns null for an unknown EVSE, and also when the
	 * watcher's pin read fails.
	 */
	public ParkingbayDataTransfer getStatus(int  evse) {
		//check if available
		for (ParkingbayDIWatcher w : this.watchers) {
			if (w.getEvseID() == evse) {
				return w.getStatus();
			}
		}
		return null;
	}

}
