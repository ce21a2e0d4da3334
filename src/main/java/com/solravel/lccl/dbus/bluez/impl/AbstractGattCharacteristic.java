/*
 * Base for GATT characteristics that are exported over D-Bus beneath a parent GattService. Each
 * instance takes an object path built from its service's path plus a counter shared by every
 * characteristic. It describes itself through getProperties, which builds a new map of service
 * path, UUID and flags on each call. Descriptors attached with addDescriptor are later walked by
 * GattApplication.GetManagedObjects, which publishes them next to the characteristic.
 */
package com.solravel.lccl.dbus.bluez.impl;

import com.solravel.lccl.dbus.bluez.types.BleApiType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bluez.GattCharacteristic1;
import org.freedesktop.DBus;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.Variant;

public abstract class AbstractGattCharacteristic<T extends BleApiType<?>> extends DBusObject implements GattCharacteristic1, DBus.Properties {

    private final String name;
    private final String uuid;
    private final String[] flags;
    private List<GattDescriptor> descriptors = new ArrayList<>();
    private final GattService service;
    /**
     * Static, so it is shared by every characteristic of every service rather than counted per
     * service; path numbers keep rising across services.
     */
    private static int index = 0;

    /**
     * Typed value left for subclasses; nothing in this class reads or writes it.
     */
    protected T value;

    private final static Logger LOG = Logger.getLogger(AbstractGattCharacteristic.class.getSimpleName()); 
    private static final String GATT_CHRC_IFACE = "org.bluez.GattCharacteristic1";
    
    public AbstractGattCharacteristic(GattService service, String name, String uuid, String[] flags) {
        // The counter is padded to four digits and only incremented afterwards, so the first
        // characteristic ever made under service path S gets S/char0000. If two characteristics
        // were already made under another service, the next one under S gets S/char0002.
        super(service.getObjectPath() + "/" + String.format("char%04d", index));
        this.name = name;
        this.uuid = uuid;
        this.flags = flags;
        this.service = service;
        index++;
    }

    public static String getGattChrcIface() {
        return GATT_CHRC_IFACE;
    }
    
    /**
     * Order of addition is the order descriptors are later published; the list is not checked for
     * duplicates.
     */
    public void addDescriptor(GattDescriptor descriptor) {
        descriptors.add(descriptor);
    }

    /* (non-Javadoc)
     * @see org.freedesktop.DBus.Properties#Get(java.lang.String, java.lang.String)
     */
    @Override
    public <A> A Get(String interfaceName, String propertyName) {
        return null;
    }

    /* (non-Javadoc)
     * @see org.freedesktop.DBus.Properties#Set(java.lang.String, java.lang.String, java.lang.Object)
     */
    @Override
    public <A> void Set(String interfaceName, String propertyName, A value) {
    }

    /* (non-Javadoc)
     * @see org.freedesktop.DBus.Properties#GetAll(java.lang.String)
     */
    @Override
    public Map<String, Variant<?>> GetAll(String interfaceName) {
        // Looks the name up in a freshly built map holding only org.bluez.GattCharacteristic1, so
        // any other interface name yields null.
        return getProperties().get(interfaceName);
    }
    
    public Map<String, Variant<?>> getAll() {
        return getProperties().get(GATT_CHRC_IFACE);
    }

    /* (non-Javadoc)
     * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
     */
    @Override
    public Map<String, Map<String, Variant<?>>> getProperties() {
        Map<String, Map<String, Variant<?>>> properties = new HashMap<>();
        Map<String, Variant<?>> iface_properties = new HashMap<>();
        // Links back to the parent by the same object path that GattApplication uses as that
        // service's key.
        iface_properties.put("Service", new Variant<Path>(new Path(this.service.getObjectPath())));
        iface_properties.put("UUID", new Variant<String>(this.uuid));        
        iface_properties.put("Flags", new Variant<String[]>(this.flags));

        properties.put(GATT_CHRC_IFACE, iface_properties);
        return properties;
    }    

    private String[] getDescriptorPaths() {
        String[] paths = new String[descriptors.size()];
        for (int index = 0; index < descriptors.size(); index++) {
            paths[index] = descriptors.get(index).getObjectPath();
        }
        return paths;
    }
    /**
     * Returns the live list, so changes made by callers show up in later GetManagedObjects calls.
     */
    public List<GattDescriptor> getDescriptors() {
        return descriptors;
    }
    protected GattService getService() {
        return service;
    }

    protected String getUUID() {
        return uuid;
    }

    protected String getName() {
        return name;
    }
    
}
