/*
 * Keeps the object paths of characteristics with an active notification session, and only for
 * those paths sends PropertiesChanged signals. Each signal carries the new Value on the GATT
 * characteristic interface. Callers add a path when a session starts and remove it when it stops;
 * values for paths outside the set are dropped without a signal.
 */
package com.solravel.lccl.dbus.bluez;

import com.solravel.lccl.dbus.bluez.impl.AbstractGattCharacteristic;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.Variant;
import org.freedesktop.dbus.exceptions.DBusException;

public class NotificationsManager {
    private static final Logger LOG = Logger.getLogger(NotificationsManager.class.getSimpleName());

    private final DBusConnection connection;
    private final Set<String> notifyingCharacteristics;

    public NotificationsManager(DBusConnection connection) {
        this.notifyingCharacteristics = new HashSet<>();
        this.connection = connection;
    }

    /**
     * A path that is already present only logs a warning; the set is unchanged.
     */
    public final void addCharacteristic(String path) {

        if (notifyingCharacteristics.add(path)) {
            LOG.info("Starting notification session for " + path);
        } else {
            LOG.warning("Notification session already started for " + path);
        }
    }

    public final void removeCharacteristic(String path) {
        if (notifyingCharacteristics.remove(path)) {
            LOG.info("Stopping notification session for " + path);
        } else {
            LOG.warning("No notification session found for " + path);
        }
    }

    /**
     * Wraps the bytes in a Variant under "Value" and lists no invalidated properties. A
     * DBusException reaches the caller.
     */
    public final void doNotify(String path, byte[] value) throws DBusException {
        if (!notifyingCharacteristics.contains(path)) {
            return;
        }

        Map<String, Variant<?>> properties = new HashMap<String, Variant<?>>();
        properties.put("Value", new Variant<byte[]>(value));

        connection.sendSignal(new DBus.Properties.PropertiesChanged(path, AbstractGattCharacteristic.getGattChrcIface(), properties, Collections.<String>emptyList()));
    }

    /**
     * A BleApiBuffer is sent as one signal per byte array, in list order; a buffer of three chunks
     * gives three signals. Other types become one signal through toByteArray. A DBusException is
     * logged, and chunks after the failing one are not sent.
     */
    public final void notify(String path, BleApiType<?> value) {
        if (!notifyingCharacteristics.contains(path)) {
            return;
        }

        try {
            LOG.info(String.format("Notifying property change %s.", value.toString()));

            if (value instanceof BleApiBuffer) {
                // The cast through a raw List takes get()'s result as a list of byte arrays; an
                // element of another type throws ClassCastException in the loop below.
                @SuppressWarnings({"unchecked", "rawtypes"})
                List<byte[]> descriptors = (List<byte[]>) (List) ((BleApiBuffer) value).get();
                for (byte[] descriptor : descriptors) {
                    doNotify(path, descriptor); // already a byte array
                }
            } else {
                doNotify(path, value.toByteArray());
            }
        } catch (DBusException e) {
            LOG.log(Level.SEVERE, "Could not send DBus signal.", e);
        }
    }

    public boolean notificationsEnabled(String path) {
        return notifyingCharacteristics.contains(path);
    }
}
