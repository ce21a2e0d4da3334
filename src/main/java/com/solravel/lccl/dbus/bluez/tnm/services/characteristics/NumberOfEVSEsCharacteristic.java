/*
 * Exposes a read-only GATT characteristic backed by the integer base class, with a fixed name,
 * UUID and a single read flag. Reads are delegated to the base class unchanged. The write handler
 * and both notification methods have empty bodies, so only reads do anything.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class NumberOfEVSEsCharacteristic extends IntGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "NumberOfEVSEs";
    private static final String UUID = "06900080-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Read is the only flag, which matches the empty write and notify methods below.
     */
    private static final String[] FLAGS = { "read" };
    private final DeviceInfoInterface apiInterface;

    public NumberOfEVSEsCharacteristic(DeviceInfoInterface apiInterface, GattService service) {
        // No starting integer is assigned after construction, so a read returns whatever the base
        // class holds.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * Empty body: a written value is not stored.
     */
    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    }

    /**
     * Does nothing, as notify is not among the advertised flags.
     */
    @Override
    public void StartNotify() {

    }

    @Override
    public void StopNotify() {

    }
}
