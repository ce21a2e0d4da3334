package com.solravel.lccl.dbus.bluez.tnm.api.internal;

import com.solravel.lccl.dbus.bluez.services.Authorize;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;
import com.solravel.lccl.dbus.bluez.types.BleApiBytes;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt32;
import com.solravel.lccl.dbus.bluez.types.BleApiString;

/**
 * Live network and metering status. Apart from the overall network state, every item is read-only.
 */
public interface DeviceStatusInterface extends TNMBleApi {

	/* NetworkStatusState */
	public @Authorize BleApiEnum getNetworkStatusState();
	/**
	 * Only the overall network state has a setter; the per-link states below are read and notified
	 * only.
	 */
	public @Authorize void setNetworkStatusState(BleApiEnum iNetworkStatusState);
	public @Authorize void startNotifyNetworkStatusState(String iNetworkStatusState);
	public @Authorize void stopNotifyNetworkStatusState(String iNetworkStatusState);

	/* NetworkStatusWifi */
	public @Authorize BleApiEnum getNetworkStatusWifi();
	public @Authorize void startNotifyNetworkStatusWifi(String iNetworkStatusWifi);
	public @Authorize void stopNotifyNetworkStatusWifi(String iNetworkStatusWifi);
	// no 'set' method
	
	/* NetworkStatusEth */
	public @Authorize BleApiEnum getNetworkStatusEth();
	public @Authorize void startNotifyNetworkStatusEth(String iNetworkStatusEth);
	public @Authorize void stopNotifyNetworkStatusEth(String iNetworkStatusEth);
	// no 'set' method

	/* Network Status LTE */
	public @Authorize BleApiEnum getNetworkStatusLTE();
	public @Authorize void startNotifyNetworkStatusLTE(String iNetworkLTEStatus);
	public @Authorize void stopNotifyNetworkStatusLTE(String iNetworkLTEStatus);
	// no 'set' method 
	
	/* Network Status Internet */
	public @Authorize BleApiEnum getNetworkStatusInternet();
	public @Authorize void startNotifyNetworkStatusInternet(String iNetworkStatusInternet);
	public @Authorize void stopNotifyNetworkStatusInternet(String iNetworkStatusInternet);
	// no 'set' method
	
	/* Network Status Backend */
	public @Authorize BleApiEnum getNetworkStatusBackend();
	public @Authorize void startNotifyNetworkStatusBackend(String iNetworkStatusBackend);	
	public @Authorize void stopNotifyNetworkStatusBackend(String iNetworkStatusBackend);
	// no 'set' method

	/* Network Status Backend Error */
	public @Authorize BleApiString getNetworkStatusBackendError();
	public @Authorize void startNotifyNetworkStatusBackendError(String iNetworkStatusBackendError);
	public @Authorize void stopNotifyNetworkStatusBackendError(String iNetworkStatusBackendError);
	// no 'set' method
	
	/* Network Status OCPP */
	public @Authorize BleApiEnum getNetworkStatusOCPP();
	public @Authorize void startNotifyNetworkStatusOCPP(String iNetworkStatusOcpp);
	public @Authorize void stopNotifyNetworkStatusOCPP(String iNetworkStatusOcpp);
	// no 'set' method
	
	/*  OCPP Status EVSE(1) */
	public @Authorize BleApiString getOCPPStatusEvse1();
	public @Authorize void startNotifyOCPPStatusEvse1(String iOCPPStatusEvse1);
	public @Authorize void stopNotifyOCPPStatusEvse1(String iOCPPStatusEvse1);
	// no 'set' method
	
	/*  Suspended Status EVSE(1) */
	public @Authorize BleApiEnum getSuspendedStatusEvse1();
	// no 'set' method
	
	/* MetervalueEnergyActiveEVSE(1)_in_Wh */
	public @Authorize BleApiInt32 getMetervalueEnergyActiveEvse1_in_Wh();
	// no 'set' method

	/* MetervaluesCurrentEVSE(1)_in_mA */
	public @Authorize BleApiBytes getMetervaluesCurrentEvse1_in_mA();
	// no 'set' method

	/* MetervaluesCurrentGrid_in_mA */
	public @Authorize BleApiBytes getMetervaluesCurrentGrid_in_mA();
	// no 'set' method

	/* MetervaluesVoltageEVSE(1)_in_V */
	public @Authorize BleApiBytes getMetervaluesVoltageEvse1_in_V();
	// no 'set' method

	/* MetervaluesPowerActiveEVSE(1)_in_W */
	public @Authorize BleApiBytes getMetervaluesPowerActiveEvse1_in_W();
	// no 'set' method

	/* MetervaluesPowerReactive_in_var */
	public @Authorize BleApiBytes getMetervaluesPowerReactive_in_var();
	// no 'set' method
	
	/* PlugInUseEvse1 */
	public @Authorize BleApiEnum getPlugInUseEvse1();
	/**
	 * Plug-in-use is the only EVSE item here besides the OCPP status that can be subscribed to.
	 */
	public @Authorize void startNotifyPlugInUseEvse1(String iPlugInUseEvse1);
	public @Authorize void stopNotifyPlugInUseEvse1(String iPlugInUseEvse1);
	// no 'set' method
}
