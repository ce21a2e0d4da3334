/*
 * Authorized device control and self-test characteristics, each with get, set and notify start and
 * stop methods that take a String. The reset, shunt and lock tests are enums; the RFID test is a
 * BleApiCompound.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

public interface DeviceControlInterface extends TNMBleApi {

	/* ResetState */
	public @Authorize BleApiEnum getResetState();
	/**
	 * Reset follows the same get, set and notify pattern as the three tests below.
	 */
	public @Authorize void setResetState(BleApiEnum iResetState);
	public @Authorize void startNotifyResetState(String iResetState);
	public @Authorize void stopNotifyResetState(String iResetState);

	/* ShuntTest */
	public @Authorize BleApiEnum getShuntTest();
	public @Authorize void setShuntTest(BleApiEnum iShuntTest);
	public @Authorize void startNotifyShuntTest(String iShuntTest);
	public @Authorize void stopNotifyShuntTest(String iShuntTest);

	/* LockTest */
	public @Authorize BleApiEnum getLockTest();
	public @Authorize void setLockTest(BleApiEnum iLockTest);
	public @Authorize void startNotifyLockTest(String iLockTest);
	public @Authorize void stopNotifyLockTest(String iLockTest);

	/* RFIDTest */
	public @Authorize BleApiCompound getRFIDTest();
	/**
	 * The only compound-typed characteristic here, so its values differ in shape from the three
	 * enum characteristics above.
	 */
	public @Authorize void setRFIDTest(BleApiCompound aiRFIDTest);
	public @Authorize void startNotifyRFIDTest(String iRFIDTest);
	public @Authorize void stopNotifyRFIDTest(String iRFIDTest);
}
