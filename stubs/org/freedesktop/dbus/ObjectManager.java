/*
 * Stand-in for the org.freedesktop.dbus.ObjectManager of the patched dbus-java 2.x the code was written
 * against (the published 2.7.x only has DBus.ObjectManager, keyed by DBusInterface): the standard
 * org.freedesktop.DBus.ObjectManager D-Bus interface with object paths as keys. See README, "Stand-ins".
 */
package org.freedesktop.dbus;

import java.util.Map;

import org.freedesktop.dbus.exceptions.DBusException;

@DBusInterfaceName("org.freedesktop.DBus.ObjectManager")
public interface ObjectManager extends DBusInterface {

    Map<Path, Map<String, Map<String, Variant<?>>>> GetManagedObjects();

    /**
     * This stub lacks the standard InterfacesRemoved signal.
     */
    class InterfacesAdded extends DBusSignal {
        public final Path signalSource;
        public final Map<String, Map<String, Variant<?>>> interfaces;

        public InterfacesAdded(String path, Path signalSource, Map<String, Map<String, Variant<?>>> interfaces) throws DBusException {
            super(path, signalSource, interfaces);
            this.signalSource = signalSource;
            this.interfaces = interfaces;
        }
    }
}
