package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a ENUM type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class EnumGattCharacteristic <T extends Enum<T>>  extends AbstractTNMGattCharacteristic<BleApiEnum<T>>{

	public EnumGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.ENUM, uuid, flags);
		// No enum class is passed in, so because of type erasure this holder cannot learn at
		// runtime which enum T is.
		this.value = new BleApiEnum<T>();		
	}
}
