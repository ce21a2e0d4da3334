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
 * GATT characteristic holding one of the installation mode options; readable and writable, with no
 * notifications.
 */
public class OffPeakChargingInstalationModeCharacteristic extends EnumGattCharacteristic<OffPeakChargingInstalationModeCharacteristic.OffPeakChargingInstalationModeEnumOptions>
		implements GattCharacteristic1 {

	private static final String NAME = "OffPeakChargingInstalationMode";
	private static final String UUID = "07100010-E844-4E43-8AB5-8930F76B0FED";

	/**
	 * Each option's string value equals its constant name, so the strings seen over BLE match the
	 * Java names; keep them equal when adding options.
	 */
	public enum OffPeakChargingInstalationModeEnumOptions {
		NOT_INSTALLED("NOT_INSTALLED"),
		NORMAL_SIGNAL("NORMAL_SIGNAL"),
		REVERSE_SIGNAL("REVERSE_SIGNAL"),
		THREEWAY_DEVICE("THREEWAY_DEVICE"),
		REVERSE_THREEWAY_DEVICE("REVERSE_THREEWAY_DEVICE"),
		;

		private final String value;

		OffPeakChargingInstalationModeEnumOptions(String status) {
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
			return Arrays.stream(OffPeakChargingInstalationModeEnumOptions.class.getEnumConstants())
					.map(OffPeakChargingInstalationModeEnumOptions::getValue)
					.toArray(String[]::new);
		}
	}

	private static final String[] FLAGS = new String[]{"read","write"};

	private final OffPeakChargingInterface apiInterface;


	public OffPeakChargingInstalationModeCharacteristic(OffPeakChargingInterface apiInterface, GattService service) {
		super(service, NAME, UUID, FLAGS);
		// The stored value starts as NOT_INSTALLED, so a read before any write returns that option
		// rather than an empty value.
		this.apiInterface = apiInterface;
		((BleApiEnum) this.value).setValue(OffPeakChargingInstalationModeEnumOptions.NOT_INSTALLED);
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
	 * Write the value for an GATT characteristic
	 *
	 * @param option BlueZ passes custom parameters to the write call through the option
	 *               parameter.
	 */
	@Override
	public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
		super.WriteValue(value, option);
	}

	/**
	 * Left empty because the flags do not include "notify"; add the flag before delegating here.
	 */
	@Override
	public void StartNotify() {
	}

	@Override
	public void StopNotify() {
	}
}
