package com.solravel.lccl.dbus.bluez.impl.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.specific.AbstractTNMGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiFileBuffer;
import com.solravel.lccl.dbus.bluez.types.ETNMTypes;

import java.io.File;

/**
 * Gatt Characteristic class used throughout TNM as a FILE type implementation of the Gatt Characteristic.
 * 
 * 
 *
 */
public abstract class FileBufferGattCharacteristic extends AbstractTNMGattCharacteristic<BleApiFileBuffer> {

	public FileBufferGattCharacteristic(GattService service, String name, String uuid, String[] flags, File file) {
		super(service, name, ETNMTypes.FILE, uuid, flags);
		// The file goes straight to BleApiFileBuffer; this constructor does no null or existence
		// check on it before wrapping it.
		this.value = new BleApiFileBuffer(file);

	}
}
