/*
 * Exposes a read-and-notify GATT characteristic whose value is one of four string-backed enum
 * options, starting at NOT_YET_BOOTED. The constructor passes name, UUID and flags to the enum
 * base class, then sets the current option. Reads and notification start/stop are forwarded to the
 * base class as they are, and the write handler is empty.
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

public class NetworkStatusOCPPCharacteristic
    extends EnumGattCharacteristic<NetworkStatusOCPPCharacteristic.NetworkStatusOCPPEnumOptions>
    implements GattCharacteristic1
{
    private static final String              NAME  = "NetworkStatusOCPP";
    private static final String              UUID  = "06800060-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Each constant holds a string equal to its name, so getValue and name() agree; keep both
     * identical when editing an option.
     */
    public enum NetworkStatusOCPPEnumOptions
    {
        NOT_YET_BOOTED("NOT_YET_BOOTED"),
        ACCEPTED("ACCEPTED"),
        REJECTED("REJECTED"),
        PENDING("PENDING");

        private final String value;

        NetworkStatusOCPPEnumOptions(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Maps every constant through getValue in declaration order, yielding NOT_YET_BOOTED,
         * ACCEPTED, REJECTED, PENDING; an added constant is picked up with no further change.
         */
        public static String[] getEnumOptions()
        {
            return Arrays.stream(NetworkStatusOCPPEnumOptions.class.getEnumConstants())
                         .map(NetworkStatusOCPPEnumOptions::getValue)
                         .toArray(String[]::new);
        }
    }

    /**
     * Offers clients read and notify only, in line with the empty WriteValue.
     */
    private static final String[] FLAGS = { "read", "notify" };
    private final DeviceStatusInterface apiInterface;

    public NetworkStatusOCPPCharacteristic(DeviceStatusInterface apiInterface,
                                           GattService service)
    {
        // After the base constructor, the unnumbered line below casts the inherited value to
        // BleApiEnum and sets NOT_YET_BOOTED; ClassCastException results if the value is another
        // type.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(NetworkStatusOCPPEnumOptions.NOT_YET_BOOTED);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * The written payload is dropped because the body is empty.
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
