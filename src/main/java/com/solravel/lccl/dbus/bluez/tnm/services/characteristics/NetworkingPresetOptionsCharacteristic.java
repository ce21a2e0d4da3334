/*
 * Exposes a read-only GATT characteristic built on the buffer base class, with a fixed name, UUID
 * and a single read flag. Reads are passed straight to the base class. WriteValue has an empty
 * body, while StartNotify and StopNotify still forward to the base class.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class NetworkingPresetOptionsCharacteristic
    extends BufferGattCharacteristic
    implements GattCharacteristic1
{
    private static final String              NAME  = "NetworkingPresetOptions";
    private static final String              UUID  = "07000061-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Only read is advertised to clients, consistent with WriteValue doing nothing.
     */
    private static final String[] FLAGS = { "read" };
    private final InstallerConfigurationInterface apiInterface;

    public NetworkingPresetOptionsCharacteristic(InstallerConfigurationInterface apiInterface,
                                                 GattService service)
    {
        // Nothing sets a buffer after construction here, so the readable bytes start as whatever
        // the base class holds.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    /**
     * Returns what the buffer base class produces for these options, unchanged.
     */
    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * Incoming bytes are not stored, as the body is empty.
     */
    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option)
    {
    }

    @Override
    public void StartNotify()
    {
        super.StartNotify();
    }

    @Override
    public void StopNotify()
    {
        super.StopNotify();
    }
}
