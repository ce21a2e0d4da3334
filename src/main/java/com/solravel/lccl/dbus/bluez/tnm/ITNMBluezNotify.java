/*
 * One callback per characteristic, each given a BleApiType and returning nothing, so an
 * implementer must supply all of them, even if some do nothing. Most names line up with a
 * characteristic whose API interface also offers startNotify and stopNotify methods that take a
 * String. The declaration order here is fixed only by the source and carries no meaning for
 * callers.
 */
package com.solravel.lccl.dbus.bluez.tnm;

import com.solravel.lccl.dbus.bluez.types.BleApiType;

/*
 * Interface for notification of the EET characteristics/ to be used by a DBus client to react on characteristic updates
 */
public interface ITNMBluezNotify {

	void notifyBleAuthorizationState(BleApiType type);
	void notifyWifiConfiguratorState(BleApiType type);
	void notifyWifiScannerState(BleApiType type);
	void notifyWifiApList_readBuffer(BleApiType type);
	void notifyNetworkStatusState(BleApiType type);
	void notifyNetworkStatusWifi(BleApiType type);
	void notifyNetworkStatusEth(BleApiType type);
	void notifyNetworkStatusLTE(BleApiType type);
	void notifyNetworkStatusInternet(BleApiType type);
	void notifyNetworkStatusBackend(BleApiType type);
	void notifyNetworkStatusBackendError(BleApiType type);
	void notifyNetworkStatusOCPP(BleApiType type);
	void notifyOCPPStatusEvse1(BleApiType type);
	void notifyPlugInUseEvse1(BleApiType type);
	void notifyNetworkingPresetOptions(BleApiType type);
	void notifyBackendEndpoint_writeBuffer(BleApiType type);
	void notifyFirmwareUpdateState(BleApiType type);
	void notifyDiagnosticsUploadState(BleApiType type);
	void notifyRemoteStartTransaction(BleApiType type);
	void notifyRemoteStopTransaction(BleApiType type);
	void notifyLocalRFIDsState(BleApiType type);
	void notifyLocalRFIDs_readBuffer(BleApiType type);
	/**
	 * ChargingHistoryInterface offers only a getter for this buffer and no notify pair; the same
	 * holds for the schedules read/write buffer in its interface.
	 */
	void notifyChargingHistory_readBuffer(BleApiType type);
	void notifySchedulesState(BleApiType type);
	void notifySchedules_readWriteBuffer(BleApiType type);
	void notifyResetState(BleApiType type);
	void notifyShuntTest(BleApiType type);
	void notifyLockTest(BleApiType type);
	void notifyRFIDTest(BleApiType type);
}
