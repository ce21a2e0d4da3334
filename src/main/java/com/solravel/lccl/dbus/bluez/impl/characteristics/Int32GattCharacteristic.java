package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiInt32;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a INT32 type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class Int32GattCharacteristic extends AbstractTNMGattCharacteristic<BleApiInt32> {

	public Int32GattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.INT32, uuid, flags);		
		// Built with the no-argument constructor, whereas IntGattCharacteristic passes an explicit
		// starting value of 0 to its holder.
		this.value = new BleApiInt32();
	}
}
