/*
 * Exposes a GATT characteristic that can be read, written and subscribed to, backed by
 * CompoundGattCharacterictic. Each override forwards to the superclass unchanged, so value layout,
 * storage and notification behaviour all come from there.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.CompoundGattCharacterictic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.LocalRFIDInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class LocalRFIDsStateCharacteristic extends CompoundGattCharacterictic
    implements GattCharacteristic1 {

  private static final String NAME = "LocalRFIDsState";
  private static final String UUID = "07600010-E844-4E43-8AB5-8930F76B0FED";
  private static final String[] FLAGS = new String[] {"read", "write", "notify"};
  private final LocalRFIDInterface apiInterface;

  public LocalRFIDsStateCharacteristic(LocalRFIDInterface apiInterface,
                                       GattService service) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
  }

  @Override
  public byte[] ReadValue(Map<String, Variant<?>> option) {
    return super.ReadValue(option);
  }

  @Override
  public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    super.WriteValue(value, option);
  }

  /**
   * StartNotify and StopNotify are forwarded because FLAGS includes notify. The read-only
   * characteristics in this package leave these methods empty instead.
   */
  @Override
  public void StartNotify() {
    super.StartNotify();
  }

  @Override
  public void StopNotify() {
    super.StopNotify();
  }

}
