package com.solravel.lccl.dbus.bluez.impl.specific;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.LEAdvertisement;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Hex;
import org.bluez.LEAdvertisement1;
import org.freedesktop.DBus;
import org.freedesktop.dbus.ObjectManager;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.UInt16;
import org.freedesktop.dbus.Variant;
import org.freedesktop.dbus.types.DBusMapType;

/**
 * TNM specific LE Advertisement class. Setups the right properties for manufacturer data and service UUID's.
 * 
 * 
 *
 */
public class TNMAdvertisement extends LEAdvertisement implements LEAdvertisement1, DBus.Properties, ObjectManager{

	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger(TNMAdvertisement.class.getSimpleName());

	/**
	 * Instantiates a new TNM advertisement.
	 *
	 * @param serial
	 *            the serial number of the charge point
	 */
	public TNMAdvertisement(String serial) {
		// Always advertised as a peripheral.
		super(LEAdvertisement.AdvertisingType.PERIPHERAL);
		
		ManufacturerData.put(new UInt16(0xFFFF), new Variant<byte[]>("NewMot".getBytes()));
		
		// The only advertised service UUID is derived from the charge point serial.
		this.ServiceUUIDs = new String[]{to128bitUUID(serial)};
	}
	
	/* (non-Javadoc)
	 * @see org.freedesktop.DBus.Properties#Get(java.lang.String, java.lang.String)
	 */
	@Override
	public <A> A Get(String interface_name, String property_name) {
		// Returns the Variant itself, not its value, and throws NullPointerException for any
		// interface GetAll does not know.
		return (A) GetAll(interface_name).get(property_name);
	}
	
	/* (non-Javadoc)
	 * @see org.freedesktop.DBus.Properties#Set(java.lang.String, java.lang.String, java.lang.Object)
	 */
	@Override
	public <A> void Set(String interface_name, String property_name, A value) { 
		// Writes are only logged; a null value makes toString throw.
		LOG.info(String.format("Set(%s, %s, %s)", interface_name, property_name, value.toString()));
	}
	
	/* (non-Javadoc)
	 * @see org.freedesktop.DBus.Properties#GetAll(java.lang.String)
	 */
	@Override
	public Map<String,Variant<?>> GetAll(String interface_name) {
		if(interface_name.equals("org.bluez.LEAdvertisement1")){
			return getProperties().get("org.bluez.LEAdvertisement1");
		} else{
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see org.freedesktop.dbus.ObjectManager#GetManagedObjects()
	 */
	@Override
	public Map<Path, Map<String, Map<String, Variant<?>>>> GetManagedObjects() {
		// One entry per service added via addServiceData, keyed by object path; a service added
		// twice yields one entry.
		Map<Path, Map<String, Map<String, Variant<?>>>> objects = new HashMap<Path, Map<String, Map<String, Variant<?>>>>();
		for(GattService service : serviceData){
			objects.put(new Path(service.getObjectPath()), service.getProperties());
		}
		return objects;
	}
	
	/* (non-Javadoc)
	 * @see org.bluez.LEAdvertisement1#Release()
	 */
	@Override
	public void Release() {}

	/* (non-Javadoc)
	 * @see org.freedesktop.dbus.DBusInterface#getProperties()
	 */
	@Override
	public Map<String, Map<String, Variant<?>>> getProperties() {
		Map<String, Map<String, Variant<?>>> properties = new HashMap<String, Map<String, Variant<?>>>();
		Map<String, Variant<?>> ifaceProperties = new HashMap<String, Variant<?>>();
		ifaceProperties.put("Type", new Variant<String>(Type));
		ifaceProperties.put("ServiceUUIDs", new Variant<String[]>(ServiceUUIDs));
		// The explicit map type fixes the D-Bus signature, since the generic key and value types
		// are erased at run time.
		ifaceProperties.put("ManufacturerData", 
				new Variant<Map<UInt16,Variant<?>>>(ManufacturerData, new DBusMapType(UInt16.class, Variant.class)));
		properties.put("org.bluez.LEAdvertisement1", ifaceProperties);
		return properties;
	}



	/**
	 * Hex encodes the input, left pads it with zeros to 32 digits and formats it as a 128-bit UUID.
	 *
	 * @param input the input
	 * @return the string
	 */
	private String to128bitUUID(String input){
		// Two lowercase hex digits per byte; e.g. serial "AB12" becomes 41423132 and, padded,
		// 00000000-0000-0000-0000-000041423132.
		String serviceUUID = new String(Hex.encodeHex(input.getBytes()));
		// Inputs over 16 bytes are not truncated, so the last group grows beyond 12 digits.
		while(serviceUUID.length() < 32){
			serviceUUID = "0"+ serviceUUID;
		}
		
		serviceUUID = String.format("%s-%s-%s-%s-%s", 
				serviceUUID.substring(0,8), 
				serviceUUID.substring(8,12), 
				serviceUUID.substring(12,16), 
				serviceUUID.substring(16,20), 
				serviceUUID.substring(20));
		
		return serviceUUID;
	}
}
