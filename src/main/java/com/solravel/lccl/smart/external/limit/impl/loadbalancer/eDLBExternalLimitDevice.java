/*
 * Polls a load-balancer device over HTTP on a fixed schedule and feeds the three phase currents it
 * reports into the inherited limit calculation. startIntern reads the interval, phase rotation and
 * serial from the config profile and schedules run on the server. Each run first rediscovers the
 * device's REST base URL through the charge point server's network discovery when needed, then
 * fetches "usage/current", parses it with eDLBLine and passes the result on. The counters runs,
 * errors and discoverTries persist between runs and decide when to rediscover, when to restart the
 * network and when to report an error to the manager.
 */
package com.solravel.lccl.smart.external.limit.impl.loadbalancer;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.discovery.DiscoveryManager;
import com.solravel.lccl.discovery.Network;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.HttpUtil;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class eDLBExternalLimitDevice extends AbstractExternalLimitDevice implements Runnable {

	private static final Logger LOG = Logger.getLogger(eDLBExternalLimitDevice.class.getSimpleName());

	/**
	 * Set only in startIntern, before the schedule is created; discover dereferences it.
	 */
	private ChargePointServer cpServer;
	
	private boolean running = false;
	private ScheduledFuture<?> schedule;
	
	private URL apiURL;

	/**
	 * runs drives the periodic rediscovery; errors counts consecutive failed runs and is reset
	 * only by a successful fetch.
	 */
	int runs = 0;
	int errors = 0;
	int discoverTries = 0;

	private int phaseRotation = 0;
	private String serial;

	public eDLBExternalLimitDevice() {
		super(LOG, "eDLB");
	}

	@Override
	public void startIntern() {
		if (server instanceof ChargePointServer) {
			cpServer = (ChargePointServer) server;
			IConfigProfileSettings profile = server.getConfigProfileSettings();
			// Clamped to at least one second, so a zero or negative setting still gives a positive
			// delay.
			int period = Math.max(1, profile.getSmartExternalLimitEdlbInterval());
			phaseRotation = profile.getSmartExternalLimitEdlbPhaseRotation();
			serial = profile.getSmartExternalLimitEdlbSerial();
			
			running = true;
			// The first run comes after one second, then period seconds after each run finishes,
			// so a slow discovery pushes later runs back.
			schedule = server.scheduleWithFixedDelay(this, 1, period, TimeUnit.SECONDS);
		} else {
			LOG.severe("Unable to start because the server is not the chargePointServer!");
			manager.setError("Unable to start because the server is not the chargePointServer");
		}
	}

	@Override
	public void stop() {
		running = false;
		if (schedule != null) {
			schedule.cancel(false);
		}
		schedule = null;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public String getName() {
		return "eDLB on " + apiURL;
	}

	@Override
	public void run() {
		runs++;
		try {
			// Rediscovers when no URL is known, on every 60th run (with a 5 s interval, roughly
			// every five minutes), or after more than three consecutive failures, so a device that
			// moved to another address can be found again.
			if (apiURL == null || runs % 60 == 0 || errors > 3) {
				URL discover = discover();
				if (discover != null) {
					LOG.info("discovered " + serial + " on " + discover);
					apiURL = discover;
				} else {
					LOG.info("unable to discover eDLB with serial: " + serial);
				}
			}
			if (apiURL != null) {
				try {
					doCheckCurrents();
					// One success clears both the failure counter and any error shown by the
					// manager.
					errors = 0;
					manager.setError(null);
				}catch(Throwable  t) {
					LOG.log(Level.SEVERE, "", t);
					errors++;
					// An error is reported only from the third consecutive failed fetch, so
					// isolated timeouts stay silent.
					if (errors > 2) {
						manager.setError("Unable to retrieve currents from eDLB '" + serial + "' error: " + t.getMessage());
					}
				}
			} else {
				// Counting here too means "eDLB not found" appears from the fourth consecutive run
				// without a URL.
				errors++;
				if (errors > 3) {
					manager.setError("eDLB not found");
				}
			}
		} catch(Throwable t) {
			LOG.log(Level.SEVERE, "", t);
			manager.setError("Something went wrong with eDLB");
		}
	}

	private void doCheckCurrents() throws URISyntaxException, IOException {
		Response response = HttpUtil.sendRequest(apiURL, "usage/current", null, null, "GET", 1000);
		if (response.httpResponseCode == 200) {
			eDLBLine line = new eDLBLine(response.content.trim(), phaseRotation);
			calculateWithOwnUsageIn(new Currents(line.getCurrents()));
		} else {
			// Thrown so the inner catch counts a non-200 answer like any other failure.
			throw new IllegalStateException("Invalid response " + response.getHttpResponseCode());
		}
	}

	private URL discover() {
		try {
			DiscoveryManager discoveryManager = cpServer.getDiscoveryManager();
			if (discoveryManager == null) {
				return null;
			}
			Network network = discoveryManager.getNetwork();
			if (network == null) {
				return null;
			}
			try {
				// Post-increment makes the first call and then every eleventh one (tries 0, 11,
				// 22, ...) restart the network before scanning.
				if (discoverTries++ % 11 == 0) {
					network.restart();
				}
			} catch (Throwable e) {
				LOG.log(Level.SEVERE, "Unable to discover eDLB", e);
			}
			try {
				network.discoverChargepointsOnNetwork();
			} catch (Throwable e) {
				LOG.log(Level.SEVERE, "Unable to discover.", e);
			}

			// A short pause lets the scan fill the device list before the first check.
			Thread.yield();
			Thread.sleep(100);

			// Normalised here so checkNetwork can call isEmpty and equals without a null check.
			if (serial == null) {
				serial = "";
			}
			serial = serial.trim();
			URL u = checkNetwork(network);
			if (u != null) {
				return u;
			}
			// If the device is not yet listed, one more check follows after two seconds, so
			// discover can hold up this scheduled run for over two seconds.
			Thread.sleep(2000);
			u = checkNetwork(network);
			if (u == null) {
				return null;
			}
			return u;
		} catch (Throwable e) {
			LOG.log(Level.SEVERE, "Unable to discover eDLB", e);
		}
		return null;
	}

	private URL checkNetwork(Network network) throws MalformedURLException {
		if (!network.getAllDevices().isEmpty()) {
			// With no serial configured, or "unknown", the last listed device whose model is
			// "edlb" in any letter case is adopted; its serial is stored in the field, so later
			// discoveries look for that same device.
			if (serial.isEmpty() || serial.equals("unknown")) {
				String edlbONe = null;
				for (Network.SolravelDevice dev : network.getAllDevices()) {
					if (dev.getModel().equalsIgnoreCase("edlb")) {
						edlbONe = dev.getCpserial();
					}
				}
				if (edlbONe != null) {
					serial = edlbONe;
				}
			}
			Network.SolravelDevice dev = network.find(serial);
			if (dev != null) {
				return new URL("http://" + dev.getIp() + ":" + dev.getPort() + "/rest/");
			}
		}
		return null;
	}

}
