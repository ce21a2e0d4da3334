/*
 * Exposes a GATT characteristic that clients read and subscribe to, with content and notification
 * handled by BufferGattCharacteristic. FLAGS does not list write, and WriteValue discards whatever
 * bytes arrive, so this class never changes the buffer itself.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.LocalRFIDInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class LocalRFIDs_readBufferCharacteristic extends BufferGattCharacteristic
    implements GattCharacteristic1 {

  private static final String NAME = "LocalRFIDs_readBuffer";
  private static final String UUID = "07600011-E844-4E43-8AB5-8930F76B0FED";
  private static final String[] FLAGS = new String[] {"read", "notify"};
  private final LocalRFIDInterface apiInterface;

  public LocalRFIDs_readBufferCharacteristic(LocalRFIDInterface apiInterface, GattService service) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
  }

  @Override
  public byte[] ReadValue(Map<String, Variant<?>> option) {
    return super.ReadValue(option);
  }

  /**
   * Empty body: incoming bytes, null or not, are ignored and never reach the superclass buffer.
   */
  @Override
  public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
  }

  @Override
  public void StartNotify() {
    super.StartNotify();
  }

  @Override
  public void StopNotify() {
    super.StopNotify();
  }

}
