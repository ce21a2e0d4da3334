/*
 * Polls a Phoenix REST endpoint for per-phase measurements and feeds signed currents into the
 * inherited limit calculation. It also answers measurement and device-info queries from the data
 * fetched last. start stores the manager and server, then startIntern checks the DPM license,
 * builds the URL and schedules this object, so run is the periodic task. run fetches device info
 * until one fetch succeeds, then fetches usages through getData, which caches the parsed object in
 * line. getMeasurement and getInfo read line and infoLine, while the provider methods send a new
 * request each time.
 */
package com.solravel.lccl.smart.external.limit.impl.phoenix;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.EExternalInfoType;
import com.solravel.lccl.smart.external.limit.EExternalMeasurementType;
import com.solravel.lccl.smart.external.limit.IExternalCurrents;
import com.solravel.lccl.smart.external.limit.IExternalDeviceInfo;
import com.solravel.lccl.smart.external.limit.IExternalDeviceInfoProvider;
import com.solravel.lccl.smart.external.limit.IExternalLimitManager;
import com.solravel.lccl.smart.external.limit.IExternalPower;
import com.solravel.lccl.smart.external.limit.IExternalPowerProvider;
import com.solravel.lccl.smart.external.limit.ILine;
import com.solravel.lccl.smart.external.limit.exceptions.ExternalLimitIOException;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.HttpUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PhoenixExternalLimitDevice extends AbstractExternalLimitDevice implements IExternalPowerProvider, IExternalDeviceInfoProvider {
	private static final Logger LOG = Logger.getLogger(PhoenixExternalLimitDevice.class.getSimpleName());
	private ILine line;
	private ILine infoLine;
	private boolean fetchedDeviceInfo = false;

	public PhoenixExternalLimitDevice() {
		super(LOG, "Phoenix");
		this.path="";
	}

	public void setApiUrl(URL apiUrl) {
		this.apiURL = apiUrl;
	}

	@Override
	public void startIntern() {
		if(!server.getLicense().isDPMAllowed()) {
			LOG.severe("Invalid license for DPM.");
			manager.setError("Invalid license for DPM");
			return;
		}

		try {
			// On a malformed URL, apiURL keeps its previous value, which is what the messages
			// show, and nothing is scheduled.
			setApiUrl(new URL(server.getConfigProfileSettings().getSmartExternalLimitPhoenixRestUrlEndpoint()));
			LOG.info(String.format("API_URL is %s.", apiURL));
		} catch (MalformedURLException ex) {
			LOG.log(Level.SEVERE, String.format("API_URL is malformed: %s.", apiURL), ex);
			manager.setError(String.format("API_URL is malformed: %s.", apiURL));
			return;
		}

		ChargePointServer cpServer = (ChargePointServer) server;
		// The interval is in seconds and at least 1; the first run comes after 1 s.
		int period = Math.max(1, server.getConfigProfileSettings().getSmartExternalLimitPhoenixRestRequestInterval());
		this.phaseRotation = server.getConfigProfileSettings().getSmartExternalLimitPhoenixPhaseRotation();
		running = true;
		schedule = server.scheduleWithFixedDelay(this, 1, period, TimeUnit.SECONDS);
	}

	@Override
	public void run() {
		// fetchedDeviceInfo becomes true only when getData returns a non-null info line, so each
		// run retries until then. A failure here is logged and does not block the usage fetch
		// below.
		if (!fetchedDeviceInfo) {
			try {
				infoLine = getData(PhoenixDeviceInfoLine.class);
				fetchedDeviceInfo = infoLine != null;
			} catch (ExternalLimitIOException t) {
				LOG.log(Level.SEVERE, "Could not fetch external limit device info.", t);
			} catch (Throwable t) {
				LOG.log(Level.SEVERE, "An unexpected error occurred when getting data.", t);
			}
		}

		runs++;

		if(apiURL != null) {
			try {
				// The return value is not used, because getData stores the parsed usages in line,
				// which getMeasurement reads next.
				getData(PhoenixUsagesLine.class);
				calculateWithOwnUsageIn(new Currents(this.getMeasurement(EExternalMeasurementType.CURRENT)));

				double[] powers = getMeasurement(EExternalMeasurementType.POWER);
				double[] currents = getMeasurement(EExternalMeasurementType.CURRENT);

				//if powers are negative, that means the current power flow is discharging, (produce), so add minus.
				for (int i = 0; i < powers.length; i++) {
					if (powers[i] < 0) {
						currents[i] = -currents[i];
					}
				}
				//calculate with this:
				calculateWithOwnUsageIn(new Currents(currents));

				errors=0;
				manager.setError(null);
			} catch (Throwable t) {
				LOG.log(Level.SEVERE, "", t);

				// errors counts consecutive failures, since a success resets it to 0; the manager
				// sees an error only from the third failure in a row.
				errors++;

				if(errors > 2) {
					manager.setError("Unable to retrieve currents from Phoenix");
				}
			}
		} else {
			// Without a URL, the error is raised only after four runs.
			errors++;

			if(errors > 3) {
				manager.setError(String.format("Phoenix endpoint %s not found", apiURL));
			}
		}
	}

	@Override
	public final void start(IExternalLimitManager manager, IServer server) {
		this.manager = manager;
		this.server = server;
		startIntern();
	}

	@Override
	public void stop() {
		running = false;
		if (schedule != null) {
			schedule.cancel(false);
			// Setting schedule to null makes a second stop do nothing.
			schedule = null;
		}
	}

	/**
	 * Gets the latest data from the API and caches it for later use.
	 */
	protected ILine getData(Class<? extends ILine> clazz) throws ExternalLimitIOException {
		// Reads the requested class's static PATH by reflection, so every class passed in must
		// declare one; a missing field becomes an ExternalLimitIOException.
		String path = null;

		AbstractExternalLimitDevice.Response response;
		try {
			path = (String) clazz.getDeclaredField("PATH").get(null);
			response = null;
		} catch (IllegalAccessException | NoSuchFieldException e) {
			throw new ExternalLimitIOException(e);
		}

		try {
			// Sends a GET with a timeout argument of 1000, and any status other than 200 is turned
			// into an ExternalLimitIOException.
			response = HttpUtil.sendRequest(apiURL, path, null, null, "GET", 1000);
		} catch (URISyntaxException | IOException e) {
			throw new ExternalLimitIOException(e);
		}

		if (response.httpResponseCode != 200) {
			throw new ExternalLimitIOException(new IOException(String.format("HTTP response code was %d.", response.httpResponseCode)));
		}

		try {
			// Every successful call replaces line with the parsed object of whatever class was
			// requested, device info included.
			line = mapper.readValue(response.content, clazz);
		} catch (IOException e) {
			throw new ExternalLimitIOException(e);
		}

		return line;
	}

	/*
	 * INTERFACE DEFINITIONS TO THE 'OUTSIDE WORLD'
	 */

	/**
	* Interface to be used by implementing controllers to get information from the cache.
	*/
	@Override
	public double[] getMeasurement(EExternalMeasurementType type) {
		// Returns null until a fetch has succeeded, and also for any type not listed; the line
		// applies the phase rotation itself.
		if (this.line == null) {
			LOG.warning("Line not (yet) set in AbstractExternalLimitDevice.");
			return null;
		}
		// Normalized first.
		switch (type) {
			case VOLTAGE:
				return ((IExternalPower) this.line).getVoltages(this.phaseRotation);
			case CURRENT:
				return ((IExternalCurrents) this.line).getCurrents(this.phaseRotation);
			case POWER:
				return ((IExternalPower) this.line).getPower(this.phaseRotation);
		}
		return null;
	}

	@Override
	public String getInfo(EExternalInfoType type) {
		if (this.infoLine == null) {
			LOG.warning("Info line not (yet) set in AbstractExternalLimitDevice.");
			return null;
		}
		switch (type) {
			case DEVICE:
				return ((IExternalDeviceInfo) infoLine).getDevice();
			case SERIAL:
				return ((IExternalDeviceInfo) infoLine).getSerial();
		}
		return null;
	}

	@Override
	public IExternalDeviceInfo getDeviceInfo() throws ExternalLimitIOException {
		// Each provider method sends a new request, which also replaces the cached line.
		return (IExternalDeviceInfo) getData(PhoenixDeviceInfoLine.class);
	}

	@Override
	public IExternalPower getPower() throws ExternalLimitIOException {
		return (IExternalPower) getData(PhoenixUsagesLine.class);
	}

	@Override
	public IExternalCurrents getCurrents() throws ExternalLimitIOException {
		return (IExternalCurrents) getData(PhoenixUsagesLine.class);
	}

}
