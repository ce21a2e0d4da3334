package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

/**
 * GATT characteristic reporting which outlet is in use; readable with notifications, not writable.
 */
public class PlugInUseEvse1Characteristic extends EnumGattCharacteristic<PlugInUseEvse1Characteristic.PlugInUseEvse1EnumOptions>
		implements GattCharacteristic1 {

	private static final String NAME = "PlugInUseEvse1";
	private static final String UUID = "06800100-E844-4E43-8AB5-8930F76B0FED";

	/**
	 * String values equal the constant names; getEnumOptions returns them in declaration order,
	 * starting with NOTHING_PLUGGED_IN.
	 */
	public enum PlugInUseEvse1EnumOptions {
		NOTHING_PLUGGED_IN("NOTHING_PLUGGED_IN"),
		T2SOCKET_IN_USE("T2SOCKET_IN_USE"),
		SCHUCKO_IN_USE("SCHUCKO_IN_USE"),
		;

		private final String value;

		PlugInUseEvse1EnumOptions(String status) {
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
			return Arrays.stream(PlugInUseEvse1EnumOptions.class.getEnumConstants())
					.map(PlugInUseEvse1EnumOptions::getValue)
					.toArray(String[]::new);
		}
	}

	private static final String[] FLAGS = new String[]{"read","notify"};

	private final DeviceStatusInterface apiInterface;


	public PlugInUseEvse1Characteristic(DeviceStatusInterface apiInterface, GattService service) {
		super(service, NAME, UUID, FLAGS);
		// Starts as NOTHING_PLUGGED_IN so a read before any status update reports that no plug is
		// in use.
		this.apiInterface = apiInterface;
		((BleApiEnum) this.value).setValue(PlugInUseEvse1EnumOptions.NOTHING_PLUGGED_IN);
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
	 * Not writable; writes are ignored.
	 */
	@Override
	public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
	}

	/**
	 * Subscriptions are delegated to the base class, so connected clients can be told when the
	 * outlet in use changes.
	 */
	@Override
	public void StartNotify() {
		super.StartNotify();
	}

	@Override
	public void StopNotify() {
		super.StopNotify();
	}
}
