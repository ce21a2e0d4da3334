package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;

import java.util.EnumSet;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Handles the reconnect procedure if the charge point connection over the modem is lost.
 * Is also used if the pi is connected to the router/server with the modem and it is lost.
 */
public class SecoModemReconnectProcedure extends AbstractReconnectProcedure {
  private final static Logger LOG = Logger.getLogger(SecoModemReconnectProcedure.class.getSimpleName());
  private final static Random rng = new Random();

  @Override
  public EnumSet<ENetworkType> getSupportedNetworkTypes() {
    return EnumSet.of(ENetworkType.MODEM, ENetworkType.ROUTER_NATETH0_TO_MODEM);
  }

  @Override
  public void doProcedure(AbstractOCPP ocpp) {
    doModemReconnectProcedure(ocpp, ocpp.getServer(), ocpp.getReporter());
  }

  /**
   * Executes the given command.
   *
   * @param exec the command to execute
   */
  public static boolean exec(String exec) {
    LOG.info("EXEC: " + exec);
    // When mocked, no process runs and the result is always true.
    if (AbstractServer.isMocked()) return true;
    try {
      Process p = Runtime.getRuntime().exec(exec);
      int res = p.waitFor();
      if (res == 0) {
        return true;
      }
      LOG.severe("Unable to run exec " + exec);
      return false;
    } catch (Throwable e) {
      // Any failure, including a Throwable, is logged and returned as false.
      LOG.severe("Unable to run exec " + exec);
      return false;
    }
  }

  /**
   * Do the modem reconnect procedure
   *
   * @param ocpp     the cp ocpp that will be reconnected
   * @param server   the server instance
   * @param reporter the event reporter to report events to
   */
  protected final void doModemReconnectProcedure(AbstractOCPP ocpp, IServer server, CumulativeEventReporter reporter) {
    if (ocpp == null || server == null || reporter == null) return;

    final long start = System.currentTimeMillis();
    int modemResetCounter = 0;

    LOG.info("starting reconnect procedure.");
    reporter.reportStartModemReconnect();
    server.getScreen().startModemReconnectProcedure(ocpp);
    try {
      long started = ocpp.getServer().getUptime();
      while (!ocpp.isOnline()) {
        try {
          if (modemResetCounter == 0) {
            //only a short sleep before the first round
            Thread.sleep(60L);

            //here we explicitly attempt a boot of OCPP
            tryBoot(ocpp);
          } else if (modemResetCounter == 1) {
            Thread.sleep(4L * 60L * 1000L); //now sleep 4 minutes before the next round
          } else if (modemResetCounter == 2) {
            Thread.sleep(5L * 60L * 1000L); //now sleep 5 minutes before the next round
          } else {
            // from three on, we sleep for a long time
            Thread.sleep(60L * (15000L + rng.nextInt(5000))); //between 15 and 20 minutes.
          }
        } catch (InterruptedException e) {
          //swallow
          e.printStackTrace();
        }

        //checks again if we actually still are not online.
        if (!ocpp.isOnline()) {
          doSingleRun(ocpp, ocpp.getServer(), ocpp.getReporter(), modemResetCounter, started);
        }
        modemResetCounter++;
      }
    } finally {
      ocpp.setReconnectProcedureActive(false);
      LOG.info("done modem reconnect procedure.");
      long ti = System.currentTimeMillis() - start;
      reporter.reportReconnectProcedureTry("modem", "stopped", modemResetCounter);
      if (ocpp.getChargePoint() != null) {
        server.getScreen().stoppedModemReconnectProcedure(ocpp, modemResetCounter, ti);
      }
    }
  }

  /**
   * Execute a single run of the reconnect procedure.
   *
   * @param ocpp     this charge point ocpp
   * @param server   the server instance
   * @param reporter the event reporter to report events to
   * @param counter  the current attempt counter
   * @param started  the time this reconnect procedure started.
   */
  private void doSingleRun(AbstractOCPP ocpp, IServer server, CumulativeEventReporter reporter, int counter, long started) {
    boolean mayReboot = false;

    reporter.reportReconnectProcedureTry("modem", "start", counter);
    server.getScreen().startModemReconnectRetry(ocpp, counter);

    RegistrationStatus registrationStatus = ocpp.getRegistrationStatus();
    LOG.info("RegistrationStatus: " + registrationStatus);
    // A null status counts as NOT_YET_BOOTED, so getName and the switch never see null.
    if (registrationStatus == null) {
      registrationStatus = RegistrationStatus.NOT_YET_BOOTED;
    }

    reporter.reportReconnectProcedureTry("modem", registrationStatus.getName(), counter);
    server.getScreen().reconnectRetryDone(ocpp, counter);

    switch (registrationStatus) {
      case ACCEPTED:
        server.getScreen().reconnectRetryDone(ocpp, counter);
        break;
      default:
        if (registrationStatus == RegistrationStatus.REJECTED) {
          LOG.info("Not yet online: cp is rejected by backend");
        }else if (registrationStatus == RegistrationStatus.PENDING
        || server.isUsingHighBandwidth()) {
          //we can just wait here as its no use for reboot or anything
        }else{
          LOG.info("Not yet online");

          long maxWaitForReboot = ocpp.getServer().getConfigProfileSettings().getOcppReconnectRebootAfter();
          // Negative or over-one-day values are clamped to 86_400_000 ms (24 h), and the clamped
          // value is persisted back to the settings.
          if (maxWaitForReboot < 0 || maxWaitForReboot > 86_400_000L) {
            maxWaitForReboot = 86_400_000L;
            ocpp.getServer().getConfigProfileSettings().setOcppReconnectRebootAfter(maxWaitForReboot);
          }
          // Elapsed time is uptime now minus uptime at start, compared in ms against the limit.
          if (ocpp.getServer().getUptime() - started > maxWaitForReboot) {
            mayReboot = true;
            server.getScreen().reconnectRetryDone(ocpp, counter);
          }


          LOG.info(String.format("Reconnect procedure counter is %d.", counter));


          // With no 15-minute gate here, every round resets something. Even counters reset
          // communications and odd counters hard-reset the modem, so from round 3 on the two
          // alternate, each 15 to 20 minutes apart.
          if ((counter % 2) == 0) {
            server.resetCommunications();
            reporter.reportReconnectProcedureTry("modem", "reset", counter);
            server.getScreen().startModemReconnectResetCommunication(ocpp, counter);
            server.getScreen().reconnectRetryDone(ocpp, counter);
          } else {
            LOG.info("trying hard reset modem." + counter);
            server.modemHardReset();
            reporter.reportReconnectProcedureTry("modem", "hard reset", counter);
            server.getScreen().startModemReconnectHardResetModem(ocpp, counter);
            server.getScreen().reconnectRetryDone(ocpp, counter);
          }


          // Reboot also needs ocpp's consent and no transaction in progress.
          if (mayReboot && ocpp.mayReboot() && !server.isTransactionInProgres()) {
            reporter.reportReconnectProcedureTry("modem", "reboot", counter);
            server.reboot();
          }

          //no more expensive stuff, just try to fire up ocpp again.
        }
        reporter.reportReconnectProcedureTry("modem", "wait", counter);
        //give stuff a few seconds
        if (!ocpp.isOnline()) {
          try {
            Thread.sleep(30L * 1000L);
          } catch (InterruptedException e) {
            //swallow
            LOG.severe("Interrupted while sleeping 30 seconds between potential modem start up and trying ocpp boot.");
          }
        }
        if (!ocpp.isOnline()) {
          tryBoot(ocpp);
          reporter.reportReconnectProcedureTry("modem", "reconnect", counter);
        }
        break;
    }
  }
}
