/*
 * Reconnect procedure for the Ethernet network types. It loops until OCPP is online, pausing one
 * second per pass and reporting each step to the event reporter and the screen. The registration
 * status decides what happens. ACCEPTED ends the loop. PENDING and REJECTED wait one heartbeat
 * interval. Any other status resets the transport and may reboot the server. Every pass that does
 * not return ends with a boot or heartbeat attempt. On exit, the reconnect-procedure flag is
 * cleared and the total duration is reported.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;

import java.util.EnumSet;
import java.util.logging.Logger;

public class EthReconnectProcedure extends AbstractReconnectProcedure {


	private final static Logger
			LOG = Logger.getLogger(EthReconnectProcedure.class.getSimpleName());


	@Override
	public EnumSet<ENetworkType> getSupportedNetworkTypes() {
		return EnumSet.of(ENetworkType.ETH0_DHCP, ENetworkType.ETH0_STATIC);
	}

	@Override
	public void doProcedure(AbstractOCPP ocpp) {
		doEthernetReconnectProcedure(ocpp,
				ocpp.getServer(),
				ocpp.getReporter());
	}

	protected void doEthernetReconnectProcedure(AbstractOCPP ocpp, IServer server, CumulativeEventReporter reporter) {
		int c = 1; //counts the number of consecutive tries (reset to 1 on PENDING/REJECTED)
		long start = System.currentTimeMillis();
		try {
			LOG.info("starting reconnect procedure.");
			reporter.reportStartModemReconnect();
			server.getScreen().startModemReconnectProcedure(ocpp);
			boolean mayReboot = false;
			while (!ocpp.isOnline()) {
				if (ocpp.getServer().isStopping()) {
					return;
				}
				reporter.reportReconnectProcedureTry("eth", "start", c);
				server.getScreen().startModemReconnectRetry(ocpp, c);
				reporter.reportReconnectProcedureTry("eth", "wait", c);
				ocpp.doWaitInReconnectProcedure(1 * 1000);
				RegistrationStatus registrationStatus = ocpp.getRegistrationStatus();
				if (registrationStatus == null) {
					registrationStatus = RegistrationStatus.NOT_YET_BOOTED;
				}
				LOG.info("RegistrationStatus: " + registrationStatus);
				reporter.reportReconnectProcedureTry("eth", registrationStatus.name(), c);
				// For PENDING and REJECTED, c is reset but mayReboot is not, so an earlier reboot
				// decision still applies.
				switch (registrationStatus) {
					case ACCEPTED:
						server.getScreen().reconnectRetryDone(ocpp, c);
						return;
					case PENDING:
					case REJECTED:
						c = 1;
						ocpp.doWaitInReconnectProcedureHeartbeatInterval();
						break;
					case NOT_YET_BOOTED:
					case ISNOTBOOTEDONCE:
						mayReboot = doReconnect(mayReboot, c, ocpp, server, reporter);
						c++;
						break;
					// The remaining statuses, such as OFFLINE, get the same reconnect plus an
					// extra default wait.
					default:
						mayReboot = doReconnect(mayReboot, c, ocpp, server, reporter);
						c++;
						ocpp.doWaitInReconnectProcedure();
				}

				tryBoot(ocpp);
			}
		} finally {
			// Runs on every exit, including server stop and ACCEPTED, so the procedure is never
			// left marked active.
			ocpp.setReconnectProcedureActive(false);
			LOG.info("done reconnect procedure.");
			long ti = System.currentTimeMillis() - start;
			reporter.reportReconnectProcedureTry("eth", "stopped", c);
			server.getScreen().stoppedModemReconnectProcedure(ocpp, c, ti);
		}
	}

	/**
	 * mayReboot becomes true once c reaches the retry limit, when both settings are positive, and
	 * is handed back so it persists. The reboot itself waits for high bandwidth use or c > 5, and
	 * for no transaction. Example: with a limit of 3, reboot is allowed from c = 3 but normally
	 * happens at c = 6.
	 */
	private boolean doReconnect(boolean mayReboot, int c, AbstractOCPP ocpp, IServer server, CumulativeEventReporter reporter) {
		if (ocpp.getMaxRetriesReconnectBeforeReboot() > 0) {
			if (ocpp.getMinWaitRebootReconnectProcedure() > 0) {
				if (c >= ocpp.getMaxRetriesReconnectBeforeReboot()) {
					mayReboot = true;
				}
			}
		}

		if (mayReboot) {
			if (server.isUsingHighBandwidth() || (c > 5)) {
				if (server.isTransactionInProgres() == false) {
					reporter.reportReconnectProcedureTry("eth", "reboot", c);
					server.reboot();
				}
			}
		}

		reporter.reportReconnectProcedureTry("eth", "reconnect", c);
		resetComm(ocpp);

		return mayReboot;
	}
}
