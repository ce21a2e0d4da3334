/*
 * Publishes a read-and-notify GATT characteristic that holds a string, built on the string base
 * class with a fixed name, UUID and flags. Reads and notification start/stop pass straight through
 * to the base class. The write handler is empty, so nothing in this class sets the value.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class NetworkStatusBackendErrorCharacteristic
    extends StringGattCharacteristic
    implements GattCharacteristic1
{
    private static final String NAME  = "NetworkStatusBackendError";
    private static final String UUID  = "06800050-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Read and notify only; there is no write flag, in line with the empty WriteValue.
     */
    private static final String[] FLAGS = { "read", "notify" };
    private final DeviceStatusInterface apiInterface;

    public NetworkStatusBackendErrorCharacteristic(DeviceStatusInterface apiInterface,
                                                   GattService service)
    {
        // Unlike the enum-backed status characteristics, no starting value is set after
        // construction, so the initial string is whatever the base class holds.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * An incoming write is discarded because the body does nothing.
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
