/*
 * Publishes an enum-valued GATT characteristic named ResetState that clients can read, write and
 * subscribe to. The nested enum lists the allowed states, and the constructor seeds the value with
 * IDLE. Reads, writes and notifications all pass unchanged to EnumGattCharacteristic.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceControlInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class ResetStateCharacteristic extends EnumGattCharacteristic<ResetStateCharacteristic.ResetStateEnumOptions>
		implements GattCharacteristic1 {

	private static final String NAME = "ResetState";
	private static final String UUID = "07900010-E844-4E43-8AB5-8930F76B0FED";

	public enum ResetStateEnumOptions {
		IDLE("IDLE"),
		RESET_REQUEST("RESET_REQUEST"),
		IS_RESETTING("IS_RESETTING"),
		ERROR("ERROR"),
		;

		private final String value;

		ResetStateEnumOptions(String status) {
			this.value = status;
		}

		public String getValue() {
			return this.value;
		}

		/**
		 * Method returns list of values the enum option can have
		 *
		 * @return String array with list of possible options
		 */
		public static String[] getEnumOptions() {
			// Streams the constants in declaration order and maps each one to its string, which
			// equals the constant's name. The result is {"IDLE", "RESET_REQUEST", "IS_RESETTING",
			// "ERROR"}, four entries.
			return Arrays.stream(ResetStateEnumOptions.class.getEnumConstants())
					.map(ResetStateEnumOptions::getValue)
					.toArray(String[]::new);
		}
	}

	private static final String[] FLAGS = new String[]{"read","write","notify"};

	private final DeviceControlInterface apiInterface;


	public ResetStateCharacteristic(DeviceControlInterface apiInterface, GattService service) {
		super(service, NAME, UUID, FLAGS);
		// The next line casts the inherited value field to BleApiEnum and sets it to IDLE, so a
		// read made before any write returns IDLE. The cast throws ClassCastException if that
		// field holds another type.
		this.apiInterface = apiInterface;
		((BleApiEnum) this.value).setValue(ResetStateEnumOptions.IDLE);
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
