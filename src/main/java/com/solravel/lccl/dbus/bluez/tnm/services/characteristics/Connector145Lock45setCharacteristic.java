package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.CableLockInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> TRANSACTION / LOCKED / UNLOCKED
 * Locks or unlocks the MatePlus cable (only used on Connector 1)
 */
public class Connector145Lock45setCharacteristic extends EnumGattCharacteristic<Connector145Lock45setCharacteristic.Connector145Lock45setEnumOptions> implements GattCharacteristic1 {

    /**
     * The GATT name contains hyphens, unlike the Java class name, which must be a valid
     * identifier.
     */
    private static final String NAME = "Connector1-Lock-set";
    private static final String UUID = "07200010-E844-4E43-8AB5-8930F76B0FED";

    // All possible enum options
    public enum Connector145Lock45setEnumOptions {
        /**
         * The three lock options. The text of each must match what clients send and expect.
         */
        TRANSACTION("TRANSACTION"),
        LOCKED("LOCKED"),
        UNLOCKED("UNLOCKED");

        private final String value;

        Connector145Lock45setEnumOptions(String value) {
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
            return Arrays.stream(Connector145Lock45setEnumOptions.class.getEnumConstants()).
                    map(Connector145Lock45setEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }

    /**
     * Read and write are both declared, so the lock state can be queried and also changed over
     * BLE.
     */
    private static final String[] FLAGS = new String[] {"read", "write"};

    private final CableLockInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public Connector145Lock45setCharacteristic(CableLockInterface apiInterface,
                                                GattService service) {
        // The base class must run first so that the value holder exists before the default is
        // applied.
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        ((BleApiEnum) this.value).setValue(Connector145Lock45setEnumOptions.TRANSACTION);
    }

     public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
     }

     /**
      * The base class stores the written option.
      */
     public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
     }

     /**
      * No "notify" flag is declared, so changes to the lock state are not pushed to clients.
      */
     public void StartNotify() {
     }

     public void StopNotify() {
     }
}
