/*
 * Publishes a compound-valued GATT characteristic named RemoteStopTransaction that supports read,
 * write and notify. Read, write and both notification calls delegate unchanged to
 * CompoundGattCharacterictic, so the value's format and storage come entirely from that
 * superclass.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.CompoundGattCharacterictic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingControlInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class RemoteStopTransactionCharacteristic extends CompoundGattCharacterictic
		implements GattCharacteristic1 {

	private static final String NAME = "RemoteStopTransaction";
	private static final String UUID = "07500040-E844-4E43-8AB5-8930F76B0FED";
	/**
	 * These flags and the delegation match RemoteStartTransactionCharacteristic exactly. The two
	 * classes differ only in NAME and UUID, with first group 07500040 here against 07500030 there.
	 */
	private static final String[] FLAGS = new String[]{"read","write","notify"};

	private final ChargingControlInterface apiInterface;

	public RemoteStopTransactionCharacteristic(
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

	@Override
	public void StartNotify() {
		super.StartNotify();
	}

	@Override
	public void StopNotify() {
		super.StopNotify();
	}
}
