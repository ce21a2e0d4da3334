/*
 * Publishes a compound-valued GATT characteristic named RFIDTest that supports read, write and
 * notify. Each of the four BlueZ calls passes unchanged to CompoundGattCharacterictic, which owns
 * the value and any notification state. This class only fixes the name, UUID and flags.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.CompoundGattCharacterictic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceControlInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class RFIDTestCharacteristic extends CompoundGattCharacterictic
		implements GattCharacteristic1 {

	private static final String NAME = "RFIDTest";
	/**
	 * The UUID ends in the same groups, -E844-4E43-8AB5-8930F76B0FED, as every other
	 * characteristic in this package; only the first group differs.
	 */
	private static final String UUID = "07900040-E844-4E43-8AB5-8930F76B0FED";
	private static final String[] FLAGS = new String[]{"read","write","notify"};

	private final DeviceControlInterface apiInterface;

	public RFIDTestCharacteristic(DeviceControlInterface apiInterface,
			GattService service) {
		super(service, NAME, UUID, FLAGS);
		this.apiInterface = apiInterface;
	}
	
	@Override
	public byte[] ReadValue(Map<String, Variant<?>> option) {
		return super.ReadValue(option);
	}

	@Override
	public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
		super.WriteValue(value, option);
	}

	@Override
	public void StartNotify() {
		super.StartNotify();
	}
	
	@Override
	public void StopNotify() {
		super.StopNotify();
	}
}
