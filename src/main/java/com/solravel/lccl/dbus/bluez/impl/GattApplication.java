/*
 * Root object manager for a GATT application. It holds the registered services and reports the
 * whole object tree in one flat map. GetManagedObjects walks each service, then its
 * characteristics, then their descriptors, keying each entry by object path and asking each object
 * for a new property map.
 */
package com.solravel.lccl.dbus.bluez.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.ObjectManager;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.Variant;

public class GattApplication extends DBusObject implements ObjectManager {

    private final List<GattService> services = new ArrayList<>();
    
    public GattApplication(String devPath) {
        // Fixed adapter prefix plus devPath; for example, devPath app gives /org/bluez/hci0/app,
        // which GattService then extends with /serviceNN.
        super("/org/bluez/hci0/" + devPath);
    }

    public Map<Path, Map<String, Map<String, Variant<?>>>> GetManagedObjects(){
        Map<Path, Map<String, Map<String, Variant<?>>>> response = new HashMap<>();
        
        // With no services the result is an empty map. Because the map is keyed by path, a later
        // object with an equal path replaces the earlier entry.
        if (!services.isEmpty()) {
            for (GattService service : this.services) {
            	response.put(new Path(service.getObjectPath()),service.getProperties());
                List<AbstractGattCharacteristic<?>> characteristics = service.getCharacteristics();
                for (AbstractGattCharacteristic<?> characteristic : characteristics) {
                    response.put(new Path(characteristic.getObjectPath()), characteristic.getProperties());
                    List<GattDescriptor> descriptors = characteristic.getDescriptors();
                    for (GattDescriptor descriptor : descriptors) {
                        response.put(new Path(descriptor.getObjectPath()), descriptor.getProperties());
                    }
                }
            }
        }
        return response;
    }

    public void addService(GattService service) {
        services.add(service);
    }
    
    public List<GattService> getServices() {
        return services;
    }

    /* (non-Javadoc)
     * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
     */
    @Override
    public Map<String, Map<String, Variant<?>>> getProperties() {
        return null;
    }
}
