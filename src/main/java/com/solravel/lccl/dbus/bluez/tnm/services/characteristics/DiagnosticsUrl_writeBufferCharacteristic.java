package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> writeBuffer: BufferPath
 * sets the string of bytes
 */
public class DiagnosticsUrl_writeBufferCharacteristic extends BufferGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "DiagnosticsUrl_writeBuffer";
    private static final String UUID = "07400021-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Write-only: clients send the diagnostics URL bytes but cannot read them back.
     */
    private static final String[] FLAGS = new String[] {"write"};

    private final FirmwareUpdateDiagnosticsInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public DiagnosticsUrl_writeBufferCharacteristic(FirmwareUpdateDiagnosticsInterface apiInterface,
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
      * The base class stores the written bytes as the buffer.
      */
     public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
     }

     /**
      * No "notify" flag is declared, so subscription requests do nothing.
      */
     public void StartNotify() {
     }

     public void StopNotify() {
     }

}
