/*
 * Authorized local RFID characteristics: a settable compound state and a read-only buffer, each
 * with notify start and stop methods that take a String.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;

public interface LocalRFIDInterface extends TNMBleApi {

	/*LocalRFIDsState */
	public @Authorize BleApiCompound getLocalRFIDsState();
	public @Authorize void setLocalRFIDsState(BleApiCompound iLocalRFIDsState);
	public @Authorize void startNotifyLocalRFIDsState(String iLocalRFIDsState);
	public @Authorize void stopNotifyLocalRFIDsState(String iLocalRFIDsState);
	
	/* LocalRFIDs_readBuffer */
	public @Authorize BleApiBuffer getLocalRFIDs_readBuffer();
	/**
	 * The buffer is read-only here; the only setter in this interface is the one for the compound
	 * state.
	 */
	public @Authorize void startNotifyLocalRFIDs_readBuffer(String iLocalRFIDs_readBuffer);
	public @Authorize void stopNotifyLocalRFIDs_readBuffer(String iLocalRFIDs_readBuffer);
}
