/*
 * Publishes an integer as a read-only BlueZ GATT characteristic, built like the max-amp-per-phase
 * one but with its own NAME and UUID. ReadValue forwards to the integer base class. WriteValue,
 * StartNotify and StopNotify do nothing, matching FLAGS, which lists only read. No value is
 * assigned in this class.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class chargepoint46phaseCharacteristic extends IntGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "chargepoint.phase";
    private static final String UUID = "06900040-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read"};

    // API interface
    private final DeviceInfoInterface apiInterface;

    public chargepoint46phaseCharacteristic(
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
