package com.solravel.lccl.dbus;

import com.solravel.lccl.AbstractServer;

import java.util.logging.Logger;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.exceptions.DBusException;

/**
 * Abstract base manager, provides default methods
 *
 */
public abstract class AbstractDBusManager {
    /**
     * Logging
     */
    private static final Logger LOG = Logger.getLogger(AbstractDBusManager.class.getSimpleName());

    /**
     * D-Bus connection on the system bus
     */
    protected DBusConnection connection;

    /**
     * D-Bus service address
     */
    private final String service;

    /**
     * Constructor
     *
     * @param service      D-Bus service address (prefix for interfaces)
     * @throws DBusException Could not create Dbus Connection
     */
    protected AbstractDBusManager(final String service) throws DBusException {
        // When the server is mocked no bus is opened, so the connection stays null and the check
        // below always throws; a mocked server cannot build a manager.
        if(!AbstractServer.isMocked()) {
            // 0 selects the system bus
            connection = DBusConnection.getConnection(0);
        }
        // Any later call that uses the connection depends on this guarantee that it is set once
        // construction succeeds.
        if (connection == null)
            throw new NullPointerException("Couldn't make a DBus connection.");
        this.service = service;
    }

    /**
     * Gets the D-Bus properties of the current adapter
     *
     * @param interfaceName the subnode
     */
    protected DBusProperties getProperties(String interfaceName) {
        // The interface name is joined to the service with a dot, e.g. service "org.bluez" and
        // "Adapter1" give "org.bluez.Adapter1"; the object path is always the hci0 adapter.
        return new DBusProperties(String.format("%s.%s", service, interfaceName), getObject("/org/bluez/hci0", DBus.Properties.class));
    }
    /**
     * Exports an object
     *
     * @param objectPath Object path
     * @param dbusObject Object to export
     */
    public void exportObject(final String objectPath, final DBusInterface dbusObject) {
        try {
            // A failed export is only reported on stderr, so callers continue as if the object
            // were on the bus.
            connection.exportObject(objectPath, dbusObject);
        } catch (DBusException e) {
            System.err.printf("Could not export object %s.%n", objectPath);
            e.printStackTrace();
        }
    }

    /**
     * Gets a remote object
     *
     * @param objectPath     Object path
     * @param clazz          Interface type
     * @return T D-Bus interface object
     */
    protected <T extends DBusInterface> T getObject(final String objectPath, final Class<T> clazz) {
        try {
            // Remote objects are always looked up on the service given to the constructor.
            T interfaceObject = connection.getPeerRemoteObject(service, objectPath, clazz);
            return interfaceObject;
        } catch (DBusException e) {
            e.printStackTrace();
        }
        // Callers receive null when the lookup fails and must check before calling methods on the
        // result.
        return null;
    }
}
