/*
 * Base server for a charge point process, running on an embedded board. The constructor builds the
 * shared pieces in a fixed order: board, license, three worker pools, network configurator, config
 * and network presets with factory or network reset, comments store, energy calculator, TLS and
 * the default HTTP authenticator. Subclasses then build Grizzly HTTP servers through
 * createHTTPServer, whose listeners share one Tyrus websocket container and hand requests to the
 * HTTP pool. Work enters through execute, submitTask, executeLow and the schedule methods backed
 * by JobScheduleManager. restart and doStop set EXITCODE, raise the stopping flag and wake threads
 * waiting on this object's monitor, while stopWebServer, stopThreads and stopLoggers each catch
 * and log their own failures.
 */
package com.solravel.lccl;

import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.board.ERTU2Board;
import com.solravel.lccl.board.ERTU3Board;
import com.solravel.lccl.board.ERTU4Board;
import com.solravel.lccl.board.IBoard;
import com.solravel.lccl.board.RaspBoard;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.board.digi.DigiBoardFactory;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.solravel.comment.Comments;
import com.solravel.lccl.ftp.FTPFactory;
import com.solravel.lccl.ftp.IFTPServerService;
import com.solravel.lccl.license.ISerialProvider;
import com.solravel.lccl.license.License;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.network.NetworkConfiguratorFactory;
import com.solravel.lccl.network.NetworkConfiguratorLegacy;
import com.solravel.lccl.ocpp15.CentralSystemsService15Impl;
import com.solravel.lccl.ocpp15.CentralSystemsService15Impljson;
import com.solravel.lccl.ocpp16.CentralSystemsService16Impl;
import com.solravel.lccl.ocpp16.CentralSystemsService16Impljson;
import com.solravel.lccl.scheduler.JobScheduleManager;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.screen.NullScreen;
import com.solravel.lccl.security.KeyStoreFactory;
import com.solravel.lccl.security.TrustStoreFactory;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.HistoryLogHandler;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.JsonExtensionStore;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.LogLine;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.UniqueIDCreator;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.ISettingsUpgrade;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.settings.SettingsUpgradeRename;
import com.solravel.lccl.util.settings.SettingsUpgradeValue;
import com.solravel.lccl2.ocpp.json.JOCPPConfig;
import com.solravel.lccl2.settings.api.IChargepointStateSettings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.IHardwareSettings;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISettingsExport;
import com.pi4j.system.SystemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.Authenticator;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.PasswordAuthentication;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;
import javax.websocket.DeploymentException;
import javax.websocket.server.ServerEndpointConfig;

import org.apache.commons.lang3.tuple.Pair;
import org.glassfish.grizzly.PortRange;
import org.glassfish.grizzly.http.CompressionConfig;
import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.grizzly.http.server.NetworkListener;
import org.glassfish.grizzly.http.server.ServerConfiguration;
import org.glassfish.grizzly.http.server.StaticHttpHandler;
import org.glassfish.grizzly.memory.PooledMemoryManager;
import org.glassfish.grizzly.ssl.SSLEngineConfigurator;
import org.glassfish.tyrus.container.grizzly.server.LCCWebSocketAddOn;
import org.glassfish.tyrus.core.DebugContext;
import org.glassfish.tyrus.core.TyrusSession;
import org.glassfish.tyrus.core.TyrusWebSocketEngine;
import org.glassfish.tyrus.server.TyrusServerContainer;
import org.glassfish.tyrus.spi.WebSocketEngine;

/**
 * Also acts as the uncaught-exception handler that every pool thread created here is given, and
 * supplies the serial number to the License built in the constructor.
 */
public abstract class AbstractServer implements IServer,
		Thread.UncaughtExceptionHandler, ISerialProvider {

	/**
	 * Values stored into EXITCODE: restart stores REBOOT (2) and doStop stores SHUTDOWN (0).
	 */
	public static final int REBOOT = 2;
	public static final int IMMEDIATE_SHUTDOWN = 0;
    public static final int SHUTDOWN = 0;
    public static final int ERROR_INIT_SHUTDOWN = -1;

    /**
     * Read once when the class loads; Boolean.parseBoolean yields true only for the text "true" in
     * any letter case, so a missing property means not mocked.
     */
    public static final boolean MOCK = Boolean.parseBoolean(System.getProperty("MOCKED"));
    public static final boolean MOCK_MASTER = Boolean.parseBoolean(System.getProperty("MOCKED_MASTER"));
    
	/**
	 * Written by restart and doStop just before the stopping flag is raised; volatile so that
	 * other threads read the latest code.
	 */
	public static volatile int EXITCODE = SHUTDOWN;
    
    /**
     * Fixes the print order for logSystemState, because getSystemState returns a HashMap with no
     * order; every entry here must be a key that getSystemState puts, or the lookup returns null
     * and the stream fails on it.
     */
    private static final List<String> SYS_STATE_SUBJECTS = Arrays.asList(
            "Memory:",
            "Memory Pools:",
            "Threads:",
            "OS:");

	protected final Logger LOG;
	protected final Settings settings;
	protected final Version version;
    protected final Clock clock;
    /**
     * Backs every schedule method of this class; as a field initializer it already exists when the
     * constructor body starts.
     */
    protected final JobScheduleManager jobScheduleManager = new JobScheduleManager();
    /**
     * executor serves execute, submitTask and getThreadPool; executorLow takes background work
     * such as reboot, disk sync and disk clearing; executorHttp becomes the Grizzly worker pool of
     * every listener configured by configureHTTPListener.
     */
    protected final ThreadPoolExecutor executor;
    protected final ThreadPoolExecutor executorLow;
    protected final ThreadPoolExecutor executorHttp;
	protected final UniqueIDCreator idCreator;
    protected final LogGatheringFileHandler logGatheringFileHandler;
    protected final AsyncLogHandler logHandler;
    protected final INetworkConfigurator networkConfigurator;
    protected final IBoard board;
    protected final HistoryLogHandler historyLogHandler;
	protected final EnergyCalculator energyCalculator;
	/**
	 * The board's "store" data folder; it holds the FTP root and the comments file, is passed to
	 * the TLS manager and certificate installation, and is what cleanStoreDir empties.
	 */
	protected final File storeDir;
    /**
     * Read once in the constructor, so a later change of the setting does not affect
     * updateFakeClock for this instance.
     */
    protected final boolean fakeClock;
    protected final License license;
    protected final TLSManager tlsManager;

    /**
     * JSON store named "comments" under storeDir; every comment operation reads the whole Comments
     * object from it and writes the whole object back.
     */
    private final JsonExtensionStore<Comments> commentsStore;

    /**
     * Assigned by subclasses; while it is null, addHandler without a server argument does nothing
     * apart from skipping the log line.
     */
    protected HttpServer httpServer;
    protected HttpServer httpServerLanding;
    protected volatile boolean usingHighBandwidth = false;
    protected IFTPServerService ftpserverService;
    protected TyrusServerContainer tyrusServerContainer;
    /**
     * Last value produced by getCSQ; starts as "UNKNOWN", which getLatestCSQ treats as a reason to
     * refresh.
     */
    private String latestCSQ = "UNKNOWN";

    protected volatile boolean running = false;
    /**
     * Raised under this object's monitor by restart and doStop; no method here lowers it again.
     */
    protected volatile boolean stopping = false;
    /**
     * Stays null until getScreen fills it with a NullScreen on first use.
     */
    private IScreen screen;

    /**
     * Construction order carries dependencies: the board comes first because storeDir is its data
     * folder, the pools exist before this server is handed to the network configurator and to
     * settings, and presets run before the ID creator and fake clock flag read settings. When
     * preInitFTP is false, the FTP service is created lazily by getFtpserverService instead of
     * here.
     */
    public AbstractServer(final Logger log,
                          final Settings settings,
                          final Version version,
                          final Clock clock,
                          final LogGatheringFileHandler logGatheringFileHandler,
                          final AsyncLogHandler logHandler,
                          final HistoryLogHandler historyLogHandler,
	                      final boolean preInitFTP) {
    	this.settings = settings;
    	this.board = getCurrentBoard(settings);
        this.LOG = log;
        this.clock = clock;
        this.version = version;
        this.logHandler = logHandler;
        this.logGatheringFileHandler = logGatheringFileHandler;
        this.historyLogHandler = historyLogHandler;
        // License gets this server before construction finishes; it can reach getSerial, which
        // only needs the settings field assigned just above.
        this.license = new License(this, settings);

        executor = createThreadPool();
        executorLow = createThreadPoolLowPrior();
        executorHttp = createThreadPoolHTTP();
        this.storeDir = board.getDataFolder("store");

        // The configurator is created from settings and this server; initNetworkPreset and
        // resetNetworkPreset below depend on it being assigned.
        this.networkConfigurator = NetworkConfiguratorFactory.createConfigurator(settings, version, this);
        settings.setServer(this);
        // A config preset from the system property replaces the step that adds newly introduced
        // config entries, so checkForNewConfigsAndAddThem runs only when no preset was given or
        // applying it failed.
        if (! this.initConfigPreset())
            settings.checkForNewConfigsAndAddThem();

        // Attempted on every start; its result is ignored, since a missing or failed network
        // preset leaves the current network settings in place.
        this.initNetworkPreset();
        // Checked after the presets, so a board factory reset overrides any preset just applied by
        // restoring both config and network defaults; a network reset alone restores only the
        // network defaults.
        if (board.getFactoryReset()) {
	        resetConfigPreset();
	        resetNetworkPreset();
        } else if (board.getNetworkReset()) {
	        resetNetworkPreset();
        }
        // Created after presets and resets, so it is given settings in their final state for this
        // start.
        idCreator = new UniqueIDCreator(settings);
        // check for fake clock
        fakeClock = settings.getConfigProfileSettings().isFakeClock();

        // Only opens the store; nothing is read until a comment method calls getComments.
        commentsStore = new JsonExtensionStore<>(storeDir, "comments", Comments.class);


        // Voltage and power factor are copied once; changing them in settings later does not reach
        // this calculator.
        energyCalculator = new EnergyCalculator(
            settings.getConfigProfileSettings().getVoltage(),
            settings.getConfigProfileSettings().getPowerfactor()
        );


        // Registered on the process-wide JOCPPConfig singleton; the handler looks up the key and
        // serial for each charge point id at call time, so settings changes apply without
        // registering again.
        JOCPPConfig.getInstance().addConfigHandler(new JOCPPConfig.IConfigHandler() {
            @Override
            public String getAESEncryptionExtensionSharedKey(String cpid) {
                return settings.getConfigProfileSettings().getAESEncryptionExtensionSharedKey(cpid);
            }

            @Override
            public String getAESEncryptionExtensionSerial(String cpid) {
                return settings.getConfigProfileSettings().getAESEncryptionExtensionSerial(cpid);
            }
        });


        // init FTP
	    if (preInitFTP)
        initFTPService();

        // init TLS
        KeyStoreFactory.setSettings(settings);
        // Both store factories receive settings before the TLSManager is built on the next line.
        TrustStoreFactory.setSettings(settings);
        tlsManager =  new TLSManager(settings, storeDir);
        // install certificates that where send over
        File certsDir = new File("../certificates").getAbsoluteFile();
        // Certificates placed in a "certificates" folder beside the working directory are
        // installed into the store, then the folder is deleted so the same batch is not installed
        // again on the next start.
        TLSManager.installCertificates(settings, getStoreDir(), certsDir, tlsManager);
        IOUtils.delete(certsDir);


        // Last step, so the authenticator reads the config profile after presets and resets have
        // been applied.
        setAuthenticator(settings);
    }

    /**
     * Returns true only when the "configPreset" system property is non-empty and
     * Settings.applyConfigPreset reports success; any Throwable is swallowed and yields false,
     * which makes the constructor fall back to adding new config entries.
     */
    protected boolean initConfigPreset() {
        boolean ret = false;
        try {
            String configPreset = System.getProperty("configPreset");
            if (configPreset != null && configPreset.length() > 0) {
                LOG.info("Init config preset");
                ret = this.settings.applyConfigPreset(configPreset);
                if (ret) LOG.info("Init config preset completed");
                else LOG.severe("Init config preset failed");
            }
        } catch (Throwable t) {
            LOG.severe("Could not init config preset??");
        }
        return ret;
    }

    /**
     * Same pattern as initConfigPreset but driven by the "networkPreset" property and applied
     * through the network configurator.
     */
    protected boolean initNetworkPreset() {
        boolean ret = false;
        try {
            String networkPreset = System.getProperty("networkPreset");
            if (networkPreset != null && networkPreset.length() > 0) {
                LOG.info("Init network preset");
                ret = this.networkConfigurator.applyConfigPreset(networkPreset);
                if (ret) LOG.info("Init network preset completed");
                else LOG.severe("Init network preset failed");
            }
        } catch (Throwable t) {
            LOG.severe("Could not init network preset??");
        }
        return ret;
    }

    /**
     * Restores the default config preset; unlike the init variant, a false result is logged only
     * at info level, and a Throwable gives false.
     */
    protected boolean resetConfigPreset() {
        boolean ret = false;
        try {
            LOG.info("Setting default config preset");
            ret = this.settings.applyConfigPresetDefault();
            if (ret) LOG.info("Setting default config preset completed");
            else LOG.info("Setting default config preset failed");
        } catch (Throwable t) {
            LOG.severe("Could not set default config preset??");
        }
        return ret;
    }

    /**
     * Network counterpart of resetConfigPreset, used both by factory reset and by network reset.
     */
    protected boolean resetNetworkPreset() {
        boolean ret = false;
        try {
            LOG.info("Setting default network preset");
            ret = this.networkConfigurator.applyConfigPresetDefault();
            if (ret) LOG.info("Setting default network preset completed");
            else LOG.info("Setting default network preset failed");
        } catch (Throwable t) {
            LOG.severe("Could not set default network preset??");
        }
        return ret;
    }


    /**
     * Mocked runs return ERTU2Board without querying the hardware. Otherwise the hardware string
     * from SystemInfo is matched in order; the longer marker is tested before the shorter one it
     * contains, otherwise boards matching the longer one would be classed as ERTU3Board. No match
     * or any Throwable gives RaspBoard.
     */
    public static Class<? extends IBoard> getBoardClass() {
        try {
            // check for mocking
            if (isMocked()) return ERTU2Board.class;

            String hardware = SystemInfo.getHardware();
            if (hardware.toUpperCase().contains("SECO")) return ERTU2Board.class;
            if (hardware.toLowerCase().contains("Freescale i.MX6 UltraLite".toLowerCase()))
                return DigiBoard.class;
            if (hardware.toLowerCase().contains("Freescale".toLowerCase()))
                return ERTU3Board.class;

            // The default
            return RaspBoard.class;
        } catch (Throwable e) {
            Logger.getGlobal().log(Level.SEVERE, "", e);
        }
        // an exception happened return a default
        return RaspBoard.class;
    }

    /**
     * A fixed board type in hardware settings wins over detection. Names must match exactly and
     * case-sensitively: "ERTU3Board" builds that board, while "ertu3board" or an empty value falls
     * through to getBoardClass.
     */
    public static IBoard getCurrentBoard(final Settings settings) {
        
        String fixedBoard = settings.getHardwareSettings().getFixedBoardType();
        switch (fixedBoard) {
            case "ERTU2Board":
                return new ERTU2Board(settings);
            case "ERTU3Board":
                return new ERTU3Board(settings);
            case "ERTU4Board":
                return new ERTU4Board(settings);
            case "RaspBoard":
                return new RaspBoard(settings);
        }

        Class<? extends IBoard> boardClass = getBoardClass();
        try {
            // DigiBoard variants are built by their factory; every other class needs a public
            // constructor taking Settings, and any reflection or factory failure is logged and
            // ends in RaspBoard.
            if (boardClass.isAssignableFrom(DigiBoard.class))
                return DigiBoardFactory.create(settings);
            else
                return boardClass.getConstructor(Settings.class).newInstance(settings);
        } catch (Throwable e) {
            Logger.getGlobal().log(Level.SEVERE, "", e);
        }
        // make fall back
        return new RaspBoard(settings);
    }

    /**
     * Collects readable, non-hidden files below root depth first into files. Hidden or unreadable
     * directories are skipped whole, and a null result from listFiles (root not a directory, or an
     * I/O error) just returns.
     */
    protected static void walk(final File root,
                               final ArrayList<File> files) {
        File[] list = root.listFiles();
        if (list == null) return;

        for (File f : list) {
            if (f.isDirectory() && f.canRead() && !f.isHidden()) {
                walk(f, files);
            } else if (f.canRead() && !f.isHidden()) {
                files.add(f.getAbsoluteFile());
            }
        }
    }

    /**
     * Imports in append mode and closes the stream in a finally block; the file is deleted only
     * when delete is true and the import returned normally, so a failed import leaves it for the
     * next attempt. A missing or unreadable file does nothing.
     */
    public static final void installExtraProperties(final Logger LOG,
    		                                        final Settings settings,
                                                    final File extraProperties, final boolean delete) throws FileNotFoundException, IOException {
        if (extraProperties.exists() && extraProperties.canRead()) {
            LOG.info("installing extra new properties");
            FileInputStream in = new FileInputStream(extraProperties);
            try {
                settings.importSettings(in, true);
            } finally {
                in.close();
            }
            if (delete) extraProperties.delete();
        }
    }

    /**
     * Deletes children before their parent, since File.delete removes a directory only when it is
     * empty; individual failures are not reported.
     */
    protected static void delete(final File temp) {
        if (temp.isDirectory()) {
            File[] c = temp.listFiles();
            for (File cc : c) {
                delete(cc);
            }
        }
        temp.delete();
    }

    /**
     * Sets JVM-wide system properties and logger levels, so the effect covers the whole process,
     * not just this server.
     */
    protected static void updateSystemProperties(Settings SETTINGS) {
        if (SETTINGS.getConfigProfileSettings().isHTTPClientDontChunkRequests()) {
            System.setProperty("HTTPClient.dontChunkRequests", "true");
        }

        // resulting all to log
        if (SETTINGS.getConfigProfileSettings().isDebug()) {
            // Turns on JSSE and PKCS#11 security debugging, which writes TLS handshake details to
            // the output.
            System.setProperty("java.security.debug", "sunpkcs11,pkcs11");
            System.setProperty("javax.net.debug", "all");


            // Raises the Tyrus and Grizzly transport and HTTP loggers to ALL so websocket and HTTP
            // traffic shows in the log.
            Logger.getLogger(TyrusWebSocketEngine.class.getName()).setLevel(Level.ALL);
            Logger.getLogger(TyrusSession.class.getName()).setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.tyrus.container.grizzly.server.GrizzlyServerFilter").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.http.server.NetworkListener").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.http.server.HttpServer").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.http.server.HttpHandler").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.http.server.HttpHandlerChain").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.nio.transport.TCPNIOTransport").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.nio.NIOTransport").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.grizzly.filterchain.DefaultFilterChain").setLevel(Level.ALL);
            Logger.getLogger("org.glassfish.tyrus.core.TyrusWebSocketEngine").setLevel(Level.ALL);
        }
    }
	
    /**
     * Gathers upgraders from the legacy network configurator for the current network type, from
     * local smart charging and from this class, then applies them all in that order through one
     * Settings.upgrade call.
     */
    public static void attachUpgradeConfigSettings(Settings destSettings) throws IOException {

        List<ISettingsUpgrade> upgraders = new ArrayList<>();

        // ENetworkType.valueOf throws IllegalArgumentException when the stored type is not one of
        // the enum's names; that exception leaves this method before any upgrade runs.
        ENetworkType type = ENetworkType.valueOf(destSettings.getNetworkProfileSettings().getNetworkType());
        upgraders.addAll(NetworkConfiguratorLegacy.getConfigUpgraders(type, destSettings));

        upgraders.addAll(LocalSmartChargingManager.getConfigUpgraders());

        upgraders.addAll(AbstractServer.getConfigLocalUpgraders());

        destSettings.upgrade(upgraders);

    }

    /**
     * Key renames and value upgrades owned by this class; list order is the order they are handed
     * to Settings.upgrade.
     */
    private static List<ISettingsUpgrade> getConfigLocalUpgraders() {
        List<ISettingsUpgrade> ret = new ArrayList<>();

        ret.add(new SettingsUpgradeRename("chargepoint.upgrade.as.backprocess.scheduled.to.off",
                "chargepoint.upgrade.as.backprocess.scheduledoff"));

        ret.add(new SettingsUpgradeRename("transaction.remotelystarted.when.offline.stop.in.state.A",
                "transaction.remotely.offline.stop.in.state.A"));

        ret.add(new SettingsUpgradeRename("ocpp.16.compliance.only.available.after.cable.disconnect",
                "ocpp.16.compliance.only.available.after.disconnect"));

        // Rename that differs from the old key only in letter case.
        ret.add(new SettingsUpgradeRename("HeartBeatInterval", "HeartbeatInterval"));

        // Two value upgraders, each built from a key, "-1" and "UNKNOWN".
        ret.add(new SettingsUpgradeValue("AfterNoScheduleMaxPhase", "-1", "UNKNOWN"));
        ret.add(new SettingsUpgradeValue("Wait4ScheduleMaxPhase", "-1", "UNKNOWN"));

        return ret;
    }

    @Override
    public TLSManager getTlsManager() {
        return tlsManager;
    }

    /**
     * Any failure is logged. If createService succeeds but start throws, the field keeps that
     * service and getFtpserverService will not try again, because it only retries while the field
     * is null.
     */
    private final void initFTPService() {
    	try {
	         ftpserverService = new FTPFactory().createService(this, new File(storeDir, "ftp"));
	         ftpserverService.start();
    	} catch (final Throwable e) {
    		LOG.log(Level.SEVERE, "", e);
    	}
    }

	@Override
	public Settings getSettings() {
		return settings;
	}

    @Override
    public IHardwareSettings getHardwareSettings() {
        return getSettings().getHardwareSettings();
    }

    @Override
    public IChargepointStateSettings getChargepointStateSettings() {
        return getSettings().getChargepointStateSettings();
    }

    @Override
    public IConfigProfileSettings getConfigProfileSettings() {
        return getSettings().getConfigProfileSettings();
    }

    @Override
    public INetworkProfileSettings getNetworkProfileSettings() {
        return getSettings().getNetworkProfileSettings();
    }

    @Override
    public ISettingsExport getAdminSettingsExport() {
        return getSettings().getAdminSettingsExport();
    }

    @Override
    public ISettingsExport getOcpp16SettingsExport() {
        return getSettings().getOcpp16SettingsExport();
    }

    @Override
	public Version getVersion() {
		return version;
	}

	/**
	 * Creates the FTP service on first request when the constructor was told not to; it may still
	 * return null if creation failed.
	 */
	@Override
	public IFTPServerService getFtpserverService() {
        if (ftpserverService == null) {
            initFTPService();
        }
		return ftpserverService;
	}

	/**
	 * Only logs; the failing pool thread still terminates and its pool replaces it when needed.
	 */
	@Override
	public final void uncaughtException(final Thread t, final Throwable e) {
		LOG.log(Level.SEVERE, "uncaughtException", e);
	}
	
	/**
	 * Runs the system "reboot" command on the low-priority pool without waiting for it; only an
	 * IOException from starting it falls back to restart, which makes the process exit with the
	 * REBOOT code.
	 */
	@Override
	public void reboot() {
		LOG.info("Rebooting");
		executeLow(new Runnable() {
			@Override
			public void run() {
				try {
					//ToDo check root ?
					Runtime.getRuntime().exec("reboot");
				} catch (final IOException e) {
					LOG.log(Level.SEVERE, "Unable to reboot", e);
					restart();
				}
			}
		});
	}

    @Override
    public boolean isStopping() {
        return stopping;
    }

    /**
     * EXITCODE is written before the flag, and notifyAll needs this object's monitor, otherwise it
     * would throw IllegalMonitorStateException; threads waiting on this server wake and see
     * stopping.
     */
    @Override
    public void restart() {
        LOG.info("Restarting");
        EXITCODE = REBOOT;
        synchronized (this) {
            stopping = true;
            notifyAll();
        }
    }

    /**
     * Same signalling as restart but stores SHUTDOWN; final, so subclasses cannot change the stop
     * path.
     */
    @Override
    public final void doStop() {
        LOG.info("Stopping");
        EXITCODE = SHUTDOWN;
        synchronized (this) {
            stopping = true;
            notifyAll();
        }
    }

    /**
     * Null is ignored. With 15 core threads, a queue of 350 and at most 150 threads, a task that
     * arrives while 150 threads are busy and 350 tasks wait is rejected by AbortPolicy; that
     * rejection is logged here instead of reaching the caller.
     */
    @Override
    public final void execute(final Runnable runnable) {
    	try {
	    	if (runnable == null)
	    		return;
	        executor.execute(runnable);
	    } catch (final Throwable t) {
		   		LOG.log(Level.SEVERE, "Unable to execute runner", t);
	   	}
    }

    /**
     * Returns null both for a null runnable and for a rejected task, so callers must check before
     * using the Future.
     */
    @Override
    public final Future<?> submitTask(final Runnable runnable) {
	    try {
			if (runnable == null)
				return null;
			return executor.submit(runnable);
		} catch (final Throwable t) {
			LOG.log(Level.SEVERE, "Unable to execute runner", t);
			return null;
		}
    }
    
    /**
     * Reports acceptance as a boolean: false for null input or when the low pool (20 threads,
     * queue 250) rejects the task.
     */
    @Override
    public final boolean executeLow(final Runnable runnable) {
	    try {
			if (runnable == null)
				return false;
			executorLow.execute(runnable);
			return true;
		} catch (final Throwable t) {
			LOG.log(Level.SEVERE, "Unable to execute low runner", t);
			return false;
		}
    }
    
    /**
     * Converts an absolute time from the server clock into a delay. Anything under 10 ms,
     * including times already past, becomes 100 ms: a target 5 ms ahead or 2 s ago both run after
     * 100 ms, while one 50 ms ahead keeps 50 ms.
     */
    @Override
    public final ScheduledFuture<Void> scheduleAt(final Runnable runnable, final Date time) {
        final Date current = clock.getCurrentDate();
        long delay = time.getTime() - current.getTime();
        if (delay < 10)
            delay = 100;
        return schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * All scheduling goes through jobScheduleManager, whose pool is also returned by
     * getScheduledThreadPool and stopped in stopThreads.
     */
    @Override
    public final ScheduledFuture<Void> schedule(final Runnable runnable, final long delay, final TimeUnit unit) {
        return jobScheduleManager.schedule(runnable, delay, unit);
    }

    @Override
    public final ScheduledFuture<Void> scheduleFixedRate(final Runnable runnable, final long initialDelay,
			final long period, final TimeUnit unit) {
        return jobScheduleManager.scheduleFixedRate(runnable, initialDelay, period, unit);
	}

    @Override
    public final ScheduledFuture<Void> scheduleWithFixedDelay(final Runnable runnable, final long initialDelay,
                                                              final long period, final TimeUnit unit) {
        return jobScheduleManager.scheduleWithFixedDelay(runnable, initialDelay, period, unit);
    }

    /**
     * Does nothing for a null server, which lets callers pass an optional server such as the
     * landing page one.
     */
    public final void addHandler(final HttpServer server, final HttpHandler httpHandler, final String mapping, final String name) {
        if (server == null) return;
        server.getServerConfiguration().addHttpHandler(httpHandler, mapping);
        logAddingHandler(mapping, name);
    }

    @Override
    public final void addHandler(final HttpHandler httpHandler, final String mapping, final String name) {
        addHandler(httpServer, httpHandler, mapping, name);
    }

    /**
     * Only the name is logged; mapping is ignored here and, in the overload below, schema as well.
     */
    @Override
    public void logAddingHandler(String mapping, String name) {
        LOG.info("Adding handler " + name);
    }

    @Override
    public void logAddingHandler(String mapping, String name, String schema) {
        LOG.info("Adding handler " + name);
    }

    /**
     * Plain HTTP listens on the configured port on all interfaces. TLS, when enabled and a context
     * can be built, listens on port + 1; for example 8080 gives 8081. A TLS
     * setup failure is logged, and the plain listener still serves.
     */
    protected HttpServer createHTTPServer(final String path, final Settings settings) {
        long start = System.currentTimeMillis();
        HttpServer server = new HttpServer();
        ServerConfiguration config = server.getServerConfiguration();
        // Query strings are decoded as UTF-8 on this server; the landing page server does not set
        // this.
        config.setDefaultQueryEncoding(StandardCharsets.UTF_8);

        // With a path, static files from that folder are served from the root mapping, and later
        // handlers can take more specific mappings.
        if (path != null)
            config.addHttpHandler(new StaticHttpHandler(path), "/");
        // init Plain http
        NetworkListener listener = new NetworkListener("httplistener", "0.0.0.0", new PortRange(settings.getConfigProfileSettings().getHttpListeningPort()));
        // add ws and wss support
        listener.registerAddOn(new LCCWebSocketAddOn(getTyrusContainer()));
        // The plain listener has already been given the websocket add-on built on the shared Tyrus
        // container; the secured listener below does not get that add-on.
        this.configureHTTPListener(settings, listener);
        server.addListener(listener);

        try {
            final TLSManager tlsManager = getTlsManager();
            if (tlsManager != null) {
                // init TLS
                // Configure SSL
                if (settings.getConfigProfileSettings().isWebserverSslEnabled()) {

                    // A null context is skipped without a log entry, leaving only the plain
                    // listener.
                    final SSLContext context = tlsManager.createSSLContext(false);
                    if (context != null) {
                        NetworkListener listenerSecured = new NetworkListener("httplistener_secured", "0.0.0.0", new PortRange(settings.getConfigProfileSettings().getHttpListeningPort() + 1));
                        this.configureHTTPListener(settings, listenerSecured);

                        // The three false flags mean server mode with client authentication
                        // neither required nor requested.
                        listenerSecured.setSSLEngineConfig(new SSLEngineConfigurator(context, false, false, false));
                        listenerSecured.setSecure(true);
                        server.addListener(listenerSecured);
                        // The range holds a single port, so its upper bound is the configured port
                        // plus one.
                        LOG.info("Adding secured tls/ssl on port " + listenerSecured.getPortRange().getUpper());
                    }
                }
            }
        } catch (final Throwable t) {
            LOG.log(Level.SEVERE, "Unable to configure ssl on webserver", t);
        }
        LOG.info("create HTTP Server done in " + (System.currentTimeMillis() - start) +"ms");
        return server;
    }

    /**
     * Same structure as createHTTPServer but with fixed ports 80 and 443, no websocket add-on and
     * no UTF-8 query encoding; the TLS listener again depends on the SSL setting and on a non-null
     * context.
     */
    protected HttpServer createHTTPServerLandingPage(final String path, final Settings settings) {
        long start = System.currentTimeMillis();
        HttpServer server = new HttpServer();
        ServerConfiguration config = server.getServerConfiguration();

        if (path != null)
            config.addHttpHandler(new StaticHttpHandler(path), "/");
        // init Plain http
        NetworkListener listener = new NetworkListener("landinghttplistener", "0.0.0.0", new PortRange(80));
        this.configureHTTPListener(settings, listener);
        server.addListener(listener);

        try {
            final TLSManager tlsManager = getTlsManager();
            if (tlsManager != null) {
                // init TLS
                // Configure SSL
                if (settings.getConfigProfileSettings().isWebserverSslEnabled()) {

                    final SSLContext context = tlsManager.createSSLContext(false);
                    if (context != null) {
                        NetworkListener listenerSecured = new NetworkListener("landinghttplistener_secured", "0.0.0.0", new PortRange(443));
                        this.configureHTTPListener(settings, listenerSecured);

                        listenerSecured.setSSLEngineConfig(new SSLEngineConfigurator(context, false, false, false));
                        listenerSecured.setSecure(true);
                        server.addListener(listenerSecured);
                        LOG.info("Adding secured tls/ssl on port " + listenerSecured.getPortRange().getUpper());
                    }
                }
            }
        } catch (final Throwable t) {
            LOG.log(Level.SEVERE, "Unable to configure ssl on webserver", t);
        }
        LOG.info("create HTTP Server done in " + (System.currentTimeMillis() - start) +"ms");
        return server;
    }

    /**
     * Applies one tuning to every listener built here; each risky step has its own try block, so a
     * failure leaves that setting at its Grizzly default while the others still apply.
     */
    private void configureHTTPListener(Settings settings, NetworkListener listener) {
        // Responses are sent without chunked transfer encoding.
        listener.setChunkingEnabled(false);
        try {
            // When enabled, compression applies only to bodies of at least 5 * 1024 = 5120 bytes.
            if (settings.getConfigProfileSettings().isHttpEnableCompression()) {
                listener.getCompressionConfig().setCompressionMode(CompressionConfig.CompressionMode.ON);
                listener.getCompressionConfig().setCompressionMinSize(5 * 1024);
            }
        } catch (Throwable e) {
            // ignore
        }
        // -1 turns off the keep-alive idle timeout, so idle connections are not closed by the
        // listener.
        listener.getKeepAlive().setIdleTimeoutInSeconds(-1);
        try {
            // Both transport pools get a pooled memory manager for their buffers.
            listener.getTransport().getWorkerThreadPoolConfig().setMemoryManager(new PooledMemoryManager());
            listener.getTransport().getKernelThreadPoolConfig().setMemoryManager(new PooledMemoryManager());
        } catch (Throwable e) {
            // ignore
        }

        try {
            LOG.info("setWorkerThreadPool");
            // All listeners configured here share executorHttp, so the main and landing servers
            // compete for its 20 threads and 200 queue slots.
            listener.getTransport().setWorkerThreadPool(executorHttp);
        } catch (Throwable t) {
            LOG.info("catch setWorkerThreadPool");
        }

        try {
            LOG.info("setKernelThreadPool");
            // Kernel (selector) threads are daemons, with 2 core threads, at most 10, and a queue
            // limit of 5.
            listener.getTransport().getKernelThreadPoolConfig().setDaemon(true);
            listener.getTransport().getKernelThreadPoolConfig().setQueueLimit(5);
            listener.getTransport().getKernelThreadPoolConfig().setCorePoolSize(2);
            listener.getTransport().getKernelThreadPoolConfig().setMaxPoolSize(10);
        } catch (Throwable t) {
            LOG.info("catch setKernelThreadPool");
        }
        try {
            // Fixes the number of selector runners at 3 instead of a count derived from the
            // processor count.
            listener.getTransport().setSelectorRunnersCount(3);
        } catch (final Throwable e) {
            // ignore
        }
    }

    /**
     * Main pool: 15 core threads, up to 150, idle extra threads dropped after 5 minutes, a
     * 350-task queue and AbortPolicy on overflow. Threads beyond the core are only added once the
     * queue is full.
     */
    private ThreadPoolExecutor createThreadPool() {
    	final ThreadPoolExecutor pool = new ThreadPoolExecutor(
				15, 150,
				5L, TimeUnit.MINUTES,
				new LinkedBlockingQueue<Runnable>(350),
		        new ThreadFactory() {
		        	private final AtomicLong threadIDs = new AtomicLong();
					@Override
					public final Thread newThread(final Runnable r) {
						final Thread t = new Thread(r);
						t.setDaemon(true);
						// NORM_PRIORITY + 3 gives priority 8, above the low pool's 2 and the HTTP
						// pool's 4.
						t.setPriority(Thread.NORM_PRIORITY + 3);
						t.setName("PT " + threadIDs.getAndIncrement());
						// Routes uncaught task failures to uncaughtException, which logs them.
						t.setUncaughtExceptionHandler(AbstractServer.this);
						return t;
					}
				},
				new ThreadPoolExecutor.AbortPolicy()
		);
    	// All 15 core threads start immediately, so the first tasks do not pay thread creation.
    	pool.prestartAllCoreThreads();
    	return pool;
    }

    /**
     * Low priority pool: 5 core threads, up to 20, a 1-minute idle timeout, a 250-task queue and
     * priority 2; only one core thread is started in advance.
     */
    private ThreadPoolExecutor createThreadPoolLowPrior() {
    	final ThreadPoolExecutor pool = new ThreadPoolExecutor(
				5, 20,
				1L, TimeUnit.MINUTES,
				new LinkedBlockingQueue<Runnable>(250),
		        new ThreadFactory() {
		        	private final AtomicLong threadIDs = new AtomicLong();
					@Override
					public final Thread newThread(final Runnable r) {
						final Thread t = new Thread(r);
						t.setDaemon(true);
						t.setPriority(Thread.NORM_PRIORITY - 3);
						t.setName("PLT " + threadIDs.getAndIncrement());
						t.setUncaughtExceptionHandler(AbstractServer.this);
						return t;
					}
				},
				new ThreadPoolExecutor.AbortPolicy()
		);
    	pool.prestartCoreThread();
    	return pool;
    }

    /**
     * HTTP worker pool handed to Grizzly: 5 core threads, up to 20, a 200-task queue and priority
     * 4; a full pool rejects the request through AbortPolicy inside Grizzly's own code, not
     * through execute.
     */
    private ThreadPoolExecutor createThreadPoolHTTP() {
    	final ThreadPoolExecutor pool = new ThreadPoolExecutor(
				5, 20,
				1L, TimeUnit.MINUTES,
				new LinkedBlockingQueue<Runnable>(200),
		        new ThreadFactory() {
		        	private final AtomicLong threadIDs = new AtomicLong();
					@Override
					public final Thread newThread(final Runnable r) {
						final Thread t = new Thread(r);
						t.setDaemon(true);
						t.setPriority(Thread.NORM_PRIORITY - 1);
						t.setName("HTTP " + threadIDs.getAndIncrement());
						t.setUncaughtExceptionHandler(AbstractServer.this);
						return t;
					}
				},
				new ThreadPoolExecutor.AbortPolicy()
		);
    	pool.prestartCoreThread();
    	return pool;
    }

    /**
     * Mocked runs return "" without touching latestCSQ. Otherwise the value comes from the network
     * configurator when a modem is used, or is "NOMODEM", and a null or empty answer is stored as
     * "UNKNOWN".
     */
    @Override
    public final String getCSQ() {
        if (isMocked()) return "";
        if (settings.getNetworkProfileSettings().isModemUse())
        	latestCSQ = networkConfigurator.getCSQ();
        else
        	latestCSQ = "NOMODEM";
        if (latestCSQ == null || latestCSQ.isEmpty())
            latestCSQ = "UNKNOWN";
        return latestCSQ;
    }

    public final void log(final String message) {
    	LOG.info(message);
    }

    /**
     * Writes the full dump as one info message.
     */
    @Override
    public final void logThreadDump() {
        log(createThreadDump());
    }

    /**
     * Includes locked monitors and synchronizers for every live thread; ThreadInfo.toString prints
     * at most eight stack frames per thread.
     */
    @Override
    public String createThreadDump() {
        final StringBuilder b = new StringBuilder();
        b.append("Thread dump:\n");
        final ThreadInfo[] threads = ManagementFactory.getThreadMXBean().dumpAllThreads(true, true);
        for (final ThreadInfo t: threads) {
            b.append(t);
            b.append("\n");
        }
        return b.toString();
    }

    @Override
    public final void createConfigExportZipStream(OutputStream outputStream) throws IOException {
        settings.exportSettings(outputStream);
    }

    /**
     * Compares the network type before and after the import; only when both are known and differ
     * is updateNetwork called with the new type first and the old one second. An IOException is
     * logged and not passed to the caller.
     */
    @Override
    public final void importSettings(final InputStream in, final boolean append, final String username) {
        try {
            final ENetworkType networkType = networkConfigurator.getCurrentType();
            settings.importSettings(in, append);
            final ENetworkType networkTypeNew = networkConfigurator.getCurrentType();
            if (networkType != null && networkTypeNew != null && !networkType.equals(networkTypeNew))
                networkConfigurator.updateNetwork(networkTypeNew, networkType);
        } catch (final IOException e) {
            LOG.log(Level.SEVERE, "setConfigExportZipStream", e);
        }
    }

    /**
     * Only with a modem in use does it refresh the value and forward it to the cumulative event
     * reporter.
     */
    protected void reportCSQ() {
        if (settings.getNetworkProfileSettings().isModemUse()) {
            final String csq = getCSQ();
            LOG.info("CSQ: " + csq);
            CumulativeEventReporter.getInstance().reportCSQ(csq);
        }
    }

	/**
	 * Refreshes only while the cached value is missing or "UNKNOWN". Without a modem reportCSQ
	 * does nothing, so a cached "UNKNOWN" is returned unchanged.
	 */
	@Override
	public final String getLatestCSQ() {
		if (latestCSQ == null || latestCSQ.isEmpty() || "UNKNOWN".equals(latestCSQ)) {
			reportCSQ();
		}
		return latestCSQ;
	}

    /**
     * Reads, clears and writes back the stored comments, leaving an empty Comments object in the
     * store.
     */
    @Override
	public final void clearComments() {
		final Comments comments = getComments();
		comments.clear();
		commentsStore.store(comments);
	}

	/**
	 * Returns a fresh empty Comments when nothing is stored, without writing it, so a later change
	 * must be stored by the caller.
	 */
	@Override
	public final Comments getComments() {
		Comments comments = commentsStore.retrieve();
		if (comments == null) {
			comments = new Comments();
		}
		return comments;
	}

	/**
	 * Read-modify-write of the whole stored object: load, add one comment, store everything again.
	 */
	@Override
	public final void addComment(final String comment) {
		final Comments comments = getComments();
		comments.addComment(comment);

		commentsStore.store(comments);
	}

	/**
	 * Same read-modify-write cycle as addComment but through Comments.setComment.
	 */
	@Override
	public final void setComment(final String data) {
		final Comments comments = getComments();
		comments.setComment(data);

		commentsStore.store(comments);
	}

	@Override
	public final EnergyCalculator getEnergyCalculator() {
		return energyCalculator;
	}

    /**
     * Runs "fake-hwclock save" and blocks the caller until it ends; does nothing when mocked or
     * when the fake clock flag was off at construction. An interrupt is swallowed.
     */
    @Override
    public final void updateFakeClock() {
        if (isMocked()) return;
        if (fakeClock) {
            try {
                Runtime.getRuntime().exec("fake-hwclock save").waitFor();
            } catch (final IOException e) {
                LOG.log(Level.SEVERE, "Unable to update fake clock", e);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

	@Override
	public final ExecutorService getThreadPool() {
		return executor;
	}

	@Override
	public ScheduledExecutorService getScheduledThreadPool() {
		return jobScheduleManager.getScheduledThreadPool();
	}

	@Override
	public final List<LogLine> getLogLines(final long since) {
		return historyLogHandler.getLogLines(since);
	}
    
    /**
     * Roots searched by getLogFileNames and allowed by getLogFile: the board's log folder and
     * /var/log.
     */
    protected Collection<File> getLogDirs() {
        return Arrays.asList(getBoard().getLogFolder(),
                new File("/var/log")
        );
    }

    @Override
    public final IBoard getBoard() {
		return board;
	}

    public final JobScheduleManager getJobScheduleManager() {
        return jobScheduleManager;
    }

    /**
     * Walks every readable root, drops ".lck" lock files and collects absolute paths in a set, so
     * a file reachable from both roots appears once; the result is sorted by path.
     */
    @Override
    public final List<String> getLogFileNames() {
        final Set<String> ret = new HashSet<>();
        for (final File rootLogDir : getLogDirs()) {
            if (rootLogDir.exists() && rootLogDir.canRead()) {
                final ArrayList<File> files = new ArrayList<>();
                walk(rootLogDir, files);
                for (final File f : files) {
                    if (!f.getName().endsWith(".lck")) {
                        ret.add(f.getAbsolutePath());
                    }
                }
            }
        }
        final ArrayList<String> r = new ArrayList<String>(ret);
        Collections.sort(r);
        return r;
    }

    /**
     * A relative name is resolved against the working directory. The file is returned only when it
     * exists, is readable and its normalized path lies under one of the log roots; otherwise null.
     */
    public final File getLogFile(final String logFileName) {
        final File f = new File(logFileName);
        if (f.exists() && f.canRead()) {
            final Path target = f.toPath().toAbsolutePath().normalize();
            for (final File root: getLogDirs()) {
                // Path.startsWith compares whole name elements, so /var/log/app.log matches the
                // root /var/log while /var/logs/app.log does not; normalize has already folded "."
                // and ".." segments.
                if (target.startsWith(root.toPath().toAbsolutePath().normalize()))
                    return f;
            }
        }
        return null;
    }

    /**
     * Delegates to the board, passing this server; skipped when mocked.
     */
    @Override
    public final void cleanup() {
        if (isMocked()) return;
        board.cleanup(this);
    }

    /**
     * Queues the sync on the low priority pool and returns at once; the mock check here avoids
     * queueing at all.
     */
    @Override
    public final void syncDisk() {
        if (isMocked()) return;
        executeLow(new Runnable() {
            @Override
            public final void run() {
                doSync(LOG);
            }
        });
    }

    /**
     * Runs the sync on the caller's thread and blocks until /bin/sync ends.
     */
    @Override
    public final void syncDiskNow() {
        doSync(LOG);
    }

    /**
     * Runs /bin/sync and waits; a non-zero exit status is logged with its value, and errors or
     * interrupts are logged instead of thrown.
     */
    protected static void doSync(final Logger log) {
        if (isMocked()) return;
        try {
            final int res = Runtime.getRuntime().exec("/bin/sync").waitFor();
            if (res != 0) {
                log.log(Level.SEVERE, "Unable to sync disk " + res);
            }
        } catch (final IOException e) {
            log.log(Level.SEVERE, "Unable to sync disk ", e);
        } catch (final InterruptedException e) {
            log.log(Level.SEVERE, "Thread interrupted while trying to sync disk ", e);
        }
    }

    /**
     * Uses /bin/fsync on the single file when that program exists; otherwise it logs and falls
     * back to a full disk sync.
     */
    protected static void doSyncFile(final String file, final Logger log) {
        if (isMocked()) return;
        String program = "/bin/fsync";
        if (Files.exists(Paths.get("/bin/fsync"))) {
            try {
                final int res = Runtime.getRuntime().exec("/bin/fsync " + file).waitFor();
                if (res != 0) {
                    log.log(Level.SEVERE, "Unable to sync file " + res);
                }
            } catch (final IOException e) {
                log.log(Level.SEVERE, "Unable to sync file ", e);
            } catch (final InterruptedException e) {
                log.log(Level.SEVERE, "Thread interrupted while trying to sync file ", e);
            }
        }
        else {
            log.log(Level.SEVERE, "Unable to sync file using program '" + program + "'. Falling back to disk sync.");
            doSync(log);
        }
    }

	@Override
	public final void modemHardReset() {
		board.modemHardReset();
	}
	
	/**
	 * An IOException from the board is logged; an InterruptedException reaches the caller.
	 */
	@Override
	public void stopModem() throws InterruptedException {
		try {
			board.stopModem();
		} catch (final IOException e) {
			LOG.log(Level.SEVERE, "Unable to stop modem ", e);
		}
	}

    @Override
    public final void resetCommunications() {
        if (isMocked()) return;
        board.resetCommunications();
    }

    /**
     * Syncs the disk on the caller's thread and waits for it to finish.
     */
    @Override
    public final void mainsOff() {
    	doSync(LOG);
    }

	@Override
	public INetworkConfigurator getNetworkConfigurator() {
		return networkConfigurator;
	}

	/**
	 * Created lazily and kept, so every call returns the same NullScreen.
	 */
	@Override
	public IScreen getScreen() {
		if (screen == null) {
			screen = new NullScreen();
		}
		return screen;
	}

	/**
	 * Base version reports no transaction in progress.
	 */
	@Override
	public boolean isTransactionInProgres() {
		return false;
	}

	@Override
    public HttpServer getHttpServer() {
        return httpServer;
    }

    @Override
    public boolean isUsingHighBandwidth() {
        return usingHighBandwidth;
    }

    /**
     * The path is passed to the shell as $0 instead of being pasted into the command text; the
     * glob removes the entries inside the folder but keeps the folder and its dot-files. Waits for
     * the shell to finish and logs any failure.
     */
    protected void removeForcibleContent(final File f) {
        try {
            Runtime.getRuntime().exec(new String[] {"/bin/sh", "-c", "/bin/rm -rf \"$0\"/*", f.getAbsolutePath()}).waitFor();
        } catch (final Throwable e) {
            LOG.log(Level.SEVERE, "", e);
        }
    }

    @Override
	public void cleanStoreDir() {
		removeForcibleContent(storeDir);
	}

	/**
	 * Interrupts all four pools first so they wind down together, then waits up to 5 seconds for
	 * each, at most 20 seconds in total. Every step has its own try block, so one failure does not
	 * skip the rest.
	 */
	@Override
	public void stopThreads() {
		try {
			executor.shutdownNow();
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			executorLow.shutdownNow();
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			executorHttp.shutdownNow();
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			jobScheduleManager.shutdownNow();
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		// short delays
		try {
			executor.awaitTermination(5, TimeUnit.SECONDS);
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			executorLow.awaitTermination(5, TimeUnit.SECONDS);
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			executorHttp.awaitTermination(5, TimeUnit.SECONDS);
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			jobScheduleManager.awaitTermination(5, TimeUnit.SECONDS);
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
	}
	
	/**
	 * Closes the asynchronous log handler, then stops the event reporter; each failure is logged
	 * separately.
	 */
	@Override
	public void stopLoggers() {
		try {
			logHandler.close();
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			CumulativeEventReporter.getInstance().stop();
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}
	
	@Override
	public void cleanLogDir() {
		removeForcibleContent(getBoard().getLogFolder());
	}

	/**
	 * Base version has nothing to stop.
	 */
	@Override
	public void stopProcessing() {
		
	}
	
	/**
	 * Gives each server one second to finish; the landing server may be absent and is skipped
	 * then.
	 */
	@Override
	public void stopWebServer() {
		try {
			httpServer.shutdown(1, TimeUnit.SECONDS);
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
		try {
			if (httpServerLanding != null)
				httpServerLanding.shutdown(1, TimeUnit.SECONDS);
		} catch (final Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}

    /**
     * Registers one local endpoint per requested slave type with the smart charging manager, each
     * under "/local/" plus its type; for example "JOCPP16" becomes a websocket handler at
     * /local/JOCPP16. Unknown types are logged, and a failure in one type does not stop the
     * remaining ones.
     */
    protected void createSlaves(final Set<String> slaveOCPPTypes,
                                final LocalSmartChargingManager localSmartChargingManager) {
        for (final String slaveOCPPType : slaveOCPPTypes) {
            try {
                switch (slaveOCPPType) {
                // Types starting with S get a SOAP handler and types starting with J a websocket
                // handler; each service is built on its own proxy from the manager.
                case "SOCPP16":
                    localSmartChargingManager.add(
                            slaveOCPPType,
                            new CentralSystemsService16Impl(localSmartChargingManager.createOcppProxy())
                                    .createSoapHandler(this, settings, localSmartChargingManager, "/local/"+slaveOCPPType)
                    );
                    break;
                case "JOCPP16":
                    localSmartChargingManager.add(
                            slaveOCPPType,
                            new CentralSystemsService16Impljson(localSmartChargingManager.createOcppProxy())
                                    .createWebSocketHandler(this, settings, localSmartChargingManager, "/local/"+slaveOCPPType)
                    );
                    break;

                case "SOCPP15":
                    localSmartChargingManager.add(
                            slaveOCPPType,
                            new CentralSystemsService15Impl(localSmartChargingManager.createOcppProxy())
                                    .createSoapHandler(this, settings, localSmartChargingManager, "/local/"+slaveOCPPType)
                    );
                    break;
                case "JOCPP15":
                    localSmartChargingManager.add(
                            slaveOCPPType,
                            new CentralSystemsService15Impljson(localSmartChargingManager.createOcppProxy())
                                    .createWebSocketHandler(this, settings, localSmartChargingManager, "/local/"+slaveOCPPType)
                    );
                    break;
                default:
                    LOG.severe("Unsupported ocpp for local smart charger: " + slaveOCPPType);
                }
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "", e);
            }
        }
    }

    /**
     * Built on first call and reused, so the HTTP listeners and any websocket registration share
     * one engine and its session limits.
     */
    @Override
    public TyrusServerContainer getTyrusContainer() {
        if (tyrusServerContainer == null) {
            // Created with no endpoint classes; endpoints are added afterwards through the
            // register overrides.
            tyrusServerContainer = new TyrusServerContainer((Set<Class<?>>) null) {

                // Engine limits: 15000-byte incoming buffer, at most 100 sessions per application
                // and 300 per remote address, parallel broadcast on and tracing off.
                private final WebSocketEngine engine = TyrusWebSocketEngine
                        .builder(this)
                        .incomingBufferSize(15000)
                        .maxSessionsPerApp(100)
                        .maxSessionsPerRemoteAddr(300)
                        .parallelBroadcastEnabled(true)
                        .tracingType(DebugContext.TracingType.OFF)
                        .build();
                // Every endpoint registered through this container is mounted under the root
                // context path.
                private String contextPath = "/";

                @Override
                public void register(Class<?> endpointClass) throws DeploymentException {
                    engine.register(endpointClass, contextPath);
                }

                @Override
                public void register(ServerEndpointConfig serverEndpointConfig) throws DeploymentException {
                    engine.register(serverEndpointConfig, contextPath);
                }

                @Override
                public WebSocketEngine getWebSocketEngine() {
                    return engine;
                }

            };

            // Binary and text messages may each be up to 3 * 1024 * 1024 = 3,145,728 bytes.
            tyrusServerContainer.setDefaultMaxBinaryMessageBufferSize(3 * 1024 * 1024);
            tyrusServerContainer.setDefaultMaxTextMessageBufferSize(3 * 1024 * 1024);

            // Async sends time out after 120,000 ms and idle sessions close after 240,000 ms.
            tyrusServerContainer.setAsyncSendTimeout(2 * 60 * 1000); // 2 min
            tyrusServerContainer.setDefaultMaxSessionIdleTimeout(4 * 60 * 1000); // 4 min
        }
        return tyrusServerContainer;
    }
    
    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public License getLicense() {
        return license;
    }

    @Override
    public File getStoreDir() {
        return storeDir;
    }

    /**
     * ISerialProvider implementation used by License; reads the serial from settings on every
     * call.
     */
    @Override
    public String getSerial() {
        return this.getSettings().getChargepointStateSettings().getChargepointSerialNumber();
    }

    /**
     * Decodes the stored authorization key; when it is non-empty, a JVM-wide default Authenticator
     * answers every password request with the charge point id as user name. The key is captured at
     * install time while the id is read again on each request. Failures are logged.
     */
    protected void setAuthenticator(Settings settings) {
        try {
            final String authorizationKey = Settings.fromAuthHex(this.getConfigProfileSettings().getAuthorizationKey());
            if (!authorizationKey.isEmpty()) {
                Authenticator myAuth = new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(settings.getConfigProfileSettings().getChargePointId(), authorizationKey.toCharArray());
                    }
                };
                Authenticator.setDefault(myAuth);
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to register default authenticator.", t);
        }
    }

    /**
     * The first scheduled run comes 5 minutes after start and then every 30 minutes; system info
     * and one state report are logged right away.
     */
    protected void startSystemStateLogger() {
        scheduleFixedRate(this::logSystemState, 5L, 30L, TimeUnit.MINUTES);
        getSystemInfo().forEach(LOG::info);
        logSystemState();
    }

    /**
     * Static facts from the operating system bean, logged once at start.
     */
    public List<String> getSystemInfo() {
        return Arrays.asList(
                "System ARCH: " + ManagementFactory.getOperatingSystemMXBean().getArch(),
                "System Name: " + ManagementFactory.getOperatingSystemMXBean().getName(),
                "System Version: " + ManagementFactory.getOperatingSystemMXBean().getVersion(),
                "System number of processors: " + ManagementFactory.getOperatingSystemMXBean().getAvailableProcessors()

        );
    }

    /**
     * Snapshot of memory, memory pools, threads and load average, keyed by the SYS_STATE_SUBJECTS
     * strings.
     */
    public Map<String, List<String>> getSystemState() {
        final Map<String, List<String>> sysState = new HashMap<>();
        // memory
        sysState.put("Memory:", Arrays.asList(
                "Heap: " + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage(),
                "nonHeap: " + ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage(),
                "Pending Finalization count: " + ManagementFactory.getMemoryMXBean().getObjectPendingFinalizationCount()
        ));
        // memory pool
        sysState.put("Memory Pools:", ManagementFactory.getMemoryPoolMXBeans().stream()
                .map(pool -> pool.getName() + "[" + pool.getType() + "]: " + pool.getUsage() + " peak: " + pool.getPeakUsage())
                .collect(Collectors.toList()));
        // threads
        final long[] deadlocked = ManagementFactory.getThreadMXBean().findDeadlockedThreads();
        // findDeadlockedThreads returns null when no thread is deadlocked, which is counted as 0.
        sysState.put("Threads:", Arrays.asList(
                "Thread count: " + ManagementFactory.getThreadMXBean().getThreadCount(),
                "Deadlocked Thread count: " + (deadlocked == null ? 0 : deadlocked.length)
        ));
        // OS
        sysState.put("OS:", Collections.singletonList(
                "System load avg: " + ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage()
        ));

        return sysState;
    }

    /**
     * Iterates SYS_STATE_SUBJECTS to log each subject followed by its tab-indented lines in a
     * fixed order, then appends the network report.
     */
    private void logSystemState() {
        final Map<String, List<String>> sysState = getSystemState();

        SYS_STATE_SUBJECTS.stream()
                .map(k -> Pair.of(k, sysState.get(k).stream()))
                .forEach(p -> {
                    LOG.info(p.getLeft());
                    p.getRight()
                            .map(s -> "\t" + s)
                            .forEach(LOG::info);

                });


        logSystemStateNetwork();
    }

    /**
     * A SocketException ends the report silently, so interfaces after the failing one are not
     * logged.
     */
    private void logSystemStateNetwork() {
        LOG.info("Network:");

        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface nic = nis.nextElement();
                LOG.info("\t" + nic.getName() + " " + nic.getDisplayName() +
                        " up: " + nic.isUp() +
                        " loopback: " + nic.isLoopback() +
                        " ppp: " + nic.isPointToPoint() +
                        " virtual: " + nic.isVirtual()
                );

                LOG.info("\t\t" + toStringMac(nic.getHardwareAddress()));

                for (InterfaceAddress a : nic.getInterfaceAddresses()) {
                    // getHostName and getCanonicalHostName may each do a reverse name lookup,
                    // which can slow this periodic report.
                    LOG.info("\t\t" + a.getAddress().getHostAddress() + " " +
                            a.getAddress().getHostName() + " " +
                            a.getAddress().getCanonicalHostName());
                }
            }
        } catch (SocketException e) {
            // ignore
        }
    }
    /**
     * Formats bytes as lower-case hex pairs joined by colons; for example 0x00, 0x1a, 0xff gives
     * "00:1a:ff". Negative bytes print as their unsigned form, and a null address prints "NO MAC".
     */
    private String toStringMac(byte[] mac) {
        if (mac == null) return "NO MAC";
        StringBuilder sb = new StringBuilder(18);
        for (byte b : mac) {
            if (sb.length() > 0)
                sb.append(':');
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Writes -15 to this process's oom_score_adj through bash, which makes the Linux kernel less
     * likely to kill it when memory runs out. Skipped when mocked or when no usable pid comes
     * back; errors only go to standard error.
     */
    protected void initOOM() {
        if (isMocked()) return;
        try {
            try {
                String pid = AbstractBoard.getPid();
                if (pid != null && !pid.isEmpty() && !"-1".equals(pid)) {
                    pid = pid.trim();
                    System.out.println(pid);
                    Platform.execBash("/bin/echo -15 > /proc/" + pid + "/oom_score_adj");
                }

            } catch (IOException e) {
               e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Uptime comes from the server clock, not from the JVM.
     */
    @Override
    public final long getUptime() {
        return getClock().getUptime();
    }

    public final String getUptimeString() {
        return getClock().getUptimeString();
    }

    /**
     * Checks disk space 1 hour after start and then 6 hours after each check finishes; when the
     * board reports a problem, clearing runs on the low priority pool so the scheduler thread is
     * not held.
     */
    protected void startFileDiskSpaceMonitor() {
        scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (board.checkFileDiskSpace()) {
                    executeLow(new Runnable() {
                        @Override
                        public void run() {
                            board.clearDiskSpace();
                        }
                    });
                }
            }
        }, 1, 6, TimeUnit.HOURS);
    }

    /**
     * Without a board, no dnsmasq is reported.
     */
    @Override
    public boolean detectDNSMasq() {
        if (board != null)
            return board.detectDNSMasq();
        return false;
    }

    /**
     * Delegates to the log gathering handler, passing this server along with the time window and
     * output writer.
     */
    public void gatherLog(final Date startDate, final Date stopDate, final PrintWriter writer) throws IOException {
        logGatheringFileHandler.gatherLog(this, startDate, stopDate, writer);
    }

    /**
     * Base version knows no extensions and returns null, so callers must handle null.
     */
    public IExtension findExtension(String vendorId) {
        return null;
    }

    /**
     * Base version returns null rather than an empty list.
     */
    public List<IAuthorizeStepExtension> getIAuthorizeStepExtensions() {
        return null;
    }

    /**
     * True when either mock property was "true" at class load; many hardware and shell calls above
     * return early on it.
     */
    public static boolean isMocked() {
        return MOCK || MOCK_MASTER;
    }
}
