/*
 * Recovers an OCPP connection over a modem network by running a loop of recovery passes until the
 * OCPP link reports online. Each pass escalates from a communications reset to a modem hard reset
 * and, after enough failed passes, possibly a full reboot. Reachability is judged by pinging the
 * host of the configured OCPP endpoint URI through a shell command, and the command is skipped and
 * counted as a success when the server is mocked. Passes are spaced by growing waits, and once the
 * loop is entered its finally block clears the reconnect-active flag and reports the stop with the
 * pass count and elapsed milliseconds.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.net.URI;
import java.util.EnumSet;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Reconnect procedure for modem
 */
public class ModemReconnectProcedure extends AbstractReconnectProcedure {
   private static final Logger LOG = Logger.getLogger(ModemReconnectProcedure.class.getSimpleName());

   /**
    * Shared by all instances; it supplies the jitter for the long waits used from the fourth pass
    * on.
    */
   private static final Random rng = new Random();

   @Override
   public EnumSet<ENetworkType> getSupportedNetworkTypes() {
      // The factory returns this procedure when the current network type is one of these two.
      return EnumSet.of(ENetworkType.MODEM, ENetworkType.ROUTER_NATETH0_TO_MODEM);
   }

   @Override
   public void doProcedure(AbstractOCPP ocpp) {
      // Server and reporter come from the OCPP object itself; if either is null the procedure
      // returns without doing anything.
      doModemReconnectProcedure(ocpp, ocpp.getServer(), ocpp.getReporter());
   }

   /**
    * Runs a shell command and blocks until it exits, returning true only on exit code 0, or at
    * once without running anything when the server is mocked. Any failure to start or wait,
    * including an interrupt, is logged and yields false rather than propagating.
    */
   public static boolean exec(String exec) {
      LOG.info("EXEC: " + exec);
      if (AbstractServer.isMocked())
         return true;
      try {
         final int res = Runtime.getRuntime().exec(exec).waitFor();
         if (res == 0)
            return true;
         LOG.severe("Unable to run exec " + exec);
         return false;
      } catch (Throwable e) {
         LOG.severe("Unable to run exec " + exec);
         return false;
      }
   }

   /**
    * Returns false as soon as any link in the chain of OCPP, server, settings, config profile and
    * endpoint location is null, or when the location does not parse as a URI. Otherwise it reports
    * whether one ping to the host succeeded.
    */
   private boolean pingEndpoint(AbstractOCPP ocpp) {
      LOG.info("Attempting to ping ocpp endpoint...");
      if (ocpp == null)
         return false;
      IServer server = ocpp.getServer();
      if (server == null)
         return false;
      Settings settings = server.getSettings();
      if (settings == null)
         return false;
      IConfigProfileSettings configProfileSettings = settings.getConfigProfileSettings();
      if (configProfileSettings == null)
         return false;
      String ocppEndpointLocation = configProfileSettings.getOcppEndpointLocation();
      if (ocppEndpointLocation == null)
         return false;
      LOG.info(String.format("Pinging endpoint %s...", ocppEndpointLocation));
      URI endpointUri;
      try {
         endpointUri = URI.create(ocppEndpointLocation);
      } catch (IllegalArgumentException ex) {
         LOG.info("Your ocpp endpoint location is an invalid URI.");
         return false;
      }
      // Only the host is pinged; the scheme, port and path of the endpoint are ignored, so this
      // tests network reachability rather than the OCPP service.
      String endpointHost = endpointUri.getHost();

      // Sends one echo request and waits at most 5 seconds for the reply.
      if (!exec(String.format("ping -c 1 -W 5 %s", endpointHost))) {
         LOG.info(String.format("Could not reach host %s.", endpointHost));
         return false;
      }
      return true;
   }

   /**
    * Keeps retrying until the ocpp connection is online
    *
    * @param ocpp     ocpp
    * @param server   server
    * @param reporter event reporter
    */
   final protected void doModemReconnectProcedure(AbstractOCPP ocpp, IServer server, CumulativeEventReporter reporter) {
      // Past this check the calling thread is blocked until the OCPP link is online or the thread
      // is interrupted.
      if (ocpp == null || server == null || reporter == null) {
         return;
      }
      final long start = System.currentTimeMillis();
      int modemResetCounter = 0;

      // The initial ping only decides whether the start is reported and shown on screen; the loop
      // below runs whenever OCPP is offline, whether or not the endpoint is reachable.
      if (!pingEndpoint(ocpp)) {
         LOG.info("starting reconnect procedure.");
         // Start reconnect procedure
         reporter.reportStartModemReconnect();
         server.getScreen().startModemReconnectProcedure(ocpp);
      }

      try {
         // Each iteration waits by the schedule, runs one recovery pass if still offline, then
         // increments the counter, so the first pass sees counter 0. Worked late wait: if nextInt
         // returns 2000, the sleep is 60 * 17000 = 1,020,000 ms, which is 17 minutes.
         while (!ocpp.isOnline()) {
            try {
               // first pass: short pause, then try boot
               if (modemResetCounter == 0) {
                  Thread.sleep(60);
                  tryBoot(ocpp);
               }
               // then sleep 4 minutes
               else if (modemResetCounter == 1)
                  Thread.sleep(240000);
                  // then 5 minutes
               else if (modemResetCounter == 2)
                  Thread.sleep(300000);
                  // then 15 to 20 minutes, randomized
               else
                  Thread.sleep(60 * (15 * 1000 + rng.nextInt(1000 * 5)));
            } catch (InterruptedException e) {
               // An interrupt restores the flag and ends the procedure.
               e.printStackTrace();
               Thread.currentThread().interrupt();
               break;
            }
            // The wait or boot attempt may already have brought the link online; in that case the
            // pass is skipped and the loop condition ends the loop.
            if (!ocpp.isOnline()) {
               // reinit single pass
               doSingleRun(ocpp, ocpp.getServer(), ocpp.getReporter(), modemResetCounter);
            }
            modemResetCounter++;
         }
      } finally {
         // Runs on normal exit, on interrupt and on any exception, so the reconnect-active mark is
         // cleared however the loop ends.
         ocpp.setReconnectProcedureActive(false);
         LOG.info("done modem reconnect procedure.");
         final long ti = System.currentTimeMillis() - start;
         // The counter here is the number of completed iterations, or 0 if the link was already
         // online on entry.
         reporter.reportReconnectProcedureTry("modem", "stopped", modemResetCounter);
         // The screen is told of the stop, with the pass count and elapsed milliseconds, only when
         // a charge point is present.
         if (ocpp.getChargePoint() != null) {
            server.getScreen().stoppedModemReconnectProcedure(ocpp, modemResetCounter, ti);
         }
      }
   }

   /**
    * Perform one pass of reconnect procedure
    *
    * @param ocpp    ocpp
    * @param server  server
    * @param counter current counter
    */
   private void doSingleRun(AbstractOCPP ocpp, IServer server, CumulativeEventReporter reporter, int counter) {
      // Set only when reboot retries are configured and the counter has reached the limit; the
      // reboot itself still needs OCPP permission and no transaction in progress.
      boolean mayReboot = false;
      reporter.reportReconnectProcedureTry("modem", "start", counter);
      server.getScreen().startModemReconnectRetry(ocpp, counter);
      RegistrationStatus registrationStatus = ocpp.getRegistrationStatus();
      LOG.info("RegistrationStatus: " + registrationStatus);
      // A missing status is treated as NOT_YET_BOOTED, which falls into the full recovery branch.
      if (registrationStatus == null)
         registrationStatus = RegistrationStatus.NOT_YET_BOOTED;
      reporter.reportReconnectProcedureTry("modem", registrationStatus.getName(), counter);
      server.getScreen().reconnectRetryDone(ocpp, counter);

      // ACCEPTED ends the pass with no recovery. REJECTED, PENDING or a high-bandwidth server skip
      // the resets but still wait and retry boot. Any other status runs the resets and the
      // possible reboot.
      switch (registrationStatus) {
         case ACCEPTED:
            server.getScreen().reconnectRetryDone(ocpp, counter);
            return;
         default:
            if (registrationStatus == RegistrationStatus.REJECTED) {
               LOG.info("Not yet online: cp is rejected by backend");
            } else if (registrationStatus == RegistrationStatus.PENDING || server.isUsingHighBandwidth()) {
               //do not do anything
            } else {
               LOG.info("Not yet online");

               // Both settings must be positive to enable a reboot; for example, with max retries
               // 3 and minimum wait 1, passes with counter 3 and above become reboot candidates.
               if (ocpp.getMaxRetriesReconnectBeforeReboot() > 0 && ocpp.getMinWaitRebootReconnectProcedure() > 0 && counter >= ocpp.getMaxRetriesReconnectBeforeReboot()) {
                  mayReboot = true;
                  server.getScreen().reconnectRetryDone(ocpp, counter);
               }

               LOG.info(String.format("Reconnect procedure counter is %d.", counter));
               // Resets run only when the endpoint host does not answer a ping; a reachable host
               // goes straight to the boot retry below.
               if (!pingEndpoint(ocpp)) {
                  // Even counters reset communications and odd counters hard-reset the modem, so
                  // passes alternate: 0 reset, 1 hard reset, 2 reset, and so on.
                  if((counter % 2) == 0) {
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

               }
               if (mayReboot && ocpp.mayReboot() && !server.isTransactionInProgres()) {
                  reporter.reportReconnectProcedureTry("modem", "reboot", counter);
                  server.reboot();
               }
            }

            reporter.reportReconnectProcedureTry("modem", "wait", counter);
            // The 30 s pause applies only while still offline and the host is unreachable, as
            // after a reset. An interrupt restores the flag and abandons the pass before the boot
            // retry.
            if (!ocpp.isOnline() && !pingEndpoint(ocpp)) {
               // give the modem time to start up before retrying boot
               try {
                  Thread.sleep(30 * 1000);
               } catch (InterruptedException e) {
                  LOG.severe("Interrupted while sleeping 30 seconds between potential modem start up and trying ocpp boot.");
                  Thread.currentThread().interrupt();
                  return;
               }
            }

            // Boot is retried only while offline, so a link that came up during the pause is left
            // alone.
            if (!ocpp.isOnline()) {
               // Retry BootNotification
               tryBoot(ocpp);
               reporter.reportReconnectProcedureTry("modem", "reconnect", counter);
            }
            break;
      }
   }
}
