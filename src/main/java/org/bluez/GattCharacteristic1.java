package org.bluez;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.GattCharacteristic'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.GattCharacteristic1")
public interface GattCharacteristic1 extends DBusInterface
{
   /**
    * StartNotify Method
    */
   public void StartNotify();
   
   /**
    * StopNotify Method
    */
   public void StopNotify();
   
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
