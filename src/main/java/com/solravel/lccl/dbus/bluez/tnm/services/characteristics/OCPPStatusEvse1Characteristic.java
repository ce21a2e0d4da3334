/*
 * Publishes a string-valued BlueZ GATT characteristic named OCPPStatusEvse1 that clients can read
 * and subscribe to but not write. Reads and the start and stop of notifications go straight to
 * StringGattCharacteristic, which holds the value. Incoming writes are dropped here.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class OCPPStatusEvse1Characteristic extends StringGattCharacteristic
		implements GattCharacteristic1 {

	private static final String NAME = "OCPPStatusEvse1";
	private static final String UUID = "06800070-E844-4E43-8AB5-8930F76B0FED";
	private static final String[] FLAGS = new String[]{"read","notify"};

	private final DeviceStatusInterface apiInterface;

	public OCPPStatusEvse1Characteristic(DeviceStatusInterface apiInterface,
			GattService service) {
		super(service, NAME, UUID, FLAGS);
		this.apiInterface = apiInterface;
	}
	
	@Override
	public byte[] ReadValue(Map<String, Variant<?>> option) {
		return super.ReadValue(option);
	}

	/**
	 * A write is discarded without error and the stored string stays as it was. This matches
	 * FLAGS, which has no "write" entry.
	 */
	@Override
	public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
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
