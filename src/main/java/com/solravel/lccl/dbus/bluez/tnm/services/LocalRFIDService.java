/*
 * Provides the local RFID GATT service with two characteristics, a state and a read buffer, both
 * backed by the LocalRFIDInterface. The constructor registers the name and UUID with the
 * superclass, stores the interface and runs initialize once.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.LocalRFIDInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LocalRFIDsStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LocalRFIDs_readBufferCharacteristic;

import org.bluez.GattService1;

public class LocalRFIDService extends TNMGattService<LocalRFIDInterface> implements GattService1 {

    private LocalRFIDInterface apiInterface;
    
    public LocalRFIDService(LocalRFIDInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "LocalRFID", "07600000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // Later calls return here, so neither characteristic is added twice.
        if (initialized) return;
        
        addCharacteristic(new LocalRFIDsStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new LocalRFIDs_readBufferCharacteristic(apiInterface, this));
        
        // Set only after both adds complete.
        initialized=true;
    }
    
}
