/*
 * Registers the WifiProvisioning GATT service and fills it with four characteristics: configurator
 * state, a credentials write buffer, scanner state and an access-point list read buffer. Each one
 * is built with the same WifiProvisioningInterface and this service, so all four share one API
 * object. The constructor stores that interface before it calls initialize. The inherited
 * initialized flag is set only after all four adds, and it makes repeated calls return at once.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.WifiProvisioningInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiApList_readBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiConfiguratorStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiCredentials_writeBufferCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.WifiScannerStateCharacteristic;

import org.bluez.GattService1;

public class WifiProvisioningService extends TNMGattService<WifiProvisioningInterface> implements GattService1 {
    private WifiProvisioningInterface apiInterface;

    public WifiProvisioningService(WifiProvisioningInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "WifiProvisioning", "06700000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        // This runs after apiInterface is assigned; if it ran earlier, every characteristic would
        // receive null.
        initialize();
    }

    @Override
    public void initialize(){
        if (initialized) return;

        // create all characteristics for this service
        addCharacteristic(new WifiConfiguratorStateCharacteristic(this.apiInterface, this));
        addCharacteristic(new WifiCredentials_writeBufferCharacteristic(this.apiInterface, this));
        addCharacteristic(new WifiScannerStateCharacteristic(this.apiInterface, this));
        addCharacteristic(new WifiApList_readBufferCharacteristic(this.apiInterface, this));
        
        // The flag is set last, so a call that returns early always finds all four characteristics
        // already registered.
        initialized = true;
    }
}
