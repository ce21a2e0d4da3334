/*
 * Authorized installer settings: three current limits as BleApiInt, a DPM type enum, an unsigned
 * 8-bit value and a networking preset. Every setting has a get and set pair, and notify start and
 * stop exist only for the preset options buffer.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;

public interface InstallerConfigurationInterface extends TNMBleApi {

	/* Connector145MaxCurrent */
	public @Authorize BleApiInt getConnector145MaxCurrent();
	public @Authorize void setConnector145MaxCurrent(BleApiInt iConnector145MaxCurrent);

	/* Station45MaxCurrent */
	public @Authorize BleApiInt getStation45MaxCurrent();
	public @Authorize void setStation45MaxCurrent(BleApiInt iStation45MaxCurrent);

	/* Installation45MaxCurrent */
	public @Authorize BleApiInt getInstallation45MaxCurrent();
	public @Authorize void setInstallation45MaxCurrent(BleApiInt iInstallation45MaxCurrent);

	/* DpmType */
	public @Authorize BleApiEnum getDpmType();
	public @Authorize void setDpmType(BleApiEnum iDpmType);

	/* ZE45ready */
	public @Authorize BleApiUInt8 getZE45ready();
	public @Authorize void setZE45ready(BleApiUInt8 iZE45ready);

	/* NetworkingPreset */
	public @Authorize BleApiUInt8 getNetworkingPreset();
	/**
	 * The options come back as a buffer with no setter, while the preset itself is chosen through
	 * the UInt8 setter below.
	 */
	public @Authorize BleApiBuffer getNetworkingPresetOptions();
	public @Authorize void setNetworkingPreset(BleApiUInt8 iNetworkingPreset);
	/**
	 * Notification covers the options buffer, not the selected preset value.
	 */
	public @Authorize void startNotifyNetworkingPresetOptions(String iNetworkingPresetOptions);	
	public @Authorize void stopNotifyNetworkingPresetOptions(String iNetworkingPresetOptions);	
}
