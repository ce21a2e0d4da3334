/*
 * Exposes one authorized, read-only buffer, with no setter and no notify start or stop.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;

public interface ChargingHistoryInterface extends TNMBleApi {

	/* ChargingHistory_readBuffer */
	public @Authorize BleApiBuffer getChargingHistory_readBuffer();
}
