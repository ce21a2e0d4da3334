package com.solravel.lccl.dbus.bluez.impl.specific;

import com.solravel.lccl.dbus.bluez.impl.DBusObject;

import java.util.HashMap;
import java.util.Map;

import org.bluez.Profile1;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.UInt32;
import org.freedesktop.dbus.Variant;

/**
 * 
 * The TNM Bluez profile in the server role, with the options used for its registration.
 * 
 */
public class TNMProfile extends DBusObject implements Profile1 {


	/**
	 * Instantiates a new TNM profile.
	 */
	public TNMProfile() {
		// Every instance uses the fixed path /org/bluez.
		super("/org/bluez");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bluez.Profile1#Release()
	 */
	@Override
	public void Release() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bluez.Profile1#NewConnection(org.freedesktop.dbus.DBusInterface,
	 * org.freedesktop.dbus.UInt32, java.util.Map)
	 */
	@Override
	public void NewConnection(DBusInterface object, UInt32 fd,
			Map<String, Variant<?>> fd_properties) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bluez.Profile1#RequestDisconnection(org.freedesktop.dbus.
	 * DBusInterface)
	 */
	@Override
	public void RequestDisconnection(DBusInterface object) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
	 */
	@Override
	public Map<String, Map<String, Variant<?>>> getProperties() {
		// No D-Bus properties are exposed; callers must handle null.
		return null;
	}

	/**
	 * Builds a new map on each call, so callers may change it freely.
	 */
	public  Map<String, Variant<?>> getOptions(){
		Map<String, Variant<?>> options = new HashMap<String,Variant<?>>();
		options.put("Name", new Variant<String>("TNM"));
		options.put("Role", new Variant<String>("server"));
		// No pairing-level authentication or authorization is asked for; access checks in this
		// code happen per characteristic.
		options.put("RequireAuthentication", new Variant<Boolean>(false));
		options.put("RequireAuthorization", new Variant<Boolean>(false));
		options.put("AutoConnect", new Variant<Boolean>(true));
		return options;
	}	
}
