/*
 * Exposes charging history through a GATT service holding one read-buffer characteristic backed by
 * the ChargingHistoryInterface. Construction registers the name and UUID, stores the interface and
 * runs initialize once.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingHistoryInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingHistory_readBufferCharacteristic;

import org.bluez.GattService1;

public class ChargingHistoryService extends TNMGattService<ChargingHistoryInterface> implements GattService1 {

    private ChargingHistoryInterface apiInterface;
    
    public ChargingHistoryService(ChargingHistoryInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "ChargingHistory", "07700000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        if (initialized) return;
        
        addCharacteristic(new ChargingHistory_readBufferCharacteristic(apiInterface, this));
    
        // Set after the add, so only a completed add stops later calls from adding the buffer
        // characteristic again.
        initialized=true;
    }

}
