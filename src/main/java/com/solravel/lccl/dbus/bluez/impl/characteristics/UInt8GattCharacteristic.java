package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a UINT8 type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class UInt8GattCharacteristic extends AbstractTNMGattCharacteristic<BleApiUInt8> {

	public UInt8GattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.UINT8, uuid, flags);
		// Passes an explicit 0, whereas BoolGattCharacteristic builds the same BleApiUInt8 type
		// with its no-argument constructor.
		this.value = new BleApiUInt8(0);
	}
	
}
