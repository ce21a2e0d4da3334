/*
 * Publishes device information as a GATT service: the constructor registers the
 * DeviceInfoInterface with the name and UUID, keeps the interface and runs initialize. That method
 * adds eight characteristics once, starting with ChargepointModel and firmwareVersion, followed by
 * the phase-related ones, the EVSE plug lock and second-plug flags and NumberOfEVSEs. Each is
 * built from the same interface with this service as parent, and the inherited flag is set
 * afterwards.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargepointModelCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.EVSE1HasSecondPlugCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.EVSE1Plug1HasLockDeviceCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NumberOfEVSEsCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.app46chargepoint46contract46max46amp46per46phaseCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.chargepoint46max46amp46per46phaseCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.chargepoint46phaseCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.firmwareVersionCharacteristic;

import org.bluez.GattService1;

public class DeviceInfoService extends TNMGattService<DeviceInfoInterface> implements GattService1 {

    /**
     * Needed by initialize; the constructor assigns it before calling initialize, so each
     * characteristic receives the interface rather than null.
     */
    private DeviceInfoInterface apiInterface;
    
    public DeviceInfoService(DeviceInfoInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "DeviceInfo", "06900000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // A second call returns here, so the eight characteristics are not registered twice.
        if (initialized) return;
        
        addCharacteristic(new ChargepointModelCharacteristic(apiInterface, this));
    
        addCharacteristic(new firmwareVersionCharacteristic(apiInterface, this));
    
        addCharacteristic(new chargepoint46max46amp46per46phaseCharacteristic(apiInterface, this));
    
        addCharacteristic(new chargepoint46phaseCharacteristic(apiInterface, this));
    
        addCharacteristic(new app46chargepoint46contract46max46amp46per46phaseCharacteristic(apiInterface, this));
    
        addCharacteristic(new EVSE1Plug1HasLockDeviceCharacteristic(apiInterface, this));
    
        addCharacteristic(new EVSE1HasSecondPlugCharacteristic(apiInterface, this));
    
        addCharacteristic(new NumberOfEVSEsCharacteristic(apiInterface, this));
        
        // Set after the last add; if one of the constructors above throws, the flag stays false
        // and a retry begins from the first characteristic.
        initialized=true;
    }

}
