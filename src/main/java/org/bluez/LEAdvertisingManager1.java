/*
 * Declares the org.bluez.LEAdvertisingManager1 D-Bus methods that register and unregister an
 * advertisement object.
 */
package org.bluez;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.LEAdvertisingManager'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.LEAdvertisingManager1")
public interface LEAdvertisingManager1 extends DBusInterface {
   /**
    * The advertisement goes as its object path; unregistering takes that same object.
    */
   public void RegisterAdvertisement(DBusInterface advertisingService, Map<String, Variant<?>> options);

   public void UnregisterAdvertisement(DBusInterface advertisingService);
}
