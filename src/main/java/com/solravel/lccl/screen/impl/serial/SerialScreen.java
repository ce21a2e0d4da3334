/*
 * Turns charge point, connector and transaction events into localized text lines on the serial
 * display: row 1 carries charge point state and configured info messages, row 2 mostly connector
 * state, and row 3 prompts and the transaction summary. start loads a resource bundle for the
 * configured language and country and creates one shared MessageFormat. After that, getLabel looks
 * up raw labels and getFormattedLabel fills their placeholders. start also schedules a
 * once-a-minute repaint that shows a prompt and any current errors, skipping the tick if an event
 * came within the last 5 seconds, plus up to two repeating info messages. Transaction events, and
 * every fifth energy update, rebuild row 3 through updateTransactionsScreen.
 */
package com.solravel.lccl.screen.impl.serial;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.impl.serial.animations.DummyAnimation;
import com.solravel.lccl.screen.impl.serial.animations.MessageLineAnimation;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.util.IOUtils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

public class SerialScreen extends AbstractSerialScreen<SerialScreen> {

  /**
   * Both stay null until start; until then getLabel returns the key itself and getFormattedLabel
   * returns null.
   */
  private ResourceBundle labels;
  /**
   * One instance is shared by all calls, so applyPattern and format run under a lock on it;
   * otherwise two callers could format with each other's pattern.
   */
  private MessageFormat messageForm;

  public SerialScreen() {
    super(ROWS);
  }

  /**
   * Returns null before start or when the key is unknown; otherwise the label is used as the
   * pattern, e.g. ("start.connector", 2) fills placeholder {0} of that label with 2.
   */
  public String getFormattedLabel(String key, Object... arguments) {
    if (messageForm == null) {
      return null;
    }
    String msg = getLabel(key);
    if (msg == null) {
      return null;
    }
    synchronized (messageForm) {
      messageForm.applyPattern(msg);
      return messageForm.format(arguments);
    }
  }

  /**
   * Before start the key itself is returned, so early messages still show some text.
   */
  public String getLabel(String key) {
    if (labels == null) {
      return key;
    }
    // An unknown key gives null, since ResourceBundle.getString would throw
    // MissingResourceException for it.
    return labels.containsKey(key) ? labels.getString(key) : null;
  }

  @Override
  public void initializing() {
    super.initializing();

    // Any startup animation is stopped and the display cleared first, so the init message is not
    // drawn over.
    if (startupAnimation != null) {
      startupAnimation.stopAndWait();
      startupAnimation = null;
    }

    if (device != null) {
      device.clear();
    }

    add(new MessageLineAnimation<>(1, getLabel("init.chargepoint"), 0));
  }

  @Override
  public void start(ChargePointServer server) {
    super.start(server);

    Locale locale = new Locale(server.getConfigProfileSettings().getLanguage(), server.getConfigProfileSettings().getCountry());
    labels = ResourceBundle.getBundle("com.solravel.lccl.screen.impl.serial.labels", locale);
    messageForm = new MessageFormat("");
    messageForm.setLocale(locale);

    // The first run comes after 1 minute and runs then repeat every minute; a run is skipped when
    // latestEvent is less than 5000 ms before the clock's current time, e.g. an event 3000 ms
    // earlier, so that fresh event messages are not replaced.
    paintFuture = server.scheduleFixedRate(new Runnable() {
      @Override
      public void run() {
        long quTime = server.getClock().getCurrentDateTime();
        long diff = quTime - latestEvent;
        if (diff < 5000) {
          return;
        }
        ChargePoint chargePoint = server.getChargePoint();
        if (chargePoint == null) {
          return;
        }
        // The row 3 prompt depends on state: unavailable when the status is not ON; swipe or
        // no-connectors when nothing is charging; during a transaction, a stop-by-swipe hint whose
        // finish action redraws the transaction summary.
        if (chargePoint.getStatus() != StatusCode.ON) {
          add(new MessageLineAnimation<>(3, getLabel("chargepoint.unavailable"), -3));
        } else {
          if (!chargePoint.isTransactionInProgres()) {
            if (chargePoint.isOneConnectorAvailableForCharging()) {
              add(new MessageLineAnimation<>(3, getLabel("please.swipe"), -3));
            } else {
              add(new MessageLineAnimation<>(3, getLabel("no.connectors.for.charge"), -3));
            }
          } else {
            add(new FinishedEventAnimation<>(new MessageLineAnimation<>(3, getLabel("stop.transaction.withswipe"), -2), new IFinishedEventAnimationAction<SerialScreen>() {
              @Override
              public void execute(SerialScreen entity) {
                updateTransactionsScreen();
              }
            }));
          }
        }
        //error
        LCCException error = chargePoint.findWorstException();
        // After the prompt, the worst charge point error and then each connector's worst error are
        // shown again on every run.
        if (error != null) {
          showChargepointError(error);
        }
        for (Connector c : chargePoint.getConnectors()) {
          error = c.findWorstException();
          if (error != null) {
            showConnectorError(c, error);
          }
        }
      }
    }, 1, 1, TimeUnit.MINUTES);

    String screenMsg = server.getConfigProfileSettings().getScreenSerialMessageInfraProvider();
    // A message is scheduled only if it is non-blank and not exactly "NVT"; the first starts after
    // 3 minutes and repeats every 5, the second after 6 and every 8, and both use row 1.
    if (screenMsg != null && !screenMsg.trim().isEmpty() && !screenMsg.equals("NVT")) {
      updateMsg1Future = server.scheduleFixedRate(() -> add(new MessageLineAnimation<>(1, screenMsg, -3)), 3, 5, TimeUnit.MINUTES);
    }

    String screenMsg2 = server.getConfigProfileSettings().getScreenSerialMessageInfraProvider2();
    if (screenMsg2 != null && !screenMsg2.trim().isEmpty() && !screenMsg2.equals("NVT")) {
      updateMsg2Future = server.scheduleFixedRate(() -> add(new MessageLineAnimation<>(1, screenMsg2, -3)), 6, 8, TimeUnit.MINUTES);
    }
  }

  @Override
  public void starting(ChargePoint chargePoint) {
    super.starting(chargePoint);
    add(new MessageLineAnimation<>(1, getLabel("start.chargepoint"), 0));
  }

  @Override
  public void reportOnlineState(ChargePoint chargePoint, IOCPP iocpp, boolean online) {
    super.reportOnlineState(chargePoint, iocpp, online);
    // Row 1 shows the online or offline label after the base class has handled the online
    // animation.
    add(new MessageLineAnimation<>(1, online ? getLabel("chargepoint.online") : getLabel("chargepoint.offline"), -1));
  }

  @Override
  public void showError(String error, long timeout, ChargePoint chargePoint, Connector connector) {
    super.showError(error, timeout, chargePoint, connector);
    // With no connector the id is 0 and the message goes to row 2; with a connector it goes to row
    // 1.
    int id = connector == null ? 0 : connector.getID();
    String formattedMsg = getLabel("error." + error);
    // getLabel returns null for an unknown key, so this fallback is reached when the error has no
    // own label.
    if (formattedMsg == null) {
      formattedMsg = getFormattedLabel("error", id);
    }
    add(new MessageLineAnimation<>(connector != null ? 1 : 2, formattedMsg, 3));
  }

  @Override
  public void showMessage(String message, long timeout, ChargePoint chargePoint, Connector connector) {
    super.showMessage(message, timeout, chargePoint, connector);
    // As with errors, a specific "message.<text>" label is preferred, and the generic "message"
    // label is used as a fallback with the text as its argument.
    String formattedMsg = getLabel("message." + message);
    if (formattedMsg == null) {
      formattedMsg = getFormattedLabel("message", message);
    }
    add(new MessageLineAnimation<>(connector != null ? 1 : 2, formattedMsg, 1));
  }

  @Override
  public void showWarning(String warning, long timeout, ChargePoint chargePoint, Connector connector) {
    super.showWarning(warning, timeout, chargePoint, connector);
    String formattedMsg = getLabel("warning." + warning);
    if (formattedMsg == null) {
      formattedMsg = getFormattedLabel("warning", warning);
    }
    add(new MessageLineAnimation<>(connector != null ? 1 : 2, formattedMsg, 2));
  }

  @Override
  public void starting(Connector connector) {
    super.starting(connector);
    add(new MessageLineAnimation<>(2, getFormattedLabel("start.connector", connector.getID()), 0));
  }

  @Override
  public void started(Connector connector) {
    super.started(connector);
    add(new MessageLineAnimation<>(2, getFormattedLabel("started.connector", connector.getID()), -2));
  }

  @Override
  public void stateChangeChargepoint(ChargePoint chargePoint, StatusHolder previous, StatusHolder current) {
    super.stateChangeChargepoint(chargePoint, previous, current);
    // With no previous state, such as the first report, there is nothing to compare, so nothing is
    // shown.
    if (previous == null) {
      return;
    }

    LCCException currErrorHolder = current.getError();
    // An error is shown when it appears or when its exception type changes; e.g. type X followed
    // by type X shows nothing, while X followed by none shows the no-error line below.
    if ((previous.getError() == null && currErrorHolder != null) ||
            (currErrorHolder != null && previous.getError() != null && previous.getError().getExceptionType() != currErrorHolder.getExceptionType())) {
      showChargepointError(currErrorHolder);
    }
    if (previous.getError() != null && current.getError() == null) {
      add(new MessageLineAnimation<>(1, getLabel("chargepoint.noerror"), 2));
    }
  }

  /**
   * Also called by the periodic repaint, which shows the current error again each minute.
   */
  void showChargepointError(LCCException currErrorHolder) {
    add(new MessageLineAnimation<>(1, getFormattedLabel("chargepoint.error", currErrorHolder.getExceptionType()), 0));
  }

  @Override
  public void started(ChargePoint chargePoint) {
    super.started(chargePoint);
    add(new MessageLineAnimation<>(1, getFormattedLabel("started.chargepoint", chargePoint.getIdentity()), -2));
    add(new DummyAnimation<SerialScreen>(2));
  }

  @Override
  public void stopping(ChargePoint chargePoint, final EStopReason stopReason) {
    super.stopping(chargePoint, stopReason);
    add(new MessageLineAnimation<>(1, getLabel("stopping.chargepoint"), 0));
  }

  @Override
  public void stopped(ChargePoint chargePoint) {
    super.stopped(chargePoint);
    add(new MessageLineAnimation<>(1, getLabel("stopped.chargepoint"), -2));
  }

  @Override
  public void handle(IScreen.EConnectorEvent eventType, Connector connector, Object attachmentObject) {
    super.handle(eventType, connector, attachmentObject);
  }

  @Override
  public void stateChangeConnector(Connector connector, StatusHolder previous, StatusHolder current) {
    super.stateChangeConnector(connector, previous, current);
    if (previous == null) {
      return;
    }
    // Availability is announced only when the on flag flips between the two states.
    if (previous.isConnectorOn() != current.isConnectorOn()) {
      add(new MessageLineAnimation<>(2, current.isConnectorOn() ? getFormattedLabel("connector.avail", connector.getID()) : getFormattedLabel("connector.unavail", connector.getID()), -2));
    }

    LCCException currErrorHolder = current.getError();
    if ((previous.getError() == null && currErrorHolder != null) ||
            (currErrorHolder != null && previous.getError() != null && previous.getError().getExceptionType() != currErrorHolder.getExceptionType())) {
      showConnectorError(connector, currErrorHolder);
    }
    if (previous.getError() != null && current.getError() == null) {
      add(new MessageLineAnimation<>(2, getFormattedLabel("connector.noerror", connector.getID()), 2));
    }
  }

  void showConnectorError(Connector connector, LCCException currErrorHolder) {
    // The connector label gets two arguments: the connector id and the value of the exception
    // type.
    add(new MessageLineAnimation<>(2, getFormattedLabel("connector.error", connector.getID(), currErrorHolder.getExceptionType().getValue()), 0));
  }

  @Override
  public void handle(EChargeProcessEventType event, DataChargeTransaction chargeContext, ChargePoint chargePoint, Connector con) {
    super.handle(event, chargeContext, chargePoint, con);
    updateTransactionsScreen();
  }

  @Override
  public void handle(EChargingStatusCode event, DataChargeTransaction chargeContext, ChargePoint chargePoint, Connector con) {
    super.handle(event, chargeContext, chargePoint, con);
    updateTransactionsScreen();
    if (event != null) {
      // These row 3 messages are queued after the summary redraw; FINISHED shows its message only
      // when a meter stop value is set.
      if (event == EChargingStatusCode.NOTAUTHORIZED) {
        add(new MessageLineAnimation<>(3, getLabel("trans.notauth"), 1));
      }
      if (event == EChargingStatusCode.AUTHORIZED) {
        add(new MessageLineAnimation<>(3, getLabel("trans.auth"), 1));
      } else if (event == EChargingStatusCode.FINISHED) {
        if (chargeContext.getMeterStop() != null) {
          add(new MessageLineAnimation<>(3, getLabel("trans.stopped"), 1));
        }
      }
    }
  }

  @Override
  public void updateEnergyAmount(DataChargeTransaction chargeContext, ChargePoint chargePoint, Connector connector, int energyTotal) {
    super.updateEnergyAmount(chargeContext, chargePoint, connector, energyTotal);
    // Post-increment redraws when the counter is 0, 5, 10 and so on, i.e. on the 1st, 6th and 11th
    // calls.
    if (updateEnergyAmountCounter++ % 5 == 0) {
      updateTransactionsScreen();
    }
  }

  /**
   * Builds one row 3 line holding a segment for each connector that has a transaction, each
   * followed by " :: ". When there is nothing to show, or there is no server or charge point, row
   * 3 is handed a DummyAnimation and cleared on the device, which needs start to have set device.
   */
  void updateTransactionsScreen() {
    if (server != null) {
      ChargePoint chPoint = server.getChargePoint();
      if (chPoint != null) {
        if (chPoint.isTransactionInProgres()) {
          StringBuilder str = new StringBuilder();
          for (Connector connector : chPoint.getConnectors()) {
            if (connector.isTransactionInProgres()) {
              DataChargeTransaction context = connector.getTransaction();
              if (context != null) {
                if (context.getStatus() == EChargingStatusCode.CHARGING) {
                  // Energy is divided by 1000 before formatting, e.g. 12345 becomes 12.345 and is
                  // then formatted by IOUtils.DECIMALFORMAT.
                  str.append(getFormattedLabel("trans.charging", connector.getID(),
                          IOUtils.DECIMALFORMAT.format(((double) context.getCurrentEnergyAmount() / 1000))));
                } else if (context.getStatus() == EChargingStatusCode.WAITINGFORCABLECONNECTION) {
                  str.append(getFormattedLabel("trans.plugin.connector", connector.getID()));
                } else if (context.getStatus() == EChargingStatusCode.WAITINGFORAUTHORIZE) {
                  str.append(getFormattedLabel("trans.authorizing", connector.getID()));
                } else if (context.getStatus() == EChargingStatusCode.AUTHORIZED) {
                  str.append(getFormattedLabel("trans.authorized", connector.getID()));
                } else if (context.getStatus() == EChargingStatusCode.WAITINGFORCABLEDISCONNECTION) {
                  str.append(getFormattedLabel("trans.unplug", connector.getID()));
                } else if (context.getStatus() == EChargingStatusCode.STOPPING) {
                  str.append(getFormattedLabel("trans.stopping", connector.getID()));
                }
                // A status outside the listed ones still adds the separator, so the line can hold
                // only separators, which the check below catches.
                str.append(" :: ");
              }
            }
          }
          if (!str.toString().replace("::", "").trim().isEmpty())//skip when it holds only separators
          {
            add(new MessageLineAnimation<>(3, str.toString(), -1));
            return;
          }
        } else if (chPoint.isWaitingTransactionForPlugin()) {
          // With no transaction running, a charge point waiting for a plug gets the plug-in prompt
          // instead of a cleared row.
          add(new MessageLineAnimation<>(3, getLabel("trans.plugin.tostart"), 0));
          return;
        }
      }
    }
    add(new DummyAnimation<SerialScreen>(3));
    device.clear(3);
  }
}
