package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BleAuthorizationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> Returns the agreed ATT_MTU: Integer
 */
public class BleMtuSizeCharacteristic extends IntGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "BleMtuSize";
    private static final String UUID = "06600030-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Read-only: the ATT_MTU is reported to the client, not set by it.
     */
    private static final String[] FLAGS = new String[] {"read"};

    private final BleAuthorizationInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public BleMtuSizeCharacteristic(BleAuthorizationInterface apiInterface,
                                    GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

    /**
     * Returns the integer that the base class holds, encoded by the base class.
     */
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * Left empty so that a write from a client never changes the reported MTU value.
     */
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    }

    /**
     * No "notify" flag is declared, so subscribe and unsubscribe requests do nothing.
     */
    public void StartNotify() {
    }

    public void StopNotify() {
    }

}
