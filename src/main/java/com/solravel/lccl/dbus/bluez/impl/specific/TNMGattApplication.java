package com.solravel.lccl.dbus.bluez.impl.specific;

import com.solravel.lccl.dbus.bluez.impl.GattApplication;
import com.solravel.lccl.dbus.bluez.services.TNMAuthorizationManager;

import org.freedesktop.dbus.ObjectManager;

/**
 * TNM specific Gatt Application implementation, which carries the authentication manager for the chosen TNM specific 
 * authentication. In this case that means authorization for write, read and notify.
 * 
 *
 */
public class TNMGattApplication extends GattApplication implements ObjectManager {

	/**
	 * Fixed at construction; every authorize call on this application, including those made by its
	 * services, goes to this one manager.
	 */
	private final TNMAuthorizationManager authorizationManager;

	/**
	 * Instantiates a new TNM gatt application.
	 *
	 * @param authorizationManager the authorization manager
	 * @param devPath the dev path
	 */
	public TNMGattApplication(TNMAuthorizationManager authorizationManager, String devPath) {
		super(devPath);
		this.authorizationManager = authorizationManager;
	}

	/**
	 * Gets the authorization manager instance.
	 *
	 * @return the authorization manager
	 */
	public TNMAuthorizationManager getAuthorizationManager() {
		return authorizationManager;
	}
	
	/**
	 * Pass authorization data through to the manager.
	 *
	 * @param uuid the uuid
	 * @param flag the flag
	 * @return true, if successful
	 */
	public boolean authorize(String uuid, com.solravel.lccl.dbus.bluez.services.Flags flag){
		// There is no null check here, so a null manager given to the constructor only fails on
		// the first authorization attempt.
		return authorizationManager.authorize(uuid, flag);
	}
	
}
