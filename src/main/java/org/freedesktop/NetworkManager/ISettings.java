package org.freedesktop.NetworkManager;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.Variant;

/**
 * The /org/freedesktop/NetworkManager/Settings object: the stored connection profiles.
 */
@DBusInterfaceName("org.freedesktop.NetworkManager.Settings")
public interface ISettings extends DBusInterface {

    /**
     * The object paths of all stored connection profiles.
     */
    public List<Path> ListConnections();

    /**
     * Saves the persistent host name.
     */
    public void SaveHostname(String hostname);

    /**
     * Adds and saves a connection profile; returns its object path.
     */
    public Path AddConnection(Map<String, Map<String, Variant>> connection);
}
