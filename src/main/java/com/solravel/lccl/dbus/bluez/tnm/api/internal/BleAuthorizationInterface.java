/*
 * Accessors for BLE session authorization: a state enum with notify start and stop, a write-only
 * token buffer, a settable 32-bit timestamp and a read-only MTU size. Unlike the other
 * characteristic interfaces, no method here carries @Authorize.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiInt32;

public interface BleAuthorizationInterface extends TNMBleApi {

	/* BleAuthorizationState */
	public BleApiEnum getBleAuthorizationState();
	public void setBleAuthorizationState(BleApiEnum iAuthorizationState);
	public void startNotifyBleAuthorizationState(String iAuthorizationState);
	public void stopNotifyBleAuthorizationState(String iAuthorizationState);

	/* BleAuthorizationToken  */
	// no 'get' method
	public void setBleAuthorizationToken_writeBuffer(BleApiBuffer iBleAuthorizationToken_writeBuffer);

	/* BleTimeStamp */
	public BleApiInt32 getBleTimeStamp();
	/**
	 * The timestamp is both readable and writable as a 32-bit wrapper.
	 */
	public void setBleTimeStamp(BleApiInt32 api32BleTimeStamp);

	/* BleMtuSize */
	public BleApiInt getBleMtuSize();
}
