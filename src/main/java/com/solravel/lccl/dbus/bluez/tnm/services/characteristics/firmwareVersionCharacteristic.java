/*
 * Publishes a string as a read-only BlueZ GATT characteristic. ReadValue forwards to the string
 * base class, which holds the text and its byte encoding. WriteValue and both notify callbacks are
 * empty, matching FLAGS, which lists only read, so client writes are dropped. Nothing here assigns
 * the text, so reads return whatever the base class holds.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class firmwareVersionCharacteristic extends StringGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "firmwareVersion";
    private static final String UUID = "06900020-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read"};

    // API interface
    private final DeviceInfoInterface apiInterface;

    public firmwareVersionCharacteristic(
            DeviceInfoInterface apiInterface,
            GattService service
    ) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {}

    @Override
    public void StartNotify() {}

    @Override
    public void StopNotify() {}
}
