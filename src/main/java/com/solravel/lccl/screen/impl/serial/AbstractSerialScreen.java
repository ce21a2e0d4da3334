/*
 * Drives a 4-row, 20-column character display over a serial line for a charge point. start picks a
 * mock device when the server is mocked, or otherwise a serial device on the configured port and
 * baud rate, and queues a startup animation. The base screen's lifecycle and connection callbacks
 * are extended: they rewrite row 0 with the charge point id and a status mark, and queue online,
 * reconnect and firmware-upgrade animations. stop closes the device and cancels whichever
 * scheduled tasks a subclass stored in the future fields. Buffer access is forwarded only when the
 * device keeps its own character data.
 */
package com.solravel.lccl.screen.impl.serial;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.animations.MessageStringAnimation;
import com.solravel.lccl.screen.impl.serial.animations.OnlineAnimation;
import com.solravel.lccl.screen.impl.serial.animations.StartupAnimation;
import com.solravel.lccl.screen.impl.serial.animations.UpgradeFirmwareAnimation;
import com.solravel.lccl.screen.impl.serial.device.IDataKeeperSerialScreenDevice;
import com.solravel.lccl.screen.impl.serial.device.ISerialScreenDevice;
import com.solravel.lccl.screen.impl.serial.device.MockSerialScreenDevice;
import com.solravel.lccl.screen.impl.serial.device.SerialScreenDevice;
import com.solravel.lccl.status.StatusCode;

import java.util.concurrent.ScheduledFuture;

public abstract class AbstractSerialScreen<T extends AbstractSerialScreen<T>> extends AnimatedRowScreen<T> {

  public final static String EMPTY_LINE = "                    ";
  public final static int ROWS = 4;
  public final static int COLUMNS = 20;
  /**
   * These futures stay null here; a subclass assigns them, and stop cancels any that are set.
   */
  protected ScheduledFuture<Void> paintFuture;
  protected ScheduledFuture<Void> updateMsg1Future;
  protected ScheduledFuture<Void> updateMsg2Future;
  public ISerialScreenDevice device = null;
  protected StartupAnimation<T> startupAnimation;
  protected OnlineAnimation<T> onlineAnimation;
  /**
   * Counts energy updates so that a subclass can redraw on only a fraction of them.
   */
  protected int updateEnergyAmountCounter = 0;
  /**
   * Only the latest upgrade animation is kept; starting a new upgrade marks the previous one done
   * before replacing it.
   */
  private volatile UpgradeFirmwareAnimation<T> upgradeFirmwareAnimation;

  public AbstractSerialScreen(int rows) {
    super(rows);
  }

  @Override
  public synchronized void start(ChargePointServer server) {
    super.start(server);
    // device is null until this line runs, so printRow1 and the other methods that write to the
    // device need start to have been called first.
    device = AbstractServer.isMocked() ? new MockSerialScreenDevice(ROWS, COLUMNS)
            : new SerialScreenDevice(server.getConfigProfileSettings().getScreenSerialPort(), server.getConfigProfileSettings().getScreenSerialBaudrate(), server);
    device.start();


    // Kept in a field so that printRow1, or a subclass's initializing, can stop it once real
    // content is shown.
    startupAnimation = new StartupAnimation<>();
    add(startupAnimation);
  }

  @Override
  public void stop() {
    // Each step is null-checked, so stop also works when start never ran or no task was scheduled.
    if (device != null) {
      device.stop();
    }
    if (paintFuture != null) {
      paintFuture.cancel(true);
    }
    if (updateMsg1Future != null) {
      updateMsg1Future.cancel(true);
    }
    if (updateMsg2Future != null) {
      updateMsg2Future.cancel(true);
    }
    super.stop();
  }

  public void printRow1(ChargePoint chargePoint) {
    if (chargePoint == null) {
      return;
    }
    // The startup animation is stopped, and the call waits for it, before row 0 is written, so it
    // cannot draw over the id row.
    if (startupAnimation != null) {
      startupAnimation.stopAndWait();
      startupAnimation = null;
    }
    StringBuilder row1 = new StringBuilder();
    row1.append("id: ");
    String cpid = chargePoint.getIdentity();
    if (cpid == null || cpid.isEmpty()) {
      cpid = "unknown";
    }
    cpid = cpid.trim();
    // Row 0 is "id: " plus at most 15 id characters, padded to 19 characters, plus one mark, which
    // is 20 columns; e.g. id "CP1" gives "id: CP1", then 12 spaces, then the mark.
    boolean shortenCPID = cpid.length() > 15;
    if (shortenCPID) {
      cpid = cpid.substring(0, 15);
    }
    row1.append(cpid);
    for (; row1.length() < 19; ) {
      row1.append(" ");
    }
    // OFF is checked first, so "*" wins over the online mark "^"; any other case gets "~".
    if (chargePoint.getStatus() == StatusCode.OFF) {
      row1.append("*");
    } else if (chargePoint.isOnline()) {
      row1.append("^");
    } else {
      row1.append("~");
    }
    device.setLine(0, row1.toString());
    // A cut id is also queued as a message animation carrying the full trimmed id.
    if (shortenCPID) {
      add(new MessageStringAnimation<>(0, 3, 18, chargePoint.getIdentity().trim(), 0));
    }
  }

  @Override
  public void reportOnlineState(ChargePoint chargePoint, IOCPP iocpp, boolean online) {
    super.reportOnlineState(chargePoint, iocpp, online);
    // Calls onlineAnimation without a null check, so it relies on starting having set it; a new
    // animation is queued only once the previous one is done, so repeated offline reports do not
    // stack.
    if (!online && onlineAnimation.isDone()) {
      onlineAnimation = new OnlineAnimation<>(chargePoint);
      add(onlineAnimation);
    }
  }

  @Override
  public void startModemReconnectRetry(IOCPP iocpp, int attemptSeq) {
    super.startModemReconnectRetry(iocpp, attemptSeq);
    // Reconnect attempts only toggle a flag on the current online animation, if one exists.
    if (onlineAnimation != null) {
      onlineAnimation.setTryingNow(true);
    }
  }

  @Override
  public void reconnectRetryDone(IOCPP iocpp, int i) {
    super.reconnectRetryDone(iocpp, i);
    if (onlineAnimation != null) {
      onlineAnimation.setTryingNow(false);
    }
  }

  @Override
  public void startingUpgrade(Integer percentage) {
    super.startingUpgrade(percentage);
    if (upgradeFirmwareAnimation != null) {
      upgradeFirmwareAnimation.setDone(true);
    }
    upgradeFirmwareAnimation = new UpgradeFirmwareAnimation<>(percentage);
    add(upgradeFirmwareAnimation);
  }

  @Override
  public void doneUpgrade(Integer percentage) {
    super.doneUpgrade(percentage);
    if (upgradeFirmwareAnimation != null) {
      upgradeFirmwareAnimation.setDone(true);
    }
  }

  @Override
  public char[][] getBuffer() {
    // Returns null when the device does not keep data, and setBuffer then does nothing.
    if (this.device instanceof IDataKeeperSerialScreenDevice) {
      return ((IDataKeeperSerialScreenDevice) device).getBuffer();
    }
    return null;
  }

  @Override
  public void setBuffer(char[][] buff) {
    if (this.device instanceof IDataKeeperSerialScreenDevice) {
      ((IDataKeeperSerialScreenDevice) device).setBuffer(buff);
    }
  }

  @Override
  public void starting(ChargePoint chargePoint) {
    super.starting();
    printRow1(chargePoint);
    // Every start replaces the online animation with a fresh one for this charge point.
    onlineAnimation = new OnlineAnimation<>(chargePoint);
    add(onlineAnimation);
  }

  @Override
  public void started(ChargePoint chargePoint) {
    super.started(chargePoint);
    printRow1(chargePoint);
  }

  @Override
  public void stopped(ChargePoint chargePoint) {
    super.stopped(chargePoint);
    printRow1(chargePoint);
  }
}
