package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.OffPeakChargingInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic reporting the user's off-peak charging mode; the flags allow reads only.
 */
public class OffPeakChargingUserModeCharacteristic extends EnumGattCharacteristic<OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions>
		implements GattCharacteristic1 {

	private static final String NAME = "OffPeakChargingUserMode";
	private static final String UUID = "07100020-E844-4E43-8AB5-8930F76B0FED";

	/**
	 * String values equal the constant names; getEnumOptions lists them in declaration order,
	 * starting with ALWAYS_CHARGE.
	 */
	public enum OffPeakChargingUserModeEnumOptions {
		ALWAYS_CHARGE("ALWAYS_CHARGE"),
		START_IN_OFFPEAK("START_IN_OFFPEAK"),
		ONLY_IN_OFFPEAK("ONLY_IN_OFFPEAK"),
		;

		private final String value;

		OffPeakChargingUserModeEnumOptions(String status) {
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
			return Arrays.stream(OffPeakChargingUserModeEnumOptions.class.getEnumConstants())
					.map(OffPeakChargingUserModeEnumOptions::getValue)
					.toArray(String[]::new);
		}
	}

	private static final String[] FLAGS = new String[]{"read"};

	private final OffPeakChargingInterface apiInterface;


	public OffPeakChargingUserModeCharacteristic(OffPeakChargingInterface apiInterface, GattService service) {
		super(service, NAME, UUID, FLAGS);
		// The stored value starts as ALWAYS_CHARGE, so reads return that option until the value is
		// changed elsewhere.
		this.apiInterface = apiInterface;
		((BleApiEnum) this.value).setValue(OffPeakChargingUserModeEnumOptions.ALWAYS_CHARGE);
	}

	/**
	 * Read the value of an GATT characteristic
	 *
	 * @param option BlueZ passes custom parameters to the read call through the options
	 *               parameter.
	 */
	@Override
	public byte[] ReadValue(Map<String, Variant<?>> option) {
		return super.ReadValue(option);
	}

	/**
	 * Read-only characteristic; writes are ignored.
	 */
	@Override
	public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
	}

	/**
	 * No "notify" flag, so subscription requests are accepted but do nothing.
	 */
	@Override
	public void StartNotify() {
	}

	@Override
	public void StopNotify() {
	}
}
