package org.freedesktop.NetworkManager.Device;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * A Wi-Fi device, the org.freedesktop.NetworkManager.Device.Wireless interface.
 */
@DBusInterfaceName("org.freedesktop.NetworkManager.Device.Wireless")
public interface Wireless extends DBusInterface {

    /**
     * All access points seen, including hidden ones.
     */
    public List<DBusInterface> GetAllAccessPoints();

    /**
     * Asks for a scan; completion shows as a new LastScan property value.
     */
    public void RequestScan(Map<String, Variant> options);
}
