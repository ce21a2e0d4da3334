/*
 * Authorized device properties returned as strings, ints and unsigned 8-bit values, all read-only
 * except one. Method names must be matched exactly as spelled, including the mixed casing of
 * getChargepointModel and getfirmwareVersion and the digits inside names such as
 * getchargepoint46phase.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;

public interface DeviceInfoInterface extends TNMBleApi {

	/* ChargePointModel */
	public @Authorize BleApiString getChargepointModel();

	/* Firmware Version */
	public @Authorize BleApiString getfirmwareVersion();

	/* chargepoint46max46amp46per46phase */
	public @Authorize BleApiInt getchargepoint46max46amp46per46phase();

	/* chargepoint46phase */
	public @Authorize BleApiInt getchargepoint46phase();

	/* app46chargepoint46contract46max46amp46per46phase */
	public @Authorize BleApiInt getapp46chargepoint46contract46max46amp46per46phase();
	/**
	 * The only writable member of this interface; it takes a BleApiInt, like the read-only
	 * per-phase values.
	 */
	public @Authorize void setapp46chargepoint46contract46max46amp46per46phase(BleApiInt iapp46chargepoint46contract46max46amp46per46phase);

	/* EVSE(1)Plug(1)HasLockDevice */
	public @Authorize BleApiUInt8 getEVSE1Plug1HasLockDevice();

	/* EVSE(1)HasSecondPlug */
	public @Authorize BleApiUInt8 getEVSE1HasSecondPlug();

	/* NumberOfEVSEs */
	public @Authorize BleApiInt getNumberOfEVSEs();
}
