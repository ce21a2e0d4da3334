package org.bluez;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;

/**
 * Org.Bluez.GattProfile'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.GattProfile1")
public interface GattProfile1 extends DBusInterface {
    /** Called when the profile is unregistered. */
    @DBus.Method.NoReply
    void Release();
}
