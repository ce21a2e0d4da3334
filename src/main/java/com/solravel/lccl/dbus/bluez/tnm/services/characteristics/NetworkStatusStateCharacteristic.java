/*
 * Exposes a GATT characteristic with read, write and notify whose value is one of five
 * string-backed enum options, starting at IDLE. The constructor gives name, UUID and flags to the
 * enum base class and then sets the current option. Every override, including WriteValue, forwards
 * unchanged to the base class, so this is the only status characteristic here whose writes reach
 * the base implementation.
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

public class NetworkStatusStateCharacteristic
    extends EnumGattCharacteristic<NetworkStatusStateCharacteristic.NetworkStatusStateEnumOptions>
    implements GattCharacteristic1
{
    private static final String              NAME  = "NetworkStatusState";
    private static final String              UUID  = "06800010-E844-4E43-8AB5-8930F76B0FED";

    /**
     * As with the other status enums, each constant's string equals its name, so getValue and
     * name() return the same text.
     */
    public enum NetworkStatusStateEnumOptions
    {
        IDLE("IDLE"),
        CHECK_STATUS_REQUEST("CHECK_STATUS_REQUEST"),
        IS_CHECKING("IS_CHECKING"),
        DONE_CHECKING("DONE_CHECKING"),
        ERROR("ERROR");

        private final String value;

        NetworkStatusStateEnumOptions(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Returns the five option strings in declaration order: IDLE, CHECK_STATUS_REQUEST,
         * IS_CHECKING, DONE_CHECKING, ERROR; a new constant is added to the array automatically.
         */
        public static String[] getEnumOptions()
        {
            return Arrays.stream(NetworkStatusStateEnumOptions.class.getEnumConstants())
                         .map(NetworkStatusStateEnumOptions::getValue)
                         .toArray(String[]::new);
        }
    }

    /**
     * Write is advertised alongside read and notify, matching the WriteValue override that
     * delegates to the base class.
     */
    private static final String[] FLAGS = { "read", "write", "notify" };
    private final DeviceStatusInterface apiInterface;

    public NetworkStatusStateCharacteristic(DeviceStatusInterface apiInterface,
                                            GattService service)
    {
        // The base constructor runs first; the following line then casts the inherited value to
        // BleApiEnum and sets IDLE, throwing ClassCastException if it is not that type.
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(NetworkStatusStateEnumOptions.IDLE);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option)
    {
        return super.ReadValue(option);
    }

    /**
     * Hands the written bytes and options straight to the enum base class, which handles them.
     */
    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option)
    {
        super.WriteValue(value, option);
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
