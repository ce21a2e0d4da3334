package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a BOOL type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class BoolGattCharacteristic extends AbstractTNMGattCharacteristic<BleApiUInt8> {

	public BoolGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.BOOL, uuid, flags);		
		// The BOOL type is carried in a BleApiUInt8 built with its no-argument constructor, set
		// after super() returns.
		this.value = new BleApiUInt8();
	}
	
}
