package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBytes;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a BYTES type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class BytesGattCharacteristic extends AbstractTNMGattCharacteristic<BleApiBytes> {

	public BytesGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.BYTES, uuid, flags);
		// Each bytes characteristic gets its own BleApiBytes, built with the no-argument
		// constructor once super() has returned.
		this.value = new BleApiBytes();
	}
}
