package org.bluez;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;

/**
 * Org.Bluez.GattService'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.GattService1")
public interface GattService1 extends DBusInterface {
   // Zero methods
}
