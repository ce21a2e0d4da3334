package org.bluez;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.GattDescriptor'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.GattDescriptor1")
public interface GattDescriptor1 extends DBusInterface
{
   /**
    * GetAll Method
    * 
    * @param interfaz STRING
    */
   public Map<String, Variant<?>> GetAll(String interfaz);
   
   /**
    * ReadValue Method
    * 
    * @param options DICT<STRING,VARIANT>
    */
   public byte[] ReadValue(Map<String, Variant<?>> options);

   /**
    * WriteValue Method
    * 
    * @param value ARRAY of BYTE
    * @param options DICT<STRING,VARIANT>
    */
   public void WriteValue(byte[] value, Map<String, Variant<?>> options);
}
