/*
 * Publishes a read/write enum characteristic holding one of four strings and starting at
 * NO_BACKEND_CONNECTION. The nested enum gives each constant a string equal to its name.
 * getEnumOptions turns the constants into a string array in declaration order. Reads and writes
 * are passed unchanged to EnumGattCharacteristic, and notify is not offered.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BackendConfigurationInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BackendOCPPVersionCharacteristic extends EnumGattCharacteristic<BackendOCPPVersionCharacteristic.BackendOCPPVersionEnumOptions> implements GattCharacteristic1 {
    private final static String NAME = "BackendOCPPVersion";
    private final static String UUID = "07300030-E844-4E43-8AB5-8930F76B0FED";

    /**
     * getEnumOptions follows declaration order, so the array is NO_BACKEND_CONNECTION, JOCPP15,
     * JOCPP16, JOCPP20; reordering these constants changes it.
     */
    public enum BackendOCPPVersionEnumOptions {
        NO_BACKEND_CONNECTION("NO_BACKEND_CONNECTION"),
        JOCPP15("JOCPP15"),
        JOCPP16("JOCPP16"),
        JOCPP20("JOCPP20");

        private final String value;

        BackendOCPPVersionEnumOptions(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        } 
        
        /**
         * Four constants yield a four-element array, with index 0 holding NO_BACKEND_CONNECTION.
         */
        public static String[] getEnumOptions() {
            return Arrays.stream(BackendOCPPVersionEnumOptions.class.getEnumConstants())
                    .map(BackendOCPPVersionEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }
    private final static String[] FLAGS = {"read","write"};
    private final BackendConfigurationInterface apiInterface;

    /**
     * The constructor casts the inherited value field to BleApiEnum to set the default
     * NO_BACKEND_CONNECTION; a value field of any other type would throw ClassCastException here.
     */
    public BackendOCPPVersionCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;

        // Set initial/default value
        ((BleApiEnum) this.value).setValue(BackendOCPPVersionEnumOptions.NO_BACKEND_CONNECTION);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option); // will return current value
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);   // will write new value.
    }

    /**
     * This is left empty since notify is not in FLAGS.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
