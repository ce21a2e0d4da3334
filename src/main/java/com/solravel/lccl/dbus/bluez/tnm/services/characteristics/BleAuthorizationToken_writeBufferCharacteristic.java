package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.BleAuthorizationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> writeBuffer: BufferPath
 * sets the string of bytes
 */
public class BleAuthorizationToken_writeBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {

    /**
     * The GATT attribute name. The base class receives it together with the UUID and the flags.
     */
    private static final String NAME = "BleAuthorizationToken_writeBuffer";
    private static final String UUID = "06600011-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Only "write" is declared, so clients can send a token to this characteristic but cannot read
     * it back.
     */
    private static final String[] FLAGS = new String[] {"write"};

    private final BleAuthorizationInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public BleAuthorizationToken_writeBufferCharacteristic(BleAuthorizationInterface apiInterface,
                                                           GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

     /**
      * The flags declare no read access, so this override does not go to the base class's stored
      * buffer.
      */
     public byte[] ReadValue(Map<String, Variant<?>> option) {
        return null;
     }

     /**
      * Hands the written bytes to the base class, which holds the buffer.
      */
     public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
     }

     /**
      * No "notify" flag is declared, so subscribing to this characteristic has no effect.
      */
     public void StartNotify() {
     }

     public void StopNotify() {
     }

}
