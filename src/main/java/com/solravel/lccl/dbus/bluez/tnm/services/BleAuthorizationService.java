/*
 * Follows the same pattern for the BLE authorization service. The constructor hands the
 * BleAuthorizationInterface to the superclass with the service name and UUID, stores it, and calls
 * initialize. initialize adds four characteristics once, each sharing that interface and this
 * service as parent.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BleAuthorizationInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleAuthorizationStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleAuthorizationToken_writeBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleMtuSizeCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BleTimeStampCharacteristic;

import org.bluez.GattService1;

public class BleAuthorizationService extends TNMGattService<BleAuthorizationInterface> implements GattService1 {

    private BleAuthorizationInterface apiInterface;
    
    public BleAuthorizationService(BleAuthorizationInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "BleAuthorization", "06600000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        // Runs after the field assignment above, because each characteristic constructor receives
        // apiInterface.
        initialize();
    }

    @Override
    public void initialize() {
        if (initialized) return;
        
        addCharacteristic(new BleAuthorizationStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new BleAuthorizationToken_writeBufferCharacteristic(apiInterface, this));
    
        addCharacteristic(new BleTimeStampCharacteristic(apiInterface, this));
    
        addCharacteristic(new BleMtuSizeCharacteristic(apiInterface, this));
        
        // Reached only when all four adds succeed; until then a repeat call to initialize would
        // add them again from the start.
        initialized=true;
    }
    
}
