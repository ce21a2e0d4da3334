/*
 * Object manager for LE advertisements. GetManagedObjects maps each registered advertisement's
 * object path to the property map that advertisement reports.
 */
package com.solravel.lccl.dbus.bluez.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.ObjectManager;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.Variant;

public class AdvertisingApplication extends DBusObject implements ObjectManager {

    private final List<LEAdvertisement> advertisements = new ArrayList<>();
    
    public AdvertisingApplication() {
        // LEAdvertisement appends its own pre-incremented counter directly to this path, so the
        // first advertisement becomes /com/solravel/advertisement1.
        super("/com/solravel/advertisement");
    }

    public void addAdvertisement(LEAdvertisement advertisement) {
        advertisements.add(advertisement);
    }
    
    /* (non-Javadoc)
     * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
     */
    @Override
    public Map<String, Map<String, Variant<?>>> getProperties() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.freedesktop.dbus.ObjectManager#GetManagedObjects()
     */
    @Override
    public Map<Path, Map<String, Map<String, Variant<?>>>> GetManagedObjects() {
        Map<Path, Map<String, Map<String, Variant<?>>>> response = new HashMap<>();
        // Each call asks every advertisement for its properties afresh. The result is a HashMap,
        // so entries do not keep addAdvertisement order.
        for (LEAdvertisement advertisement : this.advertisements) {
            response.put(new Path(advertisement.getObjectPath()), advertisement.getProperties());
        }
        return response;
    }
}
