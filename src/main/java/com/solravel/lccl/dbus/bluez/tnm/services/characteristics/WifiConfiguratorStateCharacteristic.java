/*
 * Holds a five-state Wi-Fi join status as a BlueZ GATT characteristic that clients can read, write
 * and subscribe to. The constructor seeds IDLE, so a client that connects before anything else
 * happens reads IDLE. Every callback forwards to the enum base class, which owns the value. A
 * client write of one of the option strings therefore changes the stored state directly, and this
 * class places no limit on which state may follow which.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.WifiProvisioningInterface;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class WifiConfiguratorStateCharacteristic extends EnumGattCharacteristic<WifiConfiguratorStateCharacteristic.WifiConfiguratorStateEnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "WifiConfiguratorState";
    private static final String UUID = "06700010-E844-4E43-8AB5-8930F76B0FED";

    public enum WifiConfiguratorStateEnumOptions {
        // Enum
        IDLE("IDLE"),
        JOIN_REQUEST("JOIN_REQUEST"),
        IS_JOINING("IS_JOINING"),
        DONE_JOINING("DONE_JOINING"),
        ERROR("ERROR");

        private final String value;

        WifiConfiguratorStateEnumOptions(String value){
            this.value = value;
        }
        public String getValue(){
            return value;
        }
        public static String[] getEnumOptions(){
            // Returns {"IDLE", "JOIN_REQUEST", "IS_JOINING", "DONE_JOINING", "ERROR"} in
            // declaration order.
            return Arrays.stream(WifiConfiguratorStateEnumOptions.class.getEnumConstants()).map(WifiConfiguratorStateEnumOptions::getValue).toArray(String[]::new);
        }
    }

    // Gatt operation flags
    private static final String[] FLAGS = {"read","write","notify"};

    // API interface
    private final WifiProvisioningInterface apiInterface;

    public WifiConfiguratorStateCharacteristic(
            WifiProvisioningInterface apiInterface,
            GattService service
    ) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        // The seeding comes after super because the inherited value is in place by then; without
        // it the first read would show the base class starting value rather than IDLE.
        this.value.setValue(WifiConfiguratorStateEnumOptions.IDLE);
    }


    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value,option);
    }

    @Override
    public void StartNotify() {
        super.StartNotify();
    }

    @Override
    public void StopNotify() {
        super.StopNotify();
    }


}
