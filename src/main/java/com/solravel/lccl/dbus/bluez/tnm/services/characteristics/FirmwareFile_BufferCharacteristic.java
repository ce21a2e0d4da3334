/*
 * Exposes a write-only GATT characteristic that hands incoming bytes to
 * FileBufferGattCharacteristic along with a target file, updateFirmware.zip, inside the board's
 * bleupdates working folder. Reads return null and notification requests do nothing.
 */
package com.solravel.lccl.dbus.bluez.tnm.services.characteristics;

import com.solravel.lccl.dbus.bluez.impl.GattService;
import com.solravel.lccl.dbus.bluez.impl.characteristics.FileBufferGattCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.FirmwareUpdateDiagnosticsInterface;

import java.io.File;
import java.util.Map;

import org.bluez.GattCharacteristic1;
import org.freedesktop.dbus.Variant;

public class FirmwareFile_BufferCharacteristic extends FileBufferGattCharacteristic
    implements GattCharacteristic1 {

  private static final String NAME = "FirmwareFile_Buffer";
  private static final String UUID = "07400012-E844-4E43-8AB5-8930F76B0FED";
  private static final String[] FLAGS = new String[] {"write"};
  private final FirmwareUpdateDiagnosticsInterface apiInterface;

  public FirmwareFile_BufferCharacteristic(FirmwareUpdateDiagnosticsInterface apiInterface,
                                           GattService service) {
    // The target file is built inside the super argument because super must run first.
    // apiInterface is dereferenced here, so a null one throws NullPointerException before the
    // field is assigned.
    super(service, NAME, UUID, FLAGS, new File(
        apiInterface
            .getChargePointServerService()
            .getPoint()
            .getServer()
            .getBoard()
            .getWorkingFolder(true, "bleupdates"), "updateFirmware.zip"));
    this.apiInterface = apiInterface;
  }

  @Override
  public byte[] ReadValue(Map<String, Variant<?>> option) {
    // Returns null instead of delegating, in line with FLAGS listing only write.
    return null;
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
