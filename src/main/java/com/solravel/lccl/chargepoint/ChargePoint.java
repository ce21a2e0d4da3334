/*
 * Runs one charging station made of several connectors and EVSEs, and holds the state they share:
 * chargepoint status, errors and warnings, the authorization list, schedules and current caps.
 * Token swipes are matched first to running transactions, then to charge processes still waiting
 * for a cable, and otherwise start a new process on a free connector. Current caps from external
 * limits, settings, temperature and schedules meet in changeLimit, are balanced per phase in
 * changeMaxAmpOnPhases and are applied by doChangeMaxAmp, which lowers connectors before raising
 * any. start and stop bring OCPP, connectors, meter polling and light dimming up and down in a
 * fixed order, and status is reported only after start has finished.
 */
package com.solravel.lccl.chargepoint;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.admin.UserHandler;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.MeterStatus;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;
import com.solravel.lccl.chargepoint.driver.schuko.ISchukoDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoCancelSendNextTokenToAllego;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoRequestSendNextTokenToAllego;
import com.solravel.lccl.extensions.solravel.availability.ChargepointAvailabilitySchedule;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.AuthorizationList;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.ChargeTransactionStore;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.AuthorizerDelegator;
import com.solravel.lccl.transaction.flow.ChargeProcess;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.IAuthorizer;
import com.solravel.lccl.transaction.flow.NewChargeProcessContext;
import com.solravel.lccl.transaction.flow.RemoteAuthorizer;
import com.solravel.lccl.transaction.flow.schedule.ChargepointSchedule;
import com.solravel.lccl.transaction.flow.schedule.ConnectorSchedule;
import com.solravel.lccl.transaction.flow.schedule.RemoteStartTransactionSchedule;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.transaction.flow.schedule.TransactionSchedule;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.IdUtils;
import com.solravel.lccl.util.JsonExtensionStore;
import com.solravel.lccl.util.JsonObjectStore;
import com.solravel.lccl.util.LCCLogFormatter;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.LogGatheringFileHandlerBuilder;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.Observer;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.SerializableStore;
import com.solravel.lccl.util.Subject;
import com.solravel.lccl.util.heartbeat.HeartBeatClient;
import com.solravel.lccl.util.heartbeat.HeartBeatListener;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class ChargePoint extends AbstractRFIDTransactionHandler implements IOcppChargepoint, IChargePoint, Subject {
    /**
     * Value held by temperatureSystem until checkTempSensor stores a first reading; meter readings
     * sent before then carry this value as their temperature.
     */
    public static final double INVALID_TEMP = -275;

    /**
     * Callbacks for transaction start and stop and for plug events. Each notify method calls every
     * registered listener on a server executor thread and catches each listener's throwable, so
     * one failing listener does not stop the rest. The constructor registers every EVSE as such a
     * listener.
     */
    public interface IChargepointListener {

        public void startedTransaction(Connector<?> connector, DataChargeTransaction transaction);

        public void stoppedTransaction(Connector<?> connector, DataChargeTransaction transaction);

        public void pluggedIn(Connector<?> connector);

        public void pluggedOut(Connector<?> connector);
    }

    /**
     * The constructor gives this logger its own asynchronous file handler and cuts it off from
     * parent handlers, so its lines go only to the file that gatherSmartChargingLog reads back.
     */
    public static final Logger LOG_SMART = Logger.getLogger(ChargePoint.class.getSimpleName() + ".smart");

    /**
     * Wired like LOG_SMART, but to the load-balancing file that gatherLoadBalancingLog reads back.
     */
    public static final Logger LOG_LOAD_BALANCING = Logger.getLogger(ChargePoint.class.getSimpleName() + ".loadbalancing");

    private static final Logger log = Logger.getLogger(ChargePoint.class.getSimpleName());

    /**
     * Asynchronous wrappers around the two gathering file handlers; stopLoggers closes both at the
     * end of stop.
     */
    private final AsyncLogHandler smartChargingRootHandler;

    private final AsyncLogHandler loadBalancingRootHandler;

    /**
     * The file handlers themselves are kept so the gather methods can copy logged lines for a date
     * range to a writer.
     */
    private final LogGatheringFileHandler smartChargingLogGatheringFileHandler;

    private final LogGatheringFileHandler loadBalancingLogGatheringFileHandler;

    /**
     * Synchronized view of the list passed to the constructor; addConnector appends to it. Lookups
     * scan it by connector id, so ids do not have to match list positions.
     */
    private final List<Connector<?>> connectors;

    private final String identity;

    /**
     * These identity strings are read from the state settings once, in the constructor, and
     * cleaned with IdUtils.cleanUp; later settings changes do not reach them.
     */
    private final String serialNumber;

    private final String vendor;

    private final String model;

    private final String boxSerialNumber;

    private final String iccid;

    private final String imsi;

    /**
     * Semicolon-joined connector versions captured at construction; getVersion appends them to the
     * server version.
     */
    private final String connectorVersions;

    /**
     * Connector count taken at construction; reportGroundFailure compares against this number, not
     * against the live list size.
     */
    private final int numberOfConnectors;

    /**
     * When true, startedTransaction switches every other connector off and stoppedTransaction
     * calls changeAvailability(true) for each connector whose isOn() is true.
     */
    private final boolean onlyOneConnectorAtATime;

    /**
     * Hard per-phase cap. It holds the configured value only when load balancing is licensed; in
     * every other case it is -1, the same value changeLimit and getLimit start from before
     * applying caps.
     */
    private final Current maxCurrent;

    /**
     * Licence flags read once. Without smart charging the stored chargepoint schedule is cleared
     * and schedule updates are refused; without load balancing, maxCurrent and the minimum current
     * fall to -1 and changeMaxAmp skips per-phase balancing.
     */
    private final boolean smartChargingAllowed;

    private final boolean loadBalancingAllowed;

    /**
     * Filled by readMeterInfoFromMeter, possibly only by the retry that initMeterInfo schedules 30
     * s later.
     */
    private String meterType;

    private String meterSerialNumber;

    /**
     * Raw chargepoint status. getStatus and getRawStatus overlay ERROR whenever errors is
     * non-empty, and getStatus also reports OFF when this is ON but every connector is OFF.
     */
    private StatusCode status = StatusCode.OFF;

    /**
     * Last status object passed on by notifyStatus. Setting it to null makes the next notifyStatus
     * send again even if nothing changed; that is how sendStatusNotification and the offline retry
     * force a resend.
     */
    private StatusHolder previousStatus = null;

    /**
     * Stores under storeDir. On a first start the chargepoint schedule and default transaction
     * schedule are restored from them, and each setter writes back, including null when a schedule
     * is removed.
     */
    private final SerializableStore<ChargepointSchedule<?>> scheduleStore;

    private final SerializableStore<Schedule<?>> defaultTransactionScheduleStore;

    private final ChargeTransactionStore chargeTransactionStore;

    /**
     * Restored 10 s after a first start by startAvailabilitySchedule, which does not write it
     * back.
     */
    private final JsonExtensionStore<ChargepointAvailabilitySchedule> availabilityScheduleStore;

    /**
     * Serialized authorization list: written 1 s after each change by storeAuthorizationList and
     * read 3 s after start by readAuthorizationListStore.
     */
    private final JsonObjectStore<AuthorizationList.AuthorizationListData> authorizationStore;

    private final AuthorizationList authorizationList;

    /**
     * Starts with a RemoteAuthorizer; setAuthorizer swaps the delegate. It is consulted in
     * findAndHandleConnectorByToken only when the parent-group check is enabled in settings.
     */
    private final AuthorizerDelegator authorizerDelegator = new AuthorizerDelegator(new RemoteAuthorizer());

    /**
     * Holds at most one entry per ExceptionType, as reportExceptionValue only adds a type that is
     * missing. Any entry makes getStatus and getRawStatus return ERROR.
     */
    private final List<LCCException> errors = Collections.synchronizedList(new ArrayList<LCCException>());

    /**
     * Connector id to the system time in ms of its latest ground-failure report. Entries are
     * overwritten but never removed.
     */
    private final Map<Integer, Long> reportedGroundFailures = new HashMap<>();

    /**
     * Kept like errors, one entry per type, but warnings do not change getStatus; they reach the
     * status object through findWorstWarning.
     */
    private final List<LCCWarning> warnings = Collections.synchronizedList(new ArrayList<LCCWarning>());

    /**
     * Controllers of charge processes started without a connector, waiting for a cable. An entry
     * leaves through getWaitingTransactionForPlugin, cableSelectedForTransaction or
     * stoppedTransaction.
     */
    private final List<ChargeProcessController> waitingControllers = Collections
            .synchronizedList(new ArrayList<ChargeProcessController>());

    /**
     * Serializes comparing and replacing previousStatus in notifyStatus, and its forced reset in
     * sendStatusNotification.
     */
    private final Object statusNotifLock = new Object();

    /**
     * Guards schedule, currentScheduleSection, its index and the pending scheduleFuture.
     */
    private final Object powerScheduleLock = new Object();

    /**
     * Held while limits are computed in changeLimit and applied in changeMaxAmp, so concurrent
     * recalculations do not interleave their connector writes.
     */
    private final Object changeMaxPowerLock = new Object();

    /**
     * Held around the match-or-start decisions of startTransaction and handleRFID, so two of them
     * do not run at once; getTransactionLock hands it out.
     */
    private final Object transactionLock = new Object();

    private final File storeDir;

    private final List<EVSE> evses;

    /**
     * Makes updateMaxAmpPerHourConfigSetting run one call at a time, since both the settings
     * listener and start invoke it.
     */
    private final Object updateMaxAmpPerHourConfigSettingLock = new Object();
    private final Object lockSim = new Object();
    /**
     * Guards availabilitySchedule and availabilityScheduleFuture across updates and the
     * self-rescheduling timer task.
     */
    private final Object lockAvailabilitySchedule = new Object();

    /**
     * Converts between current and power throughout the limit calculations.
     */
    private final EnergyCalculator energyCalculator;

    /**
     * Phase set of the chargepoint supply, read from settings once; maxCurrent, softMaxCurrent and
     * the -1 starting caps use it.
     */
    private final EPhase chargepointPhaseConnection;

    /**
     * Set through setOcpp; start, stop and most status and meter paths call into it.
     */
    private IOCPP ocpp;

    /**
     * Soft per-phase cap from settings; setSoftMaxCurrent replaces it and a null argument falls
     * back to maxCurrent.
     */
    private Current softMaxCurrent;

    /**
     * Temperature cap set by checkTempSensor; null means no temperature cap. Volatile because the
     * sensor path writes it while limit calculations read it.
     */
    private volatile Current maxSoftTemperatureCurrent;

    /**
     * Chargepoint schedule section in force, or null; changeLimit turns its limit into a current
     * cap.
     */
    private ScheduleSection<?> currentScheduleSection = null;

    private ChargepointSchedule<?> schedule = null;

    private ScheduledFuture<Void> scheduleFuture = null;

    /**
     * Index into schedule. After updateScheduleToNext it points at the section that starts next,
     * not the one in force, and it is -1 before any schedule is set.
     */
    private int currentScheduleSectionIndex = -1;

    /**
     * Created on the first call of startSlaveHeartBeat with a master address, then restarted on
     * later address changes.
     */
    private HeartBeatClient heartBeatClient = null;

    /**
     * Written by the heartbeat listener; read by the delayed task of
     * activatePowerScheduleRecalculateInOfflineMode.
     */
    private volatile boolean masterReachable = false;

    private Schedule<?> defaultTransactionSchedule = null;

    /**
     * Last hourly amperage list seen, so unchanged settings events return early.
     */
    private List<String> old = new ArrayList<>();

    /**
     * True between a completed start and the end of stop; start returns at once when it is already
     * set, and stop returns early when it is not.
     */
    private volatile boolean running = false;

    private ScheduledFuture<?> mraMeterSchedule;

    /**
     * Changed only through setIsResetting, which also notifies observers.
     */
    private boolean resetting = false;

    private ScheduledFuture<?> fknMeterSchedule;

    private ScheduledFuture<?> fknMeterScheduleErrorCheck;

    private ChargepointAvailabilitySchedule availabilitySchedule;

    private ScheduledFuture<Void> availabilityScheduleFuture;

    /**
     * Seconds. A connector plugged in at least this long before a swipe is not chosen as the
     * plugged-in target of a new transaction.
     */
    private final int timeWaitAfterPluggedIn;

    /**
     * Time of the latest good chargepoint-level meter reading. The FKN paths and the board-read
     * MRA path both write it, and the FKN watchdog reads it.
     */
    private volatile Date latestFKNMeterRecieved = null;

    /**
     * Last value passed to checkTempSensor; meter readings get it as their temperature.
     */
    private volatile double temperatureSystem = ChargePoint.INVALID_TEMP;

    private ScheduledFuture<?> autoDimLigths;

    /**
     * Per-connector current cap while a slave cannot reach its master; null when no offline cap
     * applies.
     */
    private volatile Current connectorsOfflineLimit = null;

    /**
     * Pending delayed task of activatePowerScheduleRecalculateInOfflineMode; each call cancels and
     * replaces it.
     */
    private ScheduledFuture<?> checkConnectorLimitOffline;

    /**
     * Set at the end of the first start; until then notifyStatus sends nothing.
     */
    private boolean isInitialized = false;

    /**
     * setIsResetting publishes the resetting flag to observers through this.
     */
    private final ExecutingObservable observable;

    /**
     * Builds the chargepoint but starts nothing; setOcpp and then start must follow, since start
     * calls into ocpp. Connectors get their back-reference first, then stores and
     * licence-dependent currents are set up, identity values are cleaned, settings listeners are
     * registered, the two extra log files are wired up and, when this chargepoint is not the
     * master, the heartbeat to the master begins.
     */
    public ChargePoint(String id, List<Connector<?>> connector, final Settings settings, ChargePointServer server,
            File storeDir, EnergyCalculator calculator, List<EVSE> evses) {
        super(server);

        // Both lists are wrapped, not copied, so the caller's lists and these views share their
        // contents.
        this.connectors = Collections.synchronizedList(connector);
        this.evses = Collections.synchronizedList(evses);
        this.storeDir = storeDir;

        // Each connector points back at this chargepoint before updateSocketConfiguration and the
        // settings listeners below act on it.
        for (Connector<?> c : connector) {
            c.setChargePoint(this);
        }
        this.numberOfConnectors = connector.size();
        // Read once; later changes of this setting do not reach timeWaitAfterPluggedIn.
        timeWaitAfterPluggedIn = settings.getConfigProfileSettings().getTransactionIgnorePluggedinConnectorTimeout();
        this.chargeTransactionStore = new ChargeTransactionStore(settings, storeDir, getServer());
        this.energyCalculator = calculator;

        authorizationStore = new JsonObjectStore<>(storeDir, "authlist", AuthorizationList.AuthorizationListData.class);

        scheduleStore = new SerializableStore<>(storeDir, "schedule");
        defaultTransactionScheduleStore = new SerializableStore<>(storeDir, "defaultTransactionSchedule");
        availabilityScheduleStore = new JsonExtensionStore<>(storeDir, "availabilitySchedule",
                ChargepointAvailabilitySchedule.class);
        // Licence decided once here; every smart or load-balancing branch below and later depends
        // on these two flags.
        smartChargingAllowed = getServer().getLicense().isSmartChargingAllowed();
        loadBalancingAllowed = getServer().getLicense().isLoadBalancingAllowed();

        // The configured maximum is used only when load balancing is licensed; otherwise -1.
        double maxAmpPerPhase = loadBalancingAllowed ? settings.getConfigProfileSettings()
                .getChargepointMaxAmpPerPhase() : -1;
        chargepointPhaseConnection = EPhase.fromValue(settings.getConfigProfileSettings().getChargepointPhase());
        // Example: smart charging licensed without load balancing gives maxAmpPerPhase -1, so
        // maxCurrent is -1 in both branches; only a load-balancing licence yields the configured
        // value.
        maxCurrent = !smartChargingAllowed && !loadBalancingAllowed ? new Current(-1, chargepointPhaseConnection)
                : new Current(maxAmpPerPhase, chargepointPhaseConnection);
        softMaxCurrent = new Current(settings.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoft(),
                chargepointPhaseConnection);

        // Without a smart-charging licence the stored schedule is wiped, so a first start restores
        // nothing.
        if (!smartChargingAllowed) {
            scheduleStore.clear();
        }

        // All whitespace is removed before IdUtils.cleanUp, so "CP 01" is cleaned as "CP01".
        this.identity = IdUtils.cleanUp(id.replaceAll("\\s+", ""));
        this.serialNumber = IdUtils.cleanUp(settings.getChargepointStateSettings().getChargepointSerialNumber());
        this.vendor = IdUtils.cleanUp(settings.getChargepointStateSettings().getChargepointVendor());
        this.model = IdUtils.cleanUp(settings.getChargepointStateSettings().getChargepointModel());
        this.boxSerialNumber = IdUtils.cleanUp(settings.getChargepointStateSettings().getChargeBoxSerialNumber());
        this.iccid = IdUtils.cleanUp(settings.getChargepointStateSettings().getICCID());
        this.imsi = IdUtils.cleanUp(settings.getChargepointStateSettings().getIMSI());
        // Connector versions are read only here, with the connectors passed in; connectors added
        // later do not change them.
        this.connectorVersions = IdUtils.cleanUp(getConnectorVersions(connector));
        authorizationList = new AuthorizationList(storeDir);
        authorizationList.updateFromSettings(settings);
        // Any failure while pushing socket configuration to connectors is swallowed so
        // construction still completes.
        try {
            settings.updateSocketConfiguration(connectors, this, server);
        } catch (Throwable e) {}

        // A soft-max settings change re-reads the value and goes through setSoftMaxCurrent, which
        // recalculates limits.
        settings.getConfigProfileSettings().addChargepointMaxAmpPerPhaseSoftChangeListener(
                event -> setSoftMaxCurrent(settings.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoft()));

        onlyOneConnectorAtATime = settings.getConfigProfileSettings().isChargepointSingleConnectorCanCharge();
        // A change of the 24-hour amperage list rebuilds or removes the hourly smart profile.
        settings.getConfigProfileSettings().addMaxAmperagePerHourChangeListener(
                event -> updateMaxAmpPerHourConfigSetting());

        // Any of these authorization settings changes re-applies all settings to the authorization
        // list at once.
        settings.getConfigProfileSettings().linkEventToLocalAuthListEnabledChange()
                .linkEventToAuthListSizeMaxChange().linkEventToAuthAllowConcurrentChange()
                .linkEventToAuthCheckExpiryChange().linkEventToAuthorizationCacheEnabledChange()
                .addEventListener(event -> authorizationList.updateFromSettings(settings));
        // Changing the auto-dim setting restarts the hourly dimming task, or only cancels it when
        // dimming is now off.
        settings.getConfigProfileSettings().addAutoDimLightsChangeListener(event -> startAutoDimLights());
        // Every EVSE hears transaction and plug events through the chargepoint listener list.
        for (EVSE e : evses) {
            addListener(e);
        }

        // One formatter, built from the chargepoint clock and settings, is shared by both extra
        // log files.
        Formatter formatter = new LCCLogFormatter(clock, settings);

        File logDir = server.getBoard().getLogFolder();

        this.smartChargingLogGatheringFileHandler = new LogGatheringFileHandlerBuilder(settings, logDir)
                .withName("smartCharging").withFormatter(formatter).build();

        // The handler is wrapped in an AsyncLogHandler, and parent handlers are switched off, so
        // smart-charging lines go only to this file.
        smartChargingRootHandler = new AsyncLogHandler(60, smartChargingLogGatheringFileHandler);
        LOG_SMART.setUseParentHandlers(false);
        LOG_SMART.addHandler(smartChargingRootHandler);

        this.loadBalancingLogGatheringFileHandler = new LogGatheringFileHandlerBuilder(settings, logDir)
                .withName("loadBalancing").withFormatter(formatter).build();

        loadBalancingRootHandler = new AsyncLogHandler(60, loadBalancingLogGatheringFileHandler);
        LOG_LOAD_BALANCING.setUseParentHandlers(false);
        LOG_LOAD_BALANCING.addHandler(loadBalancingRootHandler);

        // A chargepoint that is not the master follows the master IP: heartbeat starts now and
        // restarts whenever the master IP setting changes.
        if (!settings.getConfigProfileSettings().isMasterEnabled()) {
            settings.getConfigProfileSettings().addMasterIpChangeListener(event -> startSlaveHeartBeat());
            startSlaveHeartBeat();
        }

        this.observable = new ExecutingObservable(server);

        // On a lock-set settings change, only connectors whose current lock-set name differs,
        // ignoring case, from the configured one are updated; an interrupted update is logged and
        // the loop goes on.
        settings.getConfigProfileSettings().addConnectorLockSetChangeListener(event -> {
            for (Connector c : getConnectors()) {
                if (!c.getLockSet().name()
                        .equalsIgnoreCase(settings.getConfigProfileSettings().getConnectorLockSet(c.getID()))) {
                    try {
                        c.updateConnectorLockSet();
                    } catch (InterruptedException e) {
                        ChargePoint.log.warning("LockSet update interrupted");
                    }
                }
            }
        });

        settings.getConfigProfileSettings().addChargepointMaxAmpPerPhaseSoftConnectorChangeListener(event -> {
            // The first event index is the connector id, and the connector is looked up by that id.
            int connId = (Integer) event.getIndexes().get(0);

            // The new value is read back from settings for that connector rather than taken from
            // the event.
            double newValue = settings.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoftConnector(connId);

            ((Connector) getConnector(connId)).setSoftMaxCurrent(newValue);
        });
    }

    /**
     * Reads meter type and serial once; if either comes back empty, one more read runs 30 s later
     * and no further retries follow.
     */
    public void initMeterInfo() {
        readMeterInfoFromMeter();
        if (meterType.isEmpty() || meterSerialNumber.isEmpty()) {
            getServer().schedule(new Runnable() {

                @Override
                public void run() {
                    readMeterInfoFromMeter();
                }
            }, 30, TimeUnit.SECONDS);
        }
    }

    /**
     * Values come from the state settings, each cleaned with IdUtils.cleanUp.
     */
    private void readMeterInfoFromMeter() {
        this.meterType = IdUtils.cleanUp(settings.getChargepointStateSettings().getMeterType());
        this.meterSerialNumber = IdUtils.cleanUp(settings.getChargepointStateSettings().getMeterSerialNumber());
    }

    @Override
    public List<EVSE> getEvses() {
        return evses;
    }

    /**
     * Replaces the delegate used for token authorization; the default is a RemoteAuthorizer.
     */
    public void setAuthorizer(IAuthorizer delegate) {
        authorizerDelegator.setAuthorizer(delegate);
    }

    /**
     * With MRA hardware the configured MRA connector id decides the source: a positive id reads
     * the serial from that connector's Mode 3 driver, 0 reads it from the board, and a negative
     * id, a missing connector or a non-Mode 3 driver gives "". Board read failures are logged and
     * give "". Without MRA the first connector with a non-empty serial wins.
     */
    public String readMeterSerialFromMeter() {
        if (settings.getHardwareSettings().isMRA()) {
            int con = settings.getConfigProfileSettings().getChargepointMRAMeterConnectorid();
            if (con > 0) {
                for (Connector<?> cc : connectors) {
                    if (cc.getID() == con) {
                        IDriver driver = cc.getDriver();
                        if (driver instanceof IMode3Driver) {
                            String m = ((IMode3Driver) driver).getMeterSerialMRA();
                            if (m != null) {
                                return m;
                            }
                            return "";
                        }
                    }
                }
                return "";
            }
            if (con == 0) {
                try {
                    String m = getServer().getBoard().readMRAMeterSerial();
                    if (m == null) {
                        return "";
                    }
                    return m;
                } catch (Exception e) {
                    log.log(Level.SEVERE, "Unable to read mra meter", e);
                    return "";
                }
            }
            return "";
        }
        if (settings.getHardwareSettings().isFKN()) {
        }
        // Connectors are tried in list order; one reporting null or an empty serial is skipped.
        for (Connector<?> cc : connectors) {
            String serial = cc.getMeterSerialNumber();
            if (serial != null && !serial.isEmpty()) {
                return serial;
            }
        }
        return "";
    }

    /**
     * Same source rules as readMeterSerialFromMeter, returning the meter type instead of the
     * serial.
     */
    public String readMeterTypeFromMeter() {
        if (settings.getHardwareSettings().isMRA()) {
            int con = settings.getConfigProfileSettings().getChargepointMRAMeterConnectorid();
            if (con > 0) {
                for (Connector<?> cc : connectors) {
                    if (cc.getID() == con) {
                        IDriver driver = cc.getDriver();
                        if (driver instanceof IMode3Driver) {
                            String m = ((IMode3Driver) driver).getMeterTypeMRA();
                            if (m != null) {
                                return m;
                            }
                            return "";
                        }
                    }
                }
                return "";
            }
            if (con == 0) {
                try {
                    String m = getServer().getBoard().readMRAMeterType();
                    if (m == null) {
                        return "";
                    }
                    return m;
                } catch (Exception e) {
                    log.log(Level.SEVERE, "Unable to read mra meter", e);
                    return "";
                }
            }
            return "";
        }
        if (settings.getHardwareSettings().isFKN()) {
        }
        for (Connector<?> cc : connectors) {
            String type = cc.getMeterType();
            if (type != null && !type.isEmpty()) {
                return type;
            }
        }
        return "";
    }

    /**
     * Finds the connector-side phase 1..3 that fixupPhase maps to the given chargepoint phase.
     * Example: if fixupPhase(2) returns 1, findIndexOfPhase(1, c) gives 2. When no phase maps, 1
     * is returned.
     */
    public static int findIndexOfPhase(int phase, Connector<?> key) {
        for (int i = 1; i <= 3; i++) {
            if (key.fixupPhase(i) == phase) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Exception type values in list order, for the user status view; duplicates are kept as they
     * are.
     */
    public static List<String> getErrorUserStatus(List<LCCException> errors) {
        List<String> ret = new ArrayList<>();
        for (LCCException e : errors) {
            ret.add(e.getExceptionType().getValue());
        }
        return ret;
    }

    /**
     * Same mapping as getErrorUserStatus, for warnings.
     */
    public static List<String> getWarningUserStatus(List<LCCWarning> warnings2) {
        List<String> ret = new ArrayList<>();
        for (LCCWarning e : warnings2) {
            ret.add(e.getExceptionType().getValue());
        }
        return ret;
    }

    /**
     * Linear search by EVSE id; null when none matches.
     */
    @Override
    public EVSE getEvse(int evseID) {
        for (EVSE e : evses) {
            if (e.getId() == evseID) {
                return e;
            }
        }
        return null;
    }

    /**
     * Returns the first EVSE that holds the connector, or null.
     */
    @Override
    public EVSE getEvse(Connector<?> connector) {
        for (EVSE e : evses) {
            if (e.hasConnector(connector)) {
                return e;
            }
        }
        return null;
    }

    /**
     * "localhost" means there is no master: the existing client is stopped and kept, so a later
     * real address goes through restart. Otherwise the first call creates and starts the client,
     * whose listener updates masterReachable and reschedules the offline limit check on every
     * change; later calls restart it with the new address.
     */
    private void startSlaveHeartBeat() {

        String masterIP = getServer().getConfigProfileSettings().getMasterIp();
        if (masterIP.equals("localhost")) {
            if (this.heartBeatClient != null) {
                this.heartBeatClient.stop();
            }
            return;
        }
        try {
            // A master IP that does not form a valid URI throws URISyntaxException, which is
            // ignored and leaves the heartbeat as it was.
            URI remoteHost = new URI("http://" + masterIP);

            if (this.heartBeatClient == null) {
                this.heartBeatClient = new HeartBeatClient(remoteHost, getServer().getSettings());
                this.heartBeatClient.addListener(new HeartBeatListener() {

                    @Override
                    public void cameOnline(URI host) {
                        masterReachable = true;
                        activatePowerScheduleRecalculateInOfflineMode();
                    }

                    @Override
                    public void wentOffline(URI host) {
                        masterReachable = false;
                        activatePowerScheduleRecalculateInOfflineMode();
                    }
                });
                heartBeatClient.start();
            } else {
                // After an address change the master counts as unreachable until the restarted
                // client reports it online, so the offline connector limit can apply in between.
                masterReachable = false;
                activatePowerScheduleRecalculateInOfflineMode();
                this.heartBeatClient.restart(remoteHost);
            }

        } catch (URISyntaxException e) {}
    }

    public Current getSoftMaxCurrent() {
        return softMaxCurrent;
    }

    /**
     * A null argument restores the hard maxCurrent as the soft cap; limits are recalculated either
     * way.
     */
    public void setSoftMaxCurrent(Current softMaxCurrent) {
        if (softMaxCurrent == null) {
            softMaxCurrent = maxCurrent;
        }
        this.softMaxCurrent = softMaxCurrent;
        recalculatePowerSchedule();
    }

    /**
     * The phase set is taken from maxCurrent, so a soft value shares the hard cap's phases.
     */
    public void setSoftMaxCurrent(double softMaxCurrent) {
        setSoftMaxCurrent(new Current(softMaxCurrent, maxCurrent.getPhases()));
    }

    /**
     * Turns the 24-entry hourly amperage setting into a daily recurring chargepoint-max profile
     * under one fixed id, which is added or removed as a whole. Negative entries become -1,
     * unparsable entries are skipped, and a list of any other length, or with no parsable entry,
     * removes the profile.
     */
    private void updateMaxAmpPerHourConfigSetting() {
        synchronized (updateMaxAmpPerHourConfigSettingLock) {
            List<String> css = settings.getConfigProfileSettings().getMaxAmperagePerHour();
            // Unchanged lists return at once, so repeated settings events do no work.
            if (old.equals(css)) {
                return;
            }

            // old is replaced before the list is validated, so a rejected list is not parsed again
            // until the setting changes.
            old = css;

            // The same fixed profile id is used both when adding and when removing, so each update
            // targets the one hourly profile.
            final int id = -123;
            // Only a list of exactly 24 entries, one per hour of the day, builds a profile.
            if (css.size() == 24) {
                List<ScheduleSection<Current>> schedule = new ArrayList<>();

                int hour = 0;
                for (String c : css) {
                    try {
                        double amps = Double.parseDouble(c.trim());
                        // Example: "-5" becomes -1, while "16" stays 16 A on three phases.
                        if (amps < 0) {
                            amps = -1;
                        }
                        Current current = new Current(amps, EPhase.PHASE3);
                        schedule.add(new ScheduleSection<>((hour * 60L * 60L) * 1000L, current));
                    } catch (NumberFormatException e) {
                        log.log(Level.SEVERE, "", e);
                    }

                    hour++;
                }
                // Every entry was unparsable, so the profile is removed.
                if (schedule.isEmpty()) {
                    server.getSmartProfileManager().remove(Integer.valueOf(id));
                } else {
                    SmartProfile profile = new SmartProfile();
                    SmartProfile.Profile p = new SmartProfile.Profile();
                    p.setProfileID(id);

                    p.setRecurrencyKind(SmartProfile.RecurrencyKindType.DAILY);
                    p.setChargingProfilePurposeType(SmartProfile.ChargingProfilePurposeType.CHARGE_POINT_MAX_PROFILE);
                    p.setChargingProfileKind(SmartProfile.ChargingProfileKindType.RECURRING);
                    SmartProfile.ChargingSchedule chargingSchedule = new SmartProfile.ChargingSchedule();
                    chargingSchedule.setChargingScheduleId(id);
                    chargingSchedule.setSchedule(new ChargepointSchedule<>(schedule, id));

                    // The daily profile is anchored at the start of the current day. The section
                    // offsets are milliseconds from that point: hour 3 is 10,800,000 ms.
                    Calendar c = clock.getCurrentCalendar();
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);

                    chargingSchedule.setStartSchedule(c.getTime());
                    p.setChargingSchedule(chargingSchedule);
                    profile.addProfile(p);
                    server.getSmartProfileManager().add(profile);
                }
            } else {
                server.getSmartProfileManager().remove(Integer.valueOf(id));
            }
        }
    }

    /**
     * Lets other code synchronize with the start decisions made under transactionLock.
     */
    public Object getTransactionLock() {
        return transactionLock;
    }

    public ChargeTransactionStore getChargeTransactionStore() {
        return chargeTransactionStore;
    }

    public EPhase getChargepointPhaseConnection() {
        return chargepointPhaseConnection;
    }

    /**
     * Server version, "@", then the connector versions, cut to the first 30 characters. Example: a
     * 42-character result keeps only its first 30.
     */
    @Override
    public String getVersion() {
        String version = getServer().getVersion().getVersion();
        version = version + "@";
        version = version + getConnectorVersions();
        if (version.length() > 30) {
            version = version.substring(0, 30);
        }

        return version;
    }

    /**
     * Returns null when the connector has no version or reading it throws; longer versions keep
     * their first 20 characters.
     */
    private String getConnectorVersion(Connector<?> con) {
        try {
            String version = con.getVersion();
            if (version == null) {
                return null;
            }
            if (version.length() <= 20) {
                return version;
            }
            return version.substring(0, 20);
        } catch (Throwable e) {
            log.log(Level.SEVERE, "Can't get version??", e);
            return null;
        }
    }

    /**
     * Joins the non-empty versions with ";". Example: connectors reporting "A", null and "B" give
     * "A;B".
     */
    private String getConnectorVersions(List<Connector<?>> cons) {
        StringBuilder ret = new StringBuilder();
        for (Connector<?> c : cons) {
            String version = getConnectorVersion(c);
            if (version != null && version.length() > 0) {
                if (ret.length() != 0) {
                    ret.append(";");
                }
                ret.append(version);
            }
        }

        return ret.toString();
    }

    @Override
    public ChargePointServer getServer() {
        return this.server;
    }

    public Settings getSettings() {
        return this.settings;
    }

    /**
     * Precedence is ERROR when any error is held, then OFF when the raw status is ON but every
     * connector is OFF, then the raw status. With no connectors the all-off check holds and ON is
     * reported as OFF.
     */
    @Override
    public StatusCode getStatus() {
        if (!errors.isEmpty()) {
            return StatusCode.ERROR;
        }
        if (status == StatusCode.ON) {
            boolean allOff = true;
            for (Connector<?> c : connectors) {
                allOff &= c.getStatus() == StatusCode.OFF;
            }
            if (allOff) {
                return StatusCode.OFF;
            }
        }

        return status;
    }

    /**
     * Like getStatus but ignores connector states, so an ON chargepoint with every connector OFF
     * still reads ON.
     */
    @Override
    public StatusCode getRawStatus() {
        if (!errors.isEmpty()) {
            return StatusCode.ERROR;
        }
        return status;
    }

    @Override
    public IOCPP getOcpp() {
        return ocpp;
    }

    @Override
    public void setOcpp(IOCPP ocpp) {
        this.ocpp = ocpp;
    }

    /**
     * -1 when the local list is disabled, 0 when its whitelist is empty, otherwise the stored
     * version.
     */
    public final int getAuthorizationListVersion() {
        if (!authorizationList.isLocalAuthorizationListEnabled()) {
            return -1;
        }
        int whiteListSize = authorizationList.getWhiteListSize();
        return whiteListSize == 0 ? 0 : authorizationList.getAuthorizationListVersion();
    }

    public final void setAuthorizationListVersion(int authorizationListVersion) {

        authorizationList.setAuthorizationListVersion(authorizationListVersion);

    }

    /**
     * Ids below 1 give null at once; others are matched by connector id, not by position.
     */
    @Override
    public final Connector<?> getConnector(int connectorID) {
        int index = connectorID - 1;
        if (index < 0) {
            return null;
        }
        for (Connector<?> c : connectors) {
            if (c.getID() == connectorID) {
                return c;
            }
        }

        return null;
    }

    /**
     * Matches on the connector's serial number; null when none matches.
     */
    public final Connector<?> getConnector(String serial) {
        for (Connector<?> c : connectors) {
            if (c.getSerialNumber().equals(serial)) {
                return c;
            }
        }

        return null;
    }

    public final List<Connector<?>> getConnectors() {
        return connectors;
    }

    /**
     * Returns a new list each call, so callers cannot change the connector list through it.
     */
    @Override
    public List<IOcppConnector> getIOcppConnectors() {
        List<IOcppConnector> con = new ArrayList<IOcppConnector>(this.connectors);
        return con;
    }

    @Override
    public final String getIdentity() {
        return this.identity;
    }

    @Override
    public final String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public final String getVendor() {
        return vendor;
    }

    @Override
    public final String getModel() {
        return model;
    }

    @Override
    public final String getBoxSerialNumber() {
        return boxSerialNumber;
    }

    @Override
    public final String getIccid() {
        return iccid;
    }

    @Override
    public final String getImsi() {
        return imsi;
    }

    @Override
    public final String getMeterType() {
        return meterType;
    }

    @Override
    public final String getMeterSerialNumber() {
        return meterSerialNumber;
    }

    public final AuthorizationList getInternalAuthorizationList() {
        return this.authorizationList;
    }

    /**
     * A known tag returns the stored token. An unknown one gets a new token marked INVALID with
     * the given parent and expiry, which is not added to the list.
     */
    @Override
    public Token findOrCreateToken(String idTag, String parentIdTag, Date expirationDate) {

        Token t = authorizationList.get(idTag);

        if (t == null) {
            t = new Token();
            t.setTokenCode(idTag);
            t.setParentCode(parentIdTag);
            t.setExpirationDate(expirationDate);
            t.setTokenStatusCode(TokenStatusCode.INVALID);
        }

        return t;
    }

    /**
     * Both clear methods persist the emptied list through the delayed store.
     */
    public void clearAuthorizationList() {
        authorizationList.clear();
        storeAuthorizationList();
    }

    public void clearCache() {
        authorizationList.clearCache();
        storeAuthorizationList();
    }

    /**
     * Observers are told to cancel schedules even when the chargepoint is not running. Otherwise,
     * in order: running transactions are stopped and waited for, the chargepoint is switched
     * unavailable, RFID heartbeat, availability timer and OCPP stop, connectors stop in parallel,
     * then meters, dimming and log handlers stop and running is cleared last.
     */
    public void stop(EStopReason stopReason) {
        cancelSchedules();
        if (!running) {
            return;
        }
        log.info("stopping ChargePoint");
        screen.stopping(this, stopReason);

        // Transactions are asked to stop, then checked up to five times; each check that still
        // finds one sleeps 2 s, so the wait is at most about 10 s.
        if (isTransactionInProgres()) {
            stopTransaction(null, stopReason);
            int tries = 5;
            while (tries-- > 0) {
                if (isTransactionInProgres()) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The switch-off runs as a job and sleeps 5 s after changing availability; the caller
        // waits up to 60 s for it and ignores interruption, failure and timeout.
        Callable<Void> changeAvailability = new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                changeAvailability(false, null, true, false);
                Thread.sleep(5000);
                return null;
            }
        };

        Future<Void> future = getServer().getJobScheduleManager().submitCallable(changeAvailability);
        try {
            future.get(60, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {}

        stopRFIDHeartBeat();

        if (this.availabilityScheduleFuture != null) {
            this.availabilityScheduleFuture.cancel(false);
        }
        ocpp.stop();
        try {
            // Each connector stops on its own executor task; the 5 s sleep afterwards gives those
            // tasks time before the meters and loggers go down.
            for (final Connector<?> c : getConnectors()) {
                try {
                    getServer().execute(new Runnable() {

                        @Override
                        public void run() {
                            c.stop(false);
                        }
                    });
                } catch (Throwable t) {
                    log.log(Level.SEVERE, "", t);
                }
            }

            Thread.sleep(5000);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "", t);
        }
        log.info("ChargePoint stopped");
        // Meter polling, dimming and log handlers stop only after the connectors, and the screen
        // learns of the stop before running is cleared.
        stopFKNMeter();
        stopMRAMeter();
        stopAutoDimLights();
        stopLoggers();
        CumulativeEventReporter.getInstance().reportStopChargePoint(stopReason);
        screen.stopped(this);
        running = false;

    }

    /**
     * A first start also initializes OCPP, restores stored schedules and the availability state,
     * and schedules the availability timer 10 s later. Every start sends the boot or heartbeat on
     * an executor, loads the stored authorization list after 3 s, starts connectors in parallel,
     * starts meter polling and dimming, and sets isInitialized last.
     */
    public void start(boolean firstTime) {
        if (running) {
            return;
        }
        log.info("Starting ChargePoint");

        screen.starting(this);
        // OCPP is initialized only on a first start; a start after resetChargePoint reuses it.
        if (firstTime) {

            ocpp.init(this, CumulativeEventReporter.getInstance(), false);
        }
        // On the very first start this notifyStatus sends nothing, because isInitialized is still
        // false; on later starts it reports ON.
        this.status = StatusCode.ON;
        notifyStatus();
        if (firstTime) {
            // The saved chargepoint schedule is applied before OCPP boots.
            final ChargepointSchedule<?> schedule = scheduleStore.retrieve();
            if (schedule != null) {
                updateScheduleChargepoint(schedule);
            }
            // After an earlier boot, availability is restored with checkOnConnenectors set, so
            // each connector keeps its own on or off state instead of being forced on.
            if (ocpp.isAlreadyBootedOnce()) {
                changeAvailability(true, null, true, false,
                        ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.WAIT, true);
            }
            // The default transaction schedule comes back from its store as is; null means none.
            defaultTransactionSchedule = defaultTransactionScheduleStore.retrieve();
            getServer().securityEventNotification(SecurityEventType.STARTUP_OF_DEVICE, null);
            getServer().schedule(new Runnable() {

                @Override
                public void run() {
                    startAvailabilitySchedule();
                }
            }, 10, TimeUnit.SECONDS);
        }
        // Runs on an executor, so start does not wait for OCPP network traffic.
        getServer().execute(new Runnable() {

            @Override
            public void run() {

                ocpp.start(firstTime);

                try {
                    if (ocpp.isAlreadyBootedOnce()) {
                        ocpp.heartBeat();
                    } else {
                        // A chargepoint that never booted starts with the master settings reset;
                        // setting the master IP to "localhost" makes isSlave false.
                        log.info("Resetting 'master.expecting.ocpp.encoded.authorization.key' and 'master.ip' to their initial values");
                        settings.getChargepointStateSettings().setMasterExpectingOCPPEncodedAuthorizationKey(false);
                        settings.getConfigProfileSettings().setMasterIp("localhost");

                        ocpp.sendBoot();
                    }
                } catch (Throwable t) {
                    // Any failure while sending the heartbeat or boot hands control to the OCPP
                    // reconnect procedure.
                    ocpp.activateReconnectProcedure();
                }
            }
        });

        // The stored authorization list is loaded 3 s after start, not during it.
        getServer().schedule(new Runnable() {

            @Override
            public void run() {

                readAuthorizationListStore();
            }
        }, 3, TimeUnit.SECONDS);
        CumulativeEventReporter.getInstance().reportStartChargePoint(getServer().getVersion());

        // Connectors start in parallel on executor tasks; start does not wait for them.
        for (final Connector<?> c : connectors) {
            getServer().execute(new Runnable() {

                @Override
                public void run() {
                    c.start(firstTime);
                }
            });
        }
        startFKNMeter();
        startMRAMeter();
        startAutoDimLights();
        // The hourly amperage profile is built at low priority after the other start steps are
        // queued.
        getServer().executeLow(new Runnable() {

            @Override
            public void run() {
                updateMaxAmpPerHourConfigSetting();
            }
        });
        log.info("ChargePoint started");

        screen.started(this);
        running = true;
        isInitialized = true;
    }

    /**
     * Cancels any running dimming task first, so repeated calls never leave two. When enabled, an
     * hourly task starts at the next full hour and a one-off run follows 2 minutes from now.
     * Example: at 14:45 the hourly task first runs 15 minutes later; at 14:00 it waits 60 minutes.
     */
    private void startAutoDimLights() {
        stopAutoDimLights();
        if (settings.getConfigProfileSettings().isAutoDimLights()) {
            Calendar cal = clock.getCurrentCalendar();

            int currentMinute = cal.get(Calendar.MINUTE);

            int initialDelay = (60 - currentMinute); // wait until the full hour to start the schedule

            autoDimLigths = getServer().scheduleFixedRate(new Runnable() {

                @Override
                public void run() {
                    doSetLightIntensityFromSchedule();
                }
            }, initialDelay, 60, TimeUnit.MINUTES);

            // The one-off run applies the current hour's brightness soon after start instead of
            // waiting for the full hour.
            getServer().schedule(new Runnable() {

                @Override
                public void run() {
                    doSetLightIntensityFromSchedule();
                }
            }, 2, TimeUnit.MINUTES);
        }
    }

    /**
     * Looks up the brightness for the current hour in the settings list and applies it to every
     * connector; an interrupted push is ignored.
     */
    private void doSetLightIntensityFromSchedule() {
        List<Integer> schedule = settings.getConfigProfileSettings().getAutoDimLightsSchedule();
        Calendar cal = clock.getCurrentCalendar();
        // The entry for hour h is at index h-1, so at 14:xx entry 13 is used and between 00:00 and
        // 00:59 nothing changes; hours past the list end are skipped too.
        int index = cal.get(Calendar.HOUR_OF_DAY) - 1;
        if (index >= 0 && schedule.size() > index) {
            int percentage = schedule.get(index);
            try {
                setLedIntensityConfiguration(percentage);
            } catch (InterruptedException e) {}
        }
    }

    private void stopAutoDimLights() {
        if (autoDimLigths != null) {
            autoDimLigths.cancel(false);
        }
        autoDimLigths = null;
    }

    /**
     * Starts periodic MRA meter sending only on MRA hardware; the interval setting, in seconds, is
     * used both as first delay and as period.
     */
    private void startMRAMeter() {
        Settings settings = getServer().getSettings();
        if (settings.getHardwareSettings().isMRA()) {
            long interval = settings.getConfigProfileSettings().getChargepointMRASendInterval();
            int connectorID = settings.getConfigProfileSettings().getChargepointMRAMeterConnectorid();
            // Connector id 0 means the board meter; a positive id must be within the connector
            // count, and a negative id schedules nothing.
            if (connectorID >= 0 && (connectorID - 1) < connectors.size()) {
                this.mraMeterSchedule = getServer().scheduleFixedRate(new Runnable() {

                    @Override
                    public void run() {
                        doSendMRAMeter();
                    }
                }, interval, interval, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * cancel(false) lets a send already running finish.
     */
    private void stopMRAMeter() {
        if (mraMeterSchedule != null) {
            mraMeterSchedule.cancel(false);
        }
    }

    /**
     * Closing the async handlers ends the two extra log files; nothing in start reopens them.
     */
    private void stopLoggers() {
        smartChargingRootHandler.close();
        loadBalancingRootHandler.close();
    }

    /**
     * Restores the stored schedule without writing it back; a null from the store just cancels any
     * pending timer.
     */
    protected void startAvailabilitySchedule() {
        synchronized (lockAvailabilitySchedule) {
            updateAvailabilitySchedule(availabilityScheduleStore.retrieve(), false);
        }
    }

    /**
     * Public updates always persist the schedule, null included.
     */
    public void updateAvailabilitySchedule(ChargepointAvailabilitySchedule schedule) {
        updateAvailabilitySchedule(schedule, true);
    }

    /**
     * Cancels the pending timer first, so replacing or clearing the schedule never leaves an old
     * timer firing. A non-null schedule is applied at once and then rescheduled.
     */
    private void updateAvailabilitySchedule(ChargepointAvailabilitySchedule schedule, boolean store) {
        synchronized (lockAvailabilitySchedule) {
            if (availabilityScheduleFuture != null) {
                availabilityScheduleFuture.cancel(false);
            }
            availabilitySchedule = schedule;
            if (store) {
                availabilityScheduleStore.store(schedule);
            }

            if (schedule != null) {
                rescheduleAvailability();
            }
        }
    }

    /**
     * Applies the availability of the section in force, then arms a timer for the next section, or
     * for the start of the next period when the last section is in force. Section times are
     * seconds from a period offset: 0 for NO, and for DAILY, WEEKLY and MONTH a value built by
     * clearing the time-of-day fields and, for weeks and months, moving to the first day of week
     * or month.
     */
    @SuppressWarnings("incomplete-switch")
    protected void rescheduleAvailability() {
        synchronized (lockAvailabilitySchedule) {
            if (availabilityScheduleFuture != null) {
                availabilityScheduleFuture.cancel(false);
            }
            Date now = clock.getCurrentDate();
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(now);
            long offset = 0;
            // Case names not listed leave the offset at 0, like NO.
            switch (availabilitySchedule.getRecurrencyKind()) {
                case NO:
                    offset = 0;
                    break;
                case DAILY:
                    calendar.clear(Calendar.HOUR);
                    calendar.clear(Calendar.HOUR_OF_DAY);
                    calendar.clear(Calendar.MINUTE);
                    calendar.clear(Calendar.SECOND);
                    calendar.clear(Calendar.MILLISECOND);
                    offset = calendar.getTimeInMillis();
                    break;
                case WEEKLY:
                    calendar.clear(Calendar.HOUR);
                    calendar.clear(Calendar.HOUR_OF_DAY);
                    calendar.clear(Calendar.MINUTE);
                    calendar.clear(Calendar.SECOND);
                    calendar.clear(Calendar.MILLISECOND);
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    offset = calendar.getTimeInMillis();
                    break;
                case MONTH:
                    calendar.clear(Calendar.HOUR);
                    calendar.clear(Calendar.HOUR_OF_DAY);
                    calendar.clear(Calendar.MINUTE);
                    calendar.clear(Calendar.SECOND);
                    calendar.clear(Calendar.MILLISECOND);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    offset = calendar.getTimeInMillis();
                    break;
            }
            int index = 0;

            // Finds the last section that started at or before now. If none has, the last section
            // is used.
            while (index < availabilitySchedule.getSchedule().size()) {
                ChargepointAvailabilitySchedule.ScheduleSection section =
                        (ChargepointAvailabilitySchedule.ScheduleSection) availabilitySchedule.getSchedule().get(index);
                // Times are scaled to ms and shifted by the offset before comparing. Example: a
                // section at 28800 starts 28,800,000 ms after the offset.
                if (((section.getTime() * 1000l) + offset) > now.getTime()) {
                    break;
                }
                index++;
            }
            // index now counts the sections already started, so stepping back one gives the
            // section in force; -1 means none has started yet.
            index--;
            ChargepointAvailabilitySchedule.ScheduleSection current = null;
            if (index >= 0 && index < availabilitySchedule.getSchedule().size()) {
                current = (ChargepointAvailabilitySchedule.ScheduleSection) availabilitySchedule.getSchedule()
                        .get(index);
            }
            if (current == null) {
                if (availabilitySchedule.getSchedule().size() > 0) {
                    current = (ChargepointAvailabilitySchedule.ScheduleSection) availabilitySchedule.getSchedule()
                            .get(availabilitySchedule.getSchedule().size() - 1);
                }
            }
            // The change runs on an executor, with changeON set and the schedule's rule for
            // running transactions.
            if (current != null) {
                getServer().execute(new ChangeAvailabilityAsync(current.isAvailable(), availabilitySchedule
                        .getActionWhenTransactionIsStillRunning()));
            }
            // Next section after the one in force; when the fallback to the last section was used,
            // index is 0 here.
            index++;
            ChargepointAvailabilitySchedule.ScheduleSection next = null;
            if (index < availabilitySchedule.getSchedule().size()) {
                next = (ChargepointAvailabilitySchedule.ScheduleSection) availabilitySchedule.getSchedule().get(index);
            }
            if (next != null) {
                // Fires 1 s after the next section's start, so the lookup at that moment finds it
                // already started.
                availabilityScheduleFuture = getServer().scheduleAt(new Runnable() {

                    @Override
                    public void run() {
                        rescheduleAvailability();
                    }
                }, new Date(offset + (next.getTime() * 1000l) + 1000));
            } else {
                // The period start is rebuilt from now and moved forward one day, week or month;
                // for NO the offset stays -1 and no timer is armed.
                calendar = GregorianCalendar.getInstance();
                calendar.setTime(now);
                offset = -1;
                switch (availabilitySchedule.getRecurrencyKind()) {
                    case NO:
                        break;
                    case DAILY:
                        calendar.clear(Calendar.HOUR);
                        calendar.clear(Calendar.HOUR_OF_DAY);
                        calendar.clear(Calendar.MINUTE);
                        calendar.clear(Calendar.SECOND);
                        calendar.clear(Calendar.MILLISECOND);
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        offset = calendar.getTimeInMillis();
                        break;
                    case WEEKLY:
                        calendar.clear(Calendar.HOUR);
                        calendar.clear(Calendar.HOUR_OF_DAY);
                        calendar.clear(Calendar.MINUTE);
                        calendar.clear(Calendar.SECOND);
                        calendar.clear(Calendar.MILLISECOND);
                        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        offset = calendar.getTimeInMillis();
                        break;
                    case MONTH:
                        calendar.clear(Calendar.HOUR);
                        calendar.clear(Calendar.HOUR_OF_DAY);
                        calendar.clear(Calendar.MINUTE);
                        calendar.clear(Calendar.SECOND);
                        calendar.clear(Calendar.MILLISECOND);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.add(Calendar.MONTH, 1);
                        offset = calendar.getTimeInMillis();
                        break;
                }
                // The timer also fires 1 s after the next period begins and repeats the lookup
                // from its first section.
                if (offset >= 0 && offset > now.getTime()) {
                    availabilityScheduleFuture = getServer().scheduleAt(new Runnable() {

                        @Override
                        public void run() {
                            rescheduleAvailability();
                        }
                    }, new Date(offset + 1000));
                }
            }
        }
    }

    /**
     * Expects an existing connector id.
     */
    public boolean isTransactionInProgres(int connector) {
        return getConnector(connector).isTransactionInProgres();
    }

    /**
     * A null id stops every connector's transaction and is true if any connector reports a stop. A
     * known id is stopped on its own connector; a transaction without a connector id gives false.
     */
    public boolean stopTransaction(Integer transId, EStopReason remotestop) {
        CumulativeEventReporter.getInstance().report("transaction.stop", transId, remotestop);
        if (transId == null) {
            boolean ret = false;
            for (Connector<?> c : connectors) {
                ret |= c.stopTransaction(null, remotestop);
            }
            return ret;
        } else {
            // An unknown transaction id is looked up once more after 1 s. When it is found on that
            // retry, it is stopped as well.
            DataChargeTransaction t = findTransaction(transId);
            if (t == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    return false;
                }
                t = findTransaction(transId);
                if (t == null) {
                    return false;
                }
            }
            // The request goes to the connector recorded on the transaction.
            if (t.getConnector() != null) {
                return getConnector(t.getConnector()).stopTransaction(transId, remotestop);
            }
        }

        return false;
    }

    /**
     * A null id stops every connector and always returns true. An id with no running transaction
     * also returns true; otherwise the connector gets the transaction's OCPP id.
     */
    public boolean stopTransactionPrivateID(Long transID, EStopReason remotestop) {
        CumulativeEventReporter.getInstance().report("transaction.stop", transID, remotestop);
        if (transID == null) {
            for (Connector<?> c : connectors) {
                c.stopTransaction(null, remotestop);
            }
            return true;
        } else {
            boolean ret = true;

            DataChargeTransaction t = findTransactionPrivateID(transID);
            if (t == null) {
                ret &= true;
            } else if (t.getConnector() != null) {
                ret &= getConnector(t.getConnector()).stopTransaction(t.getId(), remotestop);
            }

            return ret;
        }
    }

    /**
     * Same pattern as stopTransactionPrivateID with an OCPP id: a null id suspends on every
     * connector, and an unknown id counts as success.
     */
    private boolean suspendTransaction(Integer transId, String message) {
        CumulativeEventReporter.getInstance().report("transaction.suspend", transId, message);
        if (transId == null) {
            for (Connector<?> c : connectors) {
                c.suspendTransaction(null, message);
            }
            return true;
        } else {

            boolean ret = true;

            DataChargeTransaction t = findTransaction(transId);
            if (t == null) {
                ret &= true;
            } else if (t.getConnector() != null) {
                ret &= getConnector(t.getConnector()).suspendTransaction(transId, message);
            }

            return ret;
        }
    }

    /**
     * Every connector is asked, even after one cancels, and the result is true if any did.
     */
    public boolean cancelReservation(int reservationId) {
        boolean done = false;
        for (Connector<?> c : connectors) {
            done |= c.cancelReservation(reservationId);
        }
        return done;
    }

    /**
     * Checks run in a fixed order, and the first failing one decides: unknown connector or past
     * expiry gives REJECTED, an OFF connector or chargepoint UNAVAILABLE, an error FAULTED, and a
     * plugged, reserved or busy connector OCCUPIED. Only a free connector gets the reservation
     * itself.
     */
    public ChargepointServerService.ReservationStatus reserveNow(int reservationId, int connectorId, Date expire,
            Token token) {
        Connector<?> connector = getConnector(connectorId);
        if (connector == null) {
            return ChargepointServerService.ReservationStatus.REJECTED;
        }

        // A null expiry passes; the past check uses system time.
        if (expire != null && expire.before(new Date(System.currentTimeMillis()))) {
            return ChargepointServerService.ReservationStatus.REJECTED;
        }

        // getStatus reports ERROR before OFF, so a chargepoint with errors is UNAVAILABLE here
        // only when the connector itself is OFF.
        if (connector.getStatus() == StatusCode.OFF || getStatus() == StatusCode.OFF) {
            return ChargepointServerService.ReservationStatus.UNAVAILABLE;
        }

        if (connector.getStatus() == StatusCode.ERROR || getStatus() == StatusCode.ERROR) {
            return ChargepointServerService.ReservationStatus.FAULTED;
        }

        if (connector.isPluggedIn() || connector.isReserved() || isTransactionInProgres(connectorId)) {
            return ChargepointServerService.ReservationStatus.OCCUPIED;
        }

        return connector.reserveNow(reservationId, expire, token);

    }

    /**
     * The list decides the result, and the updated list is persisted through the delayed store.
     */
    public ChargepointServerService.LocalListResult updateLocalAuthorizationList(int listVersion, String hash,
            boolean full, List<Token> localAuthorisationList) {
        ChargepointServerService.LocalListResult ret = authorizationList.updateLocal(listVersion, hash, full,
                localAuthorisationList);
        storeAuthorizationList();
        return ret;
    }

    /**
     * A null id queues an unlock for each connector at low priority and returns true without
     * waiting for the results. A single id returns the connector's own result, or false when the
     * id is unknown.
     */
    public boolean unlock(Integer conn) {
        if (conn == null) {
            for (final Connector<?> c : getConnectors()) {
                getServer().executeLow(new Runnable() {

                    @Override
                    public void run() {
                        unlock(c.getID());
                    }
                });
            }
            return true;
        } else {

            Connector<?> connector = getConnector(conn);
            if (connector == null) {
                return false;
            }

            return connector.unlock();
        }
    }

    /**
     * Marks the chargepoint as resetting for the whole sequence: drivers are told of first
     * contact, the chargepoint stops with SOFTRESET, RFID resets, and after a 4 s pause it starts
     * again without the first-start steps. EVCC is then reconfigured and drivers are told they are
     * fully ready. The finally clears the flag even when a step throws.
     */
    public void resetChargePoint() {
        try {
            setIsResetting(true);

            for (Connector<?> c : connectors) {
                // First contact goes to each driver before stop, so the connectors hear of it
                // while still running.
                c.getDriver().sendFirstContact();
            }

            stop(EStopReason.SOFTRESET);

            getServer().resetRFID();

            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {}

            // start(false) keeps the OCPP object and skips restoring stored schedules; running was
            // cleared by stop, so start is not skipped.
            start(false);

            for (Connector<?> c : connectors) {
                try {
                    c.configureEvcc(settings);
                } catch (InterruptedException e) {}
            }
            for (Connector<?> c : connectors) {
                c.getDriver().sendFullyReady();
            }

        } finally {
            setIsResetting(false);
        }
    }

    public boolean isResetting() {
        return resetting;
    }

    /**
     * Whole-chargepoint or single-connector change with async status sending, no changeON, WAIT
     * for running transactions and no per-connector state check.
     */
    @Override
    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn) {
        return changeAvailability(on, conn, true, false, null);
    }

    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn, boolean async,
            boolean changeON) {
        return changeAvailability(on, conn, async, changeON, null);
    }

    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn, boolean async,
            boolean changeON,
            ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning eActionWhenTransactionIsStillRunning) {
        return changeAvailability(on, conn, async, changeON, eActionWhenTransactionIsStillRunning, false);
    }

    /**
     * A non-zero connector id changes that connector and then may pull the chargepoint status
     * along; an unknown id gives REJECTED. For null or 0 the whole chargepoint changes: on is
     * refused while errors exist, off becomes SCHEDULEDTOOFF if any connector answers SCHEDULED.
     * The answer is SCHEDULED in that case and ACCEPTED otherwise.
     */
    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn, boolean async,
            boolean changeON,
            ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning eActionWhenTransactionIsStillRunning,
            boolean checkOnConnenectors) {

        // A missing action means transactions are waited for.
        if (eActionWhenTransactionIsStillRunning == null) {
            eActionWhenTransactionIsStillRunning = ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.WAIT;
        }
        if (conn != null && conn != 0) {
            Connector<?> c = getConnector(conn);
            if (c != null) {
                ChargepointServerService.Status result = c.changeAvailability(on, changeON,
                        eActionWhenTransactionIsStillRunning);
                // After an accepted connector change, and only while the chargepoint is ON, OFF or
                // MAINTENANCE: any ON connector makes it ON with RFID enabled, and all OFF makes
                // it OFF with RFID disabled. A mix without ON, such as ERROR with OFF, leaves it
                // unchanged.
                if (result == ChargepointServerService.Status.ACCEPTED
                        && (status == StatusCode.ON || status == StatusCode.OFF || status == StatusCode.MAINTENANCE)) {
                    boolean oneOn = false;
                    boolean allOff = true;
                    for (Connector<?> cc : connectors) {
                        StatusCode stat = cc.getStatus();
                        oneOn |= (stat == StatusCode.ON);
                        allOff &= stat == StatusCode.OFF;
                    }
                    if (oneOn) {
                        getServer().setRFIDEnabled(true);
                        status = StatusCode.ON;
                        for (Connector<?> cc : connectors) {
                            cc.updateLed();
                        }
                    } else if (allOff) {
                        getServer().setRFIDEnabled(false);
                        status = StatusCode.OFF;
                        for (Connector<?> cc : connectors) {
                            cc.updateLed();
                        }
                    }
                }
                return result;
            }
            return ChargepointServerService.Status.REJECTED;
        }

        // The raw status is used, so errors block switching on whatever the connectors show.
        if (on) {
            if (getRawStatus() == StatusCode.ERROR) {
                return ChargepointServerService.Status.REJECTED;
            }

            status = StatusCode.ON;
            // Status is set to ON before the connectors change, so connector code already sees the
            // chargepoint as ON. The comparison result is ignored when switching on.
            checkAndChange(on, changeON, checkOnConnenectors, eActionWhenTransactionIsStillRunning, null);
            getServer().setRFIDEnabled(true);

        } else {

            // Every connector is switched off; a SCHEDULED answer from any of them, because of a
            // running transaction, makes the chargepoint SCHEDULEDTOOFF instead of OFF.
            boolean scheduled = checkAndChange(on, changeON, checkOnConnenectors, eActionWhenTransactionIsStillRunning,
                    ChargepointServerService.Status.SCHEDULED);

            status = scheduled ? StatusCode.SCHEDULEDTOOFF : StatusCode.OFF;
            getServer().setRFIDEnabled(false);

            // Switching off reports status right away in asynchronous mode, then again below with
            // the caller's mode; the second call sends only if the status changed.
            notifyStatus();
        }
        // LEDs are redrawn for every connector with its current plug state before the final status
        // report.
        for (Connector<?> c : connectors) {
            c.updateLed(c.isPluggedIn(), true, false);
        }
        notifyStatus(async);
        // ACCEPTED unless the switch-off was deferred.
        return status == StatusCode.SCHEDULEDTOOFF ? ChargepointServerService.Status.SCHEDULED
                : ChargepointServerService.Status.ACCEPTED;
    }

    /**
     * Calls changeAvailability on every connector, never stopping early, and reports whether any
     * of them returned changeComparator. With checkOnConnenectors each connector is given its own
     * isOn() instead of the requested state.
     */
    private boolean checkAndChange(boolean on, boolean changeON, boolean checkOnConnenectors,
            ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning eActionWhenTransactionIsStillRunning,
            ChargepointServerService.Status changeComparator) {
        boolean comparing = false;
        for (Connector<?> c : connectors) {
            if (checkOnConnenectors) {
                comparing |= c.changeAvailability(c.isOn(), changeON, eActionWhenTransactionIsStillRunning) == changeComparator;
            } else {
                comparing |= c.changeAvailability(on, changeON, eActionWhenTransactionIsStillRunning) == changeComparator;
            }
        }
        return comparing;
    }

    /**
     * True as soon as one connector has a transaction.
     */
    @Override
    public boolean isTransactionInProgres() {
        for (Connector<?> c : connectors) {
            if (c.isTransactionInProgres()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs one connector that both has a transaction and is charging at the moment.
     */
    public boolean isTransactionInProgresAndCharging() {
        for (Connector<?> c : connectors) {
            if (c.isTransactionInProgres() && c.isCharging()) {
                return true;
            }
        }
        return false;
    }

    public void notifyStatus() {
        notifyStatus(true);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Sends only when the built status differs from previousStatus, so repeated calls with no
     * change send nothing. Before the first completed start nothing is sent. The screen is told of
     * each change even when OCPP is offline, and the cumulative event reporter receives every
     * change.
     */
    public void notifyStatus(boolean async) {
        if (!isInitialized) {
            return;
        }
        final StatusHolder n = createStatusObject();
        synchronized (statusNotifLock) {
            StatusHolder pState = previousStatus;
            // equals decides whether anything changed; a null previous always counts as a change.
            if (pState == null || !pState.equals(n)) {

                screen.stateChangeChargepoint(this, pState, n);
                previousStatus = n;
                final Date d = clock.getCurrentDate();
                if (async) {
                    getServer().executeLow(new Runnable() {

                        @Override
                        public void run() {
                            // Offline, previousStatus is cleared and the check repeats every 2 s
                            // until OCPP is online, so a status change made while offline is still
                            // sent later. When station status sending is disabled the status
                            // counts as sent anyway.
                            if (ocpp != null && ocpp.isOnline()) {
                                if (settings.getConfigProfileSettings().isSendStationStatus()) {
                                    ocpp.notifyStatus(n, null, d, false);
                                }
                            } else {
                                previousStatus = null;
                                getServer().schedule(new Runnable() {

                                    @Override
                                    public void run() {
                                        notifyStatus();
                                    }
                                }, 2, TimeUnit.SECONDS);
                            }
                        }
                    });
                } else {
                    // Same send-or-retry logic as the asynchronous branch, run on the caller's
                    // thread.
                    if (ocpp != null && ocpp.isOnline()) {
                        if (settings.getConfigProfileSettings().isSendStationStatus()) {
                            ocpp.notifyStatus(n, null, d, false);
                        }
                    } else {
                        previousStatus = null;
                        getServer().schedule(new Runnable() {

                            @Override
                            public void run() {
                                notifyStatus();
                            }
                        }, 2, TimeUnit.SECONDS);
                    }
                }
                CumulativeEventReporter.getInstance().reportChargePointStatus(n);
            }
        }

    }

    /**
     * OCPP may build its own status object; only when it returns null is one built from local
     * state, with the availability flag true only for getStatus ON.
     */
    private StatusHolder createStatusObject() {
        if (ocpp != null) {
            StatusHolder holder = ocpp.createStatusObject(this);
            if (holder != null) {
                return holder;
            }
        }
        return new StatusHolder(getStatus(), findWorstException(), findWorstWarning(), getStatus() == StatusCode.ON,
                areAllConnectorsReserved(), areAllConnectorsInTransaction());
    }

    /**
     * With no connectors both checks below return true.
     */
    @Override
    public boolean areAllConnectorsInTransaction() {
        boolean ret = true;
        for (Connector<?> c : connectors) {
            ret &= c.isTransactionInProgres();
        }

        return ret;
    }

    @Override
    public boolean areAllConnectorsReserved() {
        boolean ret = true;
        for (Connector<?> c : connectors) {
            ret &= c.isReserved();
        }

        return ret;
    }

    /**
     * Only getStatus ON is accepted here; SCHEDULEDTOOFF, which handleRFID allows, is refused.
     * With no connector number the first reserved connector takes the start directly; otherwise
     * startTransaction chooses a connector.
     */
    public boolean remoteStartTransaction(Token token, Integer connectorNumber) {

        if (getStatus() != StatusCode.ON) {
            return false;
        }
        // null and 0 both mean "any connector".
        if (connectorNumber == null || connectorNumber == 0) {
            for (Connector c : getConnectors()) {
                if (c.isReserved()) {
                    return c.startTransaction(token, null, true);
                }
            }

            return startTransaction(token, null, null);
        } else {
            Connector<?> c = getConnector(connectorNumber);
            if (c == null) {
                return false;
            }

            return c.startTransaction(token, null, true);
        }

    }

    /**
     * The tag is resolved through findOrCreateToken, so an unknown tag arrives as an INVALID
     * token. Connector 0 lets startTransaction choose the connector.
     */
    public boolean remoteStartTransactionWithSchedule(RemoteStartTransactionSchedule<?> sc) {
        if (getStatus() != StatusCode.ON) {
            return false;
        }

        if (sc.getConnectorID() == 0) {
            return startTransaction(findOrCreateToken(sc.getTagID(), null, null), sc, null);
        } else {
            Connector<?> c = getConnector(sc.getConnectorID());
            if (c == null) {
                return false;
            }
            return c.startTransaction(findOrCreateToken(sc.getTagID(), null, null), sc, true);
        }
    }

    /**
     * Same routing as the other variant, passing the smart profile, and for a given connector the
     * plug-and-charge setting as well.
     */
    public boolean remoteStartTransactionWithSchedule(Token token, Integer connectorNumber, SmartProfile smartProfile) {
        if (getStatus() != StatusCode.ON) {
            return false;
        }

        if (connectorNumber == 0) {
            return startTransaction(token, null, smartProfile);
        } else {
            Connector<?> c = getConnector(connectorNumber);
            if (c == null) {
                return false;
            }
            return c.startTransaction(token, null, smartProfile, true, settings.getConfigProfileSettings()
                    .isPlugAndChargeEnabled());
        }
    }

    /**
     * Synchronized on this chargepoint, the same monitor as startTransaction and handleRFID.
     */
    public synchronized void rescheduleMeterValues() {
        for (Connector<?> c : connectors) {
            c.rescheduleMetervalues();
        }
    }

    /**
     * Swipe without a smart profile.
     */
    @Override
    public boolean handleRFID(Token token, Schedule<?> schedule) {

        return handleRFID(token, schedule, null);
    }

    /**
     * Creates a new charge process for the token and returns true once it is queued on the
     * executor, not when charging begins. With no free connector it shows a warning, blinks every
     * connector red and returns false. The connector is fixed now only when one is free, or when
     * one is freshly plugged in; otherwise the controller waits in waitingControllers for a cable.
     */
    private boolean startTransactionOnAvailableConnector(final Token token, final Schedule<?> schedule,
            final SmartProfile smartProfile, final Date startDate, boolean remoteStarted) {

        long start = System.currentTimeMillis();
        List<Connector<?>> availableConnectors = new ArrayList<>();
        for (Connector<?> c : connectors) {
            // A connector is free only with no transaction, isOn() true and status ON.
            if (!c.isTransactionInProgres() && c.isOn() && c.getStatus() == StatusCode.ON) {
                availableConnectors.add(c);
            }
        }
        if (availableConnectors.size() == 0) {
            log.info("No available connectors");
            screen.showWarning("no.available.connectors", 4000L, this, (Connector) null);

            blinkError(null);
            return false;
        }

        log.info("Available connectors " + availableConnectors);

        List<Connector<?>> pluggedInConnectors = new ArrayList<>();
        for (Connector<?> c : availableConnectors) {
            if (c.isPluggedIn()) {
                Date plugInDate = c.pluginDate();
                // Connectors plugged in too long are not picked. Example: with a 60 s timeout, a
                // plug at 10:00:00 and a swipe at 10:01:00 the connector is skipped, since
                // equality counts as too long; at 10:00:59 it is kept.
                if (plugInDate != null
                        && plugInDate.getTime() + (timeWaitAfterPluggedIn * 1000l) <= startDate.getTime()) {
                    log.severe("Not adding plugged in connector " + c.getID()
                            + " because it is already plugged in too long; plugged in since " + plugInDate);
                } else {

                    pluggedInConnectors.add(c);
                }
            }
        }

        log.info("Plugged in connectors " + pluggedInConnectors);

        ChargePointServer server = getServer();

        // The id comes from the server's id creator, and the transaction carries the chargepoint
        // identity.
        final ChargeTransaction transaction = new ChargeTransaction(server.getIdCreator().getNewID(), getIdentity());
        transaction.setToken(token);
        // A single free connector is chosen even if nothing is plugged into it; otherwise the
        // first freshly plugged connector wins.
        if (availableConnectors.size() == 1) {
            transaction.setConnector(availableConnectors.get(0).getID());
        }
        if (transaction.getConnector() == null && !pluggedInConnectors.isEmpty()) {
            transaction.setConnector(pluggedInConnectors.get(0).getID());
        }

        // LED changes run on the executor: the chosen connector, or every free one when none is
        // chosen yet, shows START.
        server.execute(new Runnable() {

            @Override
            public void run() {
                if (transaction.getConnector() == null) {
                    for (Connector<?> c : availableConnectors) {
                        c.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.START);
                    }
                } else {
                    getConnector(transaction.getConnector()).getLedStatusAndActionListener().setLedActionEnum(
                            LedActionEnum.START);
                }
            }
        });

        // The process gets the schedule, the smart profile and the remote flag from the caller.
        ChargeProcess process = ChargeProcess.createNewChargeProces(new NewChargeProcessContext(settings, this,
                transaction, server, schedule, smartProfile, remoteStarted, false));

        // The controller is attached to its connector, or queued as waiting, before the process
        // runs, so a later swipe or plug-in can find it.
        try {
            if (transaction.getConnector() != null) {
                getConnector(transaction.getConnector()).updateWithTransaction(process.getController());
            } else {
                waitingControllers.add(process.getController());
            }
            server.execute(process);

            Thread.yield();

        } catch (InterruptedException e) {
            return false;
        }
        log.info("create process done in " + (System.currentTimeMillis() - start));

        return true;
    }

    /**
     * Every path through here is treated as a remote start. ON or SCHEDULEDTOOFF is needed, plus
     * OCPP allowing charging; otherwise a not-started event is reported and false returned.
     */
    private synchronized boolean startTransaction(Token token, Schedule<?> schedule, SmartProfile smartProfile) {
        boolean remoteStarted = true;
        Date currentDate = clock.getCurrentDate();
        StatusCode status = getStatus();

        logStatus(status, "startTransaction");

        // By operator precedence this reads (not ON and not SCHEDULEDTOOFF) or charging not
        // allowed.
        if (status != StatusCode.ON && status != StatusCode.SCHEDULEDTOOFF || !getOcpp().isAllowedCharging()) {
            CumulativeEventReporter.getInstance().reportTransactionNotStarted(token, "charger not on");
            return false;
        }

        synchronized (transactionLock) {
            return startTransactionOnAvailableConnector(token, schedule, smartProfile, currentDate, remoteStarted);
        }
    }

    /**
     * Handles a swipe that belongs to a running transaction. First the exact token code is matched
     * against each busy connector's transaction. Otherwise, when the parent-group check is on, the
     * token is re-authorized and a failure returns false. An ACCEPTED token is then validated
     * against each transaction's token, or its reservation token, with the parent and group rules
     * from settings, and the first match handles it.
     */
    private boolean findAndHandleConnectorByToken(Token token) {
        List<Connector<?>> connectorsInTransaction = connectors.stream().filter(Connector::isTransactionInProgres)
                .collect(Collectors.toList());
        // The busy list is taken once, so a transaction that ends meanwhile is still checked here.
        for (Connector<?> connector : connectorsInTransaction) {
            Token connectorToken = connector.getTransaction().hasToken(token.getTokenCode());
            if (null != connectorToken && connectorToken.getTokenCode().equals(token.getTokenCode())) {
                connector.handleRFID(token);
                return true;
            }
        }

        // Without the parent-group check the swiped token is used as it is.
        Token authorizedToken = token;
        if (getSettings().getConfigProfileSettings().isAuthAbortCheckParentgroupOcpp()) {
            authorizedToken = authorizerDelegator.fetchAuthenticatedToken(this, token);
            if (authorizedToken == null) {
                return false;
            }
        }
        if (authorizedToken.getTokenStatusCode() == TokenStatusCode.ACCEPTED) {
            for (Connector<?> connector : connectorsInTransaction) {
                // A transaction started from a reservation may have no token of its own, so its
                // reservation token is used.
                Token connectorToken =
                        connector.getTransaction().getToken() != null ? connector.getTransaction().getToken()
                                : connector.getTransaction().getReservationToken();
                if (connectorToken.validate(authorizedToken, getSettings().getConfigProfileSettings()
                        .isAuthAbortUseParent(), getSettings().getConfigProfileSettings().isAuthAbortUseGroup())) {
                    connector.handleRFID(authorizedToken);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like isTransactionInProgres, but it always visits every connector.
     */
    private boolean anyTransactionInProgress() {
        boolean anyTransactionInProgress = false;
        for (Connector<?> connector : connectors) {
            anyTransactionInProgress |= connector.isTransactionInProgres();
        }
        return anyTransactionInProgress;
    }

    /**
     * Only ON or SCHEDULEDTOOFF with charging allowed by OCPP goes further; otherwise every
     * connector blinks red. Under transactionLock the token tries, in order, a running
     * transaction, a waiting controller holding the same token, and a new charge process. If all
     * fail, the same not-on report, log line and warning follow as for a chargepoint that is not
     * on.
     */
    public synchronized boolean handleRFID(Token token, Schedule<?> schedule, SmartProfile smartProfile) {

        Date currentDate = clock.getCurrentDate();
        StatusCode status = this.getStatus();
        logStatus(status, "RFID handler");

        if ((status == StatusCode.ON || status == StatusCode.SCHEDULEDTOOFF) && this.getOcpp().isAllowedCharging()) {
            this.screen.handle(IScreen.EChargepointEvent.TOKENSWIPPED, this, token.getTokenCode());
            synchronized (transactionLock) {

                // A match stops or continues that connector's transaction instead of starting a
                // new one.
                if (anyTransactionInProgress() && findAndHandleConnectorByToken(token)) {
                    return true;
                }

                // An interrupted tokenPresented does not end the search; the next waiting
                // controller is tried.
                for (ChargeProcessController controller : waitingControllers) {
                    if (controller.hasToken(token)) {
                        try {
                            controller.tokenPresented(token);
                            return true;
                        } catch (InterruptedException e) {}

                    }
                }

                if (startTransactionOnAvailableConnector(token, schedule, smartProfile, currentDate, false)) {
                    return true;
                }
            }
        } else {
            blinkError(null);
        }
        // Reached both when the chargepoint is not on and when no step above handled the token.
        CumulativeEventReporter.getInstance().reportTransactionNotStarted(token, "charger not on");
        log.info("chargepoint is not on or it is not allowed to charge on this chargepoint.");
        this.screen.showWarning("charger.not.on", 3000L, this);

        return false;
    }

    /**
     * Logs only; the caller still decides whether charging may start.
     */
    private void logStatus(StatusCode status, String functionName) {
        if ((StatusCode.ON != status) && (StatusCode.SCHEDULEDTOOFF != status)) {
            log.info(functionName + ": status code is " + status.name() + " (not allowed to charge)");
        } else {
            if (!getOcpp().isAllowedCharging()) {
                log.info(functionName + ": OCPP currently does not allow charging");
            } else {
                log.info(functionName + ": status code is " + status.name());
            }
        }
    }

    /**
     * These per-connector queries give null, or false, for an unknown connector id.
     */
    public Integer getCurrentTransactionId(int connector) {
        Connector<?> c = getConnector(connector);
        if (c == null) {
            return null;
        }
        return c.getCurrentTransactionId();
    }

    public Integer getMeterValue(int connector) {
        Connector<?> c = getConnector(connector);
        if (c == null) {
            return null;
        }
        return c.getMeterValue();
    }

    public boolean isReserved(int connector) {
        Connector<?> c = getConnector(connector);
        if (c == null) {
            return false;
        }
        return c.isReserved();
    }

    public boolean isOnline() {
        return ocpp != null && ocpp.isOnline();
    }

    /**
     * Picks the error whose type is smallest by ExceptionType.compareTo; on ties the earlier entry
     * wins, and an empty list gives null.
     */
    @Override
    public LCCException findWorstException() {
        LCCException e = null;
        for (LCCException l : errors) {
            if (e == null) {
                e = l;
                continue;
            }
            if (e.getExceptionType().compareTo(l.getExceptionType()) > 0) {
                e = l;
            }
        }

        return e;
    }

    /**
     * Matches by type only; the message text is ignored.
     */
    @Override
    public boolean hasException(ExceptionType type) {
        for (LCCException exc : errors) {
            if (exc.getExceptionType() == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds or removes the error of one type; a null type is ignored and a null message becomes "".
     * While any error remains afterwards, running transactions are suspended when TILTED is
     * present and stopped with ERROR otherwise. This runs on every call, also on clearing another
     * type, unless the only error is GROUND_FAILURE_DC. LEDs are redrawn when getStatus changed.
     */
    @Override
    public void reportExceptionValue(ExceptionType type, boolean value, String message) {
        if (type == null) {
            return;
        }
        if (message == null) {
            message = "";
        }
        StatusCode old = getStatus();
        if (value) {
            // An existing entry of the same type is kept with its original date and message;
            // notifyStatus runs anyway and sends only if the status object changed.
            boolean done = false;
            for (LCCException exc : errors) {
                if (exc.getExceptionType() == type) {
                    done = true;
                }
            }
            if (!done) {
                LCCException e = new LCCException();
                e.setErrorDate(this.clock.getCurrentDate());
                e.setExceptionType(type);
                e.setMessageText(message);
                errors.add(e);
            }
            notifyStatus();
        } else {
            // Every entry of the type is removed, and status is sent only if one was.
            int removed = 0;
            for (Iterator<LCCException> it = errors.iterator(); it.hasNext();) {
                if (it.next().getExceptionType() == type) {
                    it.remove();
                    removed++;
                }
            }

            if (removed > 0) {
                notifyStatus();
            }
        }
        // Example: TILTED alone suspends all transactions, while TILTED together with another
        // error also suspends, since the check looks only at whether TILTED is present.
        if (!errors.isEmpty() && shouldStopTransactions(errors)) {
            if (this.hasException(ExceptionType.TILTED)) {
                suspendTransaction(null, "Suspend tilted chargepoint");
            } else {
                stopTransaction(null, EStopReason.ERROR);
            }
        }

        // old was taken before the change, so LEDs are redrawn only when the overall status
        // actually moved.
        if (old != getStatus()) {
            this.updateLeds();
        }

        // The last argument says whether the chargepoint was in ERROR before this report.
        CumulativeEventReporter.getInstance().reportExceptionValue(0, type, value, old == StatusCode.ERROR);
    }

    /**
     * Only exactly one error of type GROUND_FAILURE_DC keeps transactions running; that type
     * together with any other error still stops them.
     */
    private boolean shouldStopTransactions(List<LCCException> err) {
        if (err.size() == 1 && err.get(0).getExceptionType() == ExceptionType.GROUND_FAILURE_DC) {
            return false;
        }
        return true;
    }

    public Token findToken(String tokenCode) {
        return authorizationList.get(tokenCode);
    }

    /**
     * The list is persisted only when a token was actually removed.
     */
    public Token removeToken(String tokenCode) {
        Token removed = authorizationList.remove(tokenCode);
        if (removed != null) {
            storeAuthorizationList();
        }

        return removed;
    }

    /**
     * Validity is decided by the authorization list against the chargepoint clock.
     */
    public boolean checkStatus(Token t) {
        return authorizationList.checkStatus(t, clock);
    }

    /**
     * The write runs 1 s later and snapshots the list at that time, including all cache tokens, so
     * a burst of changes within that second is covered by the writes that follow it.
     */
    private void storeAuthorizationList() {
        getServer().schedule(new Runnable() {

            @Override
            public void run() {
                authorizationStore.store(new AuthorizationList.AuthorizationListData(authorizationList, null,
                        authorizationList.getCacheTokens(0, authorizationList.getCacheList().size())));
            }
        }, 1, TimeUnit.SECONDS);
    }

    /**
     * Asks OCPP to authorize the token's code for this chargepoint.
     */
    public Token authorizeWithCommand(Token token) {
        return ocpp.authorize(token.getTokenCode(), getIdentity());
    }

    /**
     * Whitelist additions are persisted through the delayed store.
     */
    public void addToAuthList(Token token) {
        authorizationList.add(token);
        storeAuthorizationList();
    }

    /**
     * Persisted only when the cache reports a change.
     */
    public void addToCacheList(Token token) {
        if (authorizationList.addCache(token, clock)) {
            storeAuthorizationList();
        }
    }

    /**
     * Handles a token answer from OCPP. A validity mismatch with the local list raises
     * LOCAL_LIST_CONFLICT, while agreement clears an existing one. The cache is updated, and an
     * invalid token with a positive transaction id stops or suspends that transaction according to
     * settings, leaves the cache and turns that connector's LED to NOT_AUTHORIZED. Every connector
     * is told of the answer afterwards.
     */
    @Override
    public void updateTokenFromOCPPAsync(Token t, final int transactionId) {
        if (t != null && t.getTokenCode() != null) {
            Token token = (Token) authorizationList.getLocalAuthorizationList().get(t.getTokenCode());
            // Example: OCPP says invalid while the local list says valid, so the warning reads
            // "token X is valid in local list".
            if (token != null && checkStatus(t) != checkStatus(token)) {
                reportWarningValue(ExceptionType.LOCAL_LIST_CONFLICT, true, "token " + t.getTokenCode()
                        + " is " + (checkStatus(token) ? "" : "not ") + "valid in local list");
            } else if (hasWarning(ExceptionType.LOCAL_LIST_CONFLICT)) {
                reportWarningValue(ExceptionType.LOCAL_LIST_CONFLICT, false, "");
            }
            // The cache is persisted only when the update changed it.
            if (authorizationList.updateCacheFromOCPP(t, clock)) {
                storeAuthorizationList();
            }
            // Transaction id 0 or below means the token was not tied to a transaction, so only the
            // cache is affected.
            if (!checkStatus(t)) {
                if (transactionId > 0) {
                    if (getSettings().getConfigProfileSettings().isStopTransactionOnInvalidId()) {
                        CumulativeEventReporter.getInstance().report("transaction.stop.invalid.auth",
                                transactionId, t.getTokenCode(), t.getTokenStatusCode());
                        stopTransaction(transactionId, EStopReason.NOTALLOWED);
                    } else {
                        CumulativeEventReporter.getInstance().report("transaction.suspend.invalid.auth",
                                transactionId, t.getTokenCode(), t.getTokenStatusCode());
                        suspendTransaction(transactionId, "Cached token is not valid anymore. Suspending transaction.");
                    }

                    // The rejected token is dropped from the cache even when a stored entry
                    // remains in the local list.
                    authorizationList.removeCache(t.getTokenCode());
                    storeAuthorizationList();

                    DataChargeTransaction transaction = findTransaction(transactionId);
                    if (transaction != null) {
                        Integer connectorId = transaction.getConnector();
                        if (connectorId != null) {
                            Connector<?> transactionConnector = getConnector(connectorId);
                            if (transactionConnector != null) {
                                transactionConnector.getLedStatusAndActionListener().setLedActionEnum(
                                        LedActionEnum.NOT_AUTHORIZED);
                            } else {
                                log.warning("Could not find connector for transaction. Not setting LED.");
                            }
                        } else {
                            log.warning("Could not find connectorId for transaction. Not setting LED");
                        }
                    }
                }
            }

            // Every connector gets the answer, also when nothing was stopped.
            for (Connector<?> c : getConnectors()) {
                c.updateTokenFromOCPPAsync(t, transactionId);
            }
        }
    }

    /**
     * Merges the stored list into the live one, then re-applies the current settings to it, as the
     * constructor did.
     */
    protected void readAuthorizationListStore() {
        AuthorizationList.AuthorizationListData l = authorizationStore.retrieve();
        if (l != null) {
            authorizationList.updateData(l, true);
            authorizationList.updateFromSettings(settings);
        }
    }

    /**
     * Removes the matching waiting controller, by identity, and passes the stop to the
     * transaction's connector, or to all connectors when its connector is unknown or missing.
     * Listeners hear of it only when the transaction names a connector. A pending switch-off then
     * completes, or in single-connector mode the connectors are reopened; EVSEs are told in every
     * case, also for a null transaction.
     */
    public void stoppedTransaction(DataChargeTransaction transaction) {
        if (transaction != null) {
            ChargeProcessController c = null;
            // Only the last matching controller is removed.
            for (ChargeProcessController cc : waitingControllers) {
                if (cc.getContext().getTransaction() == transaction) {
                    c = cc;
                }
            }

            if (c != null) {
                waitingControllers.remove(c);
            }
            // A connector id that no longer matches a connector falls back to telling every
            // connector.
            Integer connector = transaction.getConnector();
            if (connector != null) {
                Connector<?> con = getConnector(connector);
                if (con != null) {
                    con.stoppedTransaction(transaction);
                } else {
                    for (Connector<?> cc : connectors) {
                        cc.stoppedTransaction(transaction);
                    }
                }

            } else {
                for (Connector<?> con : connectors) {
                    con.stoppedTransaction(transaction);
                }
            }
            // Listener notification needs a connector id, even when the connector lookup found
            // nothing.
            if (transaction.getConnector() != null) {
                notifyTransactionStopped(getConnector(transaction.getConnector()), transaction);
            }
        }
        // A chargepoint waiting for its transactions to end switches off now; every later stop
        // repeats this while the status stays SCHEDULEDTOOFF.
        if (this.getStatus() == StatusCode.SCHEDULEDTOOFF) {
            changeAvailability(false, null);
        } else if (onlyOneConnectorAtATime) {

            for (Connector<?> con : getConnectors()) {
                if (con.isOn()) {
                    changeAvailability(true, con.getID());
                }
            }
        }
        // EVSEs are told even when the transaction is null.
        for (EVSE e : evses) {
            e.stoppedTransaction(transaction);
        }
    }

    /**
     * A null connector is ignored; no listener is told.
     */
    public void startedTransaction(ChargeTransaction transaction, Connector<?> connector) {
        if (connector == null) {
            return;
        }

        // Single-connector mode takes every other connector out of service while this transaction
        // runs.
        if (onlyOneConnectorAtATime) {
            for (Connector<?> con : getConnectors()) {
                if (con != connector) {
                    changeAvailability(false, con.getID());
                }
            }
        }

        notifyTransactionStarted(connector, transaction);

    }

    public boolean isOnlyOneConnectorAtATime() {
        return onlyOneConnectorAtATime;
    }

    /**
     * The reset goes through the connector named in hardware settings; nothing happens when no
     * such connector exists.
     */
    public void modemHardReset() {
        Connector<?> connector = getConnector(settings.getHardwareSettings().getModemResetConnector());
        if (connector != null) {
            connector.modemHardReset();
        }

    }

    public int getNumberOfConnectors() {
        return connectors.size();
    }

    /**
     * Only current transactions are searched, by their OCPP id; finished ones are not found.
     */
    @Override
    public DataChargeTransaction findTransaction(int transactionID) {
        for (Connector<?> c : connectors) {
            Integer currentTransactionId = c.getCurrentTransactionId();
            if (currentTransactionId != null && currentTransactionId == transactionID) {
                return c.getTransaction();
            }
        }
        return null;
    }

    /**
     * Same search by private id.
     */
    private DataChargeTransaction findTransactionPrivateID(long transID) {
        for (Connector<?> c : connectors) {
            Long currentTransactionId = c.getCurrentTransactionPrivateId();
            if (currentTransactionId != null && currentTransactionId == transID) {
                return c.getTransaction();
            }
        }
        return null;
    }

    /**
     * When no transaction is passed, it is looked up by the schedule's transaction id; false when
     * it or its connector cannot be found.
     */
    @Override
    public boolean updateScheduleTransaction(TransactionSchedule<?> schedule, DataChargeTransaction transactionID) {
        if (transactionID == null) {
            transactionID = findTransaction(schedule.getTransactionID());
        }
        if (transactionID != null) {
            Connector<?> c = getConnector(transactionID.getConnector());
            if (c != null) {
                LOG_SMART.info("Updating current transaction " + transactionID.getId() + " schedule on connector "
                        + c.getID() + "to new schedule " + schedule);
                return c.updateScheduleTransaction(schedule);
            }
        }
        LOG_SMART.info("Unable to find transaction to apply schedule");
        return false;
    }

    /**
     * Unlike updateScheduleTransaction, a null transaction is not looked up and gives false.
     */
    @Override
    public boolean scheduleTransaction(TransactionSchedule<?> schedule, DataChargeTransaction transaction) {
        if (transaction != null) {
            Connector<?> connector = getConnector(transaction.getConnector());
            if (connector != null) {
                LOG_SMART.info("Updating current transaction " + transaction.getId() + " schedule on connector "
                        + connector.getID() + "to new schedule " + schedule);
                return connector.scheduleTransaction(schedule, transaction);
            }
        }
        LOG_SMART.info("Unable to find transaction to apply schedule");
        return false;
    }

    /**
     * False when the transaction or its connector cannot be found.
     */
    public boolean limitTransactionChargeAmount(Integer transactionID, Integer limit) {
        DataChargeTransaction tr = findTransaction(transactionID);
        if (tr != null) {
            Connector<?> c = getConnector(tr.getConnector());
            if (c != null) {
                return c.limitTransactionChargeAmount(transactionID, limit);
            }
        }
        return false;
    }

    /**
     * With null every connector turns NOT_AUTHORIZED on the executor; a non-null id changes
     * nothing.
     */
    public void blinkError(Integer connector) {
        if (connector == null) {
            for (final Connector<?> c : connectors) {
                getServer().execute(new Runnable() {

                    @Override
                    public void run() {
                        c.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.NOT_AUTHORIZED);
                    }
                });
            }
        }
    }

    /**
     * A null id does nothing; an unknown id is ignored.
     */
    public void stopBlinking(Integer connectorId) {
        if (connectorId == null) {
            return;
        }

        Connector<?> connector = getConnector(connectorId);
        if (connector != null) {
            connector.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.IDLE);
        }
    }

    /**
     * With null only idle connectors with status ON start blinking; a given id blinks that
     * connector whatever its state.
     */
    public void startBlinkColorsAuthorizing(Integer connectorId) {

        if (connectorId == null) {
            for (Connector<?> connector : connectors) {
                if (!connector.isActive() && connector.getStatus() == StatusCode.ON) {
                    getServer().execute(new StartBlinkingConnector(connector));
                }
            }
        } else {
            Connector<?> connector = getConnector(connectorId);
            if (connector != null) {
                getServer().execute(new StartBlinkingConnector(connector));
            }
        }

    }

    /**
     * Runs the LED change on the executor, not on the caller's thread.
     */
    private final class StartBlinkingConnector implements Runnable {
        private final Connector<?> c;

        private StartBlinkingConnector(Connector<?> c) {
            this.c = c;
        }

        @Override
        public void run() {
            c.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.AUTHORIZING);
        }
    }

    /**
     * Takes the head of the queue. It is returned only if it still has no connector and waits for
     * a cable; otherwise it is dropped and the next one is tried. Example: with [A, which has a
     * connector, B, which waits] A is discarded and B is removed and returned. An empty queue
     * gives null.
     */
    public ChargeProcessController getWaitingTransactionForPlugin() {
        if (!waitingControllers.isEmpty()) {
            ChargeProcessController c = waitingControllers.remove(0);
            if (c.getContext().getTransaction().getConnector() == null
                    && c.getContext().getTransaction().getStatus() == EChargingStatusCode.WAITINGFORCABLECONNECTION) {
                return c;
            }
            return getWaitingTransactionForPlugin();
        } else {
            return null;
        }
    }

    /**
     * True whenever any controller is queued, including ones getWaitingTransactionForPlugin would
     * discard.
     */
    public boolean isWaitingTransactionForPlugin() {
        return !waitingControllers.isEmpty();
    }

    public int getNumberWaitingTransactionForPlugin() {
        return waitingControllers.size();
    }

    /**
     * Looks only at the head and removes nothing; a stale head gives null even when a later entry
     * would qualify.
     */
    public ChargeProcessController peekWaitingTransactionForPlugin() {
        if (!waitingControllers.isEmpty()) {
            ChargeProcessController c = waitingControllers.get(0);
            if (c.getContext().getTransaction().getConnector() == null
                    && c.getContext().getTransaction().getStatus() == EChargingStatusCode.WAITINGFORCABLECONNECTION) {
                return c;
            }
            return null;
        } else {
            return null;
        }
    }

    public List<LCCException> getErrors() {
        return errors;
    }

    /**
     * Idle connectors other than the chosen one redraw their LEDs, every waiting controller of
     * that transaction, matched by private id, is dropped, and EVSEs are told.
     */
    public void cableSelectedForTransaction(DataChargeTransaction transaction, Connector<?> connector) {
        for (Connector<?> c : connectors) {
            if (c != connector && !c.isTransactionInProgres()) {
                c.updateLed(true, false);
            }
        }
        for (Iterator<ChargeProcessController> it = waitingControllers.iterator(); it.hasNext();) {
            if (it.next().getContext().getTransaction().getPrivateID() == transaction.getPrivateID()) {
                it.remove();
            }
        }

        for (EVSE e : evses) {
            e.cableSelectedForTransaction(transaction, connector);
        }
    }

    @Override
    public String getConnectorVersions() {
        return connectorVersions;
    }

    /**
     * One connector with the current it should be set to. isFixed is true for connectors with a
     * Schuko driver; fixed limits are not scaled down by the sharing code.
     */
    private static final class DoLimit {
        private final Connector<?> con;

        private final Currents limit;

        private final boolean isFixed;

        protected DoLimit(Connector<?> con, Currents limit) {
            this.con = con;
            this.limit = limit;
            this.isFixed = false;
        }

        protected DoLimit(Connector<?> con, Currents limit, boolean isFixed) {
            this.con = con;
            this.limit = limit;
            this.isFixed = isFixed;
        }

        @Override
        public String toString() {
            return "Connectorid: " + con.getID() + " To " + limit;
        }

    }

    /**
     * Recomputes every busy connector's limit, with con getting aSection when it is not null. No
     * licence does nothing, and load balancing alone passes just con's limit on. With smart
     * charging the chargepoint cap is -1 limited by external, hard, soft, schedule and temperature
     * caps, each busy connector's wish is cut to that cap, and when the total power exceeds the
     * cap the non-fixed connectors are scaled down proportionally.
     */
    public void changeLimit(Connector<?> con, AbstractElectricNotation aSection) {
        Currents section = aSection != null ? new Currents(aSection.toCurrent(energyCalculator)) : null;
        // Load balancing alone sends only this connector's limit, with a chargepoint cap built
        // from -1, which changeMaxAmp balances only when its current is at least zero.
        if (!smartChargingAllowed && !loadBalancingAllowed) {
            return;
        } else if (!smartChargingAllowed && loadBalancingAllowed) {
            changeMaxAmp(Collections.singletonList(new DoLimit(con, section, con.getDriver() instanceof ISchukoDriver)),
                    new Currents(-1, chargepointPhaseConnection));
            return;
        }

        LOG_SMART.info("Changing limits for connector " + con.getID() + " to " + section);
        synchronized (changeMaxPowerLock) {
            if (!connectors.contains(con)) {
                ChargePoint.LOG_SMART.severe("Change limit on a connector that does NOT belong to this chargepoint");
                return;
            }

            // Snapshots the schedule section and caps under the lock, so a concurrent schedule
            // change does not alter them halfway through.
            Current maxCurrentScheduleCopy = currentScheduleSection != null ? currentScheduleSection.getLimit()
                    .toCurrent(energyCalculator) : null;
            Current maxCurrentCopy = getMaxCurrent();
            // Each cap can only lower the starting value; a missing cap leaves it as it is.
            Currents cpMaxCurrent = new Currents(-1, this.chargepointPhaseConnection);

            LOG_SMART.info("CP current max power 1 " + cpMaxCurrent);

            cpMaxCurrent = cpMaxCurrent.limit(getServer().getMaxExternalCurrent());
            LOG_SMART.info("CP current max power 2 " + cpMaxCurrent);
            cpMaxCurrent = cpMaxCurrent.limit(maxCurrentCopy);
            LOG_SMART.info("CP current max power 3 " + cpMaxCurrent);
            cpMaxCurrent = cpMaxCurrent.limit(maxCurrentScheduleCopy);
            LOG_SMART.info("CP current max power 4 " + cpMaxCurrent);
            cpMaxCurrent = cpMaxCurrent.limit(maxSoftTemperatureCurrent);

            LOG_SMART.info("CP current max power " + cpMaxCurrent);

            List<DoLimit> chargingConnectors = new ArrayList<>();
            Currents totalChargingNeeds = new Currents(0.);
            Currents totalFixedChargingNeeds = new Currents(0.);

            // Only connectors with a running transaction get new limits.
            for (Connector<?> c : connectors) {
                if (c.isTransactionInProgres()) {
                    Current limit = c.getCurrentMaxCurrentForCharging();

                    Current lowerRequiredLimit = c.getCurrentMaxCurrentForChargingWithTransactionRequiredLowered();
                    if (lowerRequiredLimit != null) {
                        LOG_SMART.info("Con " + c.getID() + ": lower required current: " + lowerRequiredLimit);
                        limit = lowerRequiredLimit;
                    }

                    if (c == con && section != null) {
                        limit = section;
                    }
                    // The cap is rotated to the connector's phase offset before its own limits are
                    // applied.
                    Currents newCurrent = cpMaxCurrent.rotate(c.getSwitchedPhasesOfConnectorOffset()).limit(limit)
                            .limit(c.getCurrentMaxCurrentForCharging())
                            .limit(c.getTransaction().getMinimizedRequiredLoweredCurrent());

                    DoLimit chargingConnector = new DoLimit(c, newCurrent, c.getDriver() instanceof ISchukoDriver);

                    chargingConnectors.add(chargingConnector);
                    totalChargingNeeds = totalChargingNeeds.add(newCurrent);
                    // Fixed connectors count with their full connector maximum, not with the limit
                    // just computed.
                    if (chargingConnector.isFixed) {
                        LOG_SMART.info("Required current " + newCurrent + " of con " + c.getID() + " is fixed");
                        totalFixedChargingNeeds = totalFixedChargingNeeds.add(new Currents(c.getMaxCurrent()));
                    }
                }
            }
            LOG_SMART.info("CP total required currents " + totalChargingNeeds);
            LOG_SMART.info("CP total required fixed currents " + totalFixedChargingNeeds);

            // Needs are compared as power, so connectors on different phase sets are summed
            // fairly, then turned back into one per-phase current.
            Power totalChargingNeedPower = energyCalculator.calculateCPPower(totalChargingNeeds.getCurrentArray(),
                    cpMaxCurrent.getPhases());
            LOG_SMART.info("CP total required power " + totalChargingNeedPower);

            Current totalChargingNeedCurrent = totalChargingNeedPower.toCurrent(energyCalculator);
            double totalChargingNeed = totalChargingNeedCurrent.getCurrent();
            LOG_SMART.info("CP total max required current per phase " + totalChargingNeed);

            double totalFixedChargingNeed = totalFixedChargingNeeds.getCurrent();
            LOG_SMART.info("CP total fixed current per phase " + totalFixedChargingNeed);

            Power cpMaxPower = cpMaxCurrent.toPower(energyCalculator);

            List<DoLimit> doLimits = new ArrayList<>();
            // Example with three-phase connectors, a 32 A cap, A wanting 32 A and B 16 A: the
            // total of 48 exceeds 32, so A gets 32 × 32 / 48 ≈ 21.3 A and B 16 × 32 / 48 ≈ 10.7 A.
            // Under the cap every wish stays as it is.
            if (totalChargingNeedPower.getPower() > cpMaxPower.getPower()) {
                LOG_SMART.info("Stepping in because the CP max " + cpMaxCurrent
                        + " is less than the connectors all want: " + totalChargingNeedCurrent);
                for (DoLimit chargingConnector : chargingConnectors) {
                    Currents requiredCurrent = chargingConnector.limit;
                    // A total need of zero would divide by zero, so every connector gets 0 A.
                    if (totalChargingNeed == 0) {
                        doLimits
                                .add(new DoLimit(chargingConnector.con, new Currents(0., requiredCurrent.getPhases())));
                    } else if (chargingConnector.isFixed) {
                        doLimits.add(chargingConnector);
                    } else {
                        // Only the cap left after fixed connectors is shared. Example: cap 32 A, a
                        // fixed 10 A and one non-fixed wanting 32 A, total 42: 32 × (32 − 10) /
                        // (42 − 10) = 22 A.
                        requiredCurrent = requiredCurrent
                                .limit(new Current(requiredCurrent.getCurrent()
                                        * (cpMaxCurrent.getCurrent() - totalFixedChargingNeed)
                                        / (totalChargingNeed - totalFixedChargingNeed), requiredCurrent.getPhases()));
                        doLimits.add(new DoLimit(chargingConnector.con, requiredCurrent));
                    }
                }
            } else {
                doLimits.addAll(chargingConnectors);
            }
            changeMaxAmp(doLimits, cpMaxCurrent);
        }
    }

    /**
     * An empty or null list does nothing. Per-phase balancing runs only with load balancing
     * licensed and a cap of at least zero; the result is then applied.
     */
    private void changeMaxAmp(List<DoLimit> chargingConnectors, Currents cpMaxPower) {
        if (chargingConnectors == null || chargingConnectors.isEmpty()) {
            return;
        }
        synchronized (changeMaxPowerLock) {

            if (loadBalancingAllowed && cpMaxPower.getCurrent() >= 0) {
                LOG_LOAD_BALANCING.info("Changing currents " + chargingConnectors);
                chargingConnectors = changeMaxAmpOnPhases(chargingConnectors, cpMaxPower);
            }
            doChangeMaxAmp(chargingConnectors);
        }
    }

    /**
     * Balances limits per phase against the chargepoint cap; connectors no longer in a transaction
     * are dropped from the result. Non-fixed limits are scaled like changeLimit does, but per
     * phase. A limit that falls below the minimum current is either set to 0 or held back as a
     * candidate, and candidates share the current they would have had so each gets at least the
     * minimum where possible.
     */
    private List<DoLimit> changeMaxAmpOnPhases(List<DoLimit> connectors, Currents cpMaxPower) {
        Currents totalChargingNeeds = new Currents(0.);
        Currents totalFixedChargingNeeds = new Currents(0.);

        List<DoLimit> chargingConnectors = new ArrayList<>();

        // Totals are per phase, with fixed connectors summed apart so their share is left out of
        // scaling.
        for (DoLimit connector : connectors) {
            if (connector.con.isTransactionInProgres()) {
                chargingConnectors.add(connector);

                totalChargingNeeds = totalChargingNeeds.add(connector.limit);
                if (connector.isFixed) {
                    totalFixedChargingNeeds = totalFixedChargingNeeds.add(connector.limit);
                }
            }
        }

        LOG_LOAD_BALANCING.info("Total of current needs " + totalChargingNeeds);
        LOG_LOAD_BALANCING.info("Total of fixed current needs " + totalFixedChargingNeeds);

        // Minimum from settings, already capped at the chargepoint maximum.
        double minAmpPerPhase = getMinAmpPerPhase();

        List<DoLimit> planOfAttack = new ArrayList<>();
        List<DoLimit> notChargingConnectors = new ArrayList<>();
        double totalNotCharging = 0;
        for (DoLimit chargingConnector : chargingConnectors) {
            double maxCurrentPerPhase = cpMaxPower.getCurrent();
            Currents requiredCurrent = chargingConnector.limit;
            Connector<?> connector = chargingConnector.con;
            boolean isFixed = chargingConnector.isFixed;

            double requiredLimit = requiredCurrent.getCurrent();
            if (!isFixed) {
                LOG_LOAD_BALANCING
                        .info("Max current need for connector " + connector.getID() + ": " + requiredLimit);
                double totalChargingNeed;
                double totalFixedChargingNeed;
                // A single-phase connector is judged on the phase it uses, through
                // findIndexOfPhase; multi-phase connectors on the lowest phase total.
                if (requiredCurrent.getPhases() == EPhase.PHASE1) {
                    int index = findIndexOfPhase(1, connector);
                    totalChargingNeed = totalChargingNeeds.getPhaseCurrent(index);
                    totalFixedChargingNeed = totalFixedChargingNeeds.getPhaseCurrent(index);
                    LOG_LOAD_BALANCING.info("Total current " + totalChargingNeed + " on phase " + (index + 1));
                } else {
                    totalChargingNeed = totalChargingNeeds.lowestCurrent();
                    totalFixedChargingNeed = totalFixedChargingNeeds.lowestCurrent();
                    LOG_LOAD_BALANCING.info("Lowest current " + totalChargingNeed);
                }

                // Scaling only lowers a limit. Example: cap 16 A and two three-phase connectors
                // wanting 16 A each give a lowest total of 32, so each gets 16 × 16 / 32 = 8 A.
                if (totalChargingNeed > 0) {
                    requiredLimit = Math.min(requiredLimit,
                            requiredLimit * (maxCurrentPerPhase - totalFixedChargingNeed)
                                    / (totalChargingNeed - totalFixedChargingNeed));
                }
            } else {
                LOG_LOAD_BALANCING.info("Fixed current need for connector " + connector.getID() + ": "
                        + requiredLimit);
            }

            // A fixed share larger than the cap would give a negative limit, so it is clamped to
            // 0.
            if (requiredLimit < 0) {
                requiredLimit = 0;
            }
            LOG_LOAD_BALANCING.info("New calculated current " + requiredLimit);

            Currents limit = new Currents(requiredLimit, requiredCurrent.getPhases());
            // The connector's own maximum still applies after scaling.
            limit = limit.limit(connector.getCurrentMaxCurrentForCharging());
            final DoLimit newLimit = new DoLimit(connector, limit);
            LOG_LOAD_BALANCING.info("New calculated doLimit " + newLimit);

            // A positive limit below the minimum cannot charge. Example: minimum 6 A and a scaled
            // limit of 5 A. If the connector's own limit capped by the chargepoint allows at least
            // 6 A it becomes a candidate, otherwise it gets 0; its 5 A go into totalNotCharging
            // either way.
            if (!isFixed && requiredLimit > 0 && requiredLimit < minAmpPerPhase) {
                LOG_LOAD_BALANCING.info("Going lower than min " + minAmpPerPhase);
                Current scheduleLimit = connector.getCurrentMaxForCharging().toCurrent(energyCalculator)
                        .limit(cpMaxPower);

                // Candidates keep their computed limit for now; their final value is set by the
                // redistribution below.
                if (scheduleLimit.getCurrent() >= minAmpPerPhase) {
                    notChargingConnectors.add(newLimit);
                } else {
                    planOfAttack.add(new DoLimit(connector, new Currents(0, limit.getPhases())));
                }
                totalNotCharging += requiredLimit;
            } else {
                planOfAttack.add(newLimit);
            }
        }

        LOG_LOAD_BALANCING.info("Current plan of attack " + planOfAttack);

        // Candidates share totalNotCharging: below the minimum they all get 0 and the leftover
        // goes to connectors already charging; one candidate gets it all; several get the minimum
        // one by one, largest first.
        if (!notChargingConnectors.isEmpty()) {
            LOG_LOAD_BALANCING.info("Connectors not able to charge due to current under min: "
                    + notChargingConnectors);
            // Too little current for even one connector at the minimum, so every candidate stops.
            if (totalNotCharging < minAmpPerPhase) {
                LOG_LOAD_BALANCING.info("Left current " + totalNotCharging
                        + " is lower than min: give charging connectors this current");

                for (DoLimit l : notChargingConnectors) {
                    planOfAttack.add(new DoLimit(l.con, new Currents(0, l.limit.getPhases())));
                }
                // The leftover is added to charging entries in plan order; a result still below
                // the minimum becomes 0.
                double left = totalNotCharging;
                int numberOfChargingConnectors = chargingConnectors.size() - notChargingConnectors.size();
                if (numberOfChargingConnectors > 0) {
                    List<DoLimit> newPlanOfAttack = new ArrayList<>();
                    for (DoLimit l : planOfAttack) {
                        double current = l.limit.getCurrent();
                        if (current > 0 && left > 0) {

                            double added = current + left;
                            if (added < current) {
                                added = current;
                            }
                            if (added < minAmpPerPhase) {
                                added = 0;
                            }
                            Currents limit = new Currents(added, l.limit.getPhases());
                            limit = limit.limit((Current) l.con.getCurrentMaxCurrentForCharging());
                            newPlanOfAttack.add(new DoLimit(l.con, limit));
                            left -= limit.getCurrent();
                        } else {
                            newPlanOfAttack.add(l);
                        }
                    }
                    planOfAttack = newPlanOfAttack;
                }
            } else {
                // A single candidate gets the whole sum, capped by its connector maximum; the sum
                // is at least the minimum here.
                if (notChargingConnectors.size() == 1) {
                    LOG_LOAD_BALANCING.info("Give left current " + totalNotCharging
                            + " to remaining connector");
                    DoLimit doLimit = notChargingConnectors.get(0);
                    Currents limit = new Currents(totalNotCharging, doLimit.limit.getPhases());

                    Connector<?> con = doLimit.con;
                    limit = limit.limit(con.getCurrentMaxCurrentForCharging());
                    planOfAttack.add(new DoLimit(con, limit));
                } else {

                    // Candidates are sorted by descending limit. Example: minimum 6 A, cap 10 A
                    // and three candidates of 3.33 A each: the first gets 6 A leaving 4, the
                    // second adds those 4 to the first, which ends at 10 A, and gets 0, and the
                    // third gets 0.
                    LOG_LOAD_BALANCING.info("Redistribute left current "
                            + totalNotCharging + ": try to give at least min to each connector");
                    double left = totalNotCharging;
                    Collections.sort(notChargingConnectors, new Comparator<DoLimit>() {

                        @Override
                        public int compare(DoLimit o1, DoLimit o2) {
                            return (int) Math.round(o2.limit.getCurrent() - o1.limit.getCurrent());
                        }
                    });

                    for (DoLimit l : notChargingConnectors) {
                        // The first candidate always gets the minimum, since the sum starts at or
                        // above it, so the plan is never empty when its last entry is read here.
                        if (left < minAmpPerPhase) {
                            int lastIdx = planOfAttack.size() - 1;
                            DoLimit previousConnector = planOfAttack.get(lastIdx);
                            if (left > 0 && !previousConnector.isFixed) {
                                Currents limit = previousConnector.limit;
                                Connector<?> con = previousConnector.con;

                                limit = limit.add(new Currents(left, limit.getPhases()));
                                limit = limit.limit(con.getCurrentMaxCurrentForCharging());
                                planOfAttack.set(lastIdx, new DoLimit(con, limit));
                                left = 0;
                            }
                            planOfAttack.add(new DoLimit(l.con, new Currents(0, l.limit.getPhases())));
                        } else {
                            // Each candidate given the minimum is capped by its connector maximum,
                            // and only what it really got is taken from the rest.
                            Currents limit = new Currents(minAmpPerPhase, l.limit.getPhases());
                            limit = limit.limit((Current) l.con.getCurrentMaxCurrentForCharging());
                            planOfAttack.add(new DoLimit(l.con, limit));
                            left -= limit.getCurrent();
                        }
                    }
                }
            }
        }

        LOG_LOAD_BALANCING.info("Load balancing result: " + planOfAttack);

        return planOfAttack;
    }

    /**
     * True when no limit in the list is positive but below the minimum.
     */
    private boolean checkMin(List<DoLimit> copy, double minAmpPerPhase) {
        for (DoLimit c : copy) {
            if (tooLowMinAmp(c, minAmpPerPhase)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Zero counts as allowed here, because a stopped connector draws nothing.
     */
    private boolean tooLowMinAmp(DoLimit c, double minAmpPerPhase) {
        double current = c.limit.getCurrent();
        return current > 0 && current < minAmpPerPhase;
    }

    /**
     * Sums each connector's allowed current on the given phase.
     */
    public double getCurrentAllowedCurrentForPhase(int phase) {
        double ret = 0;
        for (Connector<?> c : connectors) {
            ret += c.getCurrentAllowedCurrentForPhase(phase);
        }

        return ret;
    }

    /**
     * Lowers first, then raises, so the sum of connector limits does not rise above the cap while
     * they change. A connector goes first when its current allowed value is known and not below
     * the new limit; an unknown value or a raise waits. Example: A going from 16 to 8 A and B from
     * 8 to 16 A: A is lowered before B is raised.
     */
    private void doChangeMaxAmp(List<DoLimit> current) {
        if (current == null) {
            return;
        }
        LOG_LOAD_BALANCING.info("Do Changing currents " + current);
        List<DoLimit> first = new ArrayList<>();
        List<DoLimit> then = new ArrayList<>();
        // An unknown current value is treated like a raise and handled after the lowering pass.
        for (DoLimit c : current) {

            Current currentCurrent = c.con.getCurrentAllowedAmps();
            if (currentCurrent != null && !(currentCurrent.getCurrent() < c.limit.getCurrent())) {
                first.add(c);
            } else {
                then.add(c);
            }
        }
        LOG_LOAD_BALANCING.info("First lowering AMP of " + first);
        boolean failure = false;
        // After one lowering fails, the remaining lowering entries get only doAfterChangeMaxAmp,
        // and no raise is attempted.
        for (DoLimit cur : first) {
            try {
                if (failure) {
                    cur.con.doAfterChangeMaxAmp();
                } else {
                    // Each lowering is tried up to three times; the first success moves on to the
                    // next entry.
                    int tries = 3;
                    while (tries-- > 0) {
                        if (cur.con.changeMaxAmp(cur.limit)) {
                            failure = false;
                            break;
                        } else {
                            failure = true;
                        }
                    }
                    if (failure) {
                        LOG_LOAD_BALANCING.log(Level.SEVERE, "UNABLE TO LOWER THE MAX AMPS!! " + cur);
                    }
                }
            } catch (InterruptedException | IOException e) {
                LOG_LOAD_BALANCING.log(Level.SEVERE, "UNABLE TO LOWER THE MAX AMPS!! " + cur, e);
                failure = true;
            }
        }

        // Raising is skipped entirely when a lowering failed, so no connector gets more current
        // than the plan allows.
        if (failure) {
            return;
        }

        LOG_LOAD_BALANCING.info("Then upping AMP of " + then);
        // Raise failures are only logged.
        for (DoLimit cur : then) {
            try {
                cur.con.changeMaxAmp(cur.limit);
            } catch (InterruptedException | IOException e) {
                LOG_LOAD_BALANCING.log(Level.SEVERE, "UNABLE TO UP THE MAX AMPS!! " + cur, e);
            }
        }
    }

    /**
     * Connector 0 turns the schedule into a chargepoint schedule with the same sections and id;
     * null clears it. Without a smart-charging licence, or for an unknown connector, the answer is
     * false.
     */
    public boolean updateScheduleConnector(int connID, ConnectorSchedule<?> schedule) {
        if (smartChargingAllowed) {
            if (connID == 0) {
                return updateScheduleChargepoint(schedule == null ? null : new ChargepointSchedule<>(schedule.getSchedule(),
                        schedule.getScheduleID()));
            } else {
                Connector<?> c = getConnector(connID);
                if (c != null) {
                    LOG_SMART.info("Updating current connector " + connID + " schedule to new schedule: " + schedule);
                    return c.updateScheduleConnector(schedule);
                }
            }
        }
        return false;
    }

    /**
     * The pending section timer is cancelled before the licence check, so even a refused update
     * stops it. The schedule, null included, is persisted and applied from its first section.
     */
    @Override
    public boolean updateScheduleChargepoint(ChargepointSchedule<?> schedule) {

        synchronized (powerScheduleLock) {
            if (scheduleFuture != null) {
                scheduleFuture.cancel(false);
            }
            if (!smartChargingAllowed) {
                return false;
            }
            LOG_SMART.info("Updating current schedule to new schedule: "
                    + (schedule != null ? schedule.getScheduleID() : "none"));
            currentScheduleSectionIndex = 0;
            this.schedule = schedule;
            // Persisting null removes the stored schedule, so a restart finds none.
            scheduleStore.store(schedule);
            if (schedule == null) {
                currentScheduleSection = null;
                recalculatePowerSchedule();
            } else {

                updateScheduleToNext();
            }
            return true;
        }
    }

    /**
     * Moves to the section in force, applies it, tells the screen and arms a timer for the next
     * one. Example: with sections at t0, t1 and t2 and now between t1 and t2, the index goes from
     * 0 to 1, t1's limit applies, and the timer is set for t2.
     */
    protected void updateScheduleToNext() {
        synchronized (powerScheduleLock) {
            Date currentDate = clock.getCurrentDate();
            ScheduleSection<?> section = null;

            if (schedule != null && currentScheduleSectionIndex >= 0
                    && currentScheduleSectionIndex < schedule.size()) {
                // Advances over following sections whose start is positive and not after now; a
                // start of 0 or less stops the advance.
                while (currentScheduleSectionIndex + 1 < schedule.size()
                        && schedule.getSection(currentScheduleSectionIndex + 1).getTimestamp() > 0
                        && schedule.getSection(currentScheduleSectionIndex + 1).getTimestamp() <= currentDate.getTime()) {
                    currentScheduleSectionIndex++;
                }
                // The first section applies even when its start lies in the future, since it is
                // taken before any start is compared.
                section = schedule.getSection(currentScheduleSectionIndex);
            }

            currentScheduleSection = section;

            recalculatePowerSchedule();

            screen.handle(IScreen.EChargepointEvent.CHANGE_MAX_ALLOWED, this, currentScheduleSection);

            // After this the index points at the section that should start next.
            currentScheduleSectionIndex++;

            ScheduleSection<?> nextSection = (currentScheduleSectionIndex < schedule.size()) ? schedule
                    .getSection(currentScheduleSectionIndex) : null;

            // Each timer run re-enters this method and picks up from the stored index.
            if (nextSection != null) {
                scheduleFuture = getServer().scheduleAt(new Runnable() {

                    @Override
                    public void run() {
                        updateScheduleToNext();
                    }
                }, new Date(nextSection.getTimestamp()));
            }
        }
    }

    /**
     * Only the first connector found with a running transaction is asked to recalculate; with none
     * running nothing happens.
     */
    public void recalculatePowerSchedule() {

        for (Connector<?> c : connectors) {
            if (c.isTransactionInProgres()) {
                c.recalculatePowerSchedule();
                break;
            }
        }

    }

    public ScheduleSection<?> getCurrentScheduleSection() {
        return currentScheduleSection;
    }

    public Schedule<?> getSchedule() {
        return schedule;
    }

    /**
     * After updateScheduleToNext this is the index of the next section, not the one in force.
     */
    public int getCurrentPowerScheduleSection() {
        return currentScheduleSectionIndex;
    }

    /**
     * Sums each connector's reading; a failing read ends the sum and the exception propagates.
     */
    public long getCurrentUsedConsummedPower() throws InterruptedException, IOException {
        long ret = 0;
        for (Connector<?> c : connectors) {
            ret += c.getCurrentUsedConsummedPower();
        }

        return ret;
    }

    /**
     * Connectors that report no allowed power are left out of the sum.
     */
    public double getCurrentAllowedConsummedPower() {
        double ret = 0;
        for (Connector<?> c : connectors) {
            Power currentAllowedConsummedPower = c.getCurrentAllowedConsummedPower();
            if (currentAllowedConsummedPower != null) {
                ret += currentAllowedConsummedPower.getPower();
            }
        }

        return ret;
    }

    /**
     * Transaction id -1 matches the first connector, even one without a transaction; otherwise the
     * first connector whose transaction has that id. Only one connector is ever updated.
     */
    public boolean updateScheduleTransaction(TransactionSchedule<?> schedule, int transactionID) {
        if (!smartChargingAllowed) {
            return false;
        }
        for (Connector<?> c : connectors) {
            DataChargeTransaction transaction = c.getTransaction();
            if (transactionID == -1
                    || (transaction != null && transaction.getId() != null && transaction.getId() == transactionID)) {
                LOG_SMART.info("Updating current transaction connector " + c.getID() + " schedule to new schedule "
                        + schedule);
                return c.updateScheduleTransaction(schedule);
            }
        }
        return false;
    }

    public EnergyCalculator getEnergyCalculator() {
        return energyCalculator;
    }

    /**
     * Hard cap limited by the external, temperature and soft caps; a missing cap leaves the value
     * unchanged.
     */
    public Currents getMaxCurrent() {
        Currents maxSoft = new Currents(maxCurrent);
        if (maxSoft != null) {
            maxSoft = maxSoft.limit(getServer().getMaxExternalCurrent());
            maxSoft = maxSoft.limit(maxSoftTemperatureCurrent);
            maxSoft = maxSoft.limit(softMaxCurrent);
        }

        return maxSoft;
    }

    /**
     * The configured minimum applies only with load balancing, unless the chameleon minimum is
     * active, which replaces it. The result never exceeds the current maximum. Example: minimum 6
     * A with a maximum limited to 4 A gives 4 A.
     */
    public double getMinAmpPerPhase() {
        double minAmpPerPhase = loadBalancingAllowed ? settings.getConfigProfileSettings()
                .getChargepointMinAmpPerPhase() : -1;
        if (settings.getConfigProfileSettings().isActivateChameleonMinCurrent()) {
            minAmpPerPhase = settings.getConfigProfileSettings().getChameleonMinCurrent();
        }
        if (minAmpPerPhase > getMaxCurrent().getCurrent()) {
            minAmpPerPhase = getMaxCurrent().getCurrent();
        }
        return minAmpPerPhase;
    }

    /**
     * Sums each connector's reading for the given chargepoint phase.
     */
    public double getCurrentUsedCurrentForPhase(int phase) throws InterruptedException, IOException {
        double ret = 0;
        for (Connector<?> c : getConnectors()) {
            ret += c.getCurrentUsedCurrentForPhaseRelativeToCp(phase);
        }

        return ret;
    }

    public boolean isSmartChargingAllowed() {
        return smartChargingAllowed;
    }

    public boolean isLoadBalancingAllowed() {
        return loadBalancingAllowed;
    }

    public String toFullString() {
        return "ChargePoint [connectors=" + connectors + ", identity=" + identity + ", serialNumber="
                + serialNumber + ", vendor=" + vendor + ", model=" + model + ", boxSerialNumber="
                + boxSerialNumber + ", iccid=" + iccid + ", imsi=" + imsi + ", meterType=" + meterType
                + ", meterSerialNumber=" + meterSerialNumber + ", evccVersions=" + connectorVersions
                + ", AuthorizationListVersion=" + authorizationList.getAuthorizationListVersion() + ", status="
                + status + ", errors=" + errors + ", lastRFIDHeartBeat=" + lastRFIDHeartBeat + ", waitingControllers="
                + waitingControllers + ", maxCurrent=" + maxCurrent + ", minAmpPerPhase=" + getMinAmpPerPhase()
                + ", maxPowerSoft=" + currentScheduleSection + ", schedule=" + schedule
                + ", currentPowerScheduleSection=" + currentScheduleSectionIndex + ", energyCalculator="
                + energyCalculator + ", smartChargingAllowed=" + smartChargingAllowed + ", loadBalancingAllowed="
                + loadBalancingAllowed + "]";
    }

    @Override
    public String toString() {
        return "Chargepoint " + identity + " with serial " + getSerialNumber();
    }

    /**
     * FKN hardware only. Connector id 0 polls the board meter; a positive id with a meter name
     * reads that named meter from the connector's driver, only while OCPP allows charging. A
     * watchdog starts in every FKN case, even when neither reader was scheduled.
     */
    private void startFKNMeter() {
        Settings settings = getServer().getSettings();
        if (settings.getHardwareSettings().isFKN()) {
            long interval = settings.getConfigProfileSettings().getChargepointFknSendInterval();
            final int connectorID = settings.getConfigProfileSettings().getChargepointFknMeterConnectorid();
            final String fknMeter = settings.getConfigProfileSettings().getChargepointFknMetername();
            // The board meter is read every interval seconds; each good reading is logged and sent
            // to OCPP with no connector or transaction, marked OTHER.
            if (connectorID == 0) {
                fknMeterSchedule = getServer().scheduleFixedRate(new Runnable() {

                    @Override
                    public void run() {
                        Date now = clock.getCurrentDate();

                        try {
                            MessageLogMeter meter = getServer().getBoard().readFKNMeter();
                            if (meter == null) {
                                log.severe("Unable to get the FKN meter...");
                                return;
                            } else {
                                // The time is recorded as soon as the board returns a reading,
                                // before its values are checked.
                                latestFKNMeterRecieved = now;
                                meter.addTemperature(getTemperatureSystem());

                                MeterStatus meterLoglineMessage = meter.getMessage();
                                if (meterLoglineMessage != null) {
                                    MeterValueMeasured meters = new MeterValueMeasured(now, meterLoglineMessage
                                            .getMeters());

                                    // Only readings that pass isValid are sent.
                                    if (meters != null && meters.isValid()) {
                                        logFKNMeters(meters);
                                        meters.setMeterValueType(MeterValueMeasured.MeterValueType.OTHER);
                                        ocpp.meterValue(null, null, meters);
                                    }
                                }

                            }
                        } catch (Throwable e) {
                            log.log(Level.SEVERE, "unable to read fkn meter", e);
                        }

                    }
                }, interval, interval, TimeUnit.SECONDS);
            } else if (fknMeter != null && !fknMeter.isEmpty() && connectorID > 0
                    && (connectorID - 1) < connectors.size()) {
                // The named meter is read only while OCPP allows charging, so the watchdog may
                // raise a failure while charging is blocked.
                this.fknMeterSchedule = getServer().scheduleFixedRate(new Runnable() {

                    @Override
                    public void run() {
                        if (ocpp.isAllowedCharging()) {
                            doSendFKNMeter(connectorID, fknMeter);
                        }
                    }
                }, interval, interval, TimeUnit.SECONDS);
            }

            // First check after 8 intervals, then every 3. A failure is raised when nothing has
            // arrived yet or the last reading is older than 5 intervals, and cleared otherwise.
            // Example: with a 60 s interval the first check runs at 480 s and a reading older than
            // 300 s raises POWER_METER_FAILURE.
            this.fknMeterScheduleErrorCheck = getServer().scheduleFixedRate(new Runnable() {

                @Override
                public void run() {
                    Date latest = latestFKNMeterRecieved;
                    if (latest == null) {
                        reportExceptionValue(ExceptionType.POWER_METER_FAILURE, true,
                                "no FKN meter recieved since start of chargepoint");
                    } else {
                        long now = clock.getCurrentDateTime();
                        if (now - (5 * interval * 1000) > latest.getTime()) {
                            reportExceptionValue(ExceptionType.POWER_METER_FAILURE, true,
                                    "no FKN meter recieved since " + latest);
                        } else if (hasException(ExceptionType.POWER_METER_FAILURE)) {

                            reportExceptionValue(ExceptionType.POWER_METER_FAILURE, false,
                                    "FKN meter recieved; now latest is " + latest);
                        }
                    }
                }
            }, (8l * interval), (3l * interval), TimeUnit.SECONDS);

        }

    }

    // For mode3 using an FKN connector number and FKN meter name
    private void doSendFKNMeter(int connectorID, String fknMeter) {
        // The reading comes from the driver's current meter status under the configured name and
        // keeps that message's own timestamp. Any missing step falls through to the error log.
        Connector<?> c = getConnector(connectorID);
        if (c != null) {

            IDriver driver = c.getDriver();
            if (driver instanceof IMode3Driver) {
                EVCCMessage message = (EVCCMessage) driver.getCurrentMeterStatus().get(fknMeter);
                if (message != null) {
                    MessageLogMeter meterLogLine = (MessageLogMeter) message.getMessage();
                    if (meterLogLine != null) {
                        MeterStatus meterLoglineMessage = meterLogLine.getMessage();
                        if (meterLoglineMessage != null) {
                            MeterValueMeasured meters = new MeterValueMeasured(new Date(message.getDate()),
                                    meterLoglineMessage.getMeters());
                            if (meters != null && meters.isValid()) {
                                // Only a valid reading from a Mode 3 driver refreshes the watchdog
                                // time.
                                latestFKNMeterRecieved = clock.getCurrentDate();
                                meters.setMeterValueType(MeterValueMeasured.MeterValueType.OTHER);
                                ocpp.meterValue(null, null, meters);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when the connector, driver, message or values are missing or invalid.
        log.severe("Unable to get the FKN meter...");
    }

    /**
     * Protected, so a subclass can change how meter readings are logged.
     */
    protected void logFKNMeters(MeterValueMeasured meters) {
        log.info("read FKN meter: " + meters);
    }

    protected void logMRAMeters(MeterValueMeasured meters) {
        log.info("read MRA meter: " + meters);
    }

    /**
     * The watchdog is cancelled together with the reader, so no failure is raised after stop.
     */
    private void stopFKNMeter() {
        if (fknMeterSchedule != null) {
            fknMeterSchedule.cancel(false);
        }
        if (fknMeterScheduleErrorCheck != null) {
            fknMeterScheduleErrorCheck.cancel(false);
        }

    }

    /**
     * An empty schedule is treated like null. The value is persisted, null included, and the
     * answer is always true.
     */
    public boolean setDefaultTransactionSchedule(Schedule<?> schedule) {

        defaultTransactionSchedule = schedule == null || schedule.getSchedule().isEmpty() ? null : schedule;
        defaultTransactionScheduleStore.store(defaultTransactionSchedule);

        return true;

    }

    /**
     * null or 0 means the chargepoint default; an unknown connector gives false.
     */
    @Override
    public boolean setDefaultTransactionSchedule(Integer connID, Schedule<?> schedule) {
        if (connID == null || connID == 0) {
            return setDefaultTransactionSchedule(schedule);
        } else {
            Connector<?> con = getConnector(connID);
            if (con != null) {
                return con.setDefaultTransactionSchedule(schedule);
            }
        }

        return false;
    }

    public Schedule<?> getDefaultTransactionSchedule() {
        return defaultTransactionSchedule;
    }

    /**
     * Checks the chargepoint default, the chargepoint schedule, then each connector's default and
     * schedule.
     */
    @Override
    public boolean containsSchedule(int scheduleId) {
        if (this.defaultTransactionSchedule != null && this.defaultTransactionSchedule.getScheduleID() == scheduleId) {
            return true;
        }
        if (this.schedule != null && this.schedule.getScheduleID() == scheduleId) {
            return true;
        }

        for (Connector<?> c : getConnectors()) {
            if (c.getDefaultTransactionSchedule() != null
                    && c.getDefaultTransactionSchedule().getScheduleID() == scheduleId) {
                return true;
            }
            if (c.getSchedule() != null && c.getSchedule().getScheduleID() == scheduleId) {
                return true;
            }
        }

        return false;
    }

    /**
     * The brightness is saved to settings first, so the push below and later restarts use it.
     */
    public boolean setLedIntensityConfiguration(int light) throws InterruptedException {
        log.info("Setting light intensity to " + light);
        settings.getConfigProfileSettings().setLightIntensity(light);
        return setLedIntensityConfiguration();
    }

    /**
     * Every connector is updated even after one fails; true only if all succeeded.
     */
    public boolean setLedIntensityConfiguration() throws InterruptedException {
        boolean ret = true;
        for (Connector<?> c : connectors) {
            ret &= c.setLedIntensityConfiguration(settings);
        }

        return ret;
    }

    /**
     * Unlike the start path, isOn() is not checked here, only the absence of a transaction and
     * status ON.
     */
    public boolean isOneConnectorAvailableForCharging() {
        for (Connector c : connectors) {
            if (!c.isTransactionInProgres() && c.getStatus() == StatusCode.ON) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null argument is ignored; otherwise the data is merged or replaced according to append,
     * then persisted.
     */
    public void updateAuthorizationList(AuthorizationList.AuthorizationListData parsed, boolean append) {
        if (parsed == null) {
            return;
        }
        authorizationList.updateData(parsed, append);
        storeAuthorizationList();
    }

    /**
     * The chargepoint schedule is checked first, then the default transaction schedule, and only
     * if neither matches is every connector asked; true if any connector removed one.
     */
    public boolean unInstallSchedule(int id) {
        if (schedule != null && schedule.getScheduleID() != null && schedule.getScheduleID().intValue() == id) {
            return updateScheduleChargepoint(null);
        }
        if (defaultTransactionSchedule != null && defaultTransactionSchedule.getScheduleID() != null
                && defaultTransactionSchedule.getScheduleID().intValue() == id) {
            return setDefaultTransactionSchedule(null);
        }
        boolean ret = false;
        for (Connector<?> c : getConnectors()) {
            ret |= c.unInstallSchedule(id);
        }
        return ret;
    }

    /**
     * Uses the reader named in the request, otherwise readers 0, 1 and 2 in that order; "[404]"
     * when none exists. Otherwise the reader's own answer is returned.
     */
    public String requestSendNextTokenToAllego(AllegoRequestSendNextTokenToAllego req) {
        log.info("Recieved extension request " + req);
        IRFIDReader reader = getServer().getRFIDReader(req.getReaderID());
        if (reader == null) {
            reader = getServer().getRFIDReader(0);
        }
        if (reader == null) {
            reader = getServer().getRFIDReader(1);
        }
        if (reader == null) {
            reader = getServer().getRFIDReader(2);
        }
        if (reader == null) {
            return "[404]";
        }
        return reader.requestSendNextTokenToAllego(req.getRequestID(), req.getTimeout());
    }

    /**
     * Cancels a next-token request on the reader that holds it; null means done and "[404]" means
     * no reader was found.
     */
    public String cancelSendNextTokenToAllego(AllegoCancelSendNextTokenToAllego req) {
        log.info("Recieved extension request " + req);
        IRFIDReader reader = getServer().getRFIDReaderWithAllegoRequest(req);
        if (reader == null) {
            return "[404]";
        }
        reader.cancelSendNextTokenTo();
        return null;

    }

    /**
     * Availability, chargepoint and default schedules are removed and persisted as null, then
     * every connector clears its own.
     */
    public void removeAllSchedules() {
        updateAvailabilitySchedule(null);
        updateScheduleChargepoint(null);
        setDefaultTransactionSchedule(null);
        for (Connector<?> c : getConnectors()) {
            c.clearAllSchedules();
        }
    }

    /**
     * Observers receive the new flag synchronously on the caller's thread.
     */
    public void setIsResetting(boolean b) {
        this.resetting = b;
        this.observable.notifyObservers(ExecutingObservingIdentifiers.IS_RESETTING, this.resetting);
    }

    public ExecutingObservable getObservable() {
        return this.observable;
    }

    /**
     * States of the add-next-token-to-whitelist request: IDLE before any request, BUSY while
     * readers wait, then SUCCESS, CANCELLED or TIMEOUT from the reader callbacks.
     */
    public enum AddNextTokenToWhitelistStatusCode {
        IDLE,
        BUSY,
        SUCCESS,
        CANCELLED,
        TIMEOUT
    }

    /**
     * Written by the reader callbacks and read by the status getter.
     */
    private AddNextTokenToWhitelistStatusCode addNextTokenToWhiteListStatusCode =
            AddNextTokenToWhitelistStatusCode.IDLE;
    /**
     * Code of the last token added by addNextTokenToWhiteList; null before any success.
     */
    private String LastAddNextTokenToWhiteListValue = null;

    public AddNextTokenToWhitelistStatusCode getLastAddNextTokenToWhiteListStatusCode() {
        return this.addNextTokenToWhiteListStatusCode;
    }

    public String GetLastAddNextTokenToWhiteListValue() {
        return this.LastAddNextTokenToWhiteListValue;
    }

    /**
     * Arms every RFID reader to catch the next swiped token for the whitelist. "[409]" means no
     * server, "[404]" no readers and "[412]" a request already BUSY; null means the readers were
     * armed. The outcome is read later through the status getters.
     */
    public String addNextTokenToWhiteList(int timeout, final String reqID) {

        if (getServer() == null) {
            return "[409]";
        }

        // A copy of the readers, so the callback below can cancel the others from a stable list.
        List<IRFIDReader> readers = new ArrayList<IRFIDReader>(getServer().getRFIDReaders());
        if (readers.isEmpty()) {
            return "[404]";
        }

        if (this.addNextTokenToWhiteListStatusCode == AddNextTokenToWhitelistStatusCode.BUSY) {
            return "[412]";
        }

        // BUSY is set before arming, so a second call while waiting gets "[412]".
        this.addNextTokenToWhiteListStatusCode = AddNextTokenToWhitelistStatusCode.BUSY;
        for (final IRFIDReader reader : readers) {
            reader.requestSendNextTokenTo(reqID, timeout, new IRFIDReader.INextTokenToHandler() {
                @Override
                public void nextToken(String code, String abboCode, String id) {
                    Token t = new Token();
                    t.setTokenCode(code);
                    t.setParentCode(code);
                    // The token is its own parent, marked ACCEPTED, and expires 5280 days after
                    // the chargepoint clock's current time.
                    t.setExpirationDate(new Date(ChargePoint.this.clock.getCurrentDateTime() + (1000l * 60l * 60l * 24l
                            * 5280l)));
                    t.setTokenStatusCode(TokenStatusCode.ACCEPTED);
                    authorizationList.add(t);
                    storeAuthorizationList();
                    ChargePoint.this.LastAddNextTokenToWhiteListValue = code;
                    ChargePoint.this.addNextTokenToWhiteListStatusCode = AddNextTokenToWhitelistStatusCode.SUCCESS;
                    log.info("Successfully added token " + code + " to whitelist. Scanned on RFIDReader "
                            + reader.getReaderID());

                    // Every other reader's pending request is cancelled once one has a token.
                    readers.stream().filter(r -> !reader.equals(r)).forEach(r -> r.cancelSendNextTokenTo());
                }

                @Override
                public void timeout(String id) {
                    ChargePoint.this.addNextTokenToWhiteListStatusCode = AddNextTokenToWhitelistStatusCode.TIMEOUT;
                }

                @Override
                public void canceled(String id) {
                    ChargePoint.this.addNextTokenToWhiteListStatusCode = AddNextTokenToWhitelistStatusCode.CANCELLED;
                }

                @Override
                public String toString() {
                    return "addNextTokenToWhiteList";
                }
            });
        }
        return null;
    }

    /**
     * With null every connector resends its status and the chargepoint status is forced out. With
     * 0 only the chargepoint status is forced; any other id resends just that connector's status.
     */
    public void sendStatusNotification(Integer connectorID) {
        if (connectorID == null) {
            for (Connector<?> con : getConnectors()) {
                con.sendStatusNotification();
            }
        }
        // Clearing previousStatus makes notifyStatus send even when nothing changed.
        if (connectorID == null || connectorID == 0) {
            synchronized (statusNotifLock) {
                previousStatus = null;
            }
            notifyStatus();

        } else {

            Connector<?> con = getConnector(connectorID);
            if (con != null) {
                con.sendStatusNotification();
            }
        }
    }

    /**
     * With null every connector sends its meter values on the executor and the chargepoint meter
     * is sent as well. With 0 only the chargepoint meter is sent; any other id sends that
     * connector's values.
     */
    public void sendMeterValues(Integer connectorID) {
        if (connectorID == null) {
            for (Connector<?> con : getConnectors()) {
                getServer().execute(new Runnable() {

                    @Override
                    public void run() {
                        con.sendMeterValues();
                    }
                });
            }
        }
        // The chargepoint meter means the named FKN meter on a positive connector id, or the MRA
        // meter; an FKN meter read from the board, connector id 0, is not sent on request.
        if (connectorID == null || connectorID == 0) {
            if (settings.getHardwareSettings().isFKN()) {
                int cid = settings.getConfigProfileSettings().getChargepointFknMeterConnectorid();
                final String fknMeter = settings.getConfigProfileSettings().getChargepointFknMetername();
                if (cid > 0 && fknMeter != null && !fknMeter.isEmpty()) {
                    final int connectorID2 = cid;
                    getServer().execute(new Runnable() {

                        @Override
                        public void run() {
                            doSendFKNMeter(connectorID2, fknMeter);
                        }
                    });
                }
            } else if (settings.getHardwareSettings().isMRA()) {
                getServer().execute(new Runnable() {

                    @Override
                    public void run() {
                        doSendMRAMeter();
                    }
                });
            }
        } else {

            Connector<?> con = getConnector(connectorID);
            if (con != null) {
                getServer().execute(new Runnable() {

                    @Override
                    public void run() {
                        con.sendMeterValues();
                    }
                });
            }
        }

    }

    /**
     * For connector 0 the chargepoint limit is sampled every 5 s from from to to, both ends
     * included, and a new section starts only when the whole-amp value changes. Sections are in
     * amps or converted to power. Other ids ask the connector, and an unknown id gives null.
     */
    public Schedule<?> requestPlannedSchedule(int connectorId, SchedulingUnitType schedulingUnitType, Date from,
            Date to) {
        if (connectorId == 0) {
            List<ScheduleSection<AbstractElectricNotation>> ret = new ArrayList<>();
            long timestamp = from.getTime();
            long toTimestamp = to.getTime();
            // Example: from 10:00:00 to 10:00:20 gives five samples, at 0, 5, 10, 15 and 20 s.
            while (timestamp <= toTimestamp) {
                Current limit = getLimit(new Date(timestamp));
                if (limit != null) {
                    boolean add = true;
                    if (!ret.isEmpty()) {
                        Current previous = ret.get(ret.size() - 1).getLimit().toCurrent(energyCalculator);
                        // Limits are compared by their whole amps: 16.0 and 16.7 both count as 16,
                        // so no new section starts.
                        if (((int) previous.getCurrent()) * 100 == ((int) limit.getCurrent()) * 100) {
                            add = false;
                        }
                    }
                    if (add) {
                        ret.add(new ScheduleSection<>(timestamp, schedulingUnitType == SchedulingUnitType.AMP ? limit
                                : limit.toPower(energyCalculator)));
                    }
                }
                // The sampling step is fixed at 5 s, whatever the unit.
                timestamp += 5000;
            }
            return new Schedule<>(ret, -20);
        } else {
            Connector con = getConnector(connectorId);
            if (con != null) {
                return con.requestPlannedSchedule(schedulingUnitType, from, to);
            }
        }
        return null;
    }

    /**
     * Chargepoint cap for a given time: starts at -1, then the external cap for that time, the
     * current getMaxCurrent, the schedule section for that time and the temperature cap.
     */
    public Current getLimit(Date date) {
        Current cpMaxCurrent = new Current(-1, this.chargepointPhaseConnection);
        cpMaxCurrent = cpMaxCurrent.limit(getServer().getMaxExternalCurrent(date));
        cpMaxCurrent = cpMaxCurrent.limit(getMaxCurrent());
        Current maxCurrentScheduleCopy = findScheduleLimit(date);
        cpMaxCurrent = cpMaxCurrent.limit(maxCurrentScheduleCopy);
        cpMaxCurrent = cpMaxCurrent.limit(maxSoftTemperatureCurrent);
        return cpMaxCurrent;
    }

    /**
     * null when there is no schedule or no section covers the date.
     */
    private Current findScheduleLimit(Date date) {
        Current maxCurrentScheduleCopy = null;
        if (schedule != null) {
            AbstractElectricNotation s = schedule.findScheduleLimit(date);
            if (s != null) {
                maxCurrentScheduleCopy = s.toCurrent(energyCalculator);
            }
        }

        return maxCurrentScheduleCopy;
    }

    /**
     * The connector is appended, pointed back at this chargepoint, started as on a first start and
     * reports its status. Socket configuration failures are swallowed. numberOfConnectors stays as
     * it was.
     */
    public void addConnector(Connector<?> con) {
        this.connectors.add(con);
        con.setChargePoint(this);
        con.start(true);
        con.notifyStatus();
        try {
            settings.updateSocketConfiguration(connectors, this, getServer());
        } catch (Throwable e) {}
    }

    public AuthorizationList getAuthorizationListImpl() {
        return authorizationList;
    }

    /**
     * Unknown connector ids are ignored.
     */
    @Override
    public void updateTransactionFromOCPP(Long privateID, int transactionId, int connector) {
        IOcppConnector c = getConnector(connector);
        if (c != null) {
            c.updateTransactionFromOCPP(privateID, transactionId);
        }
    }

    /**
     * Records when each connector reported a ground failure. Once every connector counted at
     * construction has an entry and all are newer than 3 s, it is treated as a possible power
     * outage: when online a chargepoint-level GROUND_FAILURE status is sent, and every extension
     * is told. Example: with two connectors reporting at 0 and 2500 ms the second report triggers;
     * at 4000 ms it does not.
     */
    public void reportGroundFailure(int id) {
        boolean allWithin = false;
        synchronized (reportedGroundFailures) {
            long currentTimeMillis = System.currentTimeMillis();
            reportedGroundFailures.put(id, currentTimeMillis);

            // The map never shrinks, so after each connector has reported once, every new report
            // checks all timestamps.
            if (reportedGroundFailures.size() == this.numberOfConnectors) {
                long toOld = currentTimeMillis - 3000;
                allWithin = true;
                for (Long times : reportedGroundFailures.values()) {
                    if (times <= toOld) {
                        allWithin = false;
                        break;
                    }
                }
            }
        }
        log.info("reported ground failure connector " + id);
        // Extensions are told even when OCPP is offline.
        if (allWithin) {
            if (ocpp != null && ocpp.isOnline()) {
                log.info("Possible poweroutage");
                try {
                    ocpp.sendStatusNotification(0, StatusCode.ERROR, ExceptionType.GROUND_FAILURE,
                            "Possible power outage chargepoint", clock.getCurrentDate());
                } catch (Throwable t) {
                    log.log(Level.SEVERE, "unable to send possible poweroutage", t);
                } finally {
                    // 20 s later the normal status is forced out again, replacing the outage
                    // status.
                    getServer().schedule(new Runnable() {

                        @Override
                        public void run() {
                            previousStatus = null;
                            notifyStatus();
                        }
                    }, 20, TimeUnit.SECONDS);
                }
            }
            // Each distinct extension instance is called once, even if registered under several
            // keys.
            for (IExtension e : new HashSet<>(getServer().getExtensions().values())) {
                e.poweroutage(this);
            }
        }
    }

    @Override
    public Logger getLog() {
        return log;
    }

    /**
     * True if any connector is updating firmware; every connector is asked.
     */
    public boolean isUpgradingConnectors() {
        boolean ret = false;
        for (Connector<?> c : connectors) {
            ret |= c.isUpdatingFirmware();
        }
        return ret;
    }

    public void updateMaxSoftLimit(double maxCurrent, int connector) {
        updateMaxSoftLimit(new Current(maxCurrent, chargepointPhaseConnection), connector);
    }

    /**
     * Installs a one-section schedule that starts 1 s from now under a fixed id, replacing the
     * current chargepoint or connector schedule. Connector 0 means the chargepoint.
     */
    public void updateMaxSoftLimit(Current maxCurrent, int connector) {
        final int id = -88;
        List<ScheduleSection<Current>> sched = new ArrayList<>();
        // The start is placed 1 s ahead of the current time.
        sched.add(new ScheduleSection<>(getClock().getCurrentDateTime() + 1000, maxCurrent));
        if (connector == 0) {
            updateScheduleChargepoint(new ChargepointSchedule<>(sched, id));
        } else {
            updateScheduleConnector(connector, new ConnectorSchedule<>(connector, sched, id));
        }
    }

    public double getTemperatureSystem() {
        return temperatureSystem;
    }

    /**
     * Stores the temperature and sorts it into bands by the min, warning and max settings. Below
     * min and at or above max, charging is capped to 0 A; between warning and max the cap falls
     * linearly and a HIGH_TEMPERATURE warning is raised. The cap changes only when the change-max
     * setting is on. Any throwable is logged and the previous cap stays.
     */
    public void checkTempSensor(double temperature) {
        try {
            boolean changeMax = getSettings().getConfigProfileSettings().isSensorTemperatureChangeMaxAllowed();

            this.temperatureSystem = temperature;
            double minTemp = getSettings().getConfigProfileSettings().getSensorTemperatureMin();
            double warningTemp = getSettings().getConfigProfileSettings().getSensorTemperatureWarning();
            double maxTemp = getSettings().getConfigProfileSettings().getSensorTemperatureMax();

            // Too cold caps charging but raises neither warning nor error.
            if (temperature < minTemp) {
                log.severe("temp sensor is to low");
                if (changeMax) {
                    log.severe("temp sensor is to low, disable charging.");
                    maxSoftTemperatureCurrent = new Current(0d, getChargepointPhaseConnection());
                    recalculatePowerSchedule();
                }
            } else {
                // The warning band includes warning and excludes max.
                if (temperature >= warningTemp && temperature < maxTemp) {
                    log.severe("temp sensor is warning");
                    if (changeMax) {
                        log.severe("temp sensor is warning, stepping in.");
                        double maxCur = maxCurrent.getCurrent();
                        // Example: warning 60, max 80, reading 70 and a hard cap of 32 A give 50
                        // %, so the cap becomes 16 A; the soft and external caps are not part of
                        // this base.
                        double percentage = (temperature - warningTemp) / (maxTemp - warningTemp);
                        maxCur *= 1 - percentage;
                        log.severe("Max cp current is " + maxCurrent.getCurrent() + ", now scaling down to "
                                + maxCur + " ( " + (percentage * 100) + "% less)");
                        maxSoftTemperatureCurrent = new Current(maxCur, getChargepointPhaseConnection());
                        recalculatePowerSchedule();
                    }
                    if (!hasWarning(ExceptionType.HIGH_TEMPERATURE)) {
                        reportWarningValue(ExceptionType.HIGH_TEMPERATURE, true, temperature + "");
                    }
                    if (hasException(ExceptionType.HIGH_TEMPERATURE)) {
                        reportExceptionValue(ExceptionType.HIGH_TEMPERATURE, false, "");
                    }
                } else if (temperature >= maxTemp) {
                    log.severe("temp sensor is to high");
                    if (changeMax) {
                        log.severe("temp sensor is to high, disable charging.");
                        maxSoftTemperatureCurrent = new Current(0d, getChargepointPhaseConnection());
                        recalculatePowerSchedule();
                    }
                    if (!hasException(ExceptionType.HIGH_TEMPERATURE)) {
                        reportExceptionValue(ExceptionType.HIGH_TEMPERATURE, true, temperature + " is to high for charging.");
                    }
                    if (hasWarning(ExceptionType.HIGH_TEMPERATURE)) {
                        reportWarningValue(ExceptionType.HIGH_TEMPERATURE, false, temperature + "");
                    }
                } else {
                    if (hasException(ExceptionType.HIGH_TEMPERATURE)) {
                        reportExceptionValue(ExceptionType.HIGH_TEMPERATURE, false, temperature + "");
                    }
                    if (hasWarning(ExceptionType.HIGH_TEMPERATURE)) {
                        reportWarningValue(ExceptionType.HIGH_TEMPERATURE, false, temperature + "");
                    }
                    if (maxSoftTemperatureCurrent != null) {
                        if (changeMax) {
                            maxSoftTemperatureCurrent = null;
                            recalculatePowerSchedule();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "Unable to read the temp sensor.", t);
        }
    }

    /**
     * Reports the current maximum, a status mapped from getStatus, the worst error code and each
     * connector's needs. Status codes not listed below leave the status unset.
     */
    public ChargingNeedsStatusResponse getChargingNeedsStatus() {
        ChargingNeedsStatusResponse response = new ChargingNeedsStatusResponse();
        response.setChargepointMaxCurrent(getMaxCurrent());
        List<ChargingNeedsStatusResponse.ConnectorChargingNeeds> needs = new ArrayList<>();
        StatusCode stat = getStatus();
        if (stat != null) {
            // SCHEDULEDTOOFF still counts as AVAILABLE, since transactions can still start then.
            switch (stat) {
                case ERROR:
                    response.setStatus(ChargePointStatus.FAULTED);
                    break;
                case SCHEDULEDTOOFF:
                case ON:
                    response.setStatus(ChargePointStatus.AVAILABLE);
                    break;
                case MAINTENANCE:
                case OFF:
                case REJECTED:
                    response.setStatus(ChargePointStatus.UNAVAILABLE);
                    break;
                default:
                    break;
            }
        }
        // Only the worst error is reported; warnings are not.
        LCCException ex = findWorstException();
        if (ex != null) {
            response.setErrorCode(ex.getExceptionType().getValue());
        }
        for (Connector<?> c : getConnectors()) {
            needs.add(c.getChargingNeedsStatus());
        }
        response.setNeeds(needs);
        return response;
    }

    public boolean isUpdatingFirmware() {
        return getServer().isUpdatingFirmware();
    }

    /**
     * Each connector redraws its LED on its own executor task.
     */
    public void updateLeds() {
        for (final Connector<?> c : getConnectors()) {
            getServer().execute(new Runnable() {

                @Override
                public void run() {
                    c.updateLed();
                }
            });
        }
    }

    /**
     * Connector id 0 reads the board MRA meter; a valid reading is sent to OCPP with no connector
     * or transaction. Any other id reads the MRA meter through that connector's Mode 3 driver,
     * clearing or raising POWER_METER_FAILURE by whether a reading came back. Every path that does
     * not send ends in the same error log.
     */
    private void doSendMRAMeter() {
        int connectorID = settings.getConfigProfileSettings().getChargepointMRAMeterConnectorid();
        if (connectorID == 0) {
            Date now = clock.getCurrentDate();

            try {
                MessageLogMeter meter = getServer().getBoard().readMRAMeter();
                if (meter == null) {
                    log.severe("Unable to get the MRA meter...");
                } else {
                    // The board path also refreshes the time the FKN watchdog reads.
                    latestFKNMeterRecieved = now;
                    meter.addTemperature(getTemperatureSystem());
                    MeterStatus meterLoglineMessage = meter.getMessage();
                    if (meterLoglineMessage != null) {
                        MeterValueMeasured meters = new MeterValueMeasured(now, meterLoglineMessage.getMeters());

                        if (meters != null && meters.isValid()) {
                            logMRAMeters(meters);
                            meters.setMeterValueType(MeterValueMeasured.MeterValueType.OTHER);
                            ocpp.meterValue(null, null, meters);
                            return;
                        }
                    }

                }
            } catch (Throwable e) {
                log.log(Level.SEVERE, "unable to read fkn meter", e);
            }
        } else {
            // The connector path does not refresh that time, and its reading is sent without the
            // OTHER type.
            Connector<?> c = getConnector(connectorID);
            if (c != null) {

                Date date = clock.getCurrentDate();
                MessageLogMeter message = null;
                try {
                    IDriver driver = c.getDriver();
                    if (driver instanceof IMode3Driver) {
                        message = ((IMode3Driver) driver).getMRAMeter();
                    }
                } catch (InterruptedException e) {} catch (IOException e) {
                    log.log(Level.SEVERE, "Unable to read MRA meter", e);
                }
                // Any reading, valid or not, clears a pending meter failure.
                if (message != null) {
                    if (hasException(ExceptionType.POWER_METER_FAILURE)) {
                        reportExceptionValue(ExceptionType.POWER_METER_FAILURE, false, "");
                    }
                    message.addTemperature(getTemperatureSystem());

                    if (message != null) {
                        MeterStatus meterLoglineMessage = message.getMessage();
                        if (meterLoglineMessage != null) {

                            MeterValueMeasured meters = new MeterValueMeasured(date, meterLoglineMessage.getMeters());

                            if (meters != null && meters.isValid()) {
                                logMRAMeters(meters);
                                ocpp.meterValue(null, null, meters);
                                return;
                            }
                        }
                    }
                } else {
                    // Also raised when the connector has no Mode 3 driver or the read threw.
                    reportExceptionValue(ExceptionType.POWER_METER_FAILURE, true, "unable to read the MRA meter");
                }
            }
        }
        // Reached on every path that did not send a reading.
        log.severe("Unable to get the MRA meter...");
    }

    /**
     * Matches by type only.
     */
    public boolean hasWarning(ExceptionType type) {
        for (LCCWarning exc : warnings) {
            if (exc.getExceptionType() == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same ordering rule as findWorstException: smallest type by compareTo, earliest on ties.
     */
    @Override
    public LCCWarning findWorstWarning() {
        LCCWarning e = null;
        for (LCCWarning l : warnings) {
            if (e == null) {
                e = l;
                continue;
            }
            if (e.getExceptionType().compareTo(l.getExceptionType()) > 0) {
                e = l;
            }
        }

        return e;
    }

    /**
     * Adds or removes a warning like reportExceptionValue does with errors, but never stops or
     * suspends transactions. LEDs are redrawn only when the status was or is ERROR.
     */
    public void reportWarningValue(ExceptionType type, boolean value, String message) {
        if (type == null) {
            return;
        }
        if (message == null) {
            message = "";
        }
        StatusCode old = getStatus();
        if (value) {
            boolean done = false;
            for (LCCWarning exc : warnings) {
                if (exc.getExceptionType() == type) {
                    done = true;
                }
            }
            if (!done) {
                LCCWarning e = new LCCWarning();
                e.setErrorDate(this.clock.getCurrentDate());
                e.setExceptionType(type);
                e.setMessageText(message);
                warnings.add(e);
            }
            notifyStatus();
        } else {
            int removed = 0;
            for (Iterator<LCCWarning> it = warnings.iterator(); it.hasNext();) {
                if (it.next().getExceptionType() == type) {
                    it.remove();
                    removed++;
                }
            }

            if (removed > 0) {
                notifyStatus();
            }
        }

        // Warnings do not change getStatus, so this redraws only while an error is involved.
        if (old == StatusCode.ERROR || getStatus() == StatusCode.ERROR) {
            this.updateLeds();
        }

        CumulativeEventReporter.getInstance().reportWarningValue(0, type, value);
    }

    public List<LCCWarning> getWarnings() {
        return warnings;
    }

    public void unlockAllConnectors() {
        log.info("Unlocking all connectors");
        unlock(null);

    }

    /**
     * Starts with this chargepoint's own swipe and replaces it with any later one from a connector
     * or EVSE; on equal times the earlier source is kept. A throwable ends the search with the
     * best swipe found so far.
     */
    @Override
    public AbstractRFIDTransactionHandler.LatestRFIDSwipe getLatestRFIDSwipe() {
        AbstractRFIDTransactionHandler.LatestRFIDSwipe swipe = super.getLatestRFIDSwipe();
        try {
            for (Connector<?> c : getConnectors()) {
                AbstractRFIDTransactionHandler.LatestRFIDSwipe cs = c.getLatestRFIDSwipe();
                if (cs != null) {
                    if (swipe == null || swipe.getDate().before(cs.getDate())) {
                        swipe = cs;
                    }
                }
            }
            for (EVSE evse : getEvses()) {
                AbstractRFIDTransactionHandler.LatestRFIDSwipe latestEVSESwipe = evse.getLatestRFIDSwipe();
                if (latestEVSESwipe != null) {
                    if (swipe == null || swipe.getDate().before(latestEVSESwipe.getDate())) {
                        swipe = latestEVSESwipe;
                    }
                }
            }
        } catch (Throwable t) {}
        return swipe;
    }

    /**
     * Includes every connector that holds a transaction object, whatever its state.
     */
    public List<DataChargeTransaction> getRunningTransactions() {
        List<DataChargeTransaction> ret = new ArrayList<>();
        for (Connector<?> c : getConnectors()) {
            DataChargeTransaction t = c.getTransaction();
            if (t != null) {
                ret.add(t);
            }
        }
        return ret;
    }

    public Current getConnectorsOfflineLimit() {
        return connectorsOfflineLimit;
    }

    /**
     * Any master IP other than "localhost" makes this chargepoint a slave.
     */
    public boolean isSlave() {
        return !getServer().getSettings().getConfigProfileSettings().getMasterIp().equals("localhost");
    }

    /**
     * Only a slave with the offline connector limit enabled acts. Calls are debounced: a pending
     * check is cancelled and a new one runs 10 s later, so a burst of heartbeat changes gives one
     * recalculation.
     */
    @Override
    public void activatePowerScheduleRecalculateInOfflineMode() {
        if (isSlave()) {
            if (getServer().getSettings().getConfigProfileSettings().isConnectorLimitCurrentOffline()) {

                ScheduledFuture<?> s = checkConnectorLimitOffline;
                if (s != null) {
                    s.cancel(false);
                }
                // After the delay the cap is the configured offline maximum on three phases while
                // the master is unreachable, and null while it is reachable; limits are
                // recalculated only when the value changed.
                checkConnectorLimitOffline = getServer().schedule(new Runnable() {

                    @Override
                    public void run() {

                        Current oldCurrent = connectorsOfflineLimit;
                        Current newCurrent = null;
                        if (!masterReachable) {
                            newCurrent = new Current(getServer().getSettings().getConfigProfileSettings()
                                    .getConnectorLimitCurrentOfflineMax(), EPhase.PHASE3);
                        } else {
                            newCurrent = null;
                        }
                        connectorsOfflineLimit = newCurrent;
                        // A change from a cap to null also counts, since a non-null old value does
                        // not equal null.
                        if ((oldCurrent == null && newCurrent != null)
                                || (oldCurrent != null && !oldCurrent.equals(newCurrent))) {
                            ChargePoint.log.info("Recalculating connector limits, to " + newCurrent);
                            recalculatePowerSchedule();
                        }
                    }
                }, 10, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Gathers identity, meter, OCPP, modem and connector details plus status, warnings and errors
     * for the user view.
     */
    public UserHandler.UserChargepointStatus getUserChargepointStatus() {
        UserHandler.UserChargepointStatus status = new UserHandler.UserChargepointStatus();
        status.setCpid(getIdentity());
        status.setModel(getModel());
        status.setSerial(getSerialNumber());
        status.setIccid(getIccid());
        status.setImsi(getImsi());
        status.setMaxLimit(maxCurrent);
        status.setMeterSerial(meterSerialNumber);
        status.setMeterType(meterType);
        status.setOcppType(ocpp.getType());
        status.setOcppEndpoint(this.ocpp.getEndpoint());
        status.setOcppProtocolType(this.ocpp.getProtocolName());
        status.setOcppStatus(ocpp.getRegistrationStatus().getName());

        ChargePointServer server = getServer();
        INetworkConfigurator networkConfigurator = server.getNetworkConfigurator();
        // Modem details are filled in only when the network type name contains "MODEM"; a socket
        // or host lookup error leaves the modem status unset.
        if (networkConfigurator.getCurrentType().toString().contains("MODEM")) {
            String modemInterface = settings.getHardwareSettings().getModemInterface();
            try {
                status.setModemStatus("Modem "
                        + (Platform.getProcessRunningPID("pppd") == null ? "not active" : "active")
                        + " with csq " + server.getLatestCSQ() + " "
                        + (NetUtil.isDevPresent(modemInterface) ? "connected" : "not connected") + " ip: "
                        + NetUtil.getHostFromSystem(modemInterface));
            } catch (SocketException | UnknownHostException e) {}
        } else {
            status.setModemStatus("No modem");
        }
        status.setVersion(server.getVersion().getVersion());
        ArrayList<UserHandler.UserConnectorStatus> connectors = new ArrayList<UserHandler.UserConnectorStatus>();
        for (Connector<?> c : getConnectors()) {
            connectors.add(c.getUserConnectorStatus());
        }
        status.setConnectors(connectors);
        status.setWarnings(getWarningUserStatus(warnings));
        status.setErrors(getErrorUserStatus(errors));
        status.setStatus(getStatus().name());
        return status;
    }

    /**
     * Observers added here are the ones cancelSchedules calls.
     */
    @Override
    public void addObserver(Observer observer) {
        this.observers.add(observer);
    }

    /**
     * Calls update on every observer; stop uses this to cancel their schedules even when the
     * chargepoint is not running.
     */
    @Override
    public void cancelSchedules() {
        for (Observer observer : this.observers) {
            observer.update();
        }
    }

    /**
     * Copies smart-charging log lines between the two dates to the writer.
     */
    public void gatherSmartChargingLog(Date startDate, Date stopDate, PrintWriter writer) throws IOException {
        smartChargingLogGatheringFileHandler.gatherLog(getServer(), startDate, stopDate, writer);
    }

    public void gatherLoadBalancingLog(Date startDate, Date stopDate, PrintWriter writer) throws IOException {
        loadBalancingLogGatheringFileHandler.gatherLog(getServer(), startDate, stopDate, writer);
    }

    /**
     * Copy-on-write, so the notify loops iterate safely while listeners are added or removed.
     */
    private final CopyOnWriteArrayList<IChargepointListener> chargepointListeners =
            new CopyOnWriteArrayList<ChargePoint.IChargepointListener>();

    /**
     * addIfAbsent keeps a listener from being called twice for one event.
     */
    public void addListener(IChargepointListener list) {
        chargepointListeners.addIfAbsent(list);
    }

    public void removeListener(IChargepointListener list) {
        chargepointListeners.remove(list);
    }

    /**
     * Runs on an executor, so a slow listener does not delay the caller.
     */
    public void notifyTransactionStarted(final Connector<?> c, final DataChargeTransaction trans) {
        getServer().execute(new Runnable() {

            @Override
            public void run() {
                for (IChargepointListener list : chargepointListeners) {
                    try {
                        list.startedTransaction(c, trans);
                    } catch (Throwable t) {
                        ChargePoint.log.log(Level.SEVERE, "", t);
                    }
                }
            }
        });
    }

    public void notifyTransactionStopped(final Connector<?> c, final DataChargeTransaction trans) {
        getServer().execute(new Runnable() {

            @Override
            public void run() {
                for (IChargepointListener list : chargepointListeners) {
                    try {
                        list.stoppedTransaction(c, trans);
                    } catch (Throwable t) {
                        ChargePoint.log.log(Level.SEVERE, "", t);
                    }
                }
            }
        });
    }

    public void notifyPluggedIn(final Connector<?> c) {
        getServer().execute(new Runnable() {

            @Override
            public void run() {
                for (IChargepointListener list : chargepointListeners) {
                    try {
                        list.pluggedIn(c);
                    } catch (Throwable t) {
                        ChargePoint.log.log(Level.SEVERE, "", t);
                    }
                }
            }
        });
    }

    public void notifyPluggedOut(final Connector<?> c) {
        getServer().execute(new Runnable() {

            @Override
            public void run() {
                for (IChargepointListener list : chargepointListeners) {
                    try {
                        list.pluggedOut(c);
                    } catch (Throwable t) {
                        ChargePoint.log.log(Level.SEVERE, "", t);
                    }
                }
            }
        });
    }

    /**
     * Switches the whole chargepoint with changeON set, on the executor thread used by
     * rescheduleAvailability.
     */
    private final class ChangeAvailabilityAsync implements Runnable {
        private final boolean on;
        private final ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning eActionWhenTransactionIsStillRunning;

        public ChangeAvailabilityAsync(boolean on,
                ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning eActionWhenTransactionIsStillRunning) {
            this.on = on;
            this.eActionWhenTransactionIsStillRunning = eActionWhenTransactionIsStillRunning;
        }

        @Override
        public void run() {
            ChargePoint.log.info("Changing availability to '" + on
                    + "' if a transaction is running, the following action is executed: "
                    + eActionWhenTransactionIsStillRunning);
            // Connector null means the whole chargepoint, with asynchronous status sending.
            changeAvailability(on, null, true, true, eActionWhenTransactionIsStillRunning);
        }
    }

}
