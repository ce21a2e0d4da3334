/*
 * Exposes a write-only byte characteristic named BackendAuthorizationKey. Writes are passed
 * unchanged to BytesGattCharacteristic. Reads give back null, and notify requests do nothing,
 * which matches the single write flag.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BytesGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BackendAuthorizationKeyCharacteristic extends BytesGattCharacteristic implements GattCharacteristic1 {
    private final static String NAME = "BackendAuthorizationKey";
    private final static String UUID = "07300040-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Only write is advertised, so clients are offered neither read nor notify on this
     * characteristic.
     */
    private final static String[] FLAGS = {"write"};
    private final BackendConfigurationInterface apiInterface;

    public BackendAuthorizationKeyCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    /**
     * This returns null rather than calling the base class, so the overridden class is never asked
     * for a stored value.
     */
    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        // write-only characteristic
        byte[] result = null;
        return result;
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);   // will write new value.
    }

    /**
     * This is left empty because notify is not among the flags; StopNotify below is empty for the
     * same reason.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
