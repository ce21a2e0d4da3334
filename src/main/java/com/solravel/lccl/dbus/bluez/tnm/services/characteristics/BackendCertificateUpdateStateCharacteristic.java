/*
 * Publishes a read/write enum characteristic whose value is one of four state strings and starts
 * at IDLE. The nested enum maps each constant to a string equal to its own name. getEnumOptions
 * lists those strings in declaration order. Reads and writes are passed unchanged to
 * EnumGattCharacteristic, and the notify hooks do nothing because notify is not a flag.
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

public class BackendCertificateUpdateStateCharacteristic extends EnumGattCharacteristic<BackendCertificateUpdateStateCharacteristic.BackendCertificateUpdateStateEnumOptions> implements GattCharacteristic1 {
    private final static String NAME = "BackendCertificateUpdateState";
    private final static String UUID = "07300050-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Adding, removing or reordering constants changes what getEnumOptions returns; today that is
     * IDLE, UPLOAD_REQUEST, DONE_UPLOADING, ERROR.
     */
    public enum BackendCertificateUpdateStateEnumOptions {
        IDLE("IDLE"),
        UPLOAD_REQUEST("UPLOAD_REQUEST"),
        DONE_UPLOADING("DONE_UPLOADING"),
        ERROR("ERROR");

        private final String value;

        BackendCertificateUpdateStateEnumOptions(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        } 
        
        /**
         * getEnumConstants yields the constants in declaration order, so this returns four strings
         * with IDLE at index 0 and ERROR at index 3.
         */
        public static String[] getEnumOptions() {
            return Arrays.stream(BackendCertificateUpdateStateEnumOptions.class.getEnumConstants())
                    .map(BackendCertificateUpdateStateEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }
    private final static String[] FLAGS = {"read", "write"};
    private final BackendConfigurationInterface apiInterface;

    /**
     * After super returns, the constructor casts the inherited value field to BleApiEnum and sets
     * it to IDLE. If that field held any other type, construction would throw ClassCastException.
     */
    public BackendCertificateUpdateStateCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;

        // Set initial/default value
        ((BleApiEnum) this.value).setValue(BackendCertificateUpdateStateEnumOptions.IDLE);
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
     * This is empty because the flags are read and write only.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
