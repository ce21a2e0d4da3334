package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a BUFFER type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class BufferGattCharacteristic extends AbstractTNMGattCharacteristic<BleApiBuffer> {

	public BufferGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.BUFFER, uuid, flags);
		// Each buffer characteristic gets its own BleApiBuffer, built with the no-argument
		// constructor once super() has returned.
		this.value = new BleApiBuffer();
	}
}
