/*
 * Records charge point events (transactions, connectors, modem and network problems,
 * configuration, upgrades, external limit devices, admin-site users) as INFO records on the
 * "event_log" logger, each with a short id and an array of parameters. initLogging attaches an
 * AsyncLogHandler that passes records to a MultiplexLogHandler, which feeds both a CSV file
 * handler in the board's log folder and a HistoryLogHandler that later answers getLogLines; the
 * "admin_site_log" logger gets its own AsyncLogHandler and file. Every typed report method only
 * builds an argument list and goes through report, which drops the event unless running is true
 * and redacts credentials in URL strings. Events sent before start or restart, or after stop, are
 * therefore lost.
 */
package com.solravel.lccl.event;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.IExternalLimitDevice;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.CSVFormatter;
import com.solravel.lccl.util.FileHandlerFactory;
import com.solravel.lccl.util.HistoryLogHandler;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.LogLine;
import com.solravel.lccl.util.MultiplexLogHandler;
import com.solravel.lccl.util.URLRedaction;
import com.solravel.lccl.util.Version;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLException;

/**
 * Lifecycle methods are synchronized with each other, while report and gatherLog take no lock and
 * rely on the volatile fields, so events may be reported from any thread during a start or stop.
 */
public class CumulativeEventReporter {
	private static final Logger LOG = Logger.getLogger(CumulativeEventReporter.class.getSimpleName());

	/**
	 * The shared instance has an empty suffix and is not started here, so its files are named
	 * plain "event" and "adminSite" once start is called.
	 */
	@SuppressWarnings("CanBeFinal") private static CumulativeEventReporter INSTANCE = new CumulativeEventReporter("");

	private final Logger eventLog = Logger.getLogger("event_log");
	private final Logger adminSiteLog = Logger.getLogger("admin_site_log");
	/**
	 * Final and reused by every initLogging, so the same history object receives events across
	 * stop and start cycles and getLogLines works even while stopped.
	 */
	private final HistoryLogHandler historyLogHandler = new HistoryLogHandler(CSVFormatter.getInstance());

	/**
	 * Appended to the file base names, so reporters with different suffixes can write separate
	 * files in one log folder.
	 */
	private final String nameSuffix;

	/**
	 * Folder used by the last initLogging; start compares it with the board's current folder to
	 * decide whether to reinitialise.
	 */
	private File logDir = null;

	private volatile boolean running = false;
	private volatile AsyncLogHandler rootHandler;
	private volatile AsyncLogHandler adminSiteRootHandler;
	/**
	 * Cleared by stop so gatherLog becomes a no-op; the admin-site counterpart below is not
	 * cleared there and keeps the handler from the last initLogging.
	 */
	private volatile LogGatheringFileHandler logGatheringFileHandler;
	private volatile LogGatheringFileHandler adminSiteLogGatheringFileHandler;

	public static CumulativeEventReporter getInstance() {
		return INSTANCE;
	}

	public CumulativeEventReporter(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}

	/**
	 * Starts logging at once, so the instance is running after construction; an IOException from
	 * creating the files reaches the caller.
	 */
	public CumulativeEventReporter(String nameSuffix, IServer server) throws IOException {
		this.nameSuffix = nameSuffix;
		initLogging(server);
	}

	/**
	 * Running with the same folder makes this a no-op; if the board's folder has changed, the old
	 * handlers are stopped and new files opened in the new folder, so events move to the new
	 * location.
	 */
	public synchronized void start(IServer server) throws IOException {
		if (running) {
			if (server.getBoard().getLogFolder().equals(logDir)) {
				return;
			} else {
				stop();
			}
		}
		initLogging(server);
	}

	/**
	 * Unlike start, this never switches folders while running; it only initialises a stopped
	 * reporter.
	 */
	public synchronized void restart(IServer server) throws IOException {
		if (running) {
			return;
		}
		initLogging(server);
	}

	public synchronized void stop() {
		// Reported before running is cleared so the "stop" record still reaches the handlers
		// before they are removed and closed; when already stopped it is silently dropped.
		report("stop");

		running = false;

		// Null checks let stop be called repeatedly or before any start without failing.
		if (rootHandler != null) {
			eventLog.removeHandler(rootHandler);
			rootHandler.close();
			rootHandler = null;
			// Nulled together with the root handler so a concurrent gatherLog finds nothing to
			// read instead of using a handler whose wrapper is closed.
			logGatheringFileHandler = null;
		}

		if (adminSiteRootHandler != null) {
			adminSiteLog.removeHandler(adminSiteRootHandler);
			adminSiteRootHandler.close();
			adminSiteRootHandler = null;
		}

		LOG.fine("stopped");
	}

	public boolean isRunning() {
		return running;
	}

	public List<LogLine> getLogLines(long longToken) {
		return historyLogHandler.getLogLines(longToken);
	}

	public void gatherLog(ChargePointServer chargePointServer, Date startDate, Date stopDate, PrintWriter log) throws IOException {
		// The volatile field is read once into a local so a stop between the check and the call
		// cannot cause a null dereference; when stopped, nothing is written to log.
		LogGatheringFileHandler handler = logGatheringFileHandler;
		if (handler != null) {
			handler.gatherLog(chargePointServer, startDate, stopDate, log);
		}
	}

	public void report(String id, List<Object> objects) {
		// A null list becomes a null parameter array; otherwise each list element becomes its own
		// parameter.
		report(id, objects != null ? objects.toArray() : null);
	}

	/**
	 * Parameters are passed through redactIfUrl one by one; only top-level String arguments are
	 * examined, not the contents of lists or arrays passed as a single parameter.
	 */
	public void report(String id, Object... objects) {
		if (isRunning()) {
			try {
				eventLog.log(Level.INFO, id, objects != null ? Arrays.stream(objects).map(this::redactIfUrl).toArray() : null);
			} catch (Throwable throwable) {
				LOG.log(Level.SEVERE, "Failure to report event...", throwable);
			}
		}
	}

	public void reportStartTransaction(long internalID, String token, long meterValue) {
		report("transaction.start", internalID, token, meterValue);
	}

	public void reportStopTransaction(long internalID, String token, long meterValue) {
		report("transaction.stop", internalID, token, meterValue);
	}

	public void reportStartChargePoint(Version version) {
		report("StartChargePoint", version.getGroupID(), version.getArtificatID(), version.getName(), version.getVersion(), version.getBuildNumber());
	}

	public void reportStopChargePoint(EStopReason stopReason) {
		report("StopChargePoint", stopReason);
	}

	public void reportStartConnector(int connectorid) {
		report("StartConnector", connectorid);
	}

	public void reportStopConnector(int connectorid) {
		report("StopConnector", connectorid);
	}

	public void reportModemError(int cmeError) {
		report("ModemError", cmeError);
	}

	public void reportModem(int rssi, int ber) {
		report("Modem", rssi, ber);
	}

	public void reportPPPUp() {
		report("PPPUp");
	}

	public void reportPPPDown() {
		report("PPPDown");
	}

	public void reportSoapFault(String request, String response, boolean isFaultRequest, boolean inbound) {
		report("SoapFault", isFaultRequest ? "requested" : "responded", inbound ? "inbound" : "outbound", request, response);
	}

	public void reportOCPPRegistrationStatus(RegistrationStatus registrationStatus) {
		report("OCPPRegistrationStatus", registrationStatus);
	}

	public void reportConnectionTimeout(String message) {
		report("ConnectionTimeout", message);
	}

	public void reportReadTimeOut(String message) {
		report("ReadTimeout", message);
	}

	public void reportUnknownHost(String message) {
		report("UnknownHost", message);
	}

	public void reportNetworkUnreachable(String message) {
		report("NetworkUnreachable", message);
	}

	private void reportSSLException(String message) {
		report("SSLError", message);
	}

	private void reportIOException(String message) {
		report("IOerror", message);
	}

	/**
	 * Produces four detail strings (exception class, message, cause class, cause message), with
	 * empty strings when there is no cause; a null exception yields a "BootFailure" record with no
	 * parameters.
	 */
	public void reportBootFailure(Throwable e) {
		List<String> details = new ArrayList<>();

		if (e != null) {
			details.add(e.getClass().getName());
			details.add(e.getMessage());
			Throwable cause = e.getCause();
			if (cause != null) {
				details.add(cause.getClass().getName());
				details.add(cause.getMessage());
			} else {
				details.add("");
				details.add("");
			}
		}

		report("BootFailure", details.toArray());

		// After the summary, each matching exception in the cause chain gets its own network
		// record, e.g. an IOException caused by UnknownHostException gives BootFailure, then
		// IOerror, then UnknownHost.
		reportNetworkerror(e);
	}

	/**
	 * Walks the cause chain recursively, one record per matching level, and stops at a null cause.
	 */
	private void reportNetworkerror(Throwable e) {
		if (e != null) {
			if (e instanceof UnknownHostException) {
				reportUnknownHost(e.getMessage());
			} else if (e instanceof SocketTimeoutException) {
				reportConnectionTimeout(e.getMessage());
			} else if (e instanceof ConnectException) {
				reportNetworkUnreachable(e.getMessage());
			} else if (e instanceof NoRouteToHostException) {
				reportNetworkUnreachable(e.getMessage());
			} else if (e instanceof SSLException) {
				reportSSLException(e.getMessage());
			} else if (e instanceof IOException) {
				reportIOException(e.getMessage());
			}
			reportNetworkerror(e.getCause());
		}
	}

	public void reportOCCPError(String string, Throwable t) {
		List<String> details = new ArrayList<>();

		details.add(string);

		if (t != null) {
			details.add(t.getClass().getName());
			details.add(t.getMessage());
			Throwable cause = t.getCause();
			if (cause != null) {
				details.add(cause.getClass().getName());
				details.add(cause.getMessage());
			} else {
				details.add("");
				details.add("");
			}
		}

		// The details list is wrapped as a single parameter rather than spread out, so the record
		// holds one list value and its entries are not checked by redactIfUrl.
		report("OCCPError", new Object[]{details});

		reportNetworkerror(t);
	}

	public void reportStartModemReconnect() {
		report("StartModemReconnect");
	}

	public void reportStartModemRetry(int attempt) {
		report("StartStartModemRetry");
	}

	public void reportReconnectProcedureTry(String device, String step, Integer tryCount) {
		// The try count comes first in the record, ahead of device and step, unlike the parameter
		// order.
		report("ReconnectProcedure", tryCount, device, step);
	}

	public void reportStopModemReconnect(int attempt, long duration) {
		report("StopModemReconnectRetry", attempt, duration);
	}

	public void reportStartModemReconnectHardResetModem(int attempt) {
		report("StartModemReconnectHardResetModem", attempt);
	}

	public void reportStartModemReconnectResetCommunication(int attempt) {
		report("StartModemReconnectResetCommunication", attempt);
	}

	public void reportExceptionValue(int connectorid, ExceptionType type, boolean value, boolean wasInerrorstate) {
		report("error", connectorid, type, value);
	}

	public void reportWarningValue(int connectorid, ExceptionType type, boolean value) {
		report("warning", connectorid, type, value);
	}

	public void reportMeterValue(int connectorid, Integer meterValue, long privateID, Date date) {
		report("meterValue", connectorid, meterValue, privateID, date);
	}

	public void reportMeterValue(int connectorid, MeterValueMeasured meterValueMeasured, long privateID) {
		// Alternates label and value parameters, e.g. "transaction", privateID, "valid", true, so
		// the CSV row is readable without a fixed column layout.
		report("MeterValueMeasured", connectorid, "transaction", privateID, "valid", meterValueMeasured.isValid(), "meters", meterValueMeasured.getMeters().getValues());
	}

	public void reportCSQ(String csq) {
		report("CSQ", csq);
	}

	public void reportRFID(String rfid) {
		report("RFID", rfid);
	}

	public void reportRFIDToFast(String token) {
		report("RFID", token, "ignored", "too fast");
	}

	public void reportTransactionSuspend(long privateID, String message) {
		report("transaction.suspend", privateID, message);
	}

	public void reportTransactionNotStarted(Token token, String message) {
		// A null token is logged as an empty code so the record is still written.
		report("transaction.start", token != null ? token.getTokenCode() : "", "will not be started due to:", message);
	}

	public void reportAuthorizeFailed(String tokenCodeString, String message, long privateID) {
		report("transaction.authorize", privateID, "BLOCKED", tokenCodeString, message);
	}

	public void reportAuthorizeSucces(String tokenCodeString, String message, long privateID) {
		report("transaction.authorize", privateID, "ACCEPTED", tokenCodeString, message);
	}

	public void reportAuthorizeTimeOutBackend(String tokenCodeString, String message, long privateID) {
		report("transaction.authorize", privateID, "TIMEOUT", tokenCodeString, message);
	}

	public void reportAuthorizeStart(String tokenCodeString, long privateID) {
		report("transaction.authorize", privateID, "AUTHORIZING", "BACKEND", tokenCodeString);
	}

	public void reportAuthorizeResult(String tokenCodeString, TokenStatusCode status, long privateID) {
		report("transaction.authorize", privateID, "AUTHORIZED", "BACKEND", tokenCodeString, status);
	}

	public void reportConnectorState(int id, DriverStatus.EDriverState state) {
		report("connector.state.mode3", id, state.name());
	}

	public void reportConnectorChangeMaxAmp(int id, Current limit) {
		report("connector.limit.current", id, limit);
	}

	public void reportTransactionLinkedWithBackend(long privateID, Integer id) {
		report("transaction.linked.with.backend", "private.id", privateID, "ocpp.id", id);
	}

	public void reportPluggedIn(int value, int id) {
		// The value is suffixed with "A", e.g. 16 is logged as "16A".
		report("connector.plugged", "IN", id, value + "A");
	}

	public void reportPluggedOut(int id) {
		report("connector.plugged", "OUT", id);
	}

	public void reportTamper(String vendorId, String messageId, String data) {
		report("tamper", vendorId, messageId, data);
	}

	/**
	 * The command goes first and each data element follows as its own parameter; the List overload
	 * of report turns the list into an array, so every element is redacted individually.
	 */
	public void reportIncommingOCPPCommand(String command, Object... data) {
		List<Object> objects = new ArrayList<>();

		objects.add(command);

		if (data != null) {
			for (Object o : data) {
				objects.add(o);
			}
		}
		report("ocpp.incomming.command", objects);
	}

	public void reportConnectorStatus(int id, StatusHolder holder) {
		report("connector.status", id, holder.getChStatus());
	}

	public void reportChargePointStatus(StatusHolder holder) {
		report("chargepoint.status", holder.getChStatus());
	}

	public void reportTransactionEvent(long privateID, EChargeProcessEventType eventType) {
		report("transaction.event", privateID, eventType);
	}

	public void reportTransactionConnector(long privateID, int id) {
		report("transaction.connector.selected", privateID, id);
	}

	public void reportCancelTransaction(long privateID, Token token, String reasonText, EStopReason type) {
		report("transaction.cancel", privateID, token, reasonText, type);
	}

	public void reportChangeConfig(String key, String value, SettingsComponent component) {
		report("config.change", component, key, value);
	}

	public void reportRemoveConfig(String key, SettingsComponent component) {
		report("config.remove", component, key);
	}

	public void reportImportSettings(boolean append, String userType, String type, Properties prop) {
		report("config.import", userType, type, append, prop);
	}

	public void reportUpgrade(String source, String userName) {
		report("upgrading." + source, userName);
	}

	public void reportEVCCUpgrading(int conID) {
		report("upgrade.evcc.upgrading", conID);
	}

	public void reportEVCCUpgraded(int conID, boolean succes) {
		report("upgrade.evcc.upgraded", conID, succes);
	}

	public void reportEVCCUpgraded(int conID, String version) {
		report("upgrade.evcc.upgraded.to.version", conID, version);
	}

	public void reportUpgradeStatus(String type, Object... params) {
		report("upgrade", params);
	}

	public void reportRemoteAction(String command, Object... params) {
		// The command is built into the id, e.g. "Reset" gives "remote.Reset.req", and the params
		// array is passed through unchanged as the record's parameters.
		report("remote." + command + ".req", params);
	}

	public void reportRemoteActionResponse(String command, Object... response) {
		report("remote." + command + ".resp", response);
	}

	/**
	 * Written to both the event log and the separate admin-site log.
	 */
	public void userOnAdminSite(String userName) {
		report("admin.site.user", userName);
		adminSiteLog.log(Level.INFO, "admin.site.user", userName);
	}

	public LogGatheringFileHandler getAdminSiteLogGatheringFileHandler() {
		return adminSiteLogGatheringFileHandler;
	}

	/**
	 * Unwraps each Currents into its double array, keeping nulls as nulls, and delegates to the
	 * array overload.
	 */
	public void reportExternalLimitDeviceCalculate(Currents usage, Currents usageWithoutUs, Currents upperBoundaryLeft, Currents lowerBoundaryLeft) {
		reportExternalLimitDeviceCalculate(usage != null ? usage.getCurrents() : null,
			usageWithoutUs != null ? usageWithoutUs.getCurrents() : null,
			upperBoundaryLeft != null ? upperBoundaryLeft.getCurrents() : null,
			lowerBoundaryLeft != null ? lowerBoundaryLeft.getCurrents() : null);
	}

	public void reportExternalLimitDeviceCalculate(double[] usage, double[] usageWithoutUs, double[] upperBoundaryLeft, double[] lowerBoundaryLeft) {
		// Arrays are not Strings, so they pass redaction untouched and appear in the record as
		// array objects.
		report("external.limit.device.calculate", usage, usageWithoutUs, upperBoundaryLeft, lowerBoundaryLeft);
	}

	public void reportExternalDeviceNewLimit(Current current) {
		report("external.limit.device.limit", current);
	}

	public void reportExternalDeviceError(boolean b, String error) {
		report("external.limit.device.error", b, error);
	}

	public void reportStartExternalLimit(IExternalLimitDevice device, Current maxDeviceLimit, Current fallBackLimit) {
		// A missing device is logged as "none" so the record keeps a fixed position for the device
		// name.
		report("external.limit.device.start", device == null ? "none" : device.getName(), maxDeviceLimit, fallBackLimit);
	}

	/**
	 * Callers must have stopped any previous handlers first; this method only adds new ones and
	 * does not remove old ones.
	 */
	private void initLogging(IServer server) throws IOException {
		LOG.fine("starting");
		logDir = server.getBoard().getLogFolder();

		logGatheringFileHandler = FileHandlerFactory.createFileLogHandler(logDir, "event" + nameSuffix, 1048576, 20, CSVFormatter.getInstance());
		// Each event record is delivered to both the file handler and the shared history handler
		// through one asynchronous wrapper.
		rootHandler = new AsyncLogHandler(60, new MultiplexLogHandler(Arrays.asList(new Handler[]{logGatheringFileHandler, historyLogHandler})), 180L, server);

		// Turning off parent handlers keeps event records out of the root logger's output, so they
		// appear only in the event files.
		eventLog.setUseParentHandlers(false);
		eventLog.addHandler(rootHandler);

		adminSiteLogGatheringFileHandler = FileHandlerFactory.createFileLogHandler(logDir, "adminSite" + nameSuffix, 1048576, 5, CSVFormatter.getInstance());
		adminSiteRootHandler = new AsyncLogHandler(60, adminSiteLogGatheringFileHandler, 180L, server);

		adminSiteLog.setUseParentHandlers(false);
		adminSiteLog.addHandler(adminSiteRootHandler);

		// The handlers are started only after both loggers are wired, and running is set last, so
		// report cannot log before the handlers are ready.
		rootHandler.start();
		adminSiteRootHandler.start();

		running = true;
		report("start");
	}

	// Strips credentials from string arguments that are URLs before they are logged
	private Object redactIfUrl(Object o) {
		// Non-String values, including arrays and lists that contain URL strings, are returned
		// unchanged.
		if (o instanceof String) {
			String s = (String) o;
			if (URLRedaction.isURL(s)) {
				return URLRedaction.redactCredentialsInURL(s);
			}
		}
		return o;
	}
}
