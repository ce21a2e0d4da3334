/*
 * Accepts a byte buffer written by a remote client through a BlueZ GATT characteristic whose only
 * flag is write. WriteValue forwards to the buffer base class, which keeps the bytes. ReadValue,
 * StartNotify and StopNotify do not reach the base class.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.WifiProvisioningInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class WifiCredentials_writeBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "WifiCredentials_writeBuffer";
    private static final String UUID = "06700011-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"write"};

    // API interface
    private final WifiProvisioningInterface apiInterface;

    public WifiCredentials_writeBufferCharacteristic(
            WifiProvisioningInterface apiInterface,
            GattService service
    ) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        // Returns null instead of the buffer, so written bytes are never sent back through this
        // class; the flags do not offer read.
        return null;
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value,option);
    }

    @Override
    public void StartNotify() {}

    @Override
    public void StopNotify() {}
}
