/*
 * Declares the org.bluez.Adapter1 D-Bus methods; dbus-java turns each call on a proxy of this
 * interface into a method call on the bus.
 */
package org.bluez;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.Adapter'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.Adapter1")
public interface Adapter1 extends DBusInterface {

	public void StartDiscovery();
	
	/**
	 * @param properties {@code Map<String, Variant<?>>}
	 */
	public void SetDiscoveryFilter(Map<String, Variant<?>> properties);

	public void StopDiscovery();

	/**
	 * The device goes over the bus as an object path, so a Device1 proxy can be passed.
	 */
	public void RemoveDevice(DBusInterface path);
}
