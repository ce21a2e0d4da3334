/*
 * Exposes an integer setting as a BlueZ GATT characteristic whose flags allow read and write only.
 * Reads and writes forward to the integer base class, which holds the value and its byte encoding.
 * Notification start and stop are empty because the flags do not offer notify. No initial value is
 * set here, so a read before the first write returns whatever the base class starts with.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class Station45MaxCurrentCharacteristic extends IntGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "Station-MaxCurrent";
    private static final String UUID = "07000020-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read","write"};

    // API interface
    private final InstallerConfigurationInterface apiInterface;

    public Station45MaxCurrentCharacteristic(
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
