package org.bluez;

import org.freedesktop.DBus;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;

/**
 * Org.Bluez.NetworkServer'D-Bus proxy object.
 */
@DBusInterfaceName("org.bluez.NetworkServer1")
public interface NetworkServer1 extends DBusInterface {
   /**
    * Register a service.
    *
    * @param uuid The service UUID as a string.
    * @param bridge The name of the network bridge to which devices should attach.
    */
   @DBus.Method.NoReply()
   public void Register(String uuid, String bridge);

   /**
    * Unregister a previously registered service.
    *
    * @param uuid The service UUID as a string.
    */
   @DBus.Method.NoReply()
   public void Unregister(String uuid);
}
