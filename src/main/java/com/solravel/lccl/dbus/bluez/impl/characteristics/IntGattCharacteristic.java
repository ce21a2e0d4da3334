package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a INT type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class IntGattCharacteristic extends AbstractTNMGattCharacteristic<BleApiInt> {

	public IntGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.INT, uuid, flags);		
		// Starts from an explicit value of 0 rather than from whatever the no-argument form would
		// give.
		this.value = new BleApiInt(0);
	}
}
