/*
 * A single authorized lock characteristic. Its enum setter may throw InterruptedException, so
 * callers must handle that exception or pass it on.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

public interface CableLockInterface extends TNMBleApi {

	/* Connector145Lock45set */
	public @Authorize BleApiEnum getConnector145Lock45set();
	public @Authorize void setConnector145Lock45set(BleApiEnum iConnector145Lock45set) throws InterruptedException;
}
