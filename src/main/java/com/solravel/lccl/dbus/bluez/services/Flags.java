package com.solravel.lccl.dbus.bluez.services;

/**
 * Enum of BLE flags used in authorisation.
 *
 * @see TNMAuthorizationManager#authorize(String, Flags)
 */
public enum Flags {
    /**
     * READ alone can also be granted by the read-only list; WRITE and NOTIFY need the full list.
     */
    READ, WRITE, NOTIFY
}
