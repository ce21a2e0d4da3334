/*
 * Offers a string characteristic named BackendChargePointId that clients can both read and write.
 * Both operations are passed unchanged to StringGattCharacteristic, so this class adds no
 * conversion or checks of its own. Notify calls are ignored because the flags leave out notify.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BackendChargePointIdCharacteristic extends StringGattCharacteristic implements GattCharacteristic1 {
    private final static String NAME = "BackendChargePointId";
    private final static String UUID = "07300010-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Read and write are advertised but notify is not, which is why StartNotify and StopNotify are
     * empty.
     */
    private final static String[] FLAGS = {"read","write"};
    private final BackendConfigurationInterface apiInterface;

    public BackendChargePointIdCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option); // will return current value
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);   // will write new value.
    }

    /**
     * This does nothing; add notify to FLAGS and delegate to super if subscriptions are ever
     * needed.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
