/*
 * Exposes a GATT characteristic that can be read, written and subscribed to. Its value is one of
 * the firmware update states in the nested enum, and EnumGattCharacteristic handles storage,
 * encoding and notification. The constructor sets the stored value to IDLE after the superclass is
 * built, and every overridden method delegates to the superclass unchanged.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.EnumGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;

import java.util.Arrays;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class FirmwareUpdateStateCharacteristic
    extends EnumGattCharacteristic<
        FirmwareUpdateStateCharacteristic.FirmwareUpdateStateEnumOptions>
    implements GattCharacteristic1 {

  private static final String NAME = "FirmwareUpdateState";
  private static final String UUID = "07400010-E844-4E43-8AB5-8930F76B0FED";

  /**
   * Each constant carries a string identical to its own name, so getValue returns the same text as
   * name().
   */
  public enum FirmwareUpdateStateEnumOptions {

    /** Possible FirmwareUpdateState enum values */
    IDLE("IDLE"),
    UPDATE_VIA_URL_REQUEST("UPDATE_VIA_URL_REQUEST"),
    IS_DOWNLOADING("IS_DOWNLOADING"),
    DONE_DOWNLOADING("DONE_DOWNLOADING"),
    DOWNLOADING_ERROR("DOWNLOADING_ERROR"),
    IS_UPGRADING("IS_UPGRADING"),
    DONE_UPGRADING("DONE_UPGRADING"),
    UPGRADING_ERROR("UPGRADING_ERROR"),
    IS_REBOOTING("IS_REBOOTING"),
    UPDATE_VIA_BUFFER_REQUEST("UPDATE_VIA_BUFFER_REQUEST");

    private final String value;

    FirmwareUpdateStateEnumOptions(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns a new array of the string values in declaration order: 10 entries, starting with
     * IDLE and ending with UPDATE_VIA_BUFFER_REQUEST. Changing the returned array does not affect
     * the enum.
     */
    public static String[] getEnumOptions() {
      return Arrays.stream(FirmwareUpdateStateEnumOptions.class.getEnumConstants())
          .map(FirmwareUpdateStateEnumOptions::getValue)
          .toArray(String[]::new);
    }
  }

  private static final String[] FLAGS = new String[] {"read", "write", "notify"};
  private final FirmwareUpdateDiagnosticsInterface apiInterface;

  /**
   * IDLE is applied after super returns by casting the inherited value field to BleApiEnum, so a
   * value of another type there would throw ClassCastException.
   */
  public FirmwareUpdateStateCharacteristic(FirmwareUpdateDiagnosticsInterface apiInterface,
                                           GattService service) {
    super(service, NAME, UUID, FLAGS);
    this.apiInterface = apiInterface;
    ((BleApiEnum) this.value).setValue(FirmwareUpdateStateEnumOptions.IDLE);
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
