/*
 * Exposes a readable and writable GATT characteristic holding an integer. IntGattCharacteristic
 * handles all conversion between bytes and value. NAME differs from the class name, and the notify
 * calls do nothing because FLAGS lists no notify.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.IntGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.InstallerConfigurationInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class Installation45MaxCurrentCharacteristic extends IntGattCharacteristic
        implements GattCharacteristic1 {

  private static final String NAME = "Installation-MaxCurrent";
  private static final String UUID = "07000030-E844-4E43-8AB5-8930F76B0FED";
  private static final String[] FLAGS = new String[] {"read", "write"};
  private final InstallerConfigurationInterface apiInterface;

  public Installation45MaxCurrentCharacteristic(InstallerConfigurationInterface apiInterface,
          GattService service
  ) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
  }

  /**
   * Reads and writes are delegated unchanged, so this class adds no range or format checks of its
   * own. Any validation of the value comes from the superclass.
   */
  @Override
  public byte[] ReadValue(Map<String, Variant<?>> option) {
    return super.ReadValue(option);
  }

  @Override
  public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    super.WriteValue(value, option);
  }

  @Override
  public void StartNotify() {
  }

  @Override
  public void StopNotify() {
  }

}
