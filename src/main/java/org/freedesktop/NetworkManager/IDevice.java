/*
 * Maps the NetworkManager device interface for D-Bus, declaring only its state-change signal,
 * whose three values arrive as unsigned 32-bit numbers.
 */
package org.freedesktop.NetworkManager;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.DBusSignal;
import org.freedesktop.dbus.UInt32;
import org.freedesktop.dbus.exceptions.DBusException;

/**
 * A network device, the org.freedesktop.NetworkManager.Device interface.
 */
@DBusInterfaceName("org.freedesktop.NetworkManager.Device")
public interface IDevice extends DBusInterface {

    /**
     * The device changed from oldState to newState for the given reason.
     */
    public static class StateChanged extends DBusSignal {
        public final UInt32 newState;
        public final UInt32 oldState;
        public final UInt32 reason;

        /**
         * The arguments go to the DBusSignal constructor in the order newState, oldState, reason,
         * matching the signal's signature; the fields keep them for the handler to read.
         */
        public StateChanged(String path, UInt32 newState, UInt32 oldState, UInt32 reason) throws DBusException {
            super(path, newState, oldState, reason);
            this.newState = newState;
            this.oldState = oldState;
            this.reason = reason;
        }
    }
}
