/*
 * Serves the charge point's device-information characteristics over BLE. Most getters read from
 * the service's settings or charge point and wrap the value in a BleApi type. The single setter
 * writes the app contract limit back into the config profile settings. No state is kept here
 * beyond the service held by the superclass.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;
import com.solravel.lccl.util.settings.Settings;

import java.util.logging.Logger;

public class DeviceInfoImpl extends TNMServiceImpl implements DeviceInfoInterface {

	protected Logger LOG = Logger.getLogger( DeviceInfoInterface.class.getSimpleName() );

	public DeviceInfoImpl(IBleChargePointServerService service) {
		super(service);
	}

	@Override
	public BleApiString getChargepointModel() {
		return new BleApiString(
			service.getSettings().getChargepointStateSettings().getChargepointModel()
		);
	}

	@Override
	public BleApiString getfirmwareVersion() {
		return new BleApiString(
			service.getFirmwareVersion()
		);
	}

	@Override
	public BleApiInt getchargepoint46max46amp46per46phase() {
		// The cast truncates toward zero, so a stored limit of 16.7 A is reported as 16.
		final Integer maxAmpPerPhase = (int) service.getSettings().getConfigProfileSettings().getChargepointMaxAmpPerPhase();
		return new BleApiInt(maxAmpPerPhase);
	}

	@Override
	public BleApiInt getchargepoint46phase() {
		final Integer phase = service.getSettings().getConfigProfileSettings().getChargepointPhase();
		return new BleApiInt(phase);
	}

	@Override
	public BleApiInt getapp46chargepoint46contract46max46amp46per46phase() {
		final Integer contract = (int) service.getSettings().getConfigProfileSettings().getAppChargepointContractMaxAmpPerPhase();
		return new BleApiInt(contract);
	}

	@Override
	public void setapp46chargepoint46contract46max46amp46per46phase(BleApiInt value) {
		final Settings settings = service.getSettings();
		// The value is stored as whole amps with no range check, unlike the clamped connector
		// limit in the installer settings.
		settings.getConfigProfileSettings().setAppChargepointContractMaxAmpPerPhase(value.get().intValue());
	}

	@Override
	public BleApiUInt8 getEVSE1Plug1HasLockDevice() {
		final int connector1LockMotor = service.getSettings().getConfigProfileSettings().getConnectorEvccLockmotorMulti(1);
		// Reports 1 for any lock-motor setting on connector 1 other than 9, and 0 only when the
		// setting is exactly 9.
		return new BleApiUInt8(connector1LockMotor != 9 ? 1 : 0);
	}

	@Override
	public BleApiUInt8 getEVSE1HasSecondPlug() {
		// Connector number 2 is looked up on the charge point, and null means it is absent.
		final Connector connector = service.getPoint().getConnector(2);
		final int value;
		if (connector == null) {
			value = 0;					// Value zero if connector is not present.
		} else if (connector.getType() == EDriverType.SCHUKO) {
			value = 1;					// value one if connector has schuko plug
		} else {
			value = 0;					// Value zero if this is not a schuko plug
		}
		return new BleApiUInt8(value);
	}

	@Override
	public BleApiInt getNumberOfEVSEs() {
		// This is fixed at 1 whatever connectors exist; a second plug is reported through
		// getEVSE1HasSecondPlug instead.
		return new BleApiInt(1);
	}
}
