/*
 * Publishes a read-only, three-state suspension status as a BlueZ GATT characteristic. The
 * constructor seeds NOT_SUSPENDED, so a read before any other update sees that state. ReadValue
 * forwards to the enum base class, while WriteValue and both notify callbacks are empty, matching
 * FLAGS, which offers only read. A remote write therefore returns normally and leaves the stored
 * value untouched.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class SuspendedStatusEvse1Characteristic extends EnumGattCharacteristic<SuspendedStatusEvse1Characteristic.SuspendedStatusEvse1EnumOptions> implements GattCharacteristic1 {

    private static final String NAME = "SuspendedStatusEvse1";
    private static final String UUID = "06800080-E844-4E43-8AB5-8930F76B0FED";

    // Gatt operation flags
    private static final String[] FLAGS = {"read"};

    // API interface
    private final DeviceStatusInterface apiInterface;

    public enum SuspendedStatusEvse1EnumOptions {
        // Enum
        NOT_SUSPENDED("NOT_SUSPENDED"),
        SUSPENDED_BY_SCHEDULE("SUSPENDED_BY_SCHEDULE"),
        SUSPENDED_BY_OFFPEAK("SUSPENDED_BY_OFFPEAK");

        private final String value;

        SuspendedStatusEvse1EnumOptions(String value){
            this.value = value;
        }
        public String getValue(){
            return value;
        }
        public static String[] getEnumOptions(){
            // Yields {"NOT_SUSPENDED", "SUSPENDED_BY_SCHEDULE", "SUSPENDED_BY_OFFPEAK"} in
            // declaration order, each string equal to its constant name.
            return Arrays.stream(SuspendedStatusEvse1EnumOptions.class.getEnumConstants()).map(SuspendedStatusEvse1EnumOptions::getValue).toArray(String[]::new);
        }
    }


    public SuspendedStatusEvse1Characteristic(
            DeviceStatusInterface apiInterface,
            GattService service
    ) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
        this.value.setValue(SuspendedStatusEvse1EnumOptions.NOT_SUSPENDED);
    }

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    }

    @Override
    public void StartNotify() {
    }

    @Override
    public void StopNotify() {
    }
}
