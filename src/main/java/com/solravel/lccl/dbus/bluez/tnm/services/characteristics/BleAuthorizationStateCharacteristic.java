/*
 * Publishes an enum characteristic with six authorization state strings, starting at UNAUTHORIZED.
 * It is the only characteristic here that advertises notify as well as read and write. The nested
 * enum maps constants to matching strings, and getEnumOptions lists them in declaration order.
 * Reads, writes and both notify hooks are passed straight to EnumGattCharacteristic.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BleAuthorizationInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class BleAuthorizationStateCharacteristic extends EnumGattCharacteristic<BleAuthorizationStateCharacteristic.BleAuthorizationStateEnumOptions> implements GattCharacteristic1 {
    private final static String NAME = "BleAuthorizationState";
    private final static String UUID = "06600010-E844-4E43-8AB5-8930F76B0FED";

    /**
     * Declaration order sets getEnumOptions, giving UNAUTHORIZED at index 0 through ERROR at index
     * 5.
     */
    public enum BleAuthorizationStateEnumOptions {
        UNAUTHORIZED("UNAUTHORIZED"),
        AUTHORIZE_VIA_BAT_REQUEST("AUTHORIZE_VIA_BAT_REQUEST"),
        AUTHORIZE_WIFI_ONLY_REQUEST("AUTHORIZE_WIFI_ONLY_REQUEST"),
        IS_AUTHORIZING("IS_AUTHORIZING"),
        AUTHORIZED("AUTHORIZED"),
        ERROR("ERROR");

        private final String value;

        BleAuthorizationStateEnumOptions(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        } 
        
        /**
         * getEnumConstants returns the six constants in declaration order, and each is mapped
         * through getValue to a string equal to its name.
         */
        public static String[] getEnumOptions() {
            return Arrays.stream(BleAuthorizationStateEnumOptions.class.getEnumConstants())
                    .map(BleAuthorizationStateEnumOptions::getValue)
                    .toArray(String[]::new);
        }
    }
    /**
     * Because notify is advertised, StartNotify and StopNotify below delegate to the base class
     * instead of being empty.
     */
    private final static String[] FLAGS = {"read", "write", "notify"};
    private final BleAuthorizationInterface apiInterface;

    /**
     * The constructor sets the inherited value, cast to BleApiEnum, to UNAUTHORIZED, so reads
     * before any write return that state. It throws ClassCastException if the field is not a
     * BleApiEnum.
     */
    public BleAuthorizationStateCharacteristic(BleAuthorizationInterface apiInterface, GattService service) {
        super(service, NAME, UUID, FLAGS);
        this.apiInterface = apiInterface;

        // Set initial/default value
        ((BleApiEnum) this.value).setValue(BleAuthorizationStateEnumOptions.UNAUTHORIZED);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option); // will return current value
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);   // will write new value.
    }

    @Override
    public void StartNotify() {
        // This leaves subscription handling to EnumGattCharacteristic; removing the call would
        // drop notify support even though the flag still advertises it.
        super.StartNotify();
    }

    @Override
    public void StopNotify() {
        // This is paired with StartNotify above, so subscription start and stop are both handled
        // by the same base class.
        super.StopNotify();
    }

}
