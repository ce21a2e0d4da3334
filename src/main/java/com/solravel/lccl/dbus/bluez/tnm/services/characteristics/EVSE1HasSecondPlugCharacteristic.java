package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BoolGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> Has second plug : Boolean
 */
public class EVSE1HasSecondPlugCharacteristic extends BoolGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "EVSE1HasSecondPlug";
    private static final String UUID = "06900070-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Read-only: the plug count is reported, not configured.
     */
    private static final String[] FLAGS = new String[] {"read"};

    private final DeviceInfoInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public EVSE1HasSecondPlugCharacteristic(DeviceInfoInterface apiInterface,
                                            GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

     /**
      * Returns the boolean held by the base class.
      */
     public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
     }

     /**
      * Left empty so that a write from a client cannot change the reported flag.
      */
     public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
     }

     /**
      * No "notify" flag is declared, so subscribing has no effect.
      */
     public void StartNotify() {
     }

     public void StopNotify() {
     }

}
