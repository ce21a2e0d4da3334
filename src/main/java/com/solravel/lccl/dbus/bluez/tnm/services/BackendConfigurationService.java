/*
 * Registers the backend configuration GATT service with a fixed UUID under the given application
 * and attaches eight characteristics, each built from the same BackendConfigurationInterface with
 * this service as parent. The constructor passes the interface to the superclass and also to a
 * local field, then calls initialize. initialize adds the characteristics once and then sets the
 * inherited initialized flag, so later calls return at once.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendAuthorizationKeyCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendCertAliasCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendCert_writeBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendCertificateUpdateStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendChargePointIdCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendEndpointStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendEndpoint_writeBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.BackendOCPPVersionCharacteristic;

import org.bluez.GattService1;

public class BackendConfigurationService extends TNMGattService<BackendConfigurationInterface> implements GattService1 {

    /**
     * Typed reference read by initialize; it must be set before initialize runs, or every
     * characteristic would be built with null.
     */
    private BackendConfigurationInterface apiInterface;
    
    public BackendConfigurationService(BackendConfigurationInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "BackendConfiguration", "07300000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        // Called last so that apiInterface is already assigned when the characteristics are
        // created.
        initialize();
    }

    @Override
    public void initialize() {
        // Once a full pass has finished, this guard turns repeated calls into no-ops, so
        // characteristics are not added twice.
        if (initialized) return;
        
        addCharacteristic(new BackendChargePointIdCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendEndpointStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendEndpoint_writeBufferCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendOCPPVersionCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendAuthorizationKeyCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendCertificateUpdateStateCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendCertAliasCharacteristic(apiInterface, this));
    
        addCharacteristic(new BackendCert_writeBufferCharacteristic(apiInterface, this));
        
        // Set only after all eight adds, so an exception from one characteristic constructor
        // leaves it false and a later call starts again from the first characteristic.
        initialized=true;
    }
}
