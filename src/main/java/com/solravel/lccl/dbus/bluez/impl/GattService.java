/*
 * Abstract GATT service exported over D-Bus beneath a GattApplication. It gathers characteristics
 * in order and reports its UUID, primary flag and characteristic paths through getProperties,
 * which builds a new map on every call. Get, GetAll and getAll all read from that map. Subclasses
 * supply initialize, while GattApplication walks getCharacteristics to publish the tree.
 */
package com.solravel.lccl.dbus.bluez.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bluez.GattService1;
import org.freedesktop.DBus;
import org.freedesktop.dbus.Variant;

/**
 * The root BLE service.
 */
public abstract class GattService extends DBusObject implements GattService1, DBus.Properties {

    private final String name;
    private String uuid;
    private boolean primary;
    /**
     * Protected for subclasses; nothing in this class sets or reads it.
     */
    protected boolean initialized = false;

    protected List<AbstractGattCharacteristic<?>> characteristics = new ArrayList<>();
    
    private final static Logger LOG = Logger.getLogger(GattService.class.getSimpleName()); 

    private static final String GATT_SERVICE_IFACE = "org.bluez.GattService1";
    /**
     * Static and shared by every service, so each new service gets the next number no matter which
     * application it belongs to.
     */
    private static int index = 0;

    public GattService(GattApplication application, String name, String uuid) {
        // Two-digit padding after the application path, e.g. /org/bluez/hci0/app/service00 for the
        // first service. From the hundredth service onward, the number simply grows to three
        // digits.
        super(application.getObjectPath() + String.format("/service%02d", index));
        this.name = name;
        this.uuid = uuid;
        this.primary = true;
        this.characteristics = new ArrayList<>();
        index++;
    }

    public void addCharacteristic(AbstractGattCharacteristic<?> characteristic) {
        characteristics.add(characteristic);
    }

    @Override
    public <A> A Get(String characteristic, String uuidProperty) {
        // Looks up the first argument among interface names, then the second among its properties.
        Map<String, Variant<?>> ifaceProperties = getProperties().get(characteristic);
        // Returns null when either the interface or the property is missing, rather than throwing.
        Variant<?> property = ifaceProperties == null ? null : ifaceProperties.get(uuidProperty);
        return property == null ? null : (A) property.getValue();
    }

    @Override
    public <A> void Set(String characteristic, String uuidProperty, A value) {
        // Only logs the request; no property changes.
        LOG.info(String.format("Set(%s, %s, %s) not implemented.", characteristic, uuidProperty, value));
    }
    
    /** 
     * Subclasses should provide their own service initialization implementation.
     * 
     */
    public abstract void initialize();

    public String getUUID() {
        return uuid.toString();
    }

    @Override
    public Map<String, Variant<?>> GetAll(String iface) {
        return getProperties().get(iface);
    }
    
    public Map<String, Variant<?>> getAll() {
        return getProperties().get(GATT_SERVICE_IFACE);
    }
    public Map<String, Map<String, Variant<?>>> getProperties() {
        Map<String, Map<String, Variant<?>>> properties = new HashMap<>();
        Map<String, Variant<?>> ifaceProperties = new HashMap<>();
        ifaceProperties.put("UUID", new Variant<String>(this.uuid));
        ifaceProperties.put("Primary", new Variant<Boolean>(this.primary));
        // Paths come out in addCharacteristic order, as plain strings rather than Path objects.
        ifaceProperties.put("Characteristics", new Variant<String[]>(this.getCharacteristicPaths()));
        properties.put(GATT_SERVICE_IFACE, ifaceProperties);
        return properties;
    }

    public String[] getCharacteristicPaths() {
        String[] paths = new String[characteristics.size()];
        for (int index = 0; index < characteristics.size(); index++) {
            paths[index] = characteristics.get(index).getObjectPath();
        }
        return paths;
    }

    /**
     * Returns the live list, which GattApplication iterates directly.
     */
    public List<AbstractGattCharacteristic<?>> getCharacteristics() {
        return this.characteristics;
    }
}
