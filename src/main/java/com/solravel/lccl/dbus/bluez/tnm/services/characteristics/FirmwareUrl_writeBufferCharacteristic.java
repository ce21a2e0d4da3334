/*
 * Exposes a write-only GATT characteristic that passes every incoming write unchanged to
 * BufferGattCharacteristic. Reads return null and the notify calls do nothing, matching its single
 * write flag.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.BufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;

import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class FirmwareUrl_writeBufferCharacteristic extends BufferGattCharacteristic
    implements GattCharacteristic1 {

  private static final String NAME = "FirmwareUrl_writeBuffer";
  private static final String UUID = "07400011-E844-4E43-8AB5-8930F76B0FED";
  private static final String[] FLAGS = new String[] {"write"};
  private final FirmwareUpdateDiagnosticsInterface apiInterface;

  public FirmwareUrl_writeBufferCharacteristic(FirmwareUpdateDiagnosticsInterface apiInterface,
                                               GattService service) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
  }

  @Override
  public byte[] ReadValue(Map<String, Variant<?>> option) {
    // Returns null rather than any buffered content, so nothing written here can be read back
    // through ReadValue.
    return null;
  }

  @Override
  public void WriteValue(byte[] value, Map<String, Variant<?>> option) {
    super.WriteValue(value, option);
  }

  /**
   * Empty, since FLAGS offers no notify.
   */
  @Override
  public void StartNotify() {
  }

  @Override
  public void StopNotify() {
  }
}
