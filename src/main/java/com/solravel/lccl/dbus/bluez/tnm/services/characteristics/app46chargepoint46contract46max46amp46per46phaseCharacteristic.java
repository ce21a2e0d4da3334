/*
 * Exposes an integer value as a BlueZ GATT characteristic that clients can read and write,
 * registered under the dotted NAME string rather than the class name. Reads and writes forward to
 * the integer base class, which stores and encodes the number. The notify callbacks are empty
 * because FLAGS omits notify. Unlike the enum characteristics in this package, no starting value
 * is set here.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class app46chargepoint46contract46max46amp46per46phaseCharacteristic extends IntGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "app.chargepoint.contract.max.amp.per.phase";
    private static final String UUID = "06900050-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read","write"};

    // API interface
    private final DeviceInfoInterface apiInterface;

    public app46chargepoint46contract46max46amp46per46phaseCharacteristic(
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
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value,option);
    }

    @Override
    public void StartNotify() {}

    @Override
    public void StopNotify() {}
}
