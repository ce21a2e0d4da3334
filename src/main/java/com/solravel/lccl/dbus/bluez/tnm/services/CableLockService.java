/*
 * Sets up the cable lock GATT service, which holds a single characteristic built from the
 * CableLockInterface. The constructor registers the name and UUID with the superclass, keeps the
 * interface, and triggers the one-time initialize.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.CableLockInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Connector145Lock45setCharacteristic;

import org.bluez.GattService1;

public class CableLockService extends TNMGattService<CableLockInterface> implements GattService1 {


    private CableLockInterface apiInterface;
    

    public CableLockService(CableLockInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "CableLock", "07200000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // Returns early on later calls, so the lock characteristic is added only once.
        if (initialized) return;
        
        addCharacteristic(new Connector145Lock45setCharacteristic(apiInterface, this));
        
        initialized = true;
    }

}
