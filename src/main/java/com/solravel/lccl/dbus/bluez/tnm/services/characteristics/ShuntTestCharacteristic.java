/*
 * Exposes a four-state enum value as a BlueZ GATT characteristic that remote clients can read,
 * write and subscribe to. The constructor passes the name, UUID and flags to the enum base class
 * and then seeds the stored value with SHUNT_REQUEST, so a read before any write sees that state.
 * All four GattCharacteristic1 callbacks forward unchanged to the base class, which owns the
 * stored value and its byte encoding.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceControlInterface;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class ShuntTestCharacteristic extends EnumGattCharacteristic<ShuntTestCharacteristic.ShuntTestEnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "ShuntTest";
    private static final String UUID = "07900020-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read","write","notify"};

    // API interface
    private final DeviceControlInterface apiInterface;



    public enum ShuntTestEnumOptions {
        // Enum
        SHUNT_REQUEST("SHUNT_REQUEST"),
        SHUNT_ACTIVATED("SHUNT_ACTIVATED"),
        SHUNT_DEACTIVATED("SHUNT_DEACTIVATED"),
        ERROR("ERROR")
        ;

        private final String value;

        ShuntTestEnumOptions(String value){
            this.value = value;
        }
        public String getValue(){
            return value;
        }
        public static String[] getEnumOptions(){
           // Returns the string of every constant in declaration order, here {"SHUNT_REQUEST",
           // "SHUNT_ACTIVATED", "SHUNT_DEACTIVATED", "ERROR"}; each string equals its constant
           // name, so adding or reordering constants changes this array directly.
           return Arrays.stream(ShuntTestEnumOptions.class.getEnumConstants()).map(ShuntTestEnumOptions::getValue).toArray(String[]::new);
        }
    }

    public ShuntTestCharacteristic(
            DeviceControlInterface apiInterface,
            GattService service
            ) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        // value is inherited from the base class and is in place once super has run, so the
        // seeding has to follow the super call.
        this.value.setValue(ShuntTestEnumOptions.SHUNT_REQUEST);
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
