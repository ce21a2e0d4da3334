/*
 * GATT descriptor exported over D-Bus beneath a characteristic. It publishes its characteristic
 * path, UUID and flags through getProperties, and keeps a byte value that WriteValue replaces and
 * ReadValue returns. Its path and UUID are derived from its characteristic's path and the UUID
 * passed in.
 */
package com.solravel.lccl.dbus.bluez.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bluez.GattDescriptor1;
import org.freedesktop.DBus;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.Variant;

public class GattDescriptor extends DBusObject implements GattDescriptor1, DBus.Properties {
    
    private final AbstractGattCharacteristic characteristic;
    private final String uuid;
    private final String[] flags;

    private byte[] value = new byte[0];
    
    private static final String GATT_DESC_IFACE = "org.bluez.GattDescriptor1";
    /**
     * Static and shared by every descriptor, so numbering continues across characteristics instead
     * of restarting at zero.
     */
    private static int index = 0;

    public GattDescriptor(AbstractGattCharacteristic characteristic, String uuid, String[] flags) {
        // The counter is read before it is incremented, so the first descriptor ever made under
        // characteristic path C is C/descriptor000.
        super(characteristic.getObjectPath() + "/" + String.format("descriptor%03d", index));

        // Do not allow GATT descriptors to support subscription. Only characteristic(s)
        // have support.
        List<String> noNotifyFlagsList = new ArrayList<>(Arrays.asList(flags));
        // List.remove(Object) drops only the first "notify"; the other flags keep their order.
        noNotifyFlagsList.remove("notify");
        String[] noNotifyFlags = noNotifyFlagsList.toArray(new String[noNotifyFlagsList.size()]);

        this.characteristic = characteristic;
        // Replaces the last character of the given UUID with 1, so a UUID ending in ...fb becomes
        // ...f1. An empty UUID makes substring throw.
        this.uuid = uuid.substring(0, uuid.length() - 1) + "1";
        this.flags = noNotifyFlags;
        index++;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A> A Get(String interface_name, String property_name) {
        Map<String,Variant<?>> ifaceProperties = getProperties().get(interface_name);
        // Unlike GattService.Get, this returns the Variant itself rather than its value. An
        // unknown interface name leaves ifaceProperties null, so this line throws.
        return (A) ifaceProperties.get(property_name);
    }

    /* (non-Javadoc)
     * @see org.freedesktop.DBus.Properties#Set(java.lang.String, java.lang.String, java.lang.Object)
     */
    @Override
    public <A> void Set(String interface_name, String property_name, A value) {
    }

    /* (non-Javadoc)
     * @see org.freedesktop.DBus.Properties#GetAll(java.lang.String)
     */
    @Override
    public Map<String, Variant<?>> GetAll(String interfaceName) {
        return getProperties().get(interfaceName);
    }

    public Map<String, Variant<?>> getAll() {
        return getProperties().get(GATT_DESC_IFACE);
    }

    /* (non-Javadoc)
     * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
     */
    @Override
    public Map<String, Map<String, Variant<?>>> getProperties() {
        Map<String, Map<String, Variant<?>>> properties = new HashMap<>();
        Map<String, Variant<?>> iface_properties = new HashMap<>();
        iface_properties.put("Characteristic", new Variant<Path>(new Path(this.characteristic.getObjectPath())));
        iface_properties.put("UUID", new Variant<String>(this.uuid));        
        iface_properties.put("Flags", new Variant<>(this.flags));
        properties.put(GATT_DESC_IFACE, iface_properties);
        return properties;
    }    

    @Override
    public byte[] ReadValue(Map<String, Variant<?>> options) {
        // Returns the same array object last stored by WriteValue, or an empty array before any
        // write.
        return this.value;
    }

    @Override
    public void WriteValue(byte[] value, Map<String, Variant<?>> options) {
        // Keeps the caller's array reference without copying it.
        this.value = value;
    }
}
