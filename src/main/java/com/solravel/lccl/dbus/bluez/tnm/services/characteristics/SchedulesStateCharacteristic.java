/*
 * Publishes an enum-valued GATT characteristic named SchedulesState that supports read, write and
 * notify. The nested enum defines six allowed states, and the constructor seeds the value with
 * IDLE. Read, write, StartNotify and StopNotify pass unchanged to EnumGattCharacteristic.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.SchedulesInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class SchedulesStateCharacteristic extends EnumGattCharacteristic<SchedulesStateCharacteristic.SchedulesStateEnumOptions>
		implements GattCharacteristic1 {

	private static final String NAME = "SchedulesState";
	private static final String UUID = "07800010-E844-4E43-8AB5-8930F76B0FED";

	public enum SchedulesStateEnumOptions {
		IDLE("IDLE"),
		SET_SMART_PROFILES_REQUEST("SET_SMART_PROFILES_REQUEST"),
		SET_SUCCESS("SET_SUCCESS"),
		CLEAR_SMART_PROFILES_REQUEST("CLEAR_SMART_PROFILES_REQUEST"),
		CLEAR_SUCCESS("CLEAR_SUCCESS"),
		ERROR("ERROR"),
		;

		private final String value;

		SchedulesStateEnumOptions(String status) {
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
			// Maps each constant, in declaration order, to its string, which matches the
			// constant's name. The array therefore starts with "IDLE" and
			// "SET_SMART_PROFILES_REQUEST" and ends with "ERROR", six entries in all.
			return Arrays.stream(SchedulesStateEnumOptions.class.getEnumConstants())
					.map(SchedulesStateEnumOptions::getValue)
					.toArray(String[]::new);
		}
	}

	private static final String[] FLAGS = new String[]{"read","write","notify"};

	private final SchedulesInterface apiInterface;


	public SchedulesStateCharacteristic(SchedulesInterface apiInterface, GattService service) {
		super(service, NAME, UUID, FLAGS);
		// After this assignment, the next line casts the inherited value to BleApiEnum and stores
		// IDLE, so reads before the first write return IDLE. If the value held another type, the
		// cast would throw ClassCastException.
		this.apiInterface = apiInterface;
		((BleApiEnum) this.value).setValue(SchedulesStateEnumOptions.IDLE);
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
