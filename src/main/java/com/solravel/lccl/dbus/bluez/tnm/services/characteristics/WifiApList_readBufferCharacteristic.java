/*
 * Exposes a byte-buffer characteristic that remote clients can read and subscribe to but not
 * write. Reads and the notify start and stop calls forward to the buffer base class, which holds
 * the content. This class sets no content itself. WriteValue is empty, matching FLAGS, so a client
 * write returns without changing anything.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.WifiProvisioningInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class WifiApList_readBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "WifiApList_readBuffer";
    private static final String UUID = "06700021-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read","notify"};

    // API interface
    private final WifiProvisioningInterface apiInterface;

    public WifiApList_readBufferCharacteristic(
            WifiProvisioningInterface apiInterface,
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
    public void StartNotify() {
        super.StartNotify();
    }

    @Override
    public void StopNotify() {
        super.StopNotify();
    }
}
