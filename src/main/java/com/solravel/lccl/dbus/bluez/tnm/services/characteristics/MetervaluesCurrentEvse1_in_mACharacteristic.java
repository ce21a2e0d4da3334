/*
 * Exposes a read-only GATT characteristic whose byte content comes from BytesGattCharacteristic,
 * and ReadValue forwards to it unchanged. WriteValue, StartNotify and StopNotify have empty
 * bodies, matching FLAGS, which lists read alone.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BytesGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceStatusInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class MetervaluesCurrentEvse1_in_mACharacteristic extends BytesGattCharacteristic
    implements GattCharacteristic1 {

  private static final String NAME = "MetervaluesCurrentEvse1_in_mA";
  private static final String UUID = "06800091-E844-4E43-8AB5-8930F76B0FED";
  /**
   * Read is the only flag, so the empty write and notify methods below only handle calls that
   * arrive despite it.
   */
  private static final String[] FLAGS = new String[] {"read"};
  private final DeviceStatusInterface apiInterface;

  public MetervaluesCurrentEvse1_in_mACharacteristic(DeviceStatusInterface apiInterface,
                                                     GattService service) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
  }

  @Override
  public byte[] ReadValue(Map<String, Variant<?>> option) {
    return super.ReadValue(option);
  }

  /**
   * Incoming bytes are discarded here and never passed to the superclass.
   */
  @Override
  public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
  }

  @Override
  public void StartNotify() {
  }

  @Override
  public void StopNotify() {
  }
}
