/*
 * Exposes a buffer characteristic named BackendEndpoint_writeBuffer that is flagged for both read
 * and write. Both operations are passed unchanged to BufferGattCharacteristic. StartNotify and
 * StopNotify are empty because notify is not a flag.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BackendEndpoint_writeBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {
    private final static String NAME = "BackendEndpoint_writeBuffer";
    private final static String UUID = "07300021-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Unlike the certificate write buffer, this one also allows read, so ReadValue delegates to
     * super instead of returning null.
     */
    private final static String[] FLAGS = {"read","write"};
    private final BackendConfigurationInterface apiInterface;

    public BackendEndpoint_writeBufferCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option); // will return current value
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);   // will write new value.
    }

    /**
     * There is nothing to start because clients are not offered notify here.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
