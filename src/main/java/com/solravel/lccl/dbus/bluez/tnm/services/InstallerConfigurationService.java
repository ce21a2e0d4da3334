/*
 * Sets up the installer configuration GATT service. The constructor registers the
 * InstallerConfigurationInterface with the name and UUID in the superclass, stores it, and calls
 * initialize. initialize adds seven characteristics once: Connector145MaxCurrent,
 * Station45MaxCurrent, Installation45MaxCurrent, DpmType, ZE45ready, a networking preset and its
 * options. Each gets the same interface and this service as parent.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Connector145MaxCurrentCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.DpmTypeCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Installation45MaxCurrentCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkingPresetCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.NetworkingPresetOptionsCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Station45MaxCurrentCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ZE45readyCharacteristic;

import org.bluez.GattService1;

public class InstallerConfigurationService extends TNMGattService<InstallerConfigurationInterface> implements GattService1 {

    /**
     * Typed interface used by initialize; it is set before initialize runs.
     */
    private InstallerConfigurationInterface apiInterface;
    
    public InstallerConfigurationService(InstallerConfigurationInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "InstallerConfiguration", "07000000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        initialize();
    }

    @Override
    public void initialize() {
        // Guards against adding the seven characteristics twice.
        if (initialized) return;
        
        addCharacteristic(new Connector145MaxCurrentCharacteristic(apiInterface, this));
    
        addCharacteristic(new Station45MaxCurrentCharacteristic(apiInterface, this));
    
        addCharacteristic(new Installation45MaxCurrentCharacteristic(apiInterface, this));
    
        addCharacteristic(new DpmTypeCharacteristic(apiInterface, this));
    
        addCharacteristic(new ZE45readyCharacteristic(apiInterface, this));
    
        // The preset and its options are added as two separate characteristics, both backed by the
        // same interface.
        addCharacteristic(new NetworkingPresetCharacteristic(apiInterface, this));
    
        addCharacteristic(new NetworkingPresetOptionsCharacteristic(apiInterface, this));
        
        // Set last, so a throw from any constructor above leaves the service uninitialized.
        initialized=true;
    }
    
}
