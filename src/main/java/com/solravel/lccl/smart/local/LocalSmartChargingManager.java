/*
 * Manages a group of charge points behind one master. They are kept in a map of SlaveChargepoint
 * keyed by charge box identity, each set up from config profile settings, and a cable current
 * limit is divided across their connectors. A recalculation caps the hard cable limit by the
 * optional soft limit and the external limit, asks the priority load balance calculator for a
 * per-connector plan, and passes it to send(), which pushes limits through a shared completion
 * service and can redistribute current that failed to arrive. start() sets up the periodic work:
 * status triggers, meter-based usage sums, charging-needs requests, cable data logging,
 * heartbeat-timeout checks and usage-history checks; stop() cancels most of it and sends zero
 * limits. The same object also runs slave firmware upgrades and diagnostics through the FTP
 * service, remote commands, settings key migrations and slave authorization key storage, and
 * answers token lookups by delegating to the slave's own authorization list.
 */
package com.solravel.lccl.smart.local;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.ftp.IFTPServerService;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOCPPAuthorizer;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.ocpp15.CentralSystemsService15Impl;
import com.solravel.lccl.ocpp15.CentralSystemsService15Impljson;
import com.solravel.lccl.ocpp15.JOCPP15;
import com.solravel.lccl.ocpp15.OCPP15;
import com.solravel.lccl.ocpp16.CentralSystemsService16Impl;
import com.solravel.lccl.ocpp16.CentralSystemsService16Impljson;
import com.solravel.lccl.ocpp16.JOCPP16;
import com.solravel.lccl.ocpp16.OCPP16;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.external.limit.ExternalLimitManager;
import com.solravel.lccl.smart.local.data.CableData;
import com.solravel.lccl.smart.local.data.ChargepointData;
import com.solravel.lccl.smart.local.data.MasterNodeInfo;
import com.solravel.lccl.smart.local.loadbalance.ChargingCurrentConnector;
import com.solravel.lccl.smart.local.loadbalance.ILoadBalanceCalculator;
import com.solravel.lccl.smart.local.loadbalance.LoadBalance;
import com.solravel.lccl.smart.local.loadbalance.priority.PriorityLoadBalanceCalculator;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.smart.local.proxy.LocalSmartChargingProxyOcpp;
import com.solravel.lccl.smart.local.service.LocalChargepointServerService;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransactionStore;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.CSVFormatter;
import com.solravel.lccl.util.FileHandlerFactory;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.JSONFormatter;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.UniqueIDCreator;
import com.solravel.lccl.util.heartbeat.HeartBeatListener;
import com.solravel.lccl.util.heartbeat.HeartBeatMonitor;
import com.solravel.lccl.util.heartbeat.HeartBeatServer;
import com.solravel.lccl.util.settings.ISettingsUpgrade;
import com.solravel.lccl.util.settings.ISettingsUpgradeStartsWith;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.settings.SettingsUpgradeEndsWith;
import com.solravel.lccl.util.settings.SettingsUpgradeRename;
import com.solravel.lccl.util.settings.SettingsUpgradeStartsWith;
import com.solravel.lccl.util.settings.UpgradeSetting;
import com.solravel.lccl2.settings.api.IChargepointStateSettings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.SettingsUtil;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LocalSmartChargingManager implements IOCPPAuthorizer {

    /**
     * Settings key prefix for per-charge-point entries; it is also the prefix handled by the
     * value-rewriting upgraders in getConfigUpgraders().
     */
    public static final String SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS = "smart.master.cps.";
    /**
     * Besides naming the setting, this interned string literal is the monitor that
     * addChargepointToConfig and removeChargepointFromConfig lock on, so their read-modify-write
     * of the known list does not interleave.
     */
    private static final String SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS_KNOWN = "smart.master.known";
    private static final Logger LOG = Logger.getLogger(LocalSmartChargingManager.class.getSimpleName());
    /**
     * Order matters: getPreferedOCPPSlave returns the first of these types whose handler reports a
     * non-empty server location.
     */
    private static final String[] ALLOWED_TYPES = new String[]{"SOCPP16", "SOCPP15", "JOCPP16", "JOCPP15"};
    /**
     * Zero currents used by logCurrentPlan in place of usage arrays that have not been computed
     * yet.
     */
    private static final double[] NULL_CURRRENTS = new double[]{0., 0., 0.};
    /**
     * Mutable static set shared by every instance, filled with PHASE3 by the static block below.
     */
    public static Set<EPhase> defaultSupportedPhases = new HashSet<EPhase>();
    private static final String CONFIG_PREFIX = "smart.master.";

    static {
        defaultSupportedPhases.add(EPhase.PHASE3);
    }

    private final AbstractChargingServer server;

    private final ChargeTransactionStore chargeTransactionStore;
    private final Logger smartChargingLog = Logger.getLogger("smart_charging_log");
    private final Logger cableDataLog = Logger.getLogger("cable_data_log");
    private final AsyncLogHandler smartChargingRootHandler;
    private final AsyncLogHandler cableDataRootHandler;
    private final LogGatheringFileHandler smartChargingLogGatheringFileHandler;
    private final LogGatheringFileHandler cableDataLogGatheringFileHandler;

    /**
     * Keyed by charge box identity. Whole-map iteration and copying happen inside synchronized
     * (slaves), because a synchronized map only locks single calls, not iteration.
     */
    private final Map<String, SlaveChargepoint> slaves = Collections.synchronizedMap(new HashMap<String, SlaveChargepoint>());
    private final File storeDir;
    private final UniqueIDCreator uniqueIDCreator;
    private final Current cableLimit;
    private final EnergyCalculator energyCalculator;
    private final ILoadBalanceCalculator loadBalancer;

    private final String chargingStationID;

    /**
     * Number of sendLimit tasks submitted but not yet finished; doSend stops submitting once it
     * passes 80.
     */
    private final AtomicInteger maxDoSendAtonceCount = new AtomicInteger(0);
    /**
     * Backed by the server thread pool and shared by every doSend call, so a poll can also return
     * futures submitted by an earlier call.
     */
    private final CompletionService<Boolean> sendLimitCompletionService;

    /**
     * Maps an OCPP type string such as SOCPP16 to the handler that supplies the server location
     * and builds client services for slaves of that type.
     */
    private final Map<String, ILocalSmartServerLocationHandler> localHandlers = new HashMap<String, ILocalSmartServerLocationHandler>();
    /**
     * A single worker thread, so at most one recalculation runs at a time and the next one waits
     * in the queue. The thread is non-daemon, so it can keep the JVM alive until this executor is
     * shut down.
     */
    private final ExecutorService recalcTaskExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        private final AtomicLong threadIDs = new AtomicLong();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PSRT-" + threadIDs.getAndIncrement());
            // Threads created from a daemon or non-normal-priority thread would inherit those
            // settings; they are reset explicitly.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    });
    /**
     * Counts recalculations taken by recalculatePowerScheduleAsync: 0 idle, 1 running, 2 running
     * plus one queued.
     */
    private final AtomicInteger nrActiveRecalcTasks = new AtomicInteger(0);

    protected IOCPP cpms;
    private Current cableSoftLimit = null;
    /**
     * The usage arrays are replaced as whole new arrays, never filled in place, so volatile
     * publication hands readers a complete set of per-phase values.
     */
    private volatile double[] expectedUsage;
    private volatile double[] possibleCurrentUsage;
    private volatile double[] currentCurrentUsage;
    private volatile double[] offlineCurrentUsage;
    private volatile double[] readCurrentUsage;
    private final HeartBeatMonitor heartBeatMonitor;
    private boolean started = false;

    private ScheduledFuture<Void> requestStateScheduler;
    private ScheduledFuture<Void> currentHistoryCheckScheduler;
    private ScheduledFuture<Void> currentSinglePhaseCheckScheduler;
    private ScheduledFuture<Void> recalculatePowerScheduleAsyncSchedule;
    /**
     * Both values are overwritten from the profile in startSmartLoadBalancing; until then the
     * defaults shown here apply.
     */
    private boolean enableSmartUsageHistoryGathering = true;
    private int maxUsageHistory = 30;

    private ScheduledFuture<Void> cableDataLoggingSchedule;
    private ScheduledFuture<Void> scheduledOCPPResetFuture;
    private ScheduledFuture<?> checkSlaveUpgradesScheduler;
    private boolean upgradeMasterAfterSlaves = false;
    /**
     * Major and minor version from which a slave reports its AuthorizationKey already encoded;
     * compared part by part in doesSlaveSendOCPPEncodedAuthorizationKey.
     */
    private final int[] minVersionSlaveSendsOCPPEncodedAuthorizationKey = new int[]{1, 12};
    /**
     * Reluctant group: captures everything before the first '@' of the firmware version string,
     * e.g. "1.11.5" from "1.11.5@abc".
     */
    private final Pattern extractSlaveLCCLVersion = Pattern.compile("(.+?)@");

    /**
     * Several exception types fold into one OCPP error code, so converting back with the other
     * overload is lossy: MODE_3_CP_VOLTAGE becomes EV_COMMUNICATION_ERROR, which maps back to
     * MODE_3_ERROR. A null input or an unlisted type yields OTHER_ERROR.
     */
    public static ChargePointErrorCode convert(LCCException worst) {
        if (worst != null) {
            switch (worst.getExceptionType()) {
                case READER_FAILURE:
                    return ChargePointErrorCode.READER_FAILURE;
                case RESET_FAILURE:
                    return ChargePointErrorCode.RESET_FAILURE;
                case OVER_CURRENT_FAILURE:
                    return ChargePointErrorCode.OVER_CURRENT_FAILURE;
                case MODE_3_UNRESPONSIVE:
                case MODE_3_CP_VOLTAGE:
                case MODE_3_ERROR_nodiode:
                case MODE_3_ERROR:
                    return ChargePointErrorCode.EV_COMMUNICATION_ERROR;
                case GROUND_FAILURE_DC:		// DC ground failure is here counted as regular ground failure
                case GROUND_FAILURE:
                    return ChargePointErrorCode.GROUND_FAILURE;
                case CONNECTOR_LOCK_FAILURE:
                    return ChargePointErrorCode.CONNECTOR_LOCK_FAILURE;
                case HIGH_TEMPERATURE:
                    return ChargePointErrorCode.HIGH_TEMPERATURE;
                case POWER_METER_FAILURE:
                    return ChargePointErrorCode.POWER_METER_FAILURE;
                case POWER_SWITCH_FAILURE_STUCK_CLOSE:
                case POWER_SWITCH_FAILURE_STUCK_OPEN:
                case POWER_SWITCH_FAILURE:
                    return ChargePointErrorCode.POWER_SWITCH_FAILURE;
                case WEAK_SIGNAL:
                    return ChargePointErrorCode.WEAK_SIGNAL;
                case UNDER_VOLTAGE:
                    return ChargePointErrorCode.UNDER_VOLTAGE;
                case FORGOTTEN_PLUG:
                case CHARGERERROR:
                case COMMUNICATION_ERROR_MODULE:
                case SOFTWARE_BUG:
                case UNKNOWN_SITUATION:
                case TILTED:
                case OTHER_ERROR:
                case DOOR_OPEN:
                case DATABASEERROR:
                case UNSAVE_SITUATION:

                    return ChargePointErrorCode.OTHER_ERROR;
                // Unlisted exception types leave the switch and reach the OTHER_ERROR return
                // below.
                default:
                    break;

            }
        }
        return ChargePointErrorCode.OTHER_ERROR;
    }

    /**
     * Reverse mapping for codes received from slaves; null and unmatched codes both become
     * OTHER_ERROR.
     */
    public static ExceptionType convert(ChargePointErrorCode worst) {
        if (worst != null) {
            switch (worst) {
                case READER_FAILURE:
                    return ExceptionType.READER_FAILURE;
                case RESET_FAILURE:
                    return ExceptionType.RESET_FAILURE;
                case OVER_CURRENT_FAILURE:
                    return ExceptionType.OVER_CURRENT_FAILURE;
                case EV_COMMUNICATION_ERROR:
                    return ExceptionType.MODE_3_ERROR;
                case GROUND_FAILURE:
                    return ExceptionType.GROUND_FAILURE;
                case CONNECTOR_LOCK_FAILURE:
                    return ExceptionType.CONNECTOR_LOCK_FAILURE;
                case HIGH_TEMPERATURE:
                    return ExceptionType.HIGH_TEMPERATURE;
                case POWER_METER_FAILURE:
                    return ExceptionType.POWER_METER_FAILURE;
                case POWER_SWITCH_FAILURE:
                    return ExceptionType.POWER_SWITCH_FAILURE;
                case WEAK_SIGNAL:
                    return ExceptionType.WEAK_SIGNAL;
                case UNDER_VOLTAGE:
                    return ExceptionType.UNDER_VOLTAGE;
                case OTHER_ERROR:
                    return ExceptionType.OTHER_ERROR;
                default:
                    break;

            }
        }
        return ExceptionType.OTHER_ERROR;
    }

    /**
     * Settings key and value migrations, returned in the order they are added. Most of them rename
     * a prefix or suffix; the anonymous ones also rewrite connector list values with
     * fixupConnectorConfig.
     */
    public static List<ISettingsUpgrade> getConfigUpgraders() {
        List<ISettingsUpgrade> ret = new ArrayList<>();
        ret.add(new SettingsUpgradeStartsWith("smart.local.master.", CONFIG_PREFIX));
        ret.add(new SettingsUpgradeStartsWith("smart.master.intern.chargepoints.known", SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS_KNOWN));
        ret.add(new SettingsUpgradeStartsWith("smart.master.intern.chargepoints.", SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS));
        ret.add(new SettingsUpgradeStartsWith("connector.switchedPhasesOfConnectorOffset.", "connector.phaseOffset."));
        ret.add(new SettingsUpgradeEndsWith("switchedPhasesOfConnectorOffset", "phaseOffset"));
        ret.add(new SettingsUpgradeEndsWith("switchedPhasesOfCableOffset", "phaseOffset"));
        // Only keys under the per-charge-point prefix that contain ".connector." are rewritten.
        // The ".connector" part is dropped from the key and the value is passed through
        // fixupConnectorConfig; every other key gets null.
        ret.add(new SettingsUpgradeStartsWith(SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS, "") {
            @Override
            public UpgradeSetting upgrade(String oldKey, String oldValue) {
                //smart.local.master.intern.chargepoints.slave1.connector.1.priority
                if (oldKey.contains(".connector.")) {
                    // Example: smart.master.cps.slave1.connector.1.priority becomes
                    // smart.master.cps.slave1.1.priority.
                    String key = oldKey.replace(".connector", "");
                    return new UpgradeSetting(key, fixupConnectorConfig(oldValue));
                }
                return null;
            }
        });

        ret.add(new SettingsUpgradeEndsWith(".support.solravel.extensions.smart", ".eno.extensions"));
        // Shortens the default-section keys. smart.master.default.connector.priority becomes
        // smart.master.def.con.priority, and a default.chargepoint key gets def.cp in the same
        // way.
        ret.add(new SettingsUpgradeStartsWith(CONFIG_PREFIX + "default.", "") {
            @Override
            public UpgradeSetting upgrade(String oldKey, String oldValue) {
                //smart.local.master.default.connector.priority
                if (oldKey.contains(".default.connector.")) {
                    String key = oldKey.replace("default.connector", "def.con");
                    return new UpgradeSetting(key, oldValue);
                }
                if (oldKey.contains(".default.chargepoint.")) {
                    String key = oldKey.replace("default.chargepoint", "def.cp");
                    return new UpgradeSetting(key, oldValue);
                }
                return null;//nothing to do
            }
        });
        ret.add(new SettingsUpgradeEndsWith("switchedPhasesOfConnectorOffset", "phaseOffset"));
        ret.add(new SettingsUpgradeStartsWith("smart.local.current.usage.history.", "smart.local.usage."));
        ret.add(new SettingsUpgradeStartsWith("smart.local.usage.check.", "smart.local.usage."));
        ret.add(new SettingsUpgradeEndsWith(".change.per", ".change.percentage"));
        ret.add(new SettingsUpgradeEndsWith(".diff.perce", ".diff.percentage"));
        ret.add(new SettingsUpgradeEndsWith(".usage.change.to.", ".usage.change.to.min.amps"));
        ret.add(new SettingsUpgradeRename("smart.local.usage.gathering.max", "smart.local.usage.history.gathering.max"));
        ret.add(new SettingsUpgradeRename("smart.local.usage.gathering.time", "smart.local.usage.history.gathering.time"));
        ret.add(new SettingsUpgradeRename("smart.local.usage.time", "smart.local.usage.history.gathering.time"));
        ret.add(new SettingsUpgradeStartsWith("smart.local.first.give.prior.to.starting.transaction", "smart.local.prior.starting.trans"));
        // Rewrites only values of connector-list keys ending in "connectors" or "connector", and
        // only when the value still contains a '.'. A value without a dot is left alone by
        // returning null.
        ret.add(new ISettingsUpgradeStartsWith() {
            @Override
            public Set<String> getKeys() {
                Set<String> keys = new HashSet<String>();
                keys.add(CONFIG_PREFIX + "def.cp.connectors");
                keys.add(SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS);
                return keys;
            }

            @Override
            public UpgradeSetting upgrade(String oldKey, String oldValue) {
                if (oldKey.endsWith("connectors") || oldKey.endsWith("connector")) {
                    if (oldValue.contains(".")) {
                        return new UpgradeSetting(oldKey, fixupConnectorConfig(oldValue));
                    }
                }
                return null;
            }
        });
        return ret;
    }

    /**
     * Turns an old dotted connector value into a comma-terminated list. "1.2" is first replaced by
     * "1", then every '.' becomes ','. For example "1.2.3" becomes "1,3" before parsing.
     */
    private static String fixupConnectorConfig(String oldValue) {
        List<String> ret = new ArrayList<String>();
        // The identity mapper keeps each parsed entry as a plain string in ret.
        SettingsUtil.parseCommaSeparated(oldValue.replace("1.2", "1").replace(".", ","), ret, ",", s -> s);
        StringBuilder b = new StringBuilder();
        // Going through a HashSet removes duplicates but does not keep the original order. Any
        // comma left inside an entry is written as 0x2C, and each entry, the last one included, is
        // followed by a comma.
        for (String s : new HashSet<String>(ret)) {
            b.append(s.replace(",", "0x2C"));
            b.append(",");
        }
        return b.toString();
    }

    /**
     * Builds all collaborators from the server. Because initHeartBeatMonitor starts the monitor
     * here, heartbeat events can arrive before start(); recalculatePowerScheduleAsync drops those
     * until started is set.
     */
    public LocalSmartChargingManager(String chargingStationID, AbstractChargingServer server, File storeDir, EnergyCalculator energyCalculator) throws IOException {
        this.chargingStationID = chargingStationID;
        this.energyCalculator = energyCalculator;
        this.loadBalancer = new PriorityLoadBalanceCalculator(energyCalculator);
        // The slave transaction id counter is read and written through the server's charge point
        // state settings rather than kept in this object.
        this.uniqueIDCreator = new UniqueIDCreator(v -> server.getChargepointStateSettings().setUniqueSlaveTransactionId(v),
                () -> server.getChargepointStateSettings().getUniqueSlaveTransactionId());
        this.server = server;
        this.storeDir = storeDir;
        // The store directory must exist before ChargeTransactionStore is given its transactions
        // subdirectory below.
        storeDir.mkdirs();
        this.chargeTransactionStore = new ChargeTransactionStore(server.getSettings(), new File(this.storeDir, "transactions"), server);
        cableLimit = new Current(server.getConfigProfileSettings().getSmartLocalCableLimitCurrent(), EPhase.fromValue(server.getConfigProfileSettings().getSmartLocalCableLimitPhase()));

        File logDir = server.getBoard().getLogFolder();
        this.smartChargingLogGatheringFileHandler = FileHandlerFactory.createFileLogHandler(logDir, "smart-event", 1024 * 1024, 20, new CSVFormatter());
        this.smartChargingRootHandler = new AsyncLogHandler(20, smartChargingLogGatheringFileHandler);
        // Turning off parent handlers keeps smart-event and cable data records out of the ordinary
        // application log; they only reach their own async file handlers.
        this.smartChargingLog.setUseParentHandlers(false);
        this.smartChargingLog.addHandler(smartChargingRootHandler);

        this.cableDataLogGatheringFileHandler = FileHandlerFactory.createFileLogHandler(logDir, "cableData", 1024 * 1024, 3, new JSONFormatter());
        this.cableDataRootHandler = new AsyncLogHandler(10, cableDataLogGatheringFileHandler, 30L, server);
        this.cableDataLog.setUseParentHandlers(false);
        this.cableDataLog.addHandler(cableDataRootHandler);

        // The heartbeat listener calls setSlaveRegistrationStatus, which reads the slaves map, so
        // the map must be initialized before this call; field initializers run before the
        // constructor body.
        this.heartBeatMonitor = initHeartBeatMonitor();

        // Shares the server pool; nothing here bounds that pool, and doSend's in-flight counter is
        // the only local cap.
        sendLimitCompletionService = new ExecutorCompletionService<>(server.getThreadPool());
    }

    /**
     * Matches a slave by checking whether its "from" address contains the URI's host. Only the
     * first match in map iteration order is updated; without a match, only a log line is written.
     */
    protected void setSlaveRegistrationStatus(URI uri, RegistrationStatus status) {
        LOG.info(String.format("Setting registration status of slave %s to %s", uri.getHost(), status.toString()));
        for (SlaveChargepoint scp : slaves.values()) {
            if (scp.getFrom() != null && scp.getFrom().contains(uri.getHost())) {
                LOG.info(String.format("Slave at %s is %s", uri.getHost(), scp.getChargeBoxIdentity()));
                scp.setToSlaveCommunicationStatus(status);
                return;
            }
        }
        LOG.info(String.format("Slave at %s has not yet registered.", uri.getHost()));
    }

    public void gatherSmartChargingLog(Date startDate, Date stopDate, PrintWriter writer) throws IOException {
        smartChargingLogGatheringFileHandler.gatherLog(server,
                startDate, stopDate, writer);

    }

    public void gatherCableDataLog(Date startDate, Date stopDate, PrintWriter writer) throws IOException {
        cableDataLogGatheringFileHandler.gatherLog(server,
                startDate, stopDate, writer);
    }

    public String getChargingStationID() {
        return chargingStationID;
    }

    public ChargeTransactionStore getChargeTransactionStore() {
        return chargeTransactionStore;
    }

    public double getDefaultMaxCurrentPerConnector() {
        return 24;
    }

    public double getDefaultMaxCurrentPerChargepoint() {
        return 25;
    }

    /**
     * Applies the per-connector profile values: max current, phase, supported phases, phase offset
     * and priority settings. An UNKNOWN configured phase falls back to the default connector
     * phase. Finally the connector id is added to the persisted list.
     */
    public void configure(SlaveChargepoint cp, SlaveConnector con) {
        if (cp == null || con == null) {
            LOG.severe("configure with null?");
            return;
        }
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        double maxCurrent = profile.getSmartMasterCpsConCurrentMax(cp.getChargeBoxIdentity(), con.getID());
        EPhase p = EPhase.fromValue(profile.getSmartMasterCpsConPhase(cp.getChargeBoxIdentity(), con.getID()));
        // For example, if the connector setting yields UNKNOWN and the default connector phase is
        // PHASE3, the connector is configured as PHASE3.
        EPhase phase = p != EPhase.UNKNOWN ? p : EPhase.fromValue(profile.getSmartMasterDefConPhase());
        con.setMaxCurrent(maxCurrent, phase);
        // Each configured phase value is converted with EPhase.fromValue and gathered into a set,
        // so duplicates collapse.
        con.setSupportedPhases(profile.getSmartMasterCpsConPhasesSupported(cp.getChargeBoxIdentity(), con.getID()).stream().map(EPhase::fromValue).collect(Collectors.toSet()));

        con.setSwitchedPhasesOfConnectorOffset(profile.getSmartMasterCpsConPhaseOffset(cp.getChargeBoxIdentity(), con.getID()));
        con.setHasPriority(profile.isSmartMasterCpsConPriority(cp.getChargeBoxIdentity(), con.getID()));
        con.setMinCurrentPriority(profile.getSmartMasterCpsConPriorityMinCurrent(cp.getChargeBoxIdentity(), con.getID()));
        // Keeps the persisted connector list in step with connectors created at runtime, not only
        // those read from settings.
        addConnectorToConfig(con, cp, settings);
    }

    /**
     * Applies charge point level settings, creates each configured connector, registers the charge
     * point in the known list and restores its saved boot registration state.
     */
    protected void configure(SlaveChargepoint cp) {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        double maxCurrent = profile.getSmartMasterCpsCurrentMax(cp.getChargeBoxIdentity());
        EPhase p = EPhase.fromValue(profile.getSmartMasterCpsPhase(cp.getChargeBoxIdentity()));
        EPhase phase = p != EPhase.UNKNOWN ? p : EPhase.fromValue(profile.getSmartMasterDefCpPhase());
        cp.setMaxCurrent(maxCurrent, phase);
        cp.setSupportSolravelSmartExtensions(profile.isSmartMasterCpsEnoExtensions(cp.getChargeBoxIdentity()));
        cp.setSwitchedPhasesOfConnectorOffset(profile.getSmartMasterCpsPhaseOffset(cp.getChargeBoxIdentity()));
        // A connector that fails to build or configure is logged and skipped, so the remaining
        // connectors still load.
        for (int connectorId : profile.getSmartMasterCpsConnectors(cp.getChargeBoxIdentity())) {
            try {
                SlaveConnector connector = createInternSlaveConnector(cp, connectorId);
                configure(cp, connector);

                cp.add(connector);
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "", e);
            }
        }
        // This happens after the connectors, so the known-list change event fires only once the
        // charge point's connectors have been added.
        addChargepointToConfig(cp, settings);
        try {
            // RegistrationStatus.valueOf throws for a stored name that is not a constant (or for
            // null); that is caught and logged, and the charge point keeps its previous
            // registration status.
            cp.setRegistrationStatus(RegistrationStatus.valueOf(profile.getSmartMasterCpsBootState(cp.getChargeBoxIdentity())));
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Failed setting cp registration stated.", t);
        }
    }

    public SlaveConnector createInternSlaveConnector(SlaveChargepoint cp, int connectorId) {
        return new SlaveConnector(this, connectorId, cp);
    }

    /**
     * Adds the connector id to the persisted list only when it is missing, so repeated configure
     * calls write the setting once.
     */
    private void addConnectorToConfig(SlaveConnector connector, SlaveChargepoint slaveChargepoint, Settings settings) {
        List<Integer> connectors = settings.getConfigProfileSettings().getSmartMasterCpsConnectors(slaveChargepoint.getChargeBoxIdentity());
        int id = connector.getID();
        // contains here compares Integer values, because id is autoboxed.
        if (!connectors.contains(id)) {
            connectors.add(id);
            settings.getConfigProfileSettings().setSmartMasterCpsConnectors(slaveChargepoint.getChargeBoxIdentity(), connectors);
        }
    }

    /**
     * Persists the enum name, which configure(SlaveChargepoint) reads back with
     * RegistrationStatus.valueOf.
     */
    public void saveBootState(SlaveChargepoint cp, RegistrationStatus ret) {
        getSettings().getConfigProfileSettings().setSmartMasterCpsBootState(cp.getChargeBoxIdentity(), ret.name());
    }

    /**
     * Appends the identity to the known list once. The list is written back only when it changed,
     * which avoids firing the known-list change listener needlessly.
     */
    protected void addChargepointToConfig(SlaveChargepoint cp, Settings settings) {
        LOG.info("Adding chargepoint " + cp.getChargeBoxIdentity() + " to config");
        synchronized (SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS_KNOWN) {
            List<String> knownHosts = settings.getChargepointStateSettings().getSmartMasterKnown();
            if (!knownHosts.contains(cp.getChargeBoxIdentity())) {
                knownHosts.add(cp.getChargeBoxIdentity());
                settings.getChargepointStateSettings().setSmartMasterKnown(knownHosts);
            }
        }
    }

    public IOCPP getCpms() {
        return cpms;
    }

    public void setCpms(IOCPP cpms) {
        this.cpms = cpms;
    }

    public AbstractChargingServer getServer() {
        return server;
    }

    /**
     * Coalesces recalculation requests. Before start() they are ignored; after that, at most one
     * recalculation runs and one waits behind it.
     */
    public void recalculatePowerScheduleAsync() {
        // Heartbeat events fired from the constructor's monitor reach here before start(); they
        // are dropped.
        if (!started) {
            return;
        }

        // At most one recalculation runs and one more waits in the queue; if both slots are taken, skip.
        if (nrActiveRecalcTasks.get() > 1) {
            return;
        }

        // State trace: 0 goes to 1 and a task is submitted; while it runs, a new call takes 1 to 2
        // and queues a second task; further calls see 2 and return. Each finished task decrements
        // the count by one.
        if (nrActiveRecalcTasks.compareAndSet(1, 2)) {
            // A recalculation is already running, queue one more so the latest changes are taken into account.
            recalcTaskExecutor.submit(this::recalculatePowerScheduleTask);
        } else if (nrActiveRecalcTasks.compareAndSet(0, 1)) {
            recalcTaskExecutor.submit(this::recalculatePowerScheduleTask);
        }
    }

    /**
     * recalculatePowerSchedule catches Throwable itself, so the decrement that frees the slot is
     * reached even when a calculation fails.
     */
    private void recalculatePowerScheduleTask() {
        recalculatePowerSchedule();
        // Frees the slot taken in recalculatePowerScheduleAsync().
        nrActiveRecalcTasks.decrementAndGet();
    }

    /**
     * Computes the effective cable limit, runs the load balancer on a snapshot of the slaves,
     * stores expected and possible usage for logging and createData, then sends and logs the plan.
     */
    private void recalculatePowerSchedule() {
        LOG.info("Start recalculatePowerSchedule");
        try {
            // The unreduced hard limit is passed to the balancer separately from the reduced limit
            // built next.
            Current maxCableLimit = cableLimit;
            // This local variable shadows the cableLimit field. The soft limit and the server's
            // external limit can only narrow it further through Currents.limit.
            Currents cableLimit = new Currents(this.cableLimit);
            if (cableSoftLimit != null) {
                cableLimit = cableLimit.limit(new Currents(cableSoftLimit));
            }
            cableLimit = cableLimit.limit(server.getCurrentMaxExternalCurrent());


            List<SlaveChargepoint> slavesCp;
            // Copies the slaves under the map lock so the load balancer works on a stable list
            // while slaves are added or removed concurrently.
            synchronized (slaves) {
                slavesCp = new ArrayList<>(slaves.values());
            }
            // The configured minimum amps per phase is handed to the balancer together with both
            // limits.
            LoadBalance loadBalance = loadBalancer.calculateLoadBalance(slavesCp, maxCableLimit, cableLimit, getSettings().getConfigProfileSettings().getChargepointMinAmpPerPhase());
            expectedUsage = loadBalance.getExpectedUsage().getCurrents();
            possibleCurrentUsage = loadBalance.getPossibleUsage().getCurrents();
            Map<SlaveConnector, ChargingCurrentConnector> planOfAttack = loadBalance.getConnectorBalance();
            // send() returns the connectors that did not get their limit, and logCurrentPlan marks
            // exactly those with false.
            logCurrentPlan(planOfAttack, send(planOfAttack));
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unexpected error while recalculating the power schedule", e);
        } finally {
            LOG.info("Stop recalculatePowerSchedule");
        }
    }

    /**
     * Splits the plan into two maps: "lowering" gets connectors with no earlier limit or whose new
     * current is above their last limit; "higher" gets the rest. The lowering map is sent first.
     * With redistribution enabled and failures present, current from failed connectors is taken
     * back from the other connectors through the load balancer and sent recursively. Returns all
     * connectors whose send failed.
     */
    private List<SlaveConnector> send(Map<SlaveConnector, ChargingCurrentConnector> planOfAttack) {
        LOG.info("Final plan of attack: " + ILoadBalanceCalculator.toString(planOfAttack));
        Map<SlaveConnector, Current> lowering = new HashMap<>();
        Map<SlaveConnector, Current> higher = new HashMap<>();
        for (Map.Entry<SlaveConnector, ChargingCurrentConnector> entry : planOfAttack.entrySet()) {
            Current c = entry.getValue().getCurrent();
            SlaveConnector con = entry.getKey();
            // Example: last limit 10 A and new current 16 A puts the connector in lowering; last
            // limit 16 A and new current 10 A puts it in higher.
            if (con.getLatestLimitSet() == null || (con.getLatestLimitSet().getCurrent() < c.getCurrent())) {
                lowering.put(con, c);
            } else {
                higher.put(con, c);
            }
            con.setLatestChargingCurrentConnector(entry.getValue());
        }

        // The last limits are read after setLatestChargingCurrentConnector above; a connector
        // without any limit counts as 0 A with UNKNOWN phases.
        Map<SlaveConnector, Current> before = new HashMap<>();
        for (SlaveConnector con : planOfAttack.keySet()) {
            Current latestLimitSet = con.getLatestLimitSet() == null ? new Current(0, EPhase.UNKNOWN) : con.getLatestLimitSet();
            before.put(con, latestLimitSet);
        }
        // When this setting is off, or nothing failed, the else branch simply sends the second
        // map.
        boolean redistributeFailedCurrent = getSettings().getConfigProfileSettings().isSmartLocalRedistributeFailedCurrent();
        List<SlaveConnector> failed = new ArrayList<>(doSend(lowering));
        // When redistribution is on and failures exist but the higher map is empty, nothing
        // further is sent.
        if (redistributeFailedCurrent && !failed.isEmpty()) {
            if (!higher.isEmpty()) {
                LOG.severe("These connectors failed to receive a profile: " + failed);
                LOG.severe("redistributing failed current");

                // Per cable phase, the extra current that failed connectors were meant to get
                // compared with their last limit.
                double[] currentFailed = new double[]{0, 0, 0};
                for (SlaveConnector con : failed) {
                    Current c = planOfAttack.get(con).getCurrent();
                    if (c != null) {
                        Current currentBefore = before.get(con);
                        if (currentBefore != null) {
                            for (int i = 1; i <= 3; i++) {
                                // A PHASE1 current counts only on connector phase 1; otherwise
                                // phases 1 to 3 each add. Example: a three-phase connector that
                                // failed going from 10 A to 16 A adds 6 A to each of the three
                                // cable phases it is wired to via getCablePhase.
                                if ((c.getPhases() == EPhase.PHASE1 && i == 1) || (c.getPhases() != EPhase.PHASE1)) {
                                    currentFailed[con.getCablePhase(i) - 1] += c.getCurrent() - currentBefore.getCurrent();
                                }
                            }
                        }
                    }
                }

                LOG.severe("reducing failed current over the ones going higher: " + Arrays.toString(currentFailed));
                // The higher map is not sent directly here. It goes only through this reduced
                // plan, and send() recurses on it, splitting it again.
                Map<SlaveConnector, ChargingCurrentConnector> newPlanOfAttack = loadBalancer.reduceCurrent(higher, currentFailed);
                failed.addAll(send(newPlanOfAttack));

                // The array is checked after reduceCurrent, so any change that call makes to
                // currentFailed is seen. If any phase is still above zero, the first map is
                // reduced and re-sent as well.
                boolean doLowerAlso = false;
                for (int i = 1; i <= 3; i++) {
                    doLowerAlso |= currentFailed[i - 1] > 0;
                }
                if (doLowerAlso) {
                    newPlanOfAttack = loadBalancer.reduceCurrent(lowering, currentFailed);
                    failed.addAll(send(newPlanOfAttack));
                }
            }
        } else {
            // Without redistribution, or when nothing failed, the second map is sent unchanged.
            failed.addAll(doSend(higher));
        }
        return failed;
    }

    /**
     * Carries the connector of a failed send through the completion service, so doSend can tell
     * which connector an ExecutionException belongs to. It is a non-static inner class, so each
     * instance holds a reference to this manager.
     */
    public class TaskException extends Exception {
        private final Object context;

        public TaskException(Throwable t, Object context) {
            super(t);
            this.context = context;
        }

        /**
         * Unchecked cast: the caller picks T, and a wrong type only fails with a
         * ClassCastException where the result is assigned.
         */
        public <T> T getContext() {
            return (T) context;
        }
    }

    /**
     * Submits one sendLimit task per connector and then collects finished futures. poll() does not
     * wait, so only tasks already done when the loop runs are examined. Failures of tasks still
     * running then are not in the returned list, and futures from earlier calls that finished
     * later can be picked up here instead.
     */
    private List<SlaveConnector> doSend(Map<SlaveConnector, Current> limits) {
        List<SlaveConnector> failed = Collections.synchronizedList(new ArrayList<>());
        for (Map.Entry<SlaveConnector, Current> entry : limits.entrySet()) {
            SlaveConnector con = entry.getKey();
            // With more than 80 sends in flight, the connector is reported as failed at once
            // instead of being queued.
            if (maxDoSendAtonceCount.get() > 80) {
                LOG.warning("Already " + maxDoSendAtonceCount.get() + " limits in-flight, not adding more.");
                failed.add(con);
            } else {
                maxDoSendAtonceCount.incrementAndGet();
                Current c = entry.getValue();
                // The counter is raised before submitting and lowered in the task's finally block,
                // so it also falls back when sendLimit throws.
                sendLimitCompletionService.submit(() -> {
                    try {
                        con.sendLimit(c, con.getTransaction(), server.getEnergyCalculator());
                        return true;
                    } catch (Throwable t) {
                        throw new TaskException(t, con);
                    } finally {
                        // The counter can drop while doSend is still submitting, letting more
                        // tasks in before this call returns.
                        maxDoSendAtonceCount.decrementAndGet();
                    }
                });
            }
        }
        Future<Boolean> sendLimitFuture;
        // Thread.interrupted() clears the interrupt flag while checking it, so an interrupted
        // caller leaves with the flag reset.
        while (!Thread.interrupted() && (sendLimitFuture = sendLimitCompletionService.poll()) != null) {
            try {
                sendLimitFuture.get();
            } catch (InterruptedException ie) {
                return failed;
            } catch (ExecutionException ee) {
                // Every task submitted above wraps its failure in TaskException, so the cause can
                // be cast and its context read as the connector.
                TaskException te = (TaskException) ee.getCause();
                if (te != null) {
                    SlaveConnector con = te.getContext();
                    LOG.log(Level.SEVERE, "ASYNC: Unable to send limit to connector " + con.getID() + " of " + con.getChargepoint().getChargeBoxIdentity(), ee);
                    failed.add(con);
                }
            }
        }
        return failed;
    }

    /**
     * Writes one smart-event record per plan. It holds "island", the twelve per-phase values in
     * the order expected, possible, current and read usage, the word "slaves", then each
     * connector's values in connector id order.
     */
    public void logCurrentPlan(Map<SlaveConnector, ChargingCurrentConnector> planOfAttack, List<SlaveConnector> failed) {
        List<Object> logParams = new ArrayList<>();
        logParams.add("island");
        // Arrays not computed yet are written as three zeros, so every record keeps the same
        // column layout.
        Arrays.stream(expectedUsage == null ? NULL_CURRRENTS : expectedUsage).forEach(logParams::add);
        Arrays.stream(possibleCurrentUsage == null ? NULL_CURRRENTS : possibleCurrentUsage).forEach(logParams::add);
        Arrays.stream(currentCurrentUsage == null ? NULL_CURRRENTS : currentCurrentUsage).forEach(logParams::add);
        Arrays.stream(readCurrentUsage == null ? NULL_CURRRENTS : readCurrentUsage).forEach(logParams::add);
        logParams.add("slaves");
        // reduce mutates and returns the same logParams list. On this sequential stream the
        // combiner is not called; it only satisfies the three-argument reduce signature.
        smartChargingLog.log(Level.INFO, "plan.current", planOfAttack.keySet().stream()
                .sorted(SlaveConnector.ID_SORTING_COMPARATOR)
                .reduce(logParams, (list, slaveConnector) -> {
                            list.addAll(addSlaveConnectorValues(slaveConnector, planOfAttack.get(slaveConnector), !failed.contains(slaveConnector)));
                            return list;
                        },
                        (identity, list) -> list));
    }

    /**
     * One connector's columns: charge point identity, connector id, allocated phases, each
     * allocated current, whether sending succeeded, connector status and transaction id.
     */
    private List<Object> addSlaveConnectorValues(SlaveConnector slaveConnector, ChargingCurrentConnector currentAlloc, boolean succeededSend) {
        List<Object> values = new ArrayList<>(9);
        values.add(slaveConnector.getChargepoint().getIdentity());
        values.add(slaveConnector.getID());
        values.add(currentAlloc.getCurrent().getPhases());
        Arrays.stream(currentAlloc.getCurrents().getCurrents()).forEach(values::add);
        values.add(succeededSend);
        values.add(slaveConnector.getChargePointStatus());
        IOcppTransaction transaction = slaveConnector.getTransaction();
        // -1 marks "no transaction" when there is no transaction or its id is null.
        values.add(transaction == null || transaction.getId() == null ? -1 : transaction.getId().intValue());
        return values;
    }

    /**
     * With throwOnNotFound set, an unknown identity makes cpms raise an IDENTITYMISMATCH fault;
     * otherwise the caller gets null.
     */
    public SlaveChargepoint find(String chargeBoxIdentity, boolean throwOnNotFound) {
        SlaveChargepoint slave = slaves.get(chargeBoxIdentity);
        if (slave == null && throwOnNotFound) {
            cpms.throwSoapException(IOCPP.OCCPFaultType.IDENTITYMISMATCH, chargeBoxIdentity + " not found.");
        }
        return slave;
    }

    public SlaveChargepoint find(String chargeBoxIdentity) {
        return find(chargeBoxIdentity, true);
    }

    /**
     * The service is initialized with a null charge point; createInternSlave later re-initializes
     * services with the slave itself.
     */
    public IChargepointServerService createChargepointService() {
        IChargepointServerService service = new LocalChargepointServerService(this);
        service.init(null, getSettings());
        return service;
    }

    /**
     * Builds a slave: service, SlaveChargepoint, a backend OCPP copy, endpoint and configuration.
     * Then the slave is put in the map, replacing and stopping any old one. Any failure is logged
     * and null is returned.
     */
    public SlaveChargepoint createInternSlave(String chargeBoxIdentity, String from, String ocppType, IChargepointServerService chargepointServerService) {
        try {
            LOG.info("creating slave: " + chargeBoxIdentity + " from " + from + " type " + ocppType);
            // A missing OCPP type is treated as SOAP OCPP 1.6.
            if (ocppType == null) {
                ocppType = "SOCPP16";
            }

            IChargepointServerService service = chargepointServerService;
            if (service == null) {
                service = createChargepointService(chargeBoxIdentity, from, ocppType);
            }

            // A slave whose service is a ChargepointServerService is treated as the master's own
            // charge point; this flag drives the backend copy's init and setMaster below.
            boolean isMaster = service instanceof ChargepointServerService;
            SlaveChargepoint cp = new SlaveChargepoint(this, chargeBoxIdentity, service, createStoreDir(chargeBoxIdentity));
            service.init(cp, getSettings());
            cp.registerListeners();

            CumulativeEventReporter reporter = new CumulativeEventReporter("_" + cp.getChargeBoxIdentity());
            // Each slave gets its own copy of the backend OCPP connection, pointed at the same
            // endpoint as cpms and reporting through a per-slave event reporter.
            IOCPP copy = cpms.copy();
            copy.setEndpointURLOverride(cpms.getEndpoint());
            // The third argument is the negation of the master flag, so it is true for true
            // slaves.
            copy.init(cp, reporter, !isMaster);
            copy.setMayReboot(false);
            copy.setMaster(isMaster);
            cp.setOcppToBackend(copy);

            updateFromService(from, ocppType, cp);

            // The slave becomes visible in the map, and to recalculations, before configure(cp)
            // below adds its connectors.
            SlaveChargepoint old = slaves.put(cp.getChargeBoxIdentity(), cp);
            // configure runs after the map update and also persists the slave in the known list.
            configure(cp);
            if (old != null) {
                // The replaced instance is stopped on the server pool so that its shutdown does
                // not block registration.
                server.execute(old::stop);
            }
            // The backend connection starts asynchronously; createInternSlave returns before it is
            // up.
            server.execute(() -> copy.start(true));
            return cp;
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to create slave cp " + chargeBoxIdentity, e);
        }
        return null;
    }

    /**
     * Registers an already built slave. A previous instance with the same identity is stopped
     * asynchronously.
     */
    protected SlaveChargepoint internRegisterSlave(SlaveChargepoint cp) {
        SlaveChargepoint old = slaves.put(cp.getChargeBoxIdentity(), cp);
        if (old != null) {
            server.execute(old::stop);
        }
        return cp;
    }

    /**
     * Per-slave storage lives under storeDir/chargepoints/<charge box identity>.
     */
    protected File createStoreDir(String chargeBoxIdentity) {
        return storeDir.toPath().resolve("chargepoints").resolve(chargeBoxIdentity).toFile();
    }

    /**
     * Without a handler registered for ocppType, this returns null.
     */
    public IChargepointServerService createChargepointService(String chargeBoxIdentity, String from, String ocppType) {
        LOG.info("createChargepointService " + chargeBoxIdentity + " from " + from + " " + ocppType);
        LOG.info("localHandlers " + localHandlers);
        ILocalSmartServerLocationHandler handler = localHandlers.get(ocppType);
        if (handler != null) {
            return handler.createClient(this, from, chargeBoxIdentity, getSettings().getConfigProfileSettings().getOcppTimeoutConnect(), getSettings().getConfigProfileSettings().getOcppTimeoutRead());
        }
        return null;
    }

    /**
     * Re-points the slave only when its client service is not initialized yet or the address
     * changed, then persists the new from and OCPP type.
     */
    public void updateFromService(String from, String ocppType, SlaveChargepoint cp) {
        LOG.info("updating from service: " + from + " of " + cp.getChargeBoxIdentity() + " type " + ocppType);
        if (from == null || from.isEmpty()) {
            LOG.severe("From is empty");
            return;
        }
        // Example: a slave already initialized and still at the same from string is left
        // untouched, which avoids rebuilding its client on every call.
        if (!cp.isClientServiceInitialized() || !from.equals(cp.getFrom())) {
            Settings settings = getSettings();
            IConfigProfileSettings profile = settings.getConfigProfileSettings();

            cp.setEndpoint(from, getServerLocation(ocppType), settings, ocppType, this);
            profile.setSmartMasterCpsFrom(cp.getChargeBoxIdentity(), cp.getFrom());
            profile.setSmartMasterCpsOcppType(cp.getChargeBoxIdentity(), cp.getCpEndpointType());
        }
    }

    public void updateDataSlave(String chargePointSerialNumber, String chargeBoxSerialNumber, String chargePointVendor, String chargePointModel, String firmwareVersion, String iccid, String imsi, String meterSerialNumber, String meterType, SlaveChargepoint cp) {
        cp.setChargeBoxSerialNumber(chargeBoxSerialNumber);
        cp.setChargePointModel(chargePointModel);
        cp.setChargePointSerialNumber(chargePointSerialNumber);
        cp.setChargePointVendor(chargePointVendor);
        cp.setFirmwareVersion(firmwareVersion);
        cp.setIccid(iccid);
        cp.setImsi(imsi);
        cp.setMeterSerialNumber(meterSerialNumber);
        cp.setMeterType(meterType);
    }

    /**
     * Reads the handler under the same lock that add() writes under; without a handler it returns
     * an empty string.
     */
    private String getServerLocation(String ocppType) {
        ILocalSmartServerLocationHandler h;
        synchronized (localHandlers) {
            h = localHandlers.get(ocppType);
        }
        if (h != null) {
            return h.getServerLocation();
        } else {
            return "";
        }
    }

    /**
     * Registering a second handler for the same type replaces the first.
     */
    public void add(String ocppType, ILocalSmartServerLocationHandler handler) {
        synchronized (localHandlers) {
            localHandlers.put(ocppType, handler);
        }
    }

    /**
     * Example: if only a JOCPP16 handler with a non-empty location is registered, SOCPP16 is
     * skipped and "JOCPP16" is returned. Without any match, "SOCPP15" is the fallback.
     */
    public String getPreferedOCPPSlave() {
        for (String type : ALLOWED_TYPES) {
            String loc = getServerLocation(type);
            if (loc != null && !loc.isEmpty()) {
                return type;
            }
        }
        return "SOCPP15";
    }

    public Date getCurrentTime() {
        return getServer().getClock().getCurrentDate();
    }

    /**
     * Registers one of the master's own charge points as a slave and triggers a recalculation.
     * Failures are logged, not thrown.
     */
    public void addChargepoint(ChargePoint chargePoint, IChargepointServerService chargepointServerService) {
        try {
            String type = chargePoint.getOcpp().getType();
            String identity = chargePoint.getIdentity();
            LOG.info("adding charge point " + identity + " " + type);
            // An empty from makes updateFromService log and return, so no slave endpoint is set
            // for these charge points.
            createInternSlave(identity, "", type, chargepointServerService);
            recalculatePowerScheduleAsync();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "", t);
        }
    }

    /**
     * Picks the central system service matching the concrete OCPP class, tested in this order with
     * the first match winning. Any other class gets a logged error and null.
     */
    public Object createCompatibleCentralSystemService(IOCPP ocpp, String masterCPID) {
        if (ocpp instanceof JOCPP16) {
            return new CentralSystemsService16Impljson(createOcppProxy(masterCPID));
        } else if (ocpp instanceof OCPP16) {
            return new CentralSystemsService16Impl(createOcppProxy(masterCPID));
        } else if (ocpp instanceof JOCPP15) {
            return new CentralSystemsService15Impljson(createOcppProxy(masterCPID));
        } else if (ocpp instanceof OCPP15) {
            return new CentralSystemsService15Impl(createOcppProxy(masterCPID));
        } else {
            LOG.severe("Unable to create compatible central system service");
        }
        return null;
    }

    public IProxyOcpp createOcppProxy() {
        return createOcppProxy(null);
    }

    private IProxyOcpp createOcppProxy(String masterCPID) {
        return new LocalSmartChargingProxyOcpp(this, masterCPID);
    }

    /**
     * An unknown charge point id gives null without a fault, because find is called with
     * throwOnNotFound false.
     */
    @Override
    public Token lookUpToken(String idTag, String cpid) {
        SlaveChargepoint found = find(cpid, false);
        if (found == null) {
            return null;
        }
        return found.getAuthorizationList().lookUpToken(idTag, cpid);
    }

    /**
     * The interval is in minutes and the first run comes after one minute. Zero or a negative
     * value schedules nothing, and any previous schedule is then left running.
     */
    private void startScheduler() {
        int periodTime = getSettings().getConfigProfileSettings().getSmartLocalRecalculateInterval();
        // A new schedule is only started for a positive interval; the earlier one is cancelled
        // just before it is replaced.
        if (periodTime > 0) {
            if (recalculatePowerScheduleAsyncSchedule != null) {
                recalculatePowerScheduleAsyncSchedule.cancel(true);
            }
            recalculatePowerScheduleAsyncSchedule = server.scheduleWithFixedDelay(
                    this::recalculatePowerScheduleAsync, 1, periodTime, TimeUnit.MINUTES);
        }
    }

    public String getStatusString() {
        return createData().createStatusString(getEnergyCalculator());
    }

    /**
     * Each slave is handled on the low-priority pool. The master also retries booting its own
     * backend connection before the boot notification trigger.
     */
    public void tryBootNow() {
        for (SlaveChargepoint cp : getChargepoints()) {
            server.executeLow(() -> {
                if (cp.isMaster()) {
                    cp.getOcppToBackend().tryBootNow();
                }
                cp.requestTriggerBootNotif();
            });
        }
    }

    /**
     * Asks JSON slaves to reconnect right away, then requests status from every slave one minute
     * later, once connections have had time to come back.
     */
    public void networkUp(String type) {
        for (SlaveChargepoint cp : getChargepoints()) {
            requestReconnectFromSlave(cp);
        }
        server.schedule(() -> {
            for (SlaveChargepoint cp : getChargepoints()) {
                server.executeLow(cp::requestTriggerStatus);
            }
        }, 1, TimeUnit.MINUTES);
    }

    /**
     * Only slaves with a JSON service are asked, through an HTTP GET to their admin endpoint. The
     * response body is read and discarded; errors are logged inside the task, and anything thrown
     * while queuing is ignored.
     */
    private void requestReconnectFromSlave(SlaveChargepoint cp) {
        try {
            if (cp.getChargepointService() instanceof IJChargepointServerService) {
                server.executeLow(() -> {
                    // The service type is checked again inside the task, since the slave's service
                    // may have changed before the task runs.
                    if (cp.getChargepointService() instanceof IJChargepointServerService) {
                        LOG.info("REQ reconnect from " + cp.getChargeBoxIdentity());
                        try {
                            URI uri = new URI(cp.getFrom());
                            // Uses the host of the slave's from address with fixed port 12800 and
                            // path /admin/tryBootNow.
                            URL url = new URL("http", uri.getHost(), 12800, "/admin/tryBootNow");
                            try (InputStream openStream = url.openStream()) {
                                IOUtils.copy(openStream, new ByteArrayOutputStream());
                            }
                        } catch (URISyntaxException | IOException e) {
                            LOG.log(Level.SEVERE, "Failed to REST call CP", e);
                        }
                    }
                });
            }
        } catch (Throwable t) {
        }

    }

    public void networkDown(String type) {
    }

    public void clearBacklog() {
    }

    /**
     * Builds a snapshot for status output and logging. External limit fields are filled only when
     * an ExternalLimitManager exists, and per-slave data is collected under the map lock.
     */
    public CableData createData() {
        CableData data = new CableData();
        data.setUptime(server.getUptime());
        data.setUptimeStr(server.getUptimeString());

        ExternalLimitManager externalLimitManager = getServer().getExternalLimitManager();
        if (externalLimitManager != null) {
            data.setExternalHardLimit(externalLimitManager.getMaxDeviceLimit());
            data.setExternalHardLowerLimit(externalLimitManager.getMaxDeviceLowerBoundLimit());
            data.setExternalUpperBoundary(externalLimitManager.getAvailableUpperBoundary());
            data.setExternalLowerBoundary(externalLimitManager.getAvailableLowerBoundary());
            Currents currentExternalUsage = externalLimitManager.getCurrentExternalUsage();
            if (currentExternalUsage != null) {
                data.setExternalUsage(currentExternalUsage.getCurrents());
            }
        }
        data.setTime(getServer().getClock().getCurrentDateTime());
        data.setCableLimit(cableLimit);
        data.setExternalLimit(server.getCurrentMaxExternalCurrent());
        data.setCableSoftLimit(cableSoftLimit);
        data.setChargingStationID(chargingStationID);
        data.setExpectedCurrentUsage(expectedUsage);
        data.setPossibleCurrentUsage(possibleCurrentUsage);
        data.setCurrentUsage(currentCurrentUsage);
        data.setReadCurrentUsage(readCurrentUsage);
        if (cpms != null) {
            data.setEndpoint(cpms.getEndpoint());
            data.setOcppType(cpms.getType());
        }
        List<ChargepointData> cps = new ArrayList<>();
        synchronized (slaves) {
            for (SlaveChargepoint slave : slaves.values()) {
                cps.add(slave.createData());
            }
        }
        data.setChargepoints(cps);
        return data;
    }

    public Current getCableSoftLimit() {
        return cableSoftLimit;
    }

    /**
     * A negative value removes the soft limit; otherwise it takes the hard cable limit's phases.
     * Example: 16 with a PHASE3 cable gives Current(16, PHASE3). Either way a recalculation is
     * requested.
     */
    public void setCableSoftLimit(double softLimit) {
        if (softLimit < 0) {
            cableSoftLimit = null;
        } else {
            cableSoftLimit = new Current(softLimit, cableLimit.getPhases());
        }
        recalculatePowerScheduleAsync();
    }

    /**
     * Enables recalculation and sets up every periodic job plus a settings listener. The schedules
     * are not stored for most of these jobs, so stop() cannot cancel those.
     */
    public void start() {
        // Set first, so that the recalculations triggered by the jobs started below are not
        // dropped.
        started = true;
        LOG.info("Starting local smart charging station");
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        // On changes to the known list, the multi lists or the enabled flags, every non-master
        // slave that is no longer known and enabled is removed on the low-priority pool.
        settings.getChargepointStateSettings()
                .linkEventToSmartMasterKnownChange()
                .linkEventToSmartCpsEnabledChange()
                .linkEventToSmartMasterKnownMultiChange()
                .addEventListener(event -> {
                    Set<String> configuredCps = getKnownChargepoints();
                    if (configuredCps != null) {
                        List<String> removeSlaves = new ArrayList<>();
                        for (SlaveChargepoint cp : getChargepoints()) {
                            if (!configuredCps.contains(cp.getChargeBoxIdentity())) {
                                // The master's own charge point is kept even when it is absent
                                // from the configured set.
                                if (!cp.isMaster()) {
                                    removeSlaves.add(cp.getChargeBoxIdentity());
                                }
                            }
                        }
                        // The removal list is built first and removed afterwards, so slaves are
                        // not dropped while the settings event is still being handled.
                        getServer().executeLow(() -> {
                            for (String cp : removeSlaves) {
                                LOG.log(Level.INFO, "Removing {0} from local master due to changed config", cp);
                                removeChargepoint(cp);
                            }
                        });
                    }
                });
        startScheduler();
        // Starting after 2 minutes and then every 13 minutes, asks for a status notification from
        // each slave whose data has no status yet.
        server.scheduleFixedRate(() -> {
            for (SlaveChargepoint cp : getChargepoints()) {
                if (cp.createData().getStatus() == null) {
                    server.executeLow(() -> {
                        try {
                            cp.requestTriggerStatus();
                        } catch (Throwable t) {
                            LOG.log(Level.SEVERE, "", t);
                        }
                    });
                }
            }
        }, 2, 13, TimeUnit.MINUTES);

        // Usage is summed three times per request-state interval. Example: an interval of 10 s
        // gives a 3 s period; an interval of 2 s gives 0, raised to 1 s.
        int period = profile.getSmartLocalRequestStateInterval() / 3;
        if (period <= 0) {
            period = 1;
        }
        // Runs at fixed rate in seconds, with the first run after 1 s.
        server.scheduleFixedRate(this::calculateCurrentUsageFromMeterValues, 1, period, TimeUnit.SECONDS);
        startSmartLoadBalancing();
        for (String cpid : getKnownChargepoints()) {
            server.executeLow(() -> {
                try {
                    SlaveChargepoint cp = find(cpid, false);
                    if (cp != null) {
                        cp.requestTriggerStatus();
                    }
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Failed to trigger status notif", t);
                }
            });
        }
        // With delayed startup, the first charging-needs request waits 300 s; otherwise 2 s. Later
        // runs are spaced by the full request-state interval.
        requestStateScheduler = server.scheduleWithFixedDelay(this::doRequestStateOfChargepoints,
                profile.isSmartLocalRequestDelayStartup() ? 300 : 2,
                profile.getSmartLocalRequestStateInterval(), TimeUnit.SECONDS);

        cableDataLoggingSchedule = server.scheduleWithFixedDelay(() ->
                        cableDataLog.log(Level.INFO, "plan.current",
                                createData().clearUseless()),
                1, profile.getSmartLocalLogStateInterval(),
                TimeUnit.SECONDS);

        // The interval is unboxed in the arithmetic below. The check starts after a third of the
        // interval and repeats every half. Example: 300 gives a first run at 100 s and then one
        // every 150 s.
        Integer heartbeatinterval = profile.getHeartbeatInterval();
        server.scheduleFixedRate(() -> {
            for (SlaveChargepoint cp : getChargepoints()) {
                if (cp.getOcppToBackend().isOnline()) {
                    // Only remote slaves whose backend is online are checked. Such a slave goes
                    // offline once its last heartbeat plus heartbeatinterval times 1300 is behind
                    // the server uptime; for example, an interval of 300 allows a margin of 390000
                    // uptime units.
                    if (!cp.isLocal() && cp.getLastestHeartbeat() + heartbeatinterval * 1300L < server.getUptime()) {
                        cp.goOffline();
                    }
                }
            }
        }, heartbeatinterval / 3, heartbeatinterval / 2, TimeUnit.SECONDS);

        LOG.info("Started local smart charging station");
    }

    /**
     * Union of the known list and every indexed multi list, keeping only enabled charge points;
     * the Set removes duplicates across the lists.
     */
    private Set<String> getKnownChargepoints() {
        IChargepointStateSettings settings = getSettings().getChargepointStateSettings();
        List<String> cps = settings.getSmartMasterKnown();
        // addAll is applied to the list obtained from the settings getter.
        for (int i : settings.getIndexOptionsForSmartMasterKnownMulti()) {
            cps.addAll(settings.getSmartMasterKnownMulti(i));
        }
        return cps.stream().filter(cp -> settings.isSmartCpsEnabled(cp)).collect(Collectors.toSet());
    }

    /**
     * Requests charging needs from a random sample of slaves on each run. Only accepted slaves
     * with the smart extensions count, and at most 20 requests are sent.
     */
    protected void doRequestStateOfChargepoints() {
        List<SlaveChargepoint> cps = new ArrayList<>(getChargepoints());
        // Shuffling spreads the requests over all slaves across runs when there are more than 25.
        Collections.shuffle(cps);
        int effNr = 0;
        for (SlaveChargepoint cp : cps.subList(0, Math.min(25, cps.size()))) {
            if (cp.getToSlaveCommunicationStatus() == RegistrationStatus.ACCEPTED) {
                if (cp.isSupportSolravelSmartExtensions()) {
                    // The counter is tested before sending, so the 21st eligible slave ends the
                    // loop and at most 20 requests go out.
                    if (effNr++ == 20) {
                        break;
                    }
                    LOG.info("REQ state from " + cp.getChargeBoxIdentity());
                    server.execute(() -> {
                        try {
                            ChargingNeedsStatusResponse resp = cp.requestChargingNeedsStatus();
                            if (resp == null) {
                                LOG.warning("No state received from " + cp.getChargeBoxIdentity());
                                return;
                            }
                            cp.handleNewChargingNeedsStatus(resp);
                        } catch (Throwable e) {
                            LOG.log(Level.SEVERE, "Failed to request slave charging needs from " + cp.getChargeBoxIdentity(), e);
                            // A failed request also asks the slave to reconnect, which only
                            // affects slaves with a JSON service.
                            requestReconnectFromSlave(cp);
                        }
                    });
                }
            }
        }
    }

    public int getMaxUsageHistory() {
        return maxUsageHistory;
    }

    public boolean isEnableSmartUsageHistoryGathering() {
        return enableSmartUsageHistoryGathering;
    }

    /**
     * Reads the usage history settings and schedules per-connector history checks and, optionally,
     * single-phase checks. Each check is passed to the low-priority pool per connector.
     */
    private void startSmartLoadBalancing() {
        if (currentHistoryCheckScheduler != null) {
            currentHistoryCheckScheduler.cancel(false);
        }
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        enableSmartUsageHistoryGathering = profile.isSmartLocalUsageGatheringEnabled();
        long timeBetweenChecks = profile.getSmartLocalUsageHistoryGatheringTime();
        // Intervals below 5 s are treated as invalid and replaced by 180 s.
        if (timeBetweenChecks < 5) {
            timeBetweenChecks = 180;
        }
        maxUsageHistory = profile.getSmartLocalUsageHistoryGatheringMax();
        if (enableSmartUsageHistoryGathering) {
            double percentage = profile.getSmartLocalUsageDiffPercentage();
            double changePercentage = profile.getSmartLocalUsageChangePercentage();
            double minAmps = profile.getSmartLocalUsageChangeToMinAmps();

            // Thresholds scale with the history size. Example: maxUsageHistory 30 gives 9 points
            // to go up and 15 to go down; the casts truncate.
            int minPointsRequiredToUp = (int) (maxUsageHistory * 0.3);
            int minPointsRequiredToDown = (int) (maxUsageHistory * 0.5);
            currentHistoryCheckScheduler = getServer()
                    .scheduleFixedRate(() -> {
                                for (SlaveChargepoint cp : getChargepoints()) {
                                    for (SlaveConnector con : cp.getConnectors()) {
                                        Logger logSmartUsage = Logger.getLogger(cp.getLog().getName() + "." + con.getID() + ".current.usage.history");
                                        // Each connector logs to a logger named after its charge
                                        // point log plus connector id plus
                                        // ".current.usage.history".
                                        server.executeLow(() -> con.checkCurrentHistory(logSmartUsage, percentage, changePercentage, minAmps, minPointsRequiredToDown, minPointsRequiredToUp));
                                    }
                                }
                            },
                            timeBetweenChecks * 2,
                            timeBetweenChecks,
                            TimeUnit.SECONDS);

            boolean enabledChecksSinglePhase = profile.isSmartLocalPhaseUsageHistoryCheckEnabled();
            if (enabledChecksSinglePhase) {
                if (currentSinglePhaseCheckScheduler != null) {
                    currentSinglePhaseCheckScheduler.cancel(false);
                }
                final long timeBetweenChecksSinglePhase = profile.getSmartLocalPhaseUsageHistoryCheckTime();
                // Also 30% of the history size, truncated; the first check runs after twice the
                // configured period.
                final int minPointsToLimitToSinglePhase = (int) (maxUsageHistory * 0.3);
                currentSinglePhaseCheckScheduler = getServer()
                        .scheduleFixedRate(() -> {
                                    for (SlaveChargepoint cp : getChargepoints()) {
                                        for (SlaveConnector con : cp.getConnectors()) {
                                            Logger logCpPhase = Logger.getLogger(cp.getLog().getName() + "." + con.getID() + ".phase.usage.history");
                                            server.executeLow(() -> con.checkCurrentSinglePhase(minPointsToLimitToSinglePhase, timeBetweenChecksSinglePhase, logCpPhase));
                                        }
                                    }
                                },
                                timeBetweenChecksSinglePhase * 2,
                                timeBetweenChecksSinglePhase,
                                TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Returns a copy taken under the map lock, so callers can iterate while slaves change.
     */
    protected List<SlaveChargepoint> getChargepoints() {
        synchronized (slaves) {
            return new ArrayList<>(slaves.values());
        }
    }

    public Stream<String> getSlaveCpIds() {
        return getChargepoints().stream().map(SlaveChargepoint::getChargeBoxIdentity);
    }

    /**
     * Counts entries that are not the master. Taking the map lock again inside getChargepoints is
     * allowed because Java monitors are reentrant.
     */
    public int getNumberOfSlaves() {
        synchronized (slaves) {
            int number = 0;
            for (SlaveChargepoint slave : getChargepoints()) {
                if (!slave.isMaster()) {
                    number++;
                }
            }
            return number;
        }
    }

    public Settings getSettings() {
        return server.getSettings();
    }

    private void stopScheduleCurrentHistory() {
        if (currentHistoryCheckScheduler != null) {
            currentHistoryCheckScheduler.cancel(false);
        }
        if (currentSinglePhaseCheckScheduler != null) {
            currentSinglePhaseCheckScheduler.cancel(false);
        }
    }

    public void stopHeartBeat() {
        heartBeatMonitor.stop();
    }

    /**
     * Cancels the recalculation, history, request-state and cable logging schedules, then sends
     * zero limits to every connector. It blocks the calling thread: with 10 connectors, at least
     * 10 × 0.5 s + 5 s = 10 s.
     */
    public void stop() {
        stopHeartBeat();
        // The field is cleared before cancelling, so startScheduler does not try to cancel this
        // schedule again.
        ScheduledFuture<Void> schedule = recalculatePowerScheduleAsyncSchedule;
        recalculatePowerScheduleAsyncSchedule = null;
        if (schedule != null) {
            schedule.cancel(true);
        }

        stopScheduleCurrentHistory();
        if (requestStateScheduler != null) {
            requestStateScheduler.cancel(true);
        }
        if (cableDataLoggingSchedule != null) {
            cableDataLoggingSchedule.cancel(false);
        }
        // Zero-limit sends are queued one connector at a time with a 500 ms pause between them,
        // not all at once.
        for (SlaveChargepoint cp : getChargepoints()) {
            for (SlaveConnector con : cp.getConnectors()) {
                server.execute(() -> {
                    try {
                        DataChargeTransaction transaction = con.getTransaction();
                        // The first zero limit goes with the connector's current transaction.
                        con.sendLimit(new Current(0, EPhase.PHASE3), transaction, server.getEnergyCalculator());
                        if (transaction != null) {
                            // When a transaction was active, a second zero limit is sent without a
                            // transaction as well.
                            con.sendLimit(new Current(0, EPhase.PHASE3), null, server.getEnergyCalculator());
                        }
                    } catch (Throwable e) {
                        LOG.log(Level.INFO, "unable to stop all charging on con " + con, e);
                    }
                });
                Thread.yield();
                try {
                    // Interruption during the pause is swallowed and shutdown continues with the
                    // next connector.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }
        Thread.yield();
        try {
            // Waits another 5 s after the last connector so the queued sends have time to run;
            // interrupts are ignored.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }
    }

    public EnergyCalculator getEnergyCalculator() {
        return energyCalculator;
    }

    public UniqueIDCreator getUniqueIDCreator() {
        return uniqueIDCreator;
    }

    /**
     * Recalculation and the config update happen only when the slave actually removed the
     * connector; an unknown charge point returns false.
     */
    public boolean removeConnector(String cpid, int conid) {
        LOG.info("Removing connector " + cpid + " " + conid);
        SlaveChargepoint cp = find(cpid, false);
        if (cp != null) {
            boolean ret = cp.removeConnector(conid);
            if (ret) {
                recalculatePowerScheduleAsync();
                removeConnectorFromConfig(conid, cp);
            }
            return ret;
        }
        return false;
    }

    /**
     * Rewrites the persisted connector list only when it contains the id.
     */
    private void removeConnectorFromConfig(int conid, SlaveChargepoint cp) {
        LOG.info("Removing connector " + cp.getChargeBoxIdentity() + " " + conid + " from config");
        IConfigProfileSettings profile = getSettings().getConfigProfileSettings();
        List<Integer> connectors = profile.getSmartMasterCpsConnectors(cp.getChargeBoxIdentity());
        if (connectors.contains(conid)) {
            // Integer.valueOf makes List.remove delete by value; remove(int) would delete by index
            // instead.
            connectors.remove(Integer.valueOf(conid));
            profile.setSmartMasterCpsConnectors(cp.getChargeBoxIdentity(), connectors);
        }
    }

    public boolean removeChargepoint(SlaveChargepoint cp) {
        LOG.info("Removing chargepoint " + cp.getChargeBoxIdentity());
        boolean ret = doRemoveChargepoint(cp);
        if (ret) {
            recalculatePowerScheduleAsync();
        }
        return ret;
    }

    public boolean removeChargepoint(String cpid) {
        return removeChargepoint(find(cpid, false));
    }

    /**
     * Null input returns false. Otherwise the slave is dropped from the map and the known list,
     * and stopped on the server pool.
     */
    private boolean doRemoveChargepoint(SlaveChargepoint cp) {
        if (cp == null) {
            return false;
        }
        slaves.remove(cp.getIdentity());
        removeChargepointFromConfig(cp);
        server.execute(cp::stop);
        return true;
    }


    /**
     * Mirrors addChargepointToConfig under the same lock; the list is written back only when the
     * identity was present.
     */
    private void removeChargepointFromConfig(SlaveChargepoint cp) {
        LOG.info("Removing chargepoint " + cp.getChargeBoxIdentity() + " from config");
        synchronized (SMART_LOCAL_MASTER_INTERN_CHARGEPOINTS_KNOWN) {
            Settings settings = getSettings();
            List<String> knownHosts = settings.getChargepointStateSettings().getSmartMasterKnown();
            if (knownHosts.contains(cp.getChargeBoxIdentity())) {
                knownHosts.remove(cp.getChargeBoxIdentity());
                settings.getChargepointStateSettings().setSmartMasterKnown(knownHosts);
            }
        }
    }

    public String getLocalSmartNetworkHost() throws SocketException, UnknownHostException {
        return NetUtil.getHostFromSystem(getLocalSmartNetworkDevice());
    }

    /**
     * The configured device is replaced by "br0" on a bridged network. An iptables-based network
     * type then overrides that with "eth1", so the latter wins when both apply.
     */
    private String getLocalSmartNetworkDevice() {
        String localNetworkInterfaceName = getSettings().getConfigProfileSettings().getSmartLocalNetworkDevice();
        if (server.getNetworkConfigurator().isBridged()) {
            localNetworkInterfaceName = "br0";
        }
        if (server.getNetworkConfigurator().getCurrentType().isUsesIPtables()) {
            localNetworkInterfaceName = "eth1";
        }
        return localNetworkInterfaceName;
    }

    /**
     * Reads the slave's AuthorizationKey through its own service and stores it in state settings.
     * Slaves below version 1.12 report it as plaintext, so their key is hex-encoded before
     * storing. An empty or missing key stores nothing, and any error is logged.
     */
    public void setLocalSlaveAuthorizationKey(SlaveChargepoint slaveChargepoint){
        String slaveIdentity = slaveChargepoint.getChargeBoxIdentity();
        try {
            // Only the AuthorizationKey entry is requested.
            Map<String, ChargepointServerService.ConfigEntry> configuration = slaveChargepoint.getChargepointService().getConfiguration(slaveIdentity, Collections.singletonList("AuthorizationKey"));
            if (configuration != null) {
                ChargepointServerService.ConfigEntry configEntry = configuration.get("AuthorizationKey");
                if (configEntry != null) {
                    LOG.log(Level.INFO, "Retrieved 'AuthorizationKey' from slave '" + slaveIdentity + "'");
                    String slaveAuthkey = configEntry.getValue();
                    if (slaveAuthkey != null && !slaveAuthkey.isEmpty()) {
                        // The hex conversion happens only for older slaves, so newer ones are
                        // stored unchanged.
                        if (!doesSlaveSendOCPPEncodedAuthorizationKey(slaveChargepoint)) {
                            LOG.info("Encoding 'AuthorizationKey' to hex, received in plaintext from pre-" + minVersionSlaveSendsOCPPEncodedAuthorizationKey[0] + "." + minVersionSlaveSendsOCPPEncodedAuthorizationKey[1] + ".x slave '" + slaveIdentity + "', before storing");
                            slaveAuthkey = Settings.toAuthHex(slaveAuthkey);
                        }
                        getSettings().getChargepointStateSettings().setSlaveAuthorizationKey(slaveIdentity, slaveAuthkey);
                    }
                }
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to retrieve 'AuthorizationKey' from slave '" + slaveIdentity + "'", e);
        }
    }

    /**
     * Example: firmware "1.11.5@x" splits into 1, 11, 5; 1 equals 1, 11 is below 12, so the result
     * is false (plaintext). "1.12.0@x" or "2.0@x" gives true. A version without '@' keeps the
     * default true.
     */
    public boolean doesSlaveSendOCPPEncodedAuthorizationKey(SlaveChargepoint slaveChargepoint) {
        // Slaves older than the minimum version send the AuthorizationKey in plaintext, newer ones send it encoded.
        boolean slaveSendsOCPPEncodedAuthorizationKey = true;
        // find() locates the part before the first '@'; a version without one skips the
        // comparison.
        Matcher matcher = extractSlaveLCCLVersion.matcher(slaveChargepoint.getFirmwareVersion());
        if (matcher.find()) {
            String[] semVer = matcher.group(1).split("\\.");
            try {
                final int n = semVer.length;
                final int m = minVersionSlaveSendsOCPPEncodedAuthorizationKey.length;
                // Stops at the shorter of the two arrays, so "1@x" only compares the major part
                // and stays true.
                for (int i = 0; i < n && i < m; i++) {
                    int part = Integer.parseInt(semVer[i]);
                    if (part != minVersionSlaveSendsOCPPEncodedAuthorizationKey[i]) {
                        slaveSendsOCPPEncodedAuthorizationKey = part > minVersionSlaveSendsOCPPEncodedAuthorizationKey[i];
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric part can only be met before any decision, because a decision
                // breaks out of the loop; so the logged and returned value is still the default
                // true.
                LOG.log(Level.SEVERE, "Unable to compare the whole slave version. Current value is '" + slaveSendsOCPPEncodedAuthorizationKey + "'", e);
            }
        }
        return slaveSendsOCPPEncodedAuthorizationKey;
    }

    /**
     * Sums current per cable phase. Accepted slaves add each connector's measured usage per phase;
     * other slaves add their offline limit current once for each of the three phases of every
     * connector. Example: an offline slave with a 6 A offline limit and one connector adds 6 A to
     * each cable phase that connector maps to.
     */
    protected void calculateCurrentUsageFromMeterValues() {
        try {
            double[] usage = new double[]{0, 0, 0};
            double[] offlineUsage = new double[]{0, 0, 0};
            for (SlaveChargepoint cp : getChargepoints()) {
                for (SlaveConnector con : cp.getConnectors()) {
                    for (int i = 1; i <= 3; i++) {
                        // The slave's communication status decides per phase whether measured
                        // usage or the offline limit is counted.
                        if (cp.getToSlaveCommunicationStatus() == RegistrationStatus.ACCEPTED) {
                            usage[con.getCablePhaseOnlyChargepoint(i) - 1] += con.getCurrentUsage(i);
                        } else {
                            // getCablePhaseOnlyChargepoint maps connector phase i to a cable phase
                            // 1 to 3; subtracting 1 gives the array index.
                            double limitOffline = cp.getLimitCurrentOffline().getCurrent();
                            offlineUsage[con.getCablePhaseOnlyChargepoint(i) - 1] += limitOffline;
                        }
                    }
                }
            }
            // Both arrays are replaced only after the loop, so readers never see a partly summed
            // array; an exception keeps the previous values.
            currentCurrentUsage = usage;
            offlineCurrentUsage = offlineUsage;
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "", t);
        }
    }


    public double[] getCurrentCurrentUsage() {
        return currentCurrentUsage;
    }

    public double[] getOfflineCurrentUsage() {
        return offlineCurrentUsage;
    }

    /**
     * Creates a folder named after the charge point in the FTP data directory and asks the slave
     * to upload diagnostics to the matching URL. False means unknown slave or no FTP service.
     */
    public boolean requestDiagnostics(String cpId) throws MalformedURLException, SocketException, UnknownHostException, URISyntaxException {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            String path = slave.getChargeBoxIdentity();
            IFTPServerService ftpserverService = server.getFtpserverService();
            if (ftpserverService != null) {
                new File(ftpserverService.getDataDir(), path).mkdirs();
                URL url = getFTPBaseURL(ftpserverService);
                // The trailing slash makes the URI resolution treat the identity as a directory.
                url = url.toURI().resolve(path + '/').toURL();
                LOG.info("url: " + url);
                return slave.requestDiagnostics(url);
            }
        }
        return false;
    }

    public boolean unlockConnector(String cpId, int connector) throws Exception {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            return slave.requestUnlockConnector(connector);
        }
        return false;
    }

    public boolean remoteStartTransaction(String cpId, int connector, String token) throws Exception {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            return slave.requestRemoteStartTransaction(connector, token);
        }
        return false;
    }

    public boolean remoteStopTransaction(String cpId, int transactionID) throws Exception {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            return slave.requestRemoteStopTransaction(transactionID);
        }
        return false;
    }

    public boolean reset(String cpId, boolean hard) throws Exception {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            return slave.requestReset(hard);
        }
        return false;
    }

    public List<String> getAllFTPFiles() {
        IFTPServerService ftpserverService = server.getFtpserverService();
        if (ftpserverService != null) {
            return ftpserverService.listAllFiles();
        }
        return Collections.emptyList();
    }

    /**
     * Copies the upgrade file into the slave's FTP folder under a millisecond-timestamped name and
     * sends the slave its URL. True means the request was made; it does not mean the upgrade
     * succeeded.
     */
    public boolean upgradeSlave(String cpId, File tempFile) throws URISyntaxException, IOException {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            String path = slave.getChargeBoxIdentity();
            IFTPServerService ftpserverService = server.getFtpserverService();
            if (ftpserverService != null) {
                // The millisecond timestamp gives each upload its own name, for example
                // upgrade1700000000000.zip.
                String name = "upgrade" + System.currentTimeMillis() + ".zip";
                File upgradeZip = new File(new File(ftpserverService.getDataDir(), path), name);
                upgradeZip.getParentFile().mkdirs();
                upgradeZip.createNewFile();
                IOUtils.copy(tempFile, upgradeZip);
                URL url = getFTPBaseURL(ftpserverService);
                url = url.toURI().resolve(path + '/').resolve(name).toURL();
                LOG.info("url: " + url);
                slave.upgrade(url);
                return true;
            }
        }
        return false;
    }

    /**
     * Publishes one upgrade file in the shared "all" folder, starts every non-master upgrade on
     * the server pool and arms a 4-minute watchdog. Returns at once if a watchdog is still
     * pending.
     */
    public void upgradeAllSlaves(File tempFile, boolean upgradeMaster) throws IOException, URISyntaxException {
        // The watchdog future is the marker for a batch in progress; see areSlavesUpgrading.
        if (areSlavesUpgrading()) {
            return;
        }
        // Read later by the watchdog or by checkSlaveFirmwareStatuses, whichever finishes the
        // batch first, to decide on a master upgrade.
        this.upgradeMasterAfterSlaves = upgradeMaster;
        IFTPServerService ftpserverService = server.getFtpserverService();
        if (ftpserverService != null) {
            String path = "all";
            String name = "upgrade" + System.currentTimeMillis() + ".zip";
            File upgradeZip = new File(new File(ftpserverService.getDataDir(), path), name);
            upgradeZip.getParentFile().mkdirs();
            upgradeZip.createNewFile();
            IOUtils.copy(tempFile, upgradeZip);
            URL url = getFTPBaseURL(ftpserverService);
            url = url.toURI().resolve(path + '/').resolve(name).toURL();
            LOG.info("url: " + url);
            URL finalURL = url;
            // The master's own charge point is skipped here and is upgraded separately, after the
            // slaves, when requested.
            for (SlaveChargepoint cp : getChargepoints()) {
                if (!cp.isMaster()) {
                    this.server.execute(() -> {
                        try {
                            cp.upgrade(finalURL);
                        } catch (URISyntaxException e) {
                            LOG.log(Level.SEVERE, "URI syntax exception", e);
                        }
                    });
                }
            }
            // After 4 minutes, logs slaves still counted as downloading, resets every firmware
            // status to IDLE and, if requested, starts the master upgrade.
            // checkSlaveFirmwareStatuses cancels this when all slaves report earlier.
            this.checkSlaveUpgradesScheduler = this.server.schedule(() -> {
                LOG.warning("There's at least 1 slave that takes too long to upgrade.");
                for (SlaveChargepoint slave : getChargepoints()) {
                    if (isDownloadingFirmware(slave)) {
                        LOG.warning("Slave " + slave.getChargeBoxIdentity() + " is still " + slave.getFirmwareStatus() + ", " + slave.getToSlaveCommunicationStatus() + ".");
                    }
                    // Resetting to IDLE happens for every charge point, whether or not it
                    // finished.
                    slave.setFirmwareStatus(FirmwareStatus.IDLE);
                }
                // The flag is cleared after the call, so the master upgrade is started only once
                // per batch.
                if (upgradeMasterAfterSlaves && this.server instanceof ChargePointServer) {
                    LOG.info("Start master firmware upgrade.");
                    ((ChargePointServer) this.server).upgradeMaster();
                    upgradeMasterAfterSlaves = false;
                }
            }, 4, TimeUnit.MINUTES);
        }
    }

    /**
     * Records a firmware status from a slave. Once no slave is still pending, it cancels the
     * watchdog, logs each outcome, resets every status to IDLE and starts the master upgrade if
     * requested.
     */
    public void checkSlaveFirmwareStatuses(String chargeBoxIdentity, FirmwareStatus status) {
        // find with the default throws a fault for an unknown identity, so the null check only
        // guards a null result from that call.
        SlaveChargepoint cp = find(chargeBoxIdentity);
        if (cp != null && !cp.isMaster()) {
            cp.setFirmwareStatus(status);
            // The reporting slave is checked first; then the loop below checks all others.
            if (isDownloadingFirmware(cp)) {
                return;
            }
            // One slave still pending keeps the batch open.
            for (SlaveChargepoint slave : this.getChargepoints()) {
                if (isDownloadingFirmware(slave)) {
                    return;
                }
            }
            // The field is copied into a local first, so cancel and null-out work on the same
            // future.
            ScheduledFuture<?> s = this.checkSlaveUpgradesScheduler;
            if (s != null) {
                s.cancel(false);
                this.checkSlaveUpgradesScheduler = null;
            }
            for (SlaveChargepoint slave : this.getChargepoints()) {
                if (!slave.isMaster()) {
                    if (slave.getFirmwareStatus() == FirmwareStatus.DOWNLOAD_FAILED || slave.getFirmwareStatus() == FirmwareStatus.INSTALLATION_FAILED) {
                        LOG.warning("Firmware upgrade of slave " + slave.getChargeBoxIdentity() + " failed: " + status);
                    } else if (slave.getToSlaveCommunicationStatus() != RegistrationStatus.ACCEPTED) {
                        LOG.warning("Firmware upgrade of slave " + slave.getChargeBoxIdentity() + " failed, not online: " + slave.getToSlaveCommunicationStatus());
                    } else if (slave.isTransactionInProgres()) {
                        LOG.info("Slave " + slave.getChargeBoxIdentity() + " has a transaction in progress, shall install firmware after transaction.");
                    }
                }
                // Runs for every charge point, master included, after the outcome logging.
                slave.setFirmwareStatus(FirmwareStatus.IDLE);
            }
            LOG.info("Slaves are done ugrading.");
            // Same master hand-off as in the watchdog, cleared after use so it runs once.
            if (upgradeMasterAfterSlaves && this.server instanceof ChargePointServer) {
                LOG.info("Start master firmware upgrade.");
                ((ChargePointServer) this.server).upgradeMaster();
                upgradeMasterAfterSlaves = false;
            }
        }
    }

    /**
     * Pending means: non-master, accepted communication, and status IDLE or DOWNLOADING, or
     * DOWNLOADED without a transaction in progress. Offline slaves therefore do not hold up
     * completion, and a slave still at IDLE counts as pending.
     */
    private boolean isDownloadingFirmware(SlaveChargepoint slave) {
        return !slave.isMaster() && (slave.getFirmwareStatus() == FirmwareStatus.IDLE || slave.getFirmwareStatus() == FirmwareStatus.DOWNLOADING ||
                (slave.getFirmwareStatus() == FirmwareStatus.DOWNLOADED && !slave.isTransactionInProgres())) &&
                slave.getToSlaveCommunicationStatus() == RegistrationStatus.ACCEPTED;
    }

    /**
     * True while the watchdog from upgradeAllSlaves exists and has neither run nor been cancelled.
     */
    public boolean areSlavesUpgrading() {
        ScheduledFuture<?> s = this.checkSlaveUpgradesScheduler;
        if (s != null && !s.isDone()) {
            LOG.info("Slaves are already upgrading.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the network device the same way as getLocalSmartNetworkDevice and asks the FTP
     * service for its base URL on that interface's host address.
     */
    private URL getFTPBaseURL(IFTPServerService ftpserverService) throws MalformedURLException, SocketException, UnknownHostException {
        String localNetworkInterfaceName = getSettings().getConfigProfileSettings().getSmartLocalNetworkDevice();
        if (server.getNetworkConfigurator().isBridged()) {
            localNetworkInterfaceName = "br0";
        }
        if (server.getNetworkConfigurator().getCurrentType().isUsesIPtables()) {
            localNetworkInterfaceName = "eth1";
        }
        return ftpserverService.getOurBaseURL(NetUtil.getHostFromSystem(localNetworkInterfaceName));
    }

    /**
     * Returns a file from the slave's FTP folder only when the name stays inside that folder;
     * otherwise, for an unknown slave or without an FTP service, it returns null.
     */
    public File getFTPContent(String cpId, String filename) {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            String path = slave.getChargeBoxIdentity();
            IFTPServerService ftpserverService = server.getFtpserverService();
            if (ftpserverService != null && isInsideFolder(path, filename)) {
                return ftpserverService.getLocalFile(path + "/" + filename);
            }
        }
        return null;
    }

    /**
     * Normalizes both paths and compares them element by element. Example: folder "cp1" with
     * "../cp2/x" gives "cp2/x" and false; "sub/../a.log" gives "cp1/a.log" and true.
     * Path.startsWith compares whole name elements, so "cp10" does not count as inside "cp1".
     */
    private static boolean isInsideFolder(String folder, String filename) {
        if (filename == null) {
            return false;
        }
        Path base = Paths.get(folder).normalize();
        // Resolving before normalizing lets ".." segments in the filename be removed before the
        // containment check.
        return base.resolve(filename).normalize().startsWith(base);
    }

    public void deleteFTPContent(String cpId, String filename) {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            String path = slave.getChargeBoxIdentity();
            IFTPServerService ftpserverService = server.getFtpserverService();
            if (ftpserverService != null && isInsideFolder(path, filename)) {
                ftpserverService.deleteLocalFile(path + "/" + filename);
            }
        }
    }

    /**
     * Deletes the whole FTP path named after the slave; no file name check is needed here.
     */
    public void clearFTPContent(String cpId) {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            String path = slave.getChargeBoxIdentity();
            IFTPServerService ftpserverService = server.getFtpserverService();
            if (ftpserverService != null) {
                ftpserverService.deleteLocalFile(path);
            }
        }
    }

    public List<String> getFTPContent(String cpId) {
        SlaveChargepoint slave = find(cpId, false);
        if (slave != null) {
            String path = slave.getChargeBoxIdentity();
            IFTPServerService ftpserverService = server.getFtpserverService();
            if (ftpserverService != null) {
                return ftpserverService.listAllFiles(path);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Passes true to the connector equal to startedTransaction and false to all others; a failure
     * on one connector does not stop the rest.
     */
    public void resetWeights(SlaveConnector startedTransaction) {
        for (SlaveChargepoint cp : getChargepoints()) {
            for (SlaveConnector con : cp.getConnectors()) {
                try {
                    con.resetWeight(con.equals(startedTransaction));
                } catch (Throwable e) {
                    LOG.log(Level.SEVERE, "Unable to reset weight on " + con, e);
                }
            }
        }

    }

    /**
     * Each unlock is queued on the low-priority pool, so the method returns before any connector
     * is unlocked.
     */
    public void unlockAllConnectors() {
        LOG.info("Unlocking all connectors");
        for (SlaveChargepoint cp : getChargepoints()) {
            for (SlaveConnector c : cp.getConnectors()) {
                server.executeLow(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            unlockConnector(cp.getIdentity(), c.getID());
                        } catch (Exception e) {
                            LOG.log(Level.SEVERE, "Unable to unlock connector", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs asynchronously: it asks for a boot notification first, then a status notification; an
     * unknown identity does nothing.
     */
    public void triggerRequestStatus(String chargeBoxIdentity) {
        server.executeLow(() -> {
            try {
                SlaveChargepoint cp = find(chargeBoxIdentity, false);
                if (cp != null) {
                    cp.requestTriggerBootNotif();
                    cp.requestTriggerStatus();
                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to triggerRequestStatus", e);
            }
        });
    }

    /**
     * The slaves list includes every charge point in the map, the master's own one too, which is
     * also reported as the master charge point id. Endpoint and OCPP type follow the preferred
     * slave type.
     */
    public MasterNodeInfo getMasterNodeInfo() {
        MasterNodeInfo ret = new MasterNodeInfo();
        ret.setMasterID(chargingStationID);
        ArrayList<String> slaves = new ArrayList<>();
        for (SlaveChargepoint cp : getChargepoints()) {
            slaves.add(cp.getChargeBoxIdentity());
            if (cp.isMaster()) {
                ret.setMasterChargepointID(cp.getChargeBoxIdentity());
            }
        }
        ret.setSlaves(slaves);
        ret.setOcppType(getPreferedOCPPSlave());
        ret.setEndpointURL(getServerLocation(ret.getOcppType()));
        return ret;
    }

    public String getSimpleHtmlStatus() {
        return createData().getSimpleHtmlStatus();
    }

    /**
     * Creates a heartbeat server on the server's thread pool, which is cast to ThreadPoolExecutor.
     * Coming online or going offline maps to ACCEPTED or OFFLINE and triggers a recalculation.
     */
    protected HeartBeatMonitor initHeartBeatMonitor() {
        HeartBeatMonitor heartBeatMonitor = new HeartBeatServer(server.getSettings())
                .setThreadPoolExecutor((ThreadPoolExecutor) server.getThreadPool());
        // The listener only sets the registration status used by
        // calculateCurrentUsageFromMeterValues and doRequestStateOfChargepoints; recalculation
        // then reflects the change.
        heartBeatMonitor.addListener(new HeartBeatListener() {
            @Override
            public void cameOnline(URI host) {
                setSlaveRegistrationStatus(host, RegistrationStatus.ACCEPTED);
                recalculatePowerScheduleAsync();
            }

            @Override
            public void wentOffline(URI host) {
                setSlaveRegistrationStatus(host, RegistrationStatus.OFFLINE);
                recalculatePowerScheduleAsync();
            }
        });
        // Monitoring begins here, during construction, before start() is called.
        heartBeatMonitor.start();
        return heartBeatMonitor;
    }

    /**
     * Registered per OCPP type through add(). It supplies the server location slaves should use
     * and builds the client service for a slave at a given address, with the profile's OCPP
     * connect and read timeouts.
     */
    public interface ILocalSmartServerLocationHandler {
        String getServerLocation();

        IChargepointServerService createClient(LocalSmartChargingManager manager, String from, String chargeBoxIdentity, long connectTimeout, long readTimeout);
    }

    /**
     * Schedules a reset of the slave's OCPP communication after one minute,
     * unless a previously scheduled reset is still pending.
     */
    public void handleLongTermFailedOCPPCommunication(SlaveChargepoint slaveChargepoint) {
        // There is one pending-reset future for all slaves, so while a reset is scheduled for one
        // slave, failures reported for any other slave are only logged.
        if (scheduledOCPPResetFuture != null && !scheduledOCPPResetFuture.isDone()) {
            LOG.fine("Longer OCPP communication failure for " + slaveChargepoint.getChargeBoxIdentity() + ". Reset of OCPP communication is already scheduled so ignoring.");

        } else {
            LOG.info("Longer OCPP communication failure for " + slaveChargepoint.getChargeBoxIdentity() + ". Scheduling reset");
            scheduledOCPPResetFuture = getServer().schedule(() -> {
                // The online state is checked when the task runs, a minute later, so a connection
                // that recovered in the meantime is not reset.
                if (!slaveChargepoint.getOcppToBackend().isOnline()) {
                    LOG.info("Resetting OCPP communication for " + slaveChargepoint.getChargeBoxIdentity());
                    slaveChargepoint.getOcppToBackend().resetCommunications();
                } else {
                    LOG.info("Cancelling communication reset for " + slaveChargepoint.getChargeBoxIdentity() + ". Communication has already been restored.");
                }

            }, 1, TimeUnit.MINUTES);
        }

    }
}
