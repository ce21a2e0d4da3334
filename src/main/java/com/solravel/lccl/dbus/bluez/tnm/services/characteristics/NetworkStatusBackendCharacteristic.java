/*
 * Exposes a read-and-notify GATT characteristic whose value is one of three string-backed enum
 * options, starting at CONNECTING. The constructor hands name, UUID and flags to the enum base
 * class and then sets the current option. Reads and notification start/stop go unchanged to the
 * base class, and the write handler has an empty body.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class NetworkStatusBackendCharacteristic
    extends EnumGattCharacteristic<NetworkStatusBackendCharacteristic.NetworkStatusBackendEnumOptions>
    implements GattCharacteristic1
{
    private static final String              NAME  = "NetworkStatusBackend";
    private static final String              UUID  = "06800040-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Each constant carries a string identical to its own name, so getValue and name() agree;
     * renaming a constant without its string breaks that match.
     */
    public enum NetworkStatusBackendEnumOptions
    {
        CONNECTING("CONNECTING"),
        CONNECTED("CONNECTED"),
        NOT_CONNECTED("NOT_CONNECTED");

        private final String value;

        NetworkStatusBackendEnumOptions(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Builds the option list in declaration order by mapping every constant through getValue,
         * here CONNECTING, CONNECTED, NOT_CONNECTED; a new constant is included without further
         * edits.
         */
        public static String[] getEnumOptions()
        {
            return Arrays.stream(NetworkStatusBackendEnumOptions.class.getEnumConstants())
                         .map(NetworkStatusBackendEnumOptions::getValue)
                         .toArray(String[]::new);
        }
    }

    /**
     * No write flag is advertised to clients, which matches the empty WriteValue below.
     */
    private static final String[] FLAGS = { "read", "notify" };
    private final DeviceStatusInterface apiInterface;

    public NetworkStatusBackendCharacteristic(DeviceStatusInterface apiInterface,
                                              GattService service)
    {
        // Java runs the base constructor first; the line after the field assignment then casts the
        // inherited value to BleApiEnum and sets CONNECTING, throwing ClassCastException if that
        // value is of another type.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(NetworkStatusBackendEnumOptions.CONNECTING);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * The body is empty, so a written payload changes nothing from this class.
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
