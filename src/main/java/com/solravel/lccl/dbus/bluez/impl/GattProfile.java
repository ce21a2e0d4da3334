package com.solravel.lccl.dbus.bluez.impl;

import java.util.HashMap;
import java.util.Map;

import org.bluez.GattProfile1;
import org.freedesktop.dbus.Variant;

/**
 * Profile advertising a list of UUIDs, exported under the profile application's path.
 */
public class GattProfile extends DBusObject implements GattProfile1 {

    private final static String GATT_PROFILE_IFACE = "org.bluez.GattProfile1";
    /**
     * Standard 128-bit form of the Bluetooth 16-bit UUID 0x1112 for HSP audio gateway.
     */
    public final static String DEFAULT_HSP_AG = "00001112-0000-1000-8000-00805f9b34fb";

    private static int index = 0;
    private final String[] uuids;
    
    public GattProfile(ProfileApplication application, String[] uuids) {
        // Index is pre-incremented and appended with no separator, e.g. the first profile becomes
        // "/com/solravel/profile1".
        super(String.format("%s%d", application.getObjectPath(), ++index));
        this.uuids = uuids;
    }
    
    /**
     * Factory method to create a default HSP AG profile.
     * 
     * @param application
     *            The parent application that manages the profile.
     * 
     * @return The default HSP AG profile.
     */
    public static GattProfile getDefaultHspAg(ProfileApplication application) {
        // Each call creates a new profile with a new path; it is not added to the application
        // here.
        return new GattProfile(application, new String[] { GattProfile.DEFAULT_HSP_AG });
    }
    
    /* (non-Javadoc)
     * @see org.bluez.GattProfile1#Release()
     */
    @Override
    public void Release() {
    }

    /* (non-Javadoc)
     * @see com.solravel.lccl.dbus.bluez.impl.DBusObject#getProperties()
     */
    @Override
    public Map<String, Map<String, Variant<?>>> getProperties() {
        Map<String, Map<String, Variant<?>>> iface_properties = new HashMap<>();
        Map<String, Variant<?>> properties = new HashMap<>();
        properties.put("UUIDs", new Variant<String[]>(this.uuids));
        iface_properties.put(GATT_PROFILE_IFACE, properties);
        return iface_properties;
    }
}
