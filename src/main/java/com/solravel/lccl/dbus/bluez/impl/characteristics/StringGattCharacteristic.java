package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a STRING type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class StringGattCharacteristic extends AbstractTNMGattCharacteristic<BleApiString> {

	public StringGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.STRING, uuid, flags);
		// Each string characteristic gets its own BleApiString, built with the no-argument
		// constructor once super() has returned.
		this.value = new BleApiString();
	}
}
