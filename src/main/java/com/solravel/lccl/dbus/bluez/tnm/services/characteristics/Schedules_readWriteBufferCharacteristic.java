/*
 * Publishes a byte-buffer GATT characteristic named Schedules_readWriteBuffer that clients can
 * read and write. Both calls go straight to BufferGattCharacteristic, which holds the bytes, so a
 * read returns what that superclass kept from the last write.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.SchedulesInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class Schedules_readWriteBufferCharacteristic extends BufferGattCharacteristic
		implements GattCharacteristic1 {

	private static final String NAME = "Schedules_readWriteBuffer";
	/**
	 * The first group, 07800011, sits next to SchedulesState's 07800010, and both classes are
	 * built from a SchedulesInterface.
	 */
	private static final String UUID = "07800011-E844-4E43-8AB5-8930F76B0FED";
	private static final String[] FLAGS = new String[]{"read","write"};

	private final SchedulesInterface apiInterface;

	public Schedules_readWriteBufferCharacteristic(
			SchedulesInterface apiInterface, GattService service) {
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

	/**
	 * FLAGS has no "notify" entry, so subscription requests reach these empty methods and change
	 * nothing.
	 */
	@Override
	public void StartNotify() {
	}
	
	@Override
	public void StopNotify() {
	}
}
