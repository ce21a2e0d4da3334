package org.bluez;

import java.util.Map;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.UInt32;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.ProfileManager1's profile D-Bus proxy object.
 * The interface must be exported on the path specified to {@link ProfileManager1#RegisterProfile}
 */
@DBusInterfaceName("org.bluez.Profile1")
public interface Profile1 extends DBusInterface {
    /**
     * Called when the profile is unregistered.
     */
    @DBus.Method.NoReply
    void Release();

    /**
     * New connection had been made.
     *
     * @param device The remote device.
     * @param fd The file descriptor of the connection.
     * @param fdProperties Properties of the file descriptor.
     */
    void NewConnection(DBusInterface device, UInt32 fd, Map<String, Variant<?>> fdProperties);

    /**
     * Unlike Release, this has no NoReply mark, so the caller waits for it to return before going
     * on.
     */
    void RequestDisconnection(DBusInterface device);
}
