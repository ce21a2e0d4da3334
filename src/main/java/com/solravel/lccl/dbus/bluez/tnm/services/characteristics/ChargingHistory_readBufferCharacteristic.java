package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingHistoryInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> readBuffer: BufferPath
 * returns the string of bytes
 */
public class ChargingHistory_readBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "ChargingHistory_readBuffer";
    private static final String UUID = "07700010-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Read-only: clients can only fetch the history buffer.
     */
    private static final String[] FLAGS = new String[] {"read"};

    private final ChargingHistoryInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public ChargingHistory_readBufferCharacteristic(ChargingHistoryInterface apiInterface,
                                                    GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

    /**
     * Returns the bytes of the buffer that the base class currently holds.
     */
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * Left empty so that a write from a client leaves the history buffer unchanged.
     */
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    }

    /**
     * No "notify" flag is declared, so subscribing does nothing.
     */
    public void StartNotify() {
    }

    public void StopNotify() {
    }

}
