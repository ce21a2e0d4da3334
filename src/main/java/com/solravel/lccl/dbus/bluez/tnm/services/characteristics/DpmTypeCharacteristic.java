package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> none / MODBUS9600 / DPM4B / DSMR / XEMEXV2 / DIRECT_CT_COILS
 */
public class DpmTypeCharacteristic extends EnumGattCharacteristic<DpmTypeCharacteristic.DpmTypeEnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "DpmType";
    private static final String UUID = "07000040-E844-4E43-8AB5-8930F76B0FED";

    // All possible enum options
    public enum DpmTypeEnumOptions {
        /**
         * The lowercase "none" is kept as written, both in the constant name and in its text.
         */
        none("none"),
        MODBUS9600("MODBUS9600"),
        DPM4B("DPM4B"),
        DSMR("DSMR"),
        XEMEXV2("XEMEXV2"),
        DIRECT_CT_COILS("DIRECT_CT_COILS");

        private final String value;

        DpmTypeEnumOptions(String value) {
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
            return Arrays.stream(DpmTypeEnumOptions.class.getEnumConstants()).
                    map(DpmTypeEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }

    /**
     * Read and write are declared, so the meter type can be queried and also configured.
     */
    private static final String[] FLAGS = new String[] {"read", "write"};

    private final InstallerConfigurationInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public DpmTypeCharacteristic(InstallerConfigurationInterface apiInterface,
                                 GattService service) {
        // The base class must run first so that the value holder exists before the default is
        // applied.
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(DpmTypeEnumOptions.none);
    }

     public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
     }

     /**
      * The base class stores the written type option.
      */
     public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
     }

     /**
      * No "notify" flag is declared, so these methods stay empty.
      */
     public void StartNotify() {
     }

     public void StopNotify() {
     }

}
