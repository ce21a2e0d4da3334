/*
 * Authorized accessors for charging authorization: a mode enum, a plug-and-charge identifier
 * string, and remote start and stop transactions carried as BleApiCompound values. Only the two
 * transaction characteristics offer start and stop notify methods, and each takes a String.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiString;

public interface ChargingControlInterface extends TNMBleApi {

	/* ChargingAuthorizationMode */
	public @Authorize BleApiEnum getChargingAuthorizationMode();
	public @Authorize void setChargingAuthorizationMode(BleApiEnum iChargingAuthorizationMode);

	/* PlugAndChargeIdentifier */
	public @Authorize BleApiString getPlugAndChargeIdentifier();
	public @Authorize void setPlugAndChargeIdentifier(BleApiString strPlugAndChargeIdentifier);

	/* RemoteStartTransaction */
	public @Authorize BleApiCompound getRemoteStartTransaction();
	/**
	 * Setting this value and subscribing through the start and stop notify pair below are separate
	 * calls; the interface does not tie one to the other.
	 */
	public @Authorize void setRemoteStartTransaction(BleApiCompound afRemoteStartTransaction);
	public @Authorize void startNotifyRemoteStartTransaction(String iRemoteStartTransaction);
	public @Authorize void stopNotifyRemoteStartTransaction(String iRemoteStartTransaction);

	/* RemoteStopTransaction */
	public @Authorize BleApiCompound getRemoteStopTransaction();
	/**
	 * Same shape as remote start: a compound value plus a notify start and stop pair that takes a
	 * String.
	 */
	public @Authorize void setRemoteStopTransaction(BleApiCompound aiRemoteStopTransaction);
	public @Authorize void startNotifyRemoteStopTransaction(String iRemoteStopTransaction);
	public @Authorize void stopNotifyRemoteStopTransaction(String iRemoteStopTransaction);
}
