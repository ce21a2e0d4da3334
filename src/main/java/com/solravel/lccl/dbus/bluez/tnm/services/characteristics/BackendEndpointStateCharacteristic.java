/*
 * Publishes a read/write enum characteristic with eight possible state strings, starting at IDLE.
 * The nested enum maps each constant to a string equal to its name. getEnumOptions collects those
 * strings in declaration order. Reads and writes are passed unchanged to EnumGattCharacteristic,
 * and the notify hooks are empty because notify is not among the flags.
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

public class BackendEndpointStateCharacteristic extends EnumGattCharacteristic<BackendEndpointStateCharacteristic.BackendEndpointStateEnumOptions> implements GattCharacteristic1 {
    private final static String NAME = "BackendEndpointState";
    private final static String UUID = "07300020-E844-4E43-8AB5-8930F76B0FED";

    /**
     * The order of these constants fixes the order of getEnumOptions, which currently runs from
     * IDLE through OFFLINE, eight entries in all.
     */
    public enum BackendEndpointStateEnumOptions {
        IDLE("IDLE"),
        BOOTNOTIFICATION_REQUEST("BOOTNOTIFICATION_REQUEST"),
        OCPP_REQUEST_SENT("OCPP_REQUEST_SENT"),
        RESULT_ACCEPTED("RESULT_ACCEPTED"),
        RESULT_REJECTED("RESULT_REJECTED"),
        RESULT_PENDING("RESULT_PENDING"),
        NOT_YET_BOOTED("NOT_YET_BOOTED"),
        OFFLINE("OFFLINE");

        private final String value;

        BackendEndpointStateEnumOptions(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        } 
        
        /**
         * This streams getEnumConstants through getValue, so for example index 1 is
         * BOOTNOTIFICATION_REQUEST and index 7 is OFFLINE.
         */
        public static String[] getEnumOptions() {
            return Arrays.stream(BackendEndpointStateEnumOptions.class.getEnumConstants())
                    .map(BackendEndpointStateEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }
    private final static String[] FLAGS = {"read", "write"};
    private final BackendConfigurationInterface apiInterface;

    /**
     * The constructor sets the inherited value, cast to BleApiEnum, to IDLE, so a read before any
     * write sees IDLE. The cast throws ClassCastException if that field is not a BleApiEnum.
     */
    public BackendEndpointStateCharacteristic(BackendConfigurationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;

        // Set initial/default value
        ((BleApiEnum) this.value).setValue(BackendEndpointStateEnumOptions.IDLE);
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
     * This is empty because notify is not advertised in FLAGS.
     */
    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }

}
