package com.solravel.lccl.dbus;

import java.util.Map;

import org.freedesktop.DBus;
import org.freedesktop.dbus.Variant;

/**
 *
 * State / Property Management Stuff.
 */
public class DBusProperties {

    private final String subInterface;
    private final DBus.Properties properties;

    /**
     * The sub-interface is the fully qualified interface name passed as the first argument to
     * every Properties call.
     */
    public DBusProperties(String subInterface, DBus.Properties properties) {
        this.subInterface = subInterface;
        this.properties = properties;
    }

    /**
     * Get D-Bus property
     *
     * @param property Property name
     * @param <T> Property type
     * @return The value
     */
    public final <T> T get(String property) {
        // The result is cast unchecked to the caller's type, so a wrong type parameter only fails
        // where the value is used.
        return properties.Get(subInterface, property);
    }

    /**
     * Set D-Bus property
     *
     * @param property Property name
     * @param value New value
     */
    public final <T> void set(String property, T value) {
        properties.Set(subInterface, property, value);
    }

    /**
     * Gets all D-Bus properties
     *
     * @return A map of properties
     */
    public final Map<String, Variant<?>> getAll() {
        return properties.GetAll(subInterface);
    }

}
