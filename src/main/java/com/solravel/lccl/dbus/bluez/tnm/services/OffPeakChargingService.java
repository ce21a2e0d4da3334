/*
 * Registers the OffPeakCharging GATT service and gives it two characteristics, one for
 * installation mode and one for user mode. Each characteristic gets the same API interface and
 * this service as its owner. The constructor passes the application, interface, name and UUID up
 * to TNMGattService, keeps the interface, then runs initialize. The inherited initialized flag
 * makes any later initialize call return early, so the characteristics are added only once.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.OffPeakChargingInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OffPeakChargingInstalationModeCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OffPeakChargingUserModeCharacteristic;

import org.bluez.GattService1;

public class OffPeakChargingService extends TNMGattService<OffPeakChargingInterface> implements GattService1 {
    private OffPeakChargingInterface apiInterface;

    public OffPeakChargingService(OffPeakChargingInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "OffPeakCharging", "07100000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        // This call must come after the assignment above, because initialize passes
        // this.apiInterface into each characteristic and before that assignment the field would
        // still be null.
        initialize();
    }

    @Override
    public void initialize(){
        if (initialized) return;

        // create all characteristics for this service
        addCharacteristic(new OffPeakChargingInstalationModeCharacteristic(this.apiInterface, this));
        addCharacteristic(new OffPeakChargingUserModeCharacteristic(this.apiInterface, this));
        
        initialized = true;
    }
}
