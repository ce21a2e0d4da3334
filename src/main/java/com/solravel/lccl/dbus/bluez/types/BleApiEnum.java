/*
 * Stores an enum constant as a one-byte index into a list of its type's constants, using the byte
 * handling of BleApiUInt8. The options list maps each index to a constant. It is filled by
 * setOptions, or by the first setValue when it is still empty; both fill it in declaration order.
 * fromByteArray needs options to be filled first, otherwise every index is reported as illegal.
 */
package com.solravel.lccl.dbus.bluez.types;

import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class BleApiEnum<T extends Enum<T>> extends BleApiUInt8 {

    private final List<T> options = new ArrayList<>();

    private T enumValue;

    public BleApiEnum() {
        super();
    }

    public BleApiEnum(T value) {
        this.setValue(value);
    }


    /**
     * Returns null and logs a warning when the index is outside options, which includes the case
     * where options is empty.
     */
    public T getEnumValue() {
        if(this.value >= 0 && this.value < options.size()) {
            this.enumValue = options.get(this.value);
            return this.enumValue;
        }
        LOG.warning("Illegal value for this enum.");
        return null;
    }

    public void setOptions(Class<T> enumClass) {
        this.options.clear();

        T[] enumValues = enumClass.getEnumConstants();
        for(T enumValue : enumValues) {
            this.options.add(enumValue);
        }
    }


    /**
     * If options were filled from another enum type, indexOf finds nothing and the stored index
     * becomes -1.
     */
    public void setValue(T value) {
        if(value == null) {
            LOG.warning("Null passed as BleApiEnum value.");
            return;
        }

        if(this.options.isEmpty()) {
            // Add all available values
            for(Object v : EnumSet.allOf(value.getClass())) {
                this.options.add((T) v);
            }
        }

        this.enumValue = value;
        this.value = this.options.indexOf(value);
    }

    @Override
    public void fromByteArray(byte[] bytes) {
        super.fromByteArray(bytes);
        // The single byte is read as signed, so bytes from 0x80 upward become negative and are
        // reported as illegal.
        if(this.value >= 0 && this.value < options.size()) {
            this.enumValue = options.get(this.value);
        } else {
            LOG.warning("Illegal value for this enum.");
        }
    }

    public static void main(String[] args) {
        BleApiEnum<ResetStateCharacteristic.ResetStateEnumOptions> value = new BleApiEnum<>(ResetStateCharacteristic.ResetStateEnumOptions.IDLE);
        System.out.println(value.get());
        value.setValue(ResetStateCharacteristic.ResetStateEnumOptions.ERROR);
        System.out.println(value.get());
    }

    @Override
    public String toString() {
        return this.enumValue != null? this.enumValue.name() : super.toString();
    }
}
