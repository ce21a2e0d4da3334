/*
 * Exposes a read-and-notify GATT characteristic whose value is one of four string-backed enum
 * options, starting at IDLE. Construction gives name, UUID and flags to the enum base class and
 * then sets the current option. Reads and notification start/stop are passed unchanged to the base
 * class, and the write handler does nothing.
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

public class NetworkStatusInternetCharacteristic
    extends EnumGattCharacteristic<NetworkStatusInternetCharacteristic.NetworkStatusInternetEnumOptions>
    implements GattCharacteristic1
{
    private static final String              NAME  = "NetworkStatusInternet";
    private static final String              UUID  = "06800035-E844-4E43-8AB5-8930F76B0FED";

    /**
     * The string stored in each constant is the same as the constant's name, so getValue and
     * name() match for every option.
     */
    public enum NetworkStatusInternetEnumOptions
    {
        IDLE("IDLE"),
        NOT_AVAILABLE("NOT_AVAILABLE"),
        CONNECTED("CONNECTED"),
        NOT_CONNECTED("NOT_CONNECTED");

        private final String value;

        NetworkStatusInternetEnumOptions(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Produces the option strings in declaration order via getValue: IDLE, NOT_AVAILABLE,
         * CONNECTED, NOT_CONNECTED; adding a constant extends the array with no other edit.
         */
        public static String[] getEnumOptions()
        {
            return Arrays.stream(NetworkStatusInternetEnumOptions.class.getEnumConstants())
                         .map(NetworkStatusInternetEnumOptions::getValue)
                         .toArray(String[]::new);
        }
    }

    /**
     * Only read and notify are advertised, consistent with WriteValue having an empty body.
     */
    private static final String[] FLAGS = { "read", "notify" };
    private final DeviceStatusInterface apiInterface;

    public NetworkStatusInternetCharacteristic(DeviceStatusInterface apiInterface,
                                               GattService service)
    {
        // The base constructor runs first; the following line then casts the inherited value to
        // BleApiEnum and sets IDLE, which throws ClassCastException if the value is not that type.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(NetworkStatusInternetEnumOptions.IDLE);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * Nothing is done with the written bytes.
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
