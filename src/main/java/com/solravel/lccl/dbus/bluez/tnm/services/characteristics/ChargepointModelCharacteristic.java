package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceInfoInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> ChargePoint model number, e.g. EVB-2: String
 */
public class ChargepointModelCharacteristic extends StringGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "ChargepointModel";
    private static final String UUID = "06900010-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Read-only, so a client can read the model string but never set it.
     */
    private static final String[] FLAGS = new String[] {"read"};

    private final DeviceInfoInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public ChargepointModelCharacteristic(DeviceInfoInterface apiInterface,
                                          GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

     /**
      * Returns the string that the base class holds, encoded by the base class.
      */
     public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
     }

     /**
      * Left empty so that a write from a client cannot change the model string.
      */
     public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
     }

     /**
      * No "notify" flag is declared, so notification requests do nothing.
      */
     public void StartNotify() {
     }

     public void StopNotify() {
     }

}
