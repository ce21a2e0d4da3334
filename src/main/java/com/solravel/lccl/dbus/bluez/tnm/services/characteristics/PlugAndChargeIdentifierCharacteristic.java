/*
 * Publishes a string-valued GATT characteristic named PlugAndChargeIdentifier that clients may
 * read and write. Both operations go straight to StringGattCharacteristic, so a read returns
 * whatever string the last write left there. Notification calls are accepted but do nothing.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.StringGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingControlInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class PlugAndChargeIdentifierCharacteristic extends StringGattCharacteristic
		implements GattCharacteristic1 {

	private static final String NAME = "PlugAndChargeIdentifier";
	private static final String UUID = "07500020-E844-4E43-8AB5-8930F76B0FED";
	private static final String[] FLAGS = new String[]{"read","write"};

	private final ChargingControlInterface apiInterface;

	public PlugAndChargeIdentifierCharacteristic(
			ChargingControlInterface apiInterface, GattService service) {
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
	 * FLAGS has no "notify" entry. Starting or stopping notification here therefore has no effect,
	 * and no subscription state is kept.
	 */
	@Override
	public void StartNotify() {
	}
	
	@Override
	public void StopNotify() {
	}
}
