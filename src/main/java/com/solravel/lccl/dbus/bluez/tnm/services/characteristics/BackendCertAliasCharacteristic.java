/*
 * Exposes a write-only string characteristic named BackendCertAlias. Writes are passed unchanged
 * to StringGattCharacteristic, reads return null, and the notify hooks are empty because the only
 * flag is write.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BackendCertAliasCharacteristic extends StringGattCharacteristic implements GattCharacteristic1 {
    private final static String NAME = "BackendCertAlias";
    private final static String UUID = "07300060-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Only write is advertised, so clients are offered neither read nor notify here.
     */
    private final static String[] FLAGS = {"write"};
    private final BackendConfigurationInterface apiInterface;

    public BackendCertAliasCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    /**
     * This returns null without consulting StringGattCharacteristic, so no stored text is ever
     * handed back.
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
     * Nothing happens here because the flags do not include notify.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
