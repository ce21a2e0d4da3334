/*
 * Exposes the charging authorization mode as a readable and writable GATT characteristic whose
 * value is one of three string-backed enum options. The constructor hands name, UUID and flags to
 * the enum characteristic base, then seeds the inherited value with PLUGANDCHARGE. Reads and
 * writes pass straight to the base class, and the notification calls do nothing.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingControlInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> PLUGANDCHARGE / RFID / ACCEPT_ALL_RFIDS
 */
public class ChargingAuthorizationModeCharacteristic extends EnumGattCharacteristic<ChargingAuthorizationModeCharacteristic.ChargingAuthorizationModeEnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "ChargingAuthorizationMode";
    private static final String UUID = "07500010-E844-4E43-8AB5-8930F76B0FED";

    // All possible enum options
    public enum ChargingAuthorizationModeEnumOptions {
        PLUGANDCHARGE("PLUGANDCHARGE"),
        RFID("RFID"),
        ACCEPT_ALL_RFIDS("ACCEPT_ALL_RFIDS");

        private final String value;

        /**
         * Each constant's string equals its own name, so getValue matches name() for all three.
         */
        ChargingAuthorizationModeEnumOptions(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Return all the enum options as an array of strings
         * @return The array of strings
         */
        public static String[] getEnumOptions() {
            // The array follows declaration order, giving {"PLUGANDCHARGE", "RFID",
            // "ACCEPT_ALL_RFIDS"}, so reordering or adding constants changes it.
            return Arrays.stream(ChargingAuthorizationModeEnumOptions.class.getEnumConstants()).
                    map(ChargingAuthorizationModeEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }

    /**
     * Read and write are advertised, but not notify.
     */
    private static final String[] FLAGS = new String[] {"read", "write"};

    private final ChargingControlInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public ChargingAuthorizationModeCharacteristic(ChargingControlInterface apiInterface,
                                                   GattService service) {
        // The base constructor must run first, because the value field set below is inherited from
        // it.
        super(service, NAME, UUID, FLAGS);

        // The inherited value is then cast to BleApiEnum and set, so the characteristic starts at
        // PLUGANDCHARGE rather than unset.
        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(ChargingAuthorizationModeEnumOptions.PLUGANDCHARGE);
    }

    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * Incoming bytes go to the base class unchanged, with no check against the three options here.
     */
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
    }

    /**
     * Left empty because notify is not among the flags.
     */
    public void StartNotify() {
    }

    public void StopNotify() {
    }
}
