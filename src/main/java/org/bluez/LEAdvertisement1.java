/*
 * Declares the org.bluez.LEAdvertisement1 D-Bus interface, with one method.
 */
package org.bluez;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;

/**
 * Org.Bluez.LEAdvertisement'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.LEAdvertisement1")
public interface LEAdvertisement1 extends DBusInterface {
    /**
     * NoReply sends this call without waiting for an answer.
     */
    @DBus.Method.NoReply
    public void Release();
}
