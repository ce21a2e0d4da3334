package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic with the given CharacteristicName
 *
 * <p> Maximum allowed current (in Amps) on Connector1.
 */
public class Connector145MaxCurrentCharacteristic extends IntGattCharacteristic implements GattCharacteristic1 {

    private static final String NAME = "Connector1-MaxCurrent";
    private static final String UUID = "07000010-E844-4E43-8AB5-8930F76B0FED";
    /**
     * Read and write are declared, so an installer can both read and set the current limit.
     */
    private static final String[] FLAGS = new String[] {"read", "write"};

    private final InstallerConfigurationInterface apiInterface;

    /**
     * Constructor for a Characteristic
     * @param apiInterface The backend implementation of the service
     * @param service The service this characteristic belongs to
     */
    public Connector145MaxCurrentCharacteristic(InstallerConfigurationInterface apiInterface,
                                                GattService service) {
        super(service, NAME, UUID, FLAGS);

        this.apiInterface = apiInterface;
    }

    /**
     * Returns the stored limit, as an integer encoded by the base class.
     */
    public byte[] ReadValue(Map<String, Variant<?>> option) {
        return super.ReadValue(option);
    }

    /**
     * A written limit is decoded and stored by the base class. No range check happens at this
     * level.
     */
    public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
        super.WriteValue(value, option);
    }

    /**
     * No "notify" flag is declared, so these methods do nothing.
     */
    public void StartNotify() {
    }

    public void StopNotify() {
    }

}
