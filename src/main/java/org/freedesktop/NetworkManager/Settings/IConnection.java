package org.freedesktop.NetworkManager.Settings;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * One stored connection profile, the org.freedesktop.NetworkManager.Settings.Connection interface.
 */
@DBusInterfaceName("org.freedesktop.NetworkManager.Settings.Connection")
public interface IConnection extends DBusInterface {

    /**
     * The settings of the profile, without secrets, by setting name.
     */
    public Map<String, Map<String, Variant>> GetSettings();

    /**
     * Deletes the profile.
     */
    public void Delete();
}
