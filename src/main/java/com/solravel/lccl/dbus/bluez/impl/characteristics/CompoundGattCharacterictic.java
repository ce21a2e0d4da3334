package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

/**
 * Gatt Characteristic class used throughout TNM as a COMPOUND type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class CompoundGattCharacterictic extends AbstractTNMGattCharacteristic<BleApiCompound> {

	public CompoundGattCharacterictic(GattService service, String name, String uuid, String[] flags) {
		super(service, name, ETNMTypes.COMPOUND, uuid, flags);
		// Unlike the other types, the compound holder starts from an explicit zero-length byte
		// array rather than a no-argument constructor.
		this.value = new BleApiCompound(new byte[0]);
	}
	
}
