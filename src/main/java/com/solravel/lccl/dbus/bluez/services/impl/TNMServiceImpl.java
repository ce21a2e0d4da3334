/*
 * Base for the BLE service implementations: it holds the charge point service, calls the
 * registerSignalHandlers hook with the bus connection, and returns the shared delegate.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.TNMBluezDelegate;
import com.solravel.lccl.dbus.bluez.tnm.api.TNMBleApi;

import org.freedesktop.dbus.DBusConnection;

public abstract class TNMServiceImpl implements TNMBleApi {

    protected final IBleChargePointServerService service;

    public TNMServiceImpl(IBleChargePointServerService service) {
        this.service = service;
        // Called from this constructor, so a subclass override runs before the subclass's own
        // field initialisers.
        registerSignalHandlers(service.getBluezManager().getConnection());
    }

    /**
     * Used by extending classes to register signal handlers.
     */
    public void registerSignalHandlers(DBusConnection connection) {
    }

    @Override
    public IBleChargePointServerService getChargePointServerService() {
        return service;
    }

    public TNMBluezDelegate getDelegate() {
        // Throws ClassCastException if the manager's delegate is not a TNMBluezDelegate.
        return (TNMBluezDelegate)service.getBluezManager().getDelegate();
    }
}
