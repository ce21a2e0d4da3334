/*
 * Authorized off-peak charging modes as enums. The installation mode can be read and written,
 * while the user mode has only a getter.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

public interface OffPeakChargingInterface extends TNMBleApi {

	/* OffPeakChargingInstalationMode */
	public @Authorize BleApiEnum getOffPeakChargingInstalationMode();
	public @Authorize void setOffPeakChargingInstalationMode(BleApiEnum iOffPeakChargingMode);

	/* OffPeakChargingUserMode */
	public @Authorize BleApiEnum getOffPeakChargingUserMode();
}
