/*
 * Groups the device control characteristics (reset state plus shunt, lock and RFID test) into one
 * GATT service. The constructor gives the DeviceControlInterface, name and UUID to the superclass,
 * stores the interface and calls initialize. initialize adds the four characteristics in that
 * order and sets the inherited flag, so a second call changes nothing.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceControlInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LockTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RFIDTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ShuntTestCharacteristic;

import org.bluez.GattService1;

public class DeviceControlService extends TNMGattService<DeviceControlInterface> implements GattService1 {

    /**
     * Shared by all four characteristics; each one receives this same instance.
     */
    private DeviceControlInterface apiInterface;
    
    public DeviceControlService(DeviceControlInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "DeviceControl", "07900000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // A repeat call returns here before any characteristic is created.
        if (initialized) return;
        
        addCharacteristic(new ResetStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new ShuntTestCharacteristic(apiInterface, this));
    
        addCharacteristic(new LockTestCharacteristic(apiInterface, this));
    
        addCharacteristic(new RFIDTestCharacteristic(apiInterface, this));
        
        // Because the flag is set last, a failure in any constructor above leaves the service
        // uninitialized.
        initialized=true;
    }

}
