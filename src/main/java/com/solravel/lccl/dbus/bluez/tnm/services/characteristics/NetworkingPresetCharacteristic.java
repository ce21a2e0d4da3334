/*
 * Exposes a readable and writable GATT characteristic built on the unsigned 8-bit base class, with
 * a fixed name, UUID and flags. Reads and writes both pass straight to the base class.
 * Notification start and stop have empty bodies, which fits the absence of a notify flag.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.UInt8GattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class NetworkingPresetCharacteristic
    extends UInt8GattCharacteristic
    implements GattCharacteristic1
{
    private static final String              NAME  = "NetworkingPreset";
    private static final String              UUID  = "07000060-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Read and write are advertised; notify is not, so StartNotify and StopNotify below do
     * nothing.
     */
    private static final String[] FLAGS = { "read", "write" };
    private final InstallerConfigurationInterface apiInterface;

    public NetworkingPresetCharacteristic(InstallerConfigurationInterface apiInterface,
                                          GattService service)
    {
        // No starting value is set after construction, so the initial byte is whatever the base
        // class holds.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * The incoming bytes and options go unchanged to the 8-bit base class.
     */
    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option)
    {
        super.WriteValue(value, option);
    }

    /**
     * Empty, so a notify request starts nothing; the flags do not offer notify.
     */
    @Override
    public void StartNotify()
    {

    }

    @Override
    public void StopNotify()
    {

    }
}
