/*
 * Registers the Schedules GATT service with a state characteristic and a read/write buffer
 * characteristic, both built on the shared SchedulesInterface with this service as owner. The
 * constructor stores the interface before it calls initialize, and the inherited initialized flag
 * stops a second call from adding the pair again.
 */
package com.solravel.lccl.dbus.bluez.tnm.services;

import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattApplication;
import com.solravel.lccl.dbus.bluez.impl.specific.TNMGattService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.SchedulesInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.SchedulesStateCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.Schedules_readWriteBufferCharacteristic;

import org.bluez.GattService1;

public class SchedulesService extends TNMGattService<SchedulesInterface> implements GattService1 {
    private SchedulesInterface apiInterface;

    public SchedulesService(SchedulesInterface apiInterface, TNMGattApplication application) {
        super(application, apiInterface, "Schedules", "07800000-E844-4E43-8AB5-8930F76B0FED");
        this.apiInterface = apiInterface;
        // This must stay after the field assignment, since initialize hands this.apiInterface to
        // both characteristics.
        initialize();
    }

    @Override
    public void initialize(){
        if (initialized) return;

        // create all characteristics for this service
        addCharacteristic(new SchedulesStateCharacteristic(this.apiInterface, this));
        addCharacteristic(new Schedules_readWriteBufferCharacteristic(this.apiInterface, this));
        
        // The flag is set only after both adds, so it is true only once the service holds its full
        // set of characteristics.
        initialized = true;
    }
}
