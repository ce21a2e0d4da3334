/*
 * Exposes a GATT characteristic that can be read, written and subscribed to. Its value is one of
 * the lock test states in the nested enum, stored and encoded by EnumGattCharacteristic. The
 * constructor starts the value at LOCK_REQUEST, and every overridden method forwards to the
 * superclass unchanged.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceControlInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class LockTestCharacteristic extends EnumGattCharacteristic<LockTestCharacteristic.LockTestEnumOptions>
        implements GattCharacteristic1 {

  private static final String NAME = "LockTest";
  private static final String UUID = "07900030-E844-4E43-8AB5-8930F76B0FED";

  /**
   * Each constant's string equals its own name, so getValue and name() give the same text.
   */
  public enum LockTestEnumOptions {

    /** Possible LockTest enum values */
    LOCK_REQUEST("LOCK_REQUEST"),
    UNLOCK_REQUEST("UNLOCK_REQUEST"),
    LOCKED("LOCKED"),
    UNLOCKED("UNLOCKED"),
    ERROR("ERROR");

    private final String value;

    LockTestEnumOptions(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Builds a fresh array of the five string values in declaration order, from LOCK_REQUEST to
     * ERROR. Callers may modify it without affecting the enum.
     */
    public static String[] getEnumOptions() {
      return Arrays.stream(LockTestEnumOptions.class.getEnumConstants())
          .map(LockTestEnumOptions::getValue)
          .toArray(String[]::new);
    }
  }

  private static final String[] FLAGS = new String[] {"read", "write", "notify"};
  private final DeviceControlInterface apiInterface;

  /**
   * LOCK_REQUEST is applied after super returns by casting the inherited value field to
   * BleApiEnum, so a different value type there would throw ClassCastException.
   */
  public LockTestCharacteristic(DeviceControlInterface apiInterface,
                                GattService service) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
    ((BleApiEnum) this.value).setValue(LockTestEnumOptions.LOCK_REQUEST);
  }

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
    super.StartNotify();
  }

  @Override
  public void StopNotify() {
    super.StopNotify();
  }
}
