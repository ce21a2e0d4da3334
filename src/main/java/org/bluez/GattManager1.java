package org.bluez;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.GattManager'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.GattManager1")
public interface GattManager1 extends DBusInterface {

   /**
    * RegisterApplication Method
    *
    * @param object OBJECT_PATH
    * @param options DICT<STRING,VARIANT>
    */
   public void RegisterApplication(DBusInterface object, Map<String, Variant<?>> options);

   /**
    * UnregisterApplication Method
    *
    * @param object OBJECT_PATH
    */
   public void UnregisterApplication(DBusInterface object);
}
