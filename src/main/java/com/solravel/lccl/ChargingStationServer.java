/*
 * Runs a charging station process that acts as the local smart charging master. main builds the
 * settings, the logging pipeline and the server. init then creates the HTTP server, sets up the
 * LocalSmartChargingManager with an upstream OCPP implementation and local slave endpoints, and
 * registers the admin and documentation handlers. start launches the board, the HTTP and websocket
 * servers and the periodic tasks. The main thread then waits until the shutdown hook or a stop
 * request ends it. Network, boot and backlog callbacks are passed to the smart charging manager on
 * executor threads, so callers return at once.
 */
package com.solravel.lccl;

import com.solravel.lccl.admin.AdminChargingStationHandler;
import com.solravel.lccl.admin.RootHandler;
import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.dbus.bluez.BluezManager;
import com.solravel.lccl.doc.DocHandler;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.ocpp15.JOCPP15;
import com.solravel.lccl.ocpp15.SOCPP15;
import com.solravel.lccl.ocpp16.JOCPP16;
import com.solravel.lccl.ocpp16.SOCPP16;
import com.solravel.lccl.security.TrustStoreFactory;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.BarrierLogHandler;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.ConsoleLogHandler;
import com.solravel.lccl.util.HistoryLogHandler;
import com.solravel.lccl.util.LCCLogFormatter;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.LogGatheringFileHandlerBuilder;
import com.solravel.lccl.util.MultiplexLogHandler;
import com.solravel.lccl.util.UniqueIDCreator;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpServer;

public class ChargingStationServer extends AbstractChargingServer {
	private static Logger LOG = Logger.getLogger(ChargingStationServer.class
			.getSimpleName());

	/**
	 * Forwards every collaborator to AbstractChargingServer together with this class's logger.
	 */
	public ChargingStationServer(Settings settings, Version version,
			Clock clock, LogGatheringFileHandler logGatheringFileHandler,
			AsyncLogHandler logHandler, HistoryLogHandler historyLogHandler) {
		super(LOG, settings, version, clock, logGatheringFileHandler, logHandler,
				historyLogHandler, true);
	}

	public static void main(String[] args) throws InterruptedException {
		// Routes libraries that log through JBoss logging into java.util.logging, so their records
		// reach the handlers installed below.
		System.setProperty("org.jboss.logging.provider", "jdk");

		// fix logging
		BarrierLogHandler barrierLogHandler = new BarrierLogHandler(64);
		// Records logged before the formatter and the file handler exist are buffered here and
		// replayed once the real handlers are built.
		Logger.getLogger("").addHandler(barrierLogHandler);
		try {
			// Disk sync requests from Settings are delegated to doSync and doSyncFile, with
			// failures reported on this class's logger.
			Settings settings = new Settings("lccl", new IDiskSyncer() {
				@Override
				public void sync() {
					doSync(LOG);
				}

				@Override
				public void syncFile(String file) {
					doSyncFile(file, LOG);
				}
			});
			AbstractServer.attachUpgradeConfigSettings(settings);
			try{
				// The archive path is relative to the working directory. Any failure is only
				// logged, so startup continues with the existing properties.
				AbstractServer.installExtraProperties(LOG, settings, new File("../newproperties.zip"), true);
			}catch(Throwable e){
				LOG.log(Level.SEVERE, "Unable to install extra properties at startup", e);
			}
			updateSystemProperties(settings);

			// The clock must exist before the formatter, because the formatter takes it. The date
			// format depends on the board class.
			Clock clock = new Clock(settings,
					AbstractBoard.getDateFormat(AbstractServer.getBoardClass()));
			LCCLogFormatter formatter = new LCCLogFormatter(clock, settings);

			HistoryLogHandler historyLogHandler = new HistoryLogHandler(formatter);
			File logDir = AbstractBoard
					.getLogFolder(AbstractServer.getBoardClass());
			LogGatheringFileHandler logGatheringFileHandler = new LogGatheringFileHandlerBuilder(
					settings, logDir).withFormatter(formatter).withFixup().build();

			// Each record is fanned out to the console, to the in-memory history and to the
			// gathered log files.
			MultiplexLogHandler multiplexLogHandler = new MultiplexLogHandler(
					Arrays.asList(new Handler[] {
							new ConsoleLogHandler(formatter), historyLogHandler,
							logGatheringFileHandler }));
			// The barrier is removed from the root logger before draining, so no new record can
			// land in it after it has been emptied into the multiplex handler.
			Logger.getLogger("").removeHandler(barrierLogHandler);
			barrierLogHandler.drainTo(multiplexLogHandler);
			barrierLogHandler.close();

			//handles logging
			settings.configureLogging();
			// This asynchronous wrapper becomes the root handler. It is also passed to the server
			// as logHandler, which stop() flushes.
			AsyncLogHandler rootHandler = new AsyncLogHandler(100,
					multiplexLogHandler);

			Logger.getLogger("").addHandler(rootHandler);

			// The two Grizzly loggers get rootHandler directly and stop using parent handlers.
			// Without that, each record would reach rootHandler twice: once from the logger itself
			// and once from the root logger.
			if(settings.getConfigProfileSettings().isLogGrizzly()){
				Logger l = Logger.getLogger("org.glassfish.grizzly.http.server.HttpHandler");
				l.setLevel(Level.INFO);
				l.setUseParentHandlers(false);
				l.addHandler(rootHandler);
				l = Logger.getLogger("org.glassfish.grizzly.http");
				l.setLevel(Level.INFO);
				l.setUseParentHandlers(false);
				l.addHandler(rootHandler);

			}

			TrustStoreFactory.setSettings(settings);
			final ChargingStationServer server = new ChargingStationServer(settings,
					new Version(), clock, logGatheringFileHandler, rootHandler,
					historyLogHandler);
			// The hook stops the server, then clears running and notifies under the server's
			// monitor to wake the wait loop in main.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                server.stop();
                server.running = false;
                synchronized (server) {
                    server.notifyAll();
                }
            }));
			// init must run before start, because start uses the HTTP server and smart charging
			// manager that init creates.
			server.init();
			server.start();
			server.running = true;
			// Main thread parks here until the shutdown hook flips running or a stop is asked; the
			// loop guards against spurious wakeups.
			synchronized (server) {
				// The main thread parks here until running is cleared or a stop is requested.
				while (server.running && !server.isStopping()) {
					server.wait();
				}
			}
			// Reached only after the wait loop ends. The process exits with the code held in
			// AbstractServer.EXITCODE.
			System.exit(AbstractServer.EXITCODE);
		} catch (Throwable t) {
			LOG.log(Level.SEVERE, "something terrible has gone wrong", t);
		}
	}


	@Override
	public INetworkConfigurator getNetworkConfigurator() {
		return networkConfigurator;
	}

	@Override
	public BluezManager getBluezManager() {
		// This server has no Bluetooth manager, so callers receive null.
		return null;
	}

	public UniqueIDCreator getIdCreator() {
		return idCreator;
	}

	@Override
	public Clock getClock() {
		return clock;
	}

	@Override
	public Settings getSettings() {
		return settings;
	}

	@Override
	public Version getVersion() {
		return version;
	}

	@Override
	public HttpServer getHttpServer() {
		return httpServer;
	}

	@Override
	public void reportErrorExternalLimit(String error) {
	}

	/**
	 * Shutdown order: external limits, smart charging, FTP, then the HTTP server, with the log
	 * flushed around the shutdown so the stopping and stopped lines are written. The event
	 * reporter and the board stop last.
	 */
	private void stop() {
		stopExternalLimitManager();
		if (localSmartChargingManager != null) {
			localSmartChargingManager.stop();
		}

		if (ftpserverService != null) {
			ftpserverService.stop();
		}

		if (logHandler != null) {
			logHandler.flush();
		}
		LOG.info("stopping");
		if (httpServer != null) {
			httpServer.shutdown();
		}
		LOG.info("stopped");
		if (logHandler != null) {
			logHandler.flush();
		}
		CumulativeEventReporter.getInstance().stop();
		board.stop();
	}

	private void start() {
		long start = System.currentTimeMillis();
		LOG.info("starting: " + version);
		try{
			// A board that fails to start is logged, and startup continues with the remaining
			// services.
			board.start(this);
		}catch (Throwable e) {
			LOG.log(Level.SEVERE, "Unable to start board " + board, e);
		}

		// The status is logged on the first tick, whenever it changes, and otherwise every fifth
		// unchanged tick. count++ is evaluated only when the status is unchanged, so a constant
		// status logs at minutes 1, 2, 7, 12 and so on.
		scheduleFixedRate(new Runnable() {
			String previous = null;
			int count = 0;
			public void run() {
				String status = ChargingStationServer.this.getStatusString();
				if(previous == null || !previous.equals(status) || count++ %5 == 0){
					LOG.info("Status: " + status);
					previous = status;
				}
			}
		}, 1, 1, TimeUnit.MINUTES);


		execute(new Runnable() {
			@Override
			public void run() {
				// Up to five attempts are made to start the HTTP server. The loop ends early on
				// success or if the server is already started. The websocket container is started
				// first on port 12800, and its failure is only logged.
				int tries = 5;
				long start = System.currentTimeMillis();
				LOG.info("http server starting");
				try {
					getTyrusContainer().start("/", 12800);
				} catch (Throwable t) {
					LOG.log(Level.SEVERE, "unable to start websocketserver", t);
				}
				while (tries-- > 0 && !httpServer.isStarted()) {
					try {
						httpServer.start();
						break;
					} catch (Throwable e) {
						LOG.log(Level.SEVERE, "Unable to start http server.", e);
					}
				}
				LOG.info("http server started in "
						+ (System.currentTimeMillis() - start) + "ms");

			}
		});
		startExternalSchedule();

		startExternalLimitManager();

		// With a modem, signal quality is first reported after 10 minutes and then every 30
		// minutes.
		if (settings.getNetworkProfileSettings().isModemUse()) {
			scheduleFixedRate(new Runnable() {
				@Override
				public void run() {
					reportCSQ();
				}
			}, 10, 30, TimeUnit.MINUTES);
		}

		if (localSmartChargingManager != null) {
			try {
				localSmartChargingManager.start();
			} catch (Throwable t) {
				LOG.log(Level.SEVERE, "", t);
			}
		}

		if (ftpserverService != null) {
			// The FTP service starts on the low-priority executor. The field is checked again when
			// the task actually runs.
			executeLow(new Runnable() {
				@Override
				public void run() {
					if (ftpserverService != null) {
						ftpserverService.start();
					}
				}
			});
		}
		LOG.info("Chargingstation started in "
				+ (System.currentTimeMillis() - start) + "ms");
		// The system state logger runs only when the server is not mocked.
		if (!isMocked()) {
			startSystemStateLogger();
		}
	}

	@Override
	public void recalculatePowerSchedule() {
		localSmartChargingManager.recalculatePowerScheduleAsync();
	}

	/**
	 * Returns an empty string without a manager. Otherwise it returns "ChargingStation: <id>:", a
	 * newline, the version, a blank line, then the manager's own status.
	 */
	@Override
	public String getStatusString() {
		if(localSmartChargingManager == null){
			return "";
		}
		StringBuilder b = new StringBuilder();
		b.append("ChargingStation: ");
		b.append(localSmartChargingManager.getChargingStationID());
		b.append(":\n");
		b.append(version);
		b.append("\n\n");
		b.append(localSmartChargingManager.getStatusString());
		return b.toString();
	}



	private void init() throws IOException {
		long start = System.currentTimeMillis();
		// The event reporter starts before anything is logged or served.
		CumulativeEventReporter.getInstance().start(this);
		LOG.info("init");
		httpServer = createHTTPServer(null, settings);
		// The return value is ignored. initLocalSmartCharging sets the localSmartChargingManager
		// field itself and may add a /ws handler.
		initLocalSmartCharging(httpServer, storeDir);


		// The landing page is served at "/" only for the TNM vendor filter and only when its
		// landing flag is enabled.
		if (EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.TNM) {
			if (settings.getConfigProfileSettings().isAdminWebLandingTnmEnabled()) {
				addHandler(new RootHandler(this, "/landing.html"), "/", "root");
			}
		}
		addHandler(new AdminChargingStationHandler(this), "/adminChargingStation", "administrative charging station");
		try {
			addHandler(new DocHandler(), "/doc", "documentation");
		} catch (MalformedURLException e) {
			LOG.log(Level.SEVERE, "Unable to add documentation handler", e);
		}

		LOG.info("init done in " + (System.currentTimeMillis() - start) + "ms");
		// With a fake clock, updateFakeClock runs every minute, starting after two minutes.
		if (fakeClock) {
			scheduleFixedRate(new Runnable() {
				public void run() {
					updateFakeClock();
				}
			}, 2, 1, TimeUnit.MINUTES);
		}

	}

	private LocalSmartChargingManager initLocalSmartCharging(
			HttpServer httpServer, File storeDir) throws IOException {
		// Without the license, the method returns before the manager field is assigned, so the
		// field stays null.
		if (!getLicense().isLocalSmartChargingMasterAllowed()) {
			LOG.severe("Not starting local smart charging master, because the license does not allow this");
			return null;
		}
		LOG.info("Starting up local smart charging");

		String ocppType = settings.getConfigProfileSettings().getSmartMasterOcpp();

		String endpoint = settings.getConfigProfileSettings().getSmartMasterOcppEndpointUrl();

		IOCPP cpms = null;
		// The manager is created before createOCPP, because each OCPP implementation is built from
		// the manager's chargepoint service.
		localSmartChargingManager = new LocalSmartChargingManager(settings
				.getConfigProfileSettings().getSmartMasterId(), this, new File(
						storeDir, "localSmart"), energyCalculator);
		// createOCPP returns the passed value, here null, for a type it does not recognise. In
		// that case the setting is cleared and the default type is read back and tried instead.
		cpms = createOCPP(ocppType, cpms);
		if (cpms == null) {
			String unsupportedType = ocppType;
			settings.getConfigProfileSettings().setSmartMasterOcpp(null);
			ocppType = settings.getConfigProfileSettings().getSmartMasterOcpp();
			LOG.severe("Unsupported ocpp type '" + unsupportedType + "', using default: " + ocppType);
			cpms = createOCPP(ocppType, cpms);
		}

		// SOAP-based implementations need an HTTP handler mounted at /ws to receive calls.
		if(cpms instanceof ISOCPP){
			addHandler(((ISOCPP)cpms).createHandler(), "/ws", "CP Soap handler " +cpms.getType());
		}

		cpms.setEndpointURLOverride(endpoint);

		localSmartChargingManager.setCpms(cpms);

		// Copying into a HashSet drops duplicate types and keeps the removals below out of the
		// settings list. An empty configuration falls back to SOCPP16.
		final Set<String> slaveOCPPTypes = new HashSet<>(settings.getConfigProfileSettings().getSmartLocalSlaveOcpp());

		if(slaveOCPPTypes.isEmpty()){
			slaveOCPPTypes.add("SOCPP16");
		}

		// Types are removed through the iterator so the set can be changed during the loop.
		for(Iterator<String> it = slaveOCPPTypes.iterator(); it.hasNext();){
			String type = it.next();
			if(!getLicense().isOCPPTypeAllowed(type)){
				it.remove();
				LOG.severe("The license does not allow this ocpp type '" + type + "', not starting this local endpoint");
			}
		}

		// Returning here leaves the manager field assigned with its upstream OCPP already set, but
		// no local slave endpoints are created.
		if(slaveOCPPTypes.isEmpty()){
			LOG.severe("Not starting local smart charging master, because we do not have any local endpoints.");
			return null;
		}
		LOG.info("Starting local smart endpoints for types: " + slaveOCPPTypes);

		createSlaves(slaveOCPPTypes, localSmartChargingManager);

		LOG.info("Done startup local smart charging");

		return localSmartChargingManager;
	}

	/**
	 * An unlicensed type yields NoOCPP, whatever the type is. A licensed but unknown type hits the
	 * default case and returns the cpms argument unchanged.
	 */
	private IOCPP createOCPP(String ocppType, IOCPP cpms) {
		if(!getLicense().isOCPPTypeAllowed(ocppType)){
			LOG.severe("The license does not allow this ocpp type '" + ocppType + "', fallbacking to using no ocpp implementation");
			return new NoOCPP(settings, this, localSmartChargingManager);
		}

		switch (ocppType) {
		case "JOCPP16":
			cpms = new JOCPP16(settings, this, localSmartChargingManager
					.createChargepointService());
			break;
		case "SOCPP16":
			cpms = new SOCPP16(settings, this, localSmartChargingManager
					.createChargepointService());
			break;
		case "JOCPP15":
			cpms = new JOCPP15(settings, this, localSmartChargingManager
					.createChargepointService());
			break;
		case "SOCPP15":
			cpms = new SOCPP15(settings, this, localSmartChargingManager
					.createChargepointService());
			break;
		case "NOOCPP":
			cpms = new NoOCPP(settings, this, localSmartChargingManager);
			break;
		default:
			break;
		}
		return cpms;
	}

	public void unInstallSchedule(int chargingScheduleId) {
		unInstallExternalSchedule(chargingScheduleId);

	}

	public void removeAllSchedules() {
		updateChargepointExternalConstraintSchedule(null);
	}

	public void beep() {
		board.beep();
	}

	/**
	 * Runs on the low-priority executor, so the caller is not blocked by the boot attempt.
	 */
	@Override
	public void tryBootNow() {
		executeLow(new Runnable() {
			@Override
			public void run() {
				localSmartChargingManager.tryBootNow();
			}
		});
	}

	/**
	 * After the manager is told that the network is up, signal quality is reported on the same
	 * executor thread.
	 */
	@Override
	public void networkUp(final String type) {
		execute(new Runnable() {

			@Override
			public void run() {
				localSmartChargingManager.networkUp(type);
				reportCSQ();
			}
		});
	}

	@Override
	public void networkDown(final String type) {
		execute(new Runnable() {

			@Override
			public void run() {
				localSmartChargingManager.networkDown(type);
			}
		});
	}

	@Override
	public void clearBacklog() {
		execute(new Runnable() {
			@Override
			public void run() {
				localSmartChargingManager.clearBacklog();
			}
		});
	}

	/**
	 * The smart charging manager is stopped before the base class stops its own processing.
	 */
	@Override
	public void stopProcessing() {
		if (localSmartChargingManager != null) {
			localSmartChargingManager.stop();
		}
		super.stopProcessing();
	}

	/**
	 * Each call builds a fresh data snapshot from the manager and returns its current usage
	 * values.
	 */
	@Override
	public double[] getCurrentCurrentUsage() {
		return localSmartChargingManager.createData().getCurrentUsage();
	}

	@Override
	public double[] getCurrentAllowedCurrentUsage() {
		return localSmartChargingManager.createData().getExpectedCurrentUsage();
	}

	@Override
	public double[] getOfflineCurrentUsage() {
		return localSmartChargingManager.getOfflineCurrentUsage();
	}



	@Override
	public void unlockAllConnectors() {
		if(localSmartChargingManager != null){
			localSmartChargingManager.unlockAllConnectors();
		}
	}

	/**
	 * This server always reports itself as the master node.
	 */
	@Override
	public boolean isMasterNode() {
		return true;
	}
}
