/*
 * Authorized Wi-Fi provisioning characteristics. The configurator and scanner state enums each
 * have get, set and notify start and stop methods that take a String. There is also a write-only
 * credentials buffer and a read-only access point list buffer with its own notify pair.
 */
package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

public interface WifiProvisioningInterface  extends TNMBleApi {

	/* WifiConfiguratorState */
	public @Authorize BleApiEnum getWifiConfiguratorState();
	public @Authorize void setWifiConfiguratorState(BleApiEnum iWifiConfiguratorState);
	public @Authorize void startNotifyWifiConfiguratorState(String iWifiConfiguratorState);
	public @Authorize void stopNotifyWifiConfiguratorState(String iWifiConfiguratorState);
	
	/* Wifi Credentials */	
	public @Authorize void setWifiCredentials_writeBuffer(BleApiBuffer iWifiCredentials_writeBuffer);

	/* WifiScannerState */
	public @Authorize BleApiEnum getWifiScannerState();
	/**
	 * The scanner state has its own accessors, and this interface does not link it to the
	 * configurator state above.
	 */
	public @Authorize void setWifiScannerState(BleApiEnum iWifiScannerState);
	public @Authorize void startNotifyWifiScannerState(String iWifiScannerState);
	public @Authorize void stopNotifyWifiScannerState(String iWifiScannerState);

	/* WifiApList_readBuffer */
	public @Authorize BleApiBuffer getWifiApList_readBuffer();
	/**
	 * The list buffer has no setter, so clients can only read it or subscribe to it.
	 */
	public @Authorize void startNotifyWifiApList_readBuffer(String iWifiApList_readBuffer);
	public @Authorize void stopNotifyWifiApList_readBuffer(String iWifiApList_readBuffer);
}
