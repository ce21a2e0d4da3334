package com.solravel.lccl.dbus.bluez.impl;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.Variant;

/**
 * Base class that handles common functionality for all things DBus related.
 * 
 */
public abstract class DBusObject implements DBusInterface {
  
    private final String path;
    public DBusObject(String path) {
        this.path = path;
    }
    /* (non-Javadoc)
     * @see org.freedesktop.dbus.DBusInterface#isRemote()
     */
    @Override
    public final boolean isRemote() {
        // Final in every subclass, so all of these objects report themselves as remote.
        return true;
    }
    
    /**
     * A unique tracked path which is used to bind the service onto the 
     * DBus interface.
     * 
     * @return The unique path for the service.
     */
    public final String getObjectPath() {
        // Fixed at construction and final, so a path never changes once an object exists.
        return this.path;
    }
    
    /**
     * Returns the properties for the object.
     * 
     * @return A map of all the properties for the object.
     */
    public abstract Map<String,Map<String,Variant<?>>> getProperties();
}
