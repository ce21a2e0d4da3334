/*
 * Exposes a boolean setting as a BlueZ GATT characteristic that clients can read and write but not
 * subscribe to. Reads and writes both forward to the boolean base class, which stores the flag and
 * encodes it. No initial value is set here. StartNotify and StopNotify are empty because FLAGS
 * leaves out notify.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BoolGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class ZE45readyCharacteristic extends BoolGattCharacteristic implements GattCharacteristic1 {

    /**
     * NAME differs from the class name, so look the characteristic up by this string, not by the
     * class name.
     */
    private static final String NAME = "ZE-ready";
    private static final String UUID = "07000050-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read","write"};

    // API interface
    private final InstallerConfigurationInterface apiInterface;

    public ZE45readyCharacteristic(
            InstallerConfigurationInterface apiInterface,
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
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value,option);
    }

    @Override
    public void StartNotify() {}

    @Override
    public void StopNotify() {}
}
