/*
 * Reconnect procedure that walks an ordered list of dnsmasq interface profiles, where index 0 has
 * the highest priority. doProcedure loops until OCPP is online: it waits, checks reachability of
 * the OCPP endpoint through the current profile, steps down to the next profile after repeated
 * failures, and may reboot the server. Once registration is ACCEPTED, a ReconnectContext schedules
 * a check every 60 seconds that tries to move back up one profile. doProcedure and that periodic
 * check both lock this object, so they never switch profiles at the same time. The last context is
 * kept in runningContext and reused by the next doProcedure call.
 */
package com.solravel.lccl.ocpp.reconnectProcedure;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.util.NetUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class DNSMasqProcedure<T> extends AbstractReconnectProcedure implements IStatusProvider {

	private static final Logger
			LOG = Logger.getLogger(DNSMasqProcedure.class.getSimpleName());

	private final DNSMasqNetworkManager
			manager;

	/**
	 * Profile list fetched from the manager once, at construction; an index in it is the priority,
	 * and a lower index means a higher priority.
	 */
	private final List<String>
			sortedifConfigs;

	/**
	 * Profile in use; null means the next doProcedure loop restarts at index 0. Volatile because
	 * the scheduled context task writes it from another thread.
	 */
	private volatile String
			currentIFProfile;

	private volatile ReconnectContext
			runningContext;


	// Network presets for which the network is reapplied when the interface of the current profile
	// is not present after many failed tries.
	private final Pattern reapplyNetworkInterfacePattern = Pattern.compile("izivia\\.(autolib|grandlyon)\\..*");

	public DNSMasqProcedure(DNSMasqNetworkManager manager) {
		this.manager = manager;
		this.sortedifConfigs = manager.getSortedWithPrior();
	}

	protected static void logEvent(String eventName, Object... objects) {
		CumulativeEventReporter.getInstance().report("dnsmasq.procedure." + eventName, objects);
	}

	/**
	 * Switches the manager to the given profile, passing the OCPP reconnect lock along; events are
	 * reported before and after.
	 */
	protected void activate(String currentIFProfile, AbstractOCPP<T> ocpp) throws IOException, InterruptedException {
		logEvent("activate", currentIFProfile);
		manager.activate(currentIFProfile, ocpp.getReconnectProcedureLock(), ocpp, true);
		logEvent("activated", currentIFProfile);
	}

	/**
	 * Checks reachability of the OCPP endpoint URI through currentIFProfile, passing it as both
	 * profile arguments; a malformed endpoint throws URISyntaxException.
	 */
	protected boolean canConnect(AbstractOCPP ocpp) throws IOException, InterruptedException, URISyntaxException {
		URI endpoint = new URI(ocpp.getEndpoint());
		logEvent("canconnect", currentIFProfile, endpoint);
		boolean ret = manager.canConnect(currentIFProfile, currentIFProfile, endpoint);
		logEvent("canconnect.result", currentIFProfile, ret);
		return ret;
	}


	/**
	 * Same check as above, but with a candidate profile and the profile in use, as the scheduled
	 * context does.
	 */
	protected boolean canConnect(String higherPrior, String goBackTo, AbstractOCPP ocpp) throws URISyntaxException, IOException, InterruptedException {
		URI endpoint = new URI(ocpp.getEndpoint());
		logEvent("context.canconnect", higherPrior, endpoint);
		boolean ret = manager.canConnect(higherPrior, goBackTo, endpoint);
		logEvent("context.canconnect.result", higherPrior, goBackTo, ret);
		return ret;
	}

	/**
	 * Returns the existing context if one is still registered, so repeated doProcedure calls share
	 * a single context.
	 */
	private synchronized ReconnectContext createContext(AbstractOCPP ocpp) {
		if (runningContext != null) {
			return runningContext;
		}
		ReconnectContext context = new ReconnectContext(ocpp, ocpp.getServer());
		logEvent("context.create", context);
		runningContext = context;
		return context;
	}

	@Override
	public String createStatus() {
		return "dnsmasq: using gateway of dev: " + getCurrentlyUsedIfDevice();
	}

	private void deActivate(String profile) throws InterruptedException {
		logEvent("deactivate", profile);
		manager.deActivate(profile);
		logEvent("deactivated", currentIFProfile);

	}

	/**
	 * Clears runningContext only if it still refers to this context, so a newer context stays
	 * registered.
	 */
	private synchronized void destroyContext(ReconnectContext context) {
		if (context != null) {
			logEvent("context.destroy", context.latestIFProfile);
			context.destroy();
			if (runningContext == context) {
				runningContext = null;
			}
			LOG.info("Destroying context that started on " + context.startDate + " running context: " + runningContext);
		}
	}

	@Override
	public synchronized void doProcedure(AbstractOCPP ocpp) throws InterruptedException {

		// The context's periodic check is stopped first, so it cannot switch profiles while this
		// loop runs.
		final ReconnectContext context = createContext(ocpp);

		context.stop();

		LOG.info("Starting with context " + context);
		LOG.info("Starting with configs: " + sortedifConfigs);
		logEvent("start", context, ocpp, sortedifConfigs);

		// tries counts failed loops since the last escalation. A step down to the next profile
		// needs tries > minTries, and minTries grows over time, so each round waits longer before
		// switching.
		int tries = 0;
		int minTries = 2;
		int loopCount = 0;
		boolean mayReboot = false;

		// Server uptime at the start, used below to decide when a reboot is allowed.
		final long started = ocpp.getServer().getUptime();

		try {
			while (!ocpp.isOnline()) {

				if (ocpp.getServer().isStopping()) {
					return;
				}

				//If no interface profile is active yet, start at the top of the list
				if (currentIFProfile == null) {
					currentIFProfile = sortedifConfigs.get(0);
				}

				loopCount++;
				RegistrationStatus registrationStatus = ocpp.getRegistrationStatus();

				LOG.info("RegistrationStatus: " + registrationStatus);

				logEvent("start.loop", registrationStatus, tries, minTries, loopCount);

				if (registrationStatus == null) {
					registrationStatus = RegistrationStatus.NOT_YET_BOOTED;
				}

				// Set when the OFFLINE branch already found the endpoint reachable, so the check
				// after the switch is not repeated.
				boolean canConnectAlreadyChecked = false;

				switch (registrationStatus) {
					case OFFLINE:
						LOG.info("waiting ");
						logEvent("waiting");

						long startTime = System.currentTimeMillis();

						ocpp.doWaitInReconnectProcedure();

						long duration = System.currentTimeMillis() - startTime;

						logEvent("waited", duration);
						LOG.info("waited " + duration + "ms");

						boolean canConnect = false;

						if (currentIFProfile != null) {
							try {
								canConnect = canConnect(ocpp);
							} catch (IOException | URISyntaxException e) {
								LOG.log(Level.SEVERE, "Unable to connect with dnsmasq if profile " + currentIFProfile, e);
							}
							canConnectAlreadyChecked = canConnect;
						}

						//If we still can't connect try to step down by 1 level

						if (!canConnect) {
							// Step down only after tries exceeds minTries. With minTries 2, the
							// fourth failing OFFLINE loop (tries 3) deactivates profile i and
							// activates profile i+1. At the last profile nothing changes. tries is
							// reset only if activation succeeds.
							manager.validate(currentIFProfile);
							LOG.info("tries " + tries);
							if (tries > minTries) {
								int index = -1;
								if (currentIFProfile != null) {
									index = sortedifConfigs.indexOf(currentIFProfile);
								}

								LOG.info("index " + index);
								if ((++index != -1) && (index < sortedifConfigs.size())) {
									deActivate(sortedifConfigs.get(index - 1));
									ocpp.resetWaitsDone();
									currentIFProfile = sortedifConfigs.get(index);
									LOG.info("next index " + index + " => " + currentIFProfile);
									try {
										activate(currentIFProfile, ocpp);
										tries = 0;
									} catch (Throwable e) {
										LOG.log(Level.SEVERE, "Unable to activate dnsmasq if profile " + currentIFProfile, e);
									}
								}
							}
						}
						break;
					// Already registered: start the periodic check for a higher priority profile
					// and leave the loop.
					case ACCEPTED:
						//Already connected and started.
						startCheckingToGoUpInPrior(context, currentIFProfile);
						return;
					case PENDING:
					case REJECTED:
						ocpp.doWaitInReconnectProcedureHeartbeatInterval();
						break;

				}

				boolean canConnect = false;

				if (!canConnectAlreadyChecked) {
					try {
						canConnect = canConnect(ocpp);
					} catch (IOException | URISyntaxException e) {
						LOG.log(Level.SEVERE, "Unable to connect with dnsmasq if profile " + currentIFProfile, e);
					}
				} else {
					//Already performed.
					canConnect = true;
				}

				// Boot or heartbeat is sent only when the endpoint is reachable; any result other
				// than ACCEPTED keeps looping.
				if (canConnect) {
					RegistrationStatus s = tryBoot(ocpp);
					if (s != null) {
						if (s == RegistrationStatus.ACCEPTED) {
							startCheckingToGoUpInPrior(context, currentIFProfile);
							return;
						}
					}
				}
				// Escalation example: with minTries 2, tries reaching 6 resets tries to 0 and
				// raises minTries to 3. When this happens while minTries is already 6, minTries
				// goes back to 2, the network may be reapplied, and the profile list restarts from
				// the top.
				tries++;
				if (tries > minTries + 3) {
					tries = 0;

					if (minTries >= 6) {
						minTries = 2;

						String networkConfigPreset = ocpp.getServer().getNetworkProfileSettings().getNetworkConfigPreset();
						if (reapplyNetworkInterfacePattern.matcher(networkConfigPreset).matches()) {
							reapplyNetworkInterface(networkConfigPreset);
						}

						currentIFProfile = null;
					}
					minTries++;
				}

				// A setting of zero or less disables this. Once uptime since the start exceeds it
				// and the OCPP object allows a reboot, mayReboot stays true for the rest of the
				// loop.
				long maxWaitForReboot = ocpp.getServer().getConfigProfileSettings().getOcppReconnectRebootAfter();
				if (maxWaitForReboot > 0) {
					if ((ocpp.getServer().getUptime() - started) > maxWaitForReboot && (ocpp.mayReboot())) {
						mayReboot = true;
						logEvent("reboot", mayReboot, loopCount);
					}
				}

				try {
					// A running transaction postpones the reboot; it is checked again on each
					// later loop.
					if (mayReboot) {
						if (ocpp.getServer().isTransactionInProgres() == false) {
							ocpp.getServer().reboot();
							logEvent("rebooting", loopCount);
						} else {
							logEvent("rebooting.later", "transaction.in.progress");
						}
					}
				} catch (Throwable e) {
					LOG.log(Level.SEVERE, "Unable to reboot server after failed to get online", e);
				}
			}

		} finally {
			logEvent("stopped", loopCount);
		}
	}

	/**
	 * Only acts when the current profile maps to an interface name and that device is missing. The
	 * network preset is then rewritten and a reboot is queued through executeLow. IO or interrupt
	 * failures are only logged.
	 */
	private void reapplyNetworkInterface(String networkConfigPreset) {
		String interfaceName = getManager().getInterfaceNameFromProfile(currentIFProfile);

		if ((interfaceName != null) && !NetUtil.isDevPresent(interfaceName)) {
			try {
				LOG.severe("Interface " + interfaceName
						+ " is not present for network preset " + networkConfigPreset
						+ " after many tries. Reapplying network to attempt to fix this mismatch between the DNSMasq configuration and the linux"
				);
				IServer server = manager.getServer();
				server.getNetworkConfigurator().updateNetwork(networkConfigPreset);
				LOG.severe("Network reapplied. Rebooting now to fix mismatch between DNSMasq and linux");
				server.executeLow(server::reboot);
			} catch (IOException | InterruptedException e) {
				LOG.log(Level.SEVERE, "Couldn't reapply network to fix mismatch between the DNSMasq configuration and the linux", e);
			}
		}
	}

	@Override
	public String getCurrentlyUsedIfDevice() {
		return currentIFProfile;
	}

	/**
	 * Position in the sorted list; -1 for an unknown or null profile.
	 */
	public int getPrior(String ifProfile) {
		return sortedifConfigs.indexOf(ifProfile);
	}

	@Override
	public EnumSet<ENetworkType> getSupportedNetworkTypes() {
		// Returns an empty set; this procedure claims no network type.
		return EnumSet.noneOf(ENetworkType.class);
	}

	private void startCheckingToGoUpInPrior(ReconnectContext context, String currentIFProfile) {
		LOG.info("Start checking if network can go up in prior from " + currentIFProfile);
		logEvent("startCheckingToGoUpInPrior", currentIFProfile);
		context.latestIFProfile = currentIFProfile;
		context.startCheckingIfPossibleToGoUpInPrior();
	}

	@Override
	protected RegistrationStatus tryBoot(AbstractOCPP ocpp) {
		logEvent("ocpp.try", currentIFProfile, ocpp.getEndpoint());
		RegistrationStatus ret = super.tryBoot(ocpp);
		logEvent("ocpp.try.result", currentIFProfile, ret);
		return ret;
	}

    public DNSMasqNetworkManager getManager() {
        return manager;
    }

    public ReconnectContext getRunningContext() {
        return runningContext;
    }

    public List<String> getSortedifConfigs() {
        return sortedifConfigs;
    }

    /**
     * Per-procedure state that holds the periodic task looking for a higher priority profile, plus
     * the profile that was last in use when registration succeeded.
     */
    public class ReconnectContext {

		private final AbstractOCPP<T> ocpp;
		private final IServer server;
		private final Date startDate;
		private String latestIFProfile;
		private ScheduledFuture<Void> monitorToGoBackToHigherPrio;

		public ReconnectContext(AbstractOCPP<T> ocpp, IServer server) {
			this.startDate = server.getClock().getCurrentDate();
			this.ocpp = ocpp;
			this.server = server;
		}

		public void destroy() {
			stop();
		}

		/**
		 * Cancels any earlier task, then schedules a new one with a 60 second first delay and 60
		 * seconds between runs.
		 */
		public void startCheckingIfPossibleToGoUpInPrior() {
			stop();
			this.monitorToGoBackToHigherPrio = (ScheduledFuture<Void>) server.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {

					// Skips the check while the server is using high bandwidth, so a profile
					// switch cannot disrupt that traffic.
					if (ocpp.getServer().isUsingHighBandwidth()) {
						LOG.info("unable to check to go higher in prior, due to high bandwidth usage, which we should not interfer with");
						return;
					}
					synchronized (DNSMasqProcedure.this) {
						// A null field means stop() ran while this run waited for the lock, so the
						// cancelled task does nothing.
						if (monitorToGoBackToHigherPrio == null) {
							return;
						}
						logic();
					}
				}

				private void logic() {
					LOG.info("Start checking go up");
					logEvent("context.check", ReconnectContext.this);
					// Candidate is one place higher. For example, profile at index 2 tries index
					// 1, while index 0 gives -1 and the context destroys itself.
					int index = getPrior(latestIFProfile);
					index--;


					LOG.info("Start checking go up to " + index);
					logEvent("context.prior", index);
					if (index < 0) {
						LOG.info("no higher prior ");
						latestIFProfile = null;
						destroyContext(ReconnectContext.this);
						return;
					}

					String higherPrior = sortedifConfigs.get(index);

					logEvent("context.prior.profile", higherPrior);


					boolean canConnect = false;
					try {
						LOG.info("higher prior " + higherPrior);
						canConnect = DNSMasqProcedure.this.canConnect(higherPrior, latestIFProfile, ocpp);
					} catch (IOException | InterruptedException | URISyntaxException e) {
						LOG.log(Level.SEVERE, "", e);
					}

					// On success, OCPP is marked OFFLINE and its service closed before the
					// profiles are swapped. Clearing currentIFProfile makes the next doProcedure
					// restart from index 0.
					if (canConnect) {
						LOG.info("can connect using " + higherPrior + " going higher in prior then from old " + latestIFProfile);
						try {
							ocpp.resetWaitsDone();
							ocpp.setRegistrationStatus(RegistrationStatus.OFFLINE);
							ocpp.closeService();
							deActivate(latestIFProfile);
							manager.activate(higherPrior, ocpp.getReconnectProcedureLock(), ocpp, true);
							currentIFProfile = null;
							latestIFProfile = higherPrior;
						} catch (IOException | InterruptedException e) {
							LOG.log(Level.SEVERE, "unable to activate iF profile " + higherPrior, e);
						}
					}
				}
			}, 60, 60, TimeUnit.SECONDS);
		}

		/**
		 * Cancels without interrupting a run in progress; clearing the field also makes isRunning
		 * false.
		 */
		public void stop() {
			ScheduledFuture<Void> schedule = this.monitorToGoBackToHigherPrio;
			if (schedule != null) {
				schedule.cancel(false);
			}
			this.monitorToGoBackToHigherPrio = null;
		}

		public boolean isRunning() {
			return this.monitorToGoBackToHigherPrio != null;
		}

		public String getLatestIFProfile() {
			return latestIFProfile;
		}
	}
}
