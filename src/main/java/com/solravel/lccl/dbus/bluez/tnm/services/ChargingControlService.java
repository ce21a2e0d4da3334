/*
 * Builds the charging control GATT service: the constructor passes the ChargingControlInterface,
 * name and UUID to the superclass, keeps the interface for itself and calls initialize. That
 * method adds the authorization mode, plug-and-charge identifier, remote start and remote stop
 * characteristics once, all backed by the same interface, then marks the service initialized.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingControlInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingAuthorizationModeCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.PlugAndChargeIdentifierCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RemoteStartTransactionCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RemoteStopTransactionCharacteristic;

import org.bluez.GattService1;

public class ChargingControlService extends TNMGattService<ChargingControlInterface> implements GattService1 {

    /**
     * Kept here because initialize needs the typed interface; it is assigned before initialize
     * runs, so no characteristic receives null.
     */
    private ChargingControlInterface apiInterface;
    
    public ChargingControlService(ChargingControlInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "ChargingControl", "07500000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // Skips all four adds if a previous call already finished.
        if (initialized) return;
        
        addCharacteristic(new ChargingAuthorizationModeCharacteristic(apiInterface, this));
    
        addCharacteristic(new PlugAndChargeIdentifierCharacteristic(apiInterface, this));
    
        addCharacteristic(new RemoteStartTransactionCharacteristic(apiInterface, this));
    
        addCharacteristic(new RemoteStopTransactionCharacteristic(apiInterface, this));
        
        // Set after the last add, so a throw from any characteristic constructor leaves the
        // service uninitialized.
        initialized=true;
    }

}
