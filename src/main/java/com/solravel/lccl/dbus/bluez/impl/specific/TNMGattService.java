package com.solravel.lccl.dbus.bluez.impl.specific;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;

/**
 * TNM specific implementation of the Gatt Service including the TNM Ble Api interface to be passed on to the
 * child classes at later stages.
 * 
 * 
 *
 * @param <T> the generic type
 */
public abstract class TNMGattService<T extends TNMBleApi> extends GattService {

	/** The Ble api interface. */
	private final T apiInterface;
	
	/** The gatt application. */
	private final TNMGattApplication application;
	

	/**
	 * Instantiates a new TNM gatt service.
	 *
	 * @param application the gatt application
	 * @param api the api
	 * @param name the name
	 * @param uuid the uuid
	 */
	public TNMGattService(TNMGattApplication application, T api, String name, String uuid) {
		super(application, name, uuid);
		this.apiInterface = api;
		// Kept as a TNMGattApplication rather than the base type, so authorize can reach the
		// manager without a cast.
		this.application = application;
	}

	/**
	 * Authorize.
	 *
	 * @param flag the flag
	 * @return true, if successful
	 */
	public boolean authorize(com.solravel.lccl.dbus.bluez.services.Flags flag) {
		// The check is keyed on this service's UUID, so every call through this service gets the
		// same answer for a given flag.
		return application.authorize(this.getUUID(), flag);
	}

	/**
	 * Gets the api interface.
	 *
	 * @return the api interface
	 */
	public T getApiInterface() {
		return apiInterface;
	}
}
