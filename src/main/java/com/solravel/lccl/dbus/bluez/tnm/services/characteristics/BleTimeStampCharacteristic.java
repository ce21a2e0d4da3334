package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.Int32GattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BleAuthorizationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> Current time of day. : Integer
 * During TNM authorization procedure, charge controller will send time (unixtime) to TNM
 */
public class BleTimeStampCharacteristic extends Int32GattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "BleTimeStamp";
    private static final String UUID = "06600020-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Both read and write are declared, so a client can read the time and the controller side can
     * send it.
     */
    private static final String[] FLAGS = new String[] {"read", "write"};

    private final BleAuthorizationInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public BleTimeStampCharacteristic(BleAuthorizationInterface apiInterface,
                                      GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

    /**
     * Reads go through the base class, which holds the value as a 32-bit integer.
     */
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * A written time value is stored by the base class, which decodes the bytes as a 32-bit
     * integer.
     */
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
    }

    /**
     * No "notify" flag is declared, so these bodies stay empty.
     */
    public void StartNotify() {
    }

    public void StopNotify() {
    }

}
