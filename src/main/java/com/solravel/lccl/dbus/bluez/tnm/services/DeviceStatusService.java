/*
 * Builds the device status GATT service, the largest in this package with seventeen
 * characteristics, all created from one DeviceStatusInterface with this service as parent. The
 * constructor hands that interface, the name and the UUID to the superclass, keeps its own typed
 * reference, and calls initialize. initialize adds the characteristics in groups: eight network
 * status entries, the OCPP and suspended status for EVSE 1, six meter value entries, and finally
 * plug in use. It then sets the inherited initialized flag, so any later call returns immediately.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.MetervalueEnergyActiveEvse1_in_WhCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.MetervaluesCurrentEvse1_in_mACharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.MetervaluesCurrentGrid_in_mACharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.MetervaluesPowerActiveEvse1_in_WCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.MetervaluesPowerReactive_in_varCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.MetervaluesVoltageEvse1_in_VCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusBackendCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusBackendErrorCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusEthCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusInternetCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusLTECharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusOCPPCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkStatusWifiCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OCPPStatusEvse1Characteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.PlugInUseEvse1Characteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.SuspendedStatusEvse1Characteristic;

import org.bluez.GattService1;

public class DeviceStatusService extends TNMGattService<DeviceStatusInterface> implements GattService1 {

    /**
     * Typed handle passed to every characteristic; it must be assigned before initialize, which is
     * why the constructor sets it first.
     */
    private DeviceStatusInterface apiInterface;
    
    public DeviceStatusService(DeviceStatusInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "DeviceStatus", "06800000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        // Runs only after the superclass has the name and UUID and after apiInterface is set.
        initialize();
    }

    @Override
    public void initialize() {
        // Without this guard, a second call would register all seventeen characteristics again.
        if (initialized) return;
        
        // The network status group is added in the order State, Wifi, Eth, LTE, Internet, Backend,
        // BackendError and OCPP.
        addCharacteristic(new NetworkStatusStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusWifiCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusEthCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusLTECharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusInternetCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusBackendCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusBackendErrorCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkStatusOCPPCharacteristic(apiInterface, this));
    
        // The per-EVSE OCPP and suspended status for EVSE 1 sit between the network and meter
        // groups.
        addCharacteristic(new OCPPStatusEvse1Characteristic(apiInterface, this));
    
        addCharacteristic(new SuspendedStatusEvse1Characteristic(apiInterface, this));
    
        // Six meter value characteristics follow, from energy through current for EVSE 1 and grid,
        // voltage, and active and reactive power.
        addCharacteristic(new MetervalueEnergyActiveEvse1_in_WhCharacteristic(apiInterface, this));
    
        addCharacteristic(new MetervaluesCurrentEvse1_in_mACharacteristic(apiInterface, this));

        addCharacteristic(new MetervaluesCurrentGrid_in_mACharacteristic(apiInterface, this));

        addCharacteristic(new MetervaluesVoltageEvse1_in_VCharacteristic(apiInterface, this));
        
        addCharacteristic(new MetervaluesPowerActiveEvse1_in_WCharacteristic(apiInterface, this));

        addCharacteristic(new MetervaluesPowerReactive_in_varCharacteristic(apiInterface, this));

        addCharacteristic(new PlugInUseEvse1Characteristic(apiInterface, this));
        
        // Reached only after all seventeen adds complete; an exception partway through leaves the
        // flag false.
        initialized=true;
    }

}
