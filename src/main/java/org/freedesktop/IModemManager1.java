package org.freedesktop;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * The /org/freedesktop/ModemManager1 objects support the following methods in the org.freedesktop.ModemManager1 interface
 * The interface provides methods that allow management and configuration of general modem manager behavior.
 */
@DBusInterfaceName("org.freedesktop.ModemManager1")
public interface IModemManager1 extends DBusInterface {

    /**
     * Starts a new scan for connected modem devices.
     */
    public void ScanDevices();

    /**
     * Sets the logging level for the service.
     * @param level One of "INFO", "DEBUG", "WARN", "ERR", "CRIT" or "EMERG".
     */
    public void SetLogging(String level);

    /**
     * Notify ModemManager of a kernel event. This method call expects a dictionary with a minimum set of properties; "action", "subsystem", "name" and "uid".
     */
    public void ReportKernelEvent(Map<String, Variant> properties);

    /**
     * Inhibit or uninhibit a modem controlled by ModemManager.
     */
    public void InhibitDevice(String uid, boolean inhibit);
}
