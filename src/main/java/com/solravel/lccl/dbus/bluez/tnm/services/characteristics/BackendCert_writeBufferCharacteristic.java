/*
 * Exposes a write-only buffer characteristic named BackendCert_writeBuffer. Each write is passed
 * unchanged to BufferGattCharacteristic, while reads return null and the notify hooks are empty,
 * in line with the lone write flag.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BackendCert_writeBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {
    private final static String NAME = "BackendCert_writeBuffer";
    private final static String UUID = "07300061-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Write is the only flag, so clients cannot read this buffer or subscribe to it.
     */
    private final static String[] FLAGS = {"write"};
    private final BackendConfigurationInterface apiInterface;

    public BackendCert_writeBufferCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    /**
     * This returns null and skips BufferGattCharacteristic, so buffered data is never read back
     * through this characteristic.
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
     * This is empty because notify is not advertised.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
