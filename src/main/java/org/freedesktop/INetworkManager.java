package org.freedesktop;

import java.util.List;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.DBusSignal;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.UInt32;
import org.freedesktop.dbus.exceptions.DBusException;

/**
 * The /org/freedesktop/NetworkManager object in the org.freedesktop.NetworkManager interface.
 */
@DBusInterfaceName("org.freedesktop.NetworkManager")
public interface INetworkManager extends DBusInterface {

    /**
     * The realized network devices.
     */
    public List<DBusInterface> GetDevices();

    /**
     * All network devices, including device placeholders that are not realized.
     */
    public List<Path> GetAllDevices();

    /**
     * The overall networking state changed.
     */
    public static class StateChanged extends DBusSignal {
        /**
         * The field is set as well as passed to super so signal handlers can read the state
         * directly.
         */
        public final UInt32 state;

        /**
         * Signals are built from this constructor: path first, then the signal arguments in the
         * signal's order and D-Bus types.
         */
        public StateChanged(String path, UInt32 state) throws DBusException {
            super(path, state);
            this.state = state;
        }
    }
}
