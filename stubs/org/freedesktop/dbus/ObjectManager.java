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

    class InterfacesAdded extends DBusSignal {
        public final Path object;
        public final Map<String, Map<String, Variant<?>>> interfaces;

        public InterfacesAdded(String path, Path object, Map<String, Map<String, Variant<?>>> interfaces) throws DBusException {
            super(path, object, interfaces);
            this.object = object;
            this.interfaces = interfaces;
        }
    }
}
