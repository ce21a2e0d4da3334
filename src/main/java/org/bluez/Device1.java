/*
 * Declares the org.bluez.Device1 D-Bus methods for connecting, connecting single profiles by UUID
 * string, and pairing, each called through a dbus-java proxy.
 */
package org.bluez;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;

/**
 * Org.Bluez.Device'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.Device1")
public interface Device1 extends DBusInterface {

	public void Connect();

	public void Disconnect();

    public void ConnectProfile(String UUID);

    public void DisconnectProfile(String UUID);

    public void Pair();

    public void CancelPairing();
}
