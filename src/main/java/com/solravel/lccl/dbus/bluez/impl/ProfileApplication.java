/*
 * Object manager for GATT profiles. GetManagedObjects maps each added profile's object path to the
 * UUIDs map that GattProfile.getProperties builds.
 */
package com.solravel.lccl.dbus.bluez.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.ObjectManager;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.Variant;

public class ProfileApplication extends DBusObject implements ObjectManager {
    
    private List<GattProfile> profiles = new ArrayList<>();
    
    public ProfileApplication() {
        // GattProfile appends its pre-incremented counter directly to this path, so the first
        // profile is /com/solravel/profile1.
        super("/com/solravel/profile");
    }

    public void addProfile(GattProfile profile) {
        this.profiles.add(profile);
    }
    
    /* (non-Javadoc)
     * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
     */
    @Override
    public Map<String, Map<String, Variant<?>>> getProperties() {
        return null;
    }

    @Override
    public Map<Path, Map<String, Map<String, Variant<?>>>> GetManagedObjects() {
        Map<Path, Map<String, Map<String, Variant<?>>>> iface_properties = new HashMap<>();
        // Profiles with equal paths collapse into one entry, and HashMap ordering ignores the
        // order in which profiles were added.
        for (GattProfile profile : this.profiles) {
            iface_properties.put(new Path(profile.getObjectPath()), profile.getProperties());
        }
        return iface_properties;
    }

}
