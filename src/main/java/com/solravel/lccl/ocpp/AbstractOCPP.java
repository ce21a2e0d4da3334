/*
 * Base class for the OCPP uplink from a charge point to a central system, generic over the client
 * object T that a subclass builds in createService (a SOAP or JSON client). It tracks the
 * registration status, boots and sends heartbeats through the subclass's boot and heartBeat
 * methods, and starts a reconnect procedure on the server's low-priority executor whenever the
 * status falls to OFFLINE. Requests that must survive outages go into a BackLog kept under the
 * store directory. The backlog is retried on a fixed schedule and once more shortly after each
 * add, while a properties file maps local transaction ids to back-end ids. init must run before
 * start, because start reads the backlog and reporter that init creates. The client object is
 * created lazily under lockGetService and dropped by closeService, so the next use builds a fresh
 * one; the class also maps connector and driver state to OCPP ChargePointStatus values.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.ocpp.reconnectProcedure.EthWithModemFallBackProcedure;
import com.solravel.lccl.ocpp.reconnectProcedure.IReconnectProcedure;
import com.solravel.lccl.ocpp.reconnectProcedure.ReconnectProcedureFactory;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.security.internal.IRegistrationStatusListener;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.SerializableStore;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.IPingable;
import com.solravel.lccl2.ocpp.json.JOCPPClientContext;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.UploadLogStatus;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.addressing.AddressingVersion;
import com.sun.xml.ws.api.addressing.WSEndpointReference;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.developer.WSBindingProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.glassfish.tyrus.client.auth.AuthConfig;
import org.glassfish.tyrus.client.auth.Credentials;

/**
 * T is whatever createService returns, a SOAP binding or a JSON client. The class is also the pong
 * handler that createJOCCPClientContext gives to the JSON client, so pong() times the replies to
 * doPing.
 */
public abstract class AbstractOCPP<T> implements IOCPP, IPingable.IPongHandler {

    public static final String VENDOR_ID = "com.solravel.lccl";
    /**
     * Qualified name of the WS-Addressing From header; updateFromAddress wraps the discovered
     * local address in an endpoint reference and sends it as an outbound SOAP header under this
     * name.
     */
    public static final QName FROM_ADDRESS_HEADER = new QName("http://www.w3.org/2005/08/addressing", "From");

    private static final Logger LOG = Logger.getLogger(AbstractOCPP.class.getSimpleName());

    // used for ping pong T_0
    private static final long T_0 = (System.nanoTime() / 1000000L);


    /**
     * Lazily built stores for connectors above 1, keyed by store name plus connector id;
     * computeIfAbsent on the concurrent map creates each store at most once even with concurrent
     * callers.
     */
    private final Map<String, SerializableStore<?>> connectorStores = new ConcurrentHashMap<>();

    /**
     * Connector 1 keeps the stop-transaction stores named in the constructor; other connectors use
     * that name followed by the connector id.
     */
    @SuppressWarnings("unchecked")
    protected <S extends Serializable> SerializableStore<S> store(SerializableStore<S> first, String name, int connectorId) {
        // Connector ids 1, 0 and any negative id all share the store passed in; for name "x" and
        // connector 3 the key becomes "x3" and a store of that name is created in the server's
        // store directory.
        if (connectorId <= 1) {
            return first;
        }
        // The map holds stores of mixed element types, so the cast is unchecked; callers must
        // always use the same S for a given name.
        return (SerializableStore<S>) connectorStores.computeIfAbsent(name + connectorId, n -> new SerializableStore<S>(getServer().getStoreDir(), n));
    }

    /**
     * Receives OCPP_REGISTRATION_STATUS notifications from setRegistrationStatusPrivate on every
     * status write, changed or not.
     */
    protected final ExecutingObservable observable;

    protected final IChargepointServerService cpservice;

    /**
     * Number of send attempts passed to BackLog.doBackLog for each queued transaction message.
     */
    protected final int transactionMessageAttempts;

    /**
     * Held in milliseconds; it is the delay and period of the periodic backlog retry, the value
     * passed to doBackLog, and the base of the reconnect backoff in doWaitInReconnectProcedure.
     */
    protected final long transactionMessageRetryInterval;
    /**
     * Makes the check-then-set of reconnectProcedureActive in activateReconnectProcedure atomic,
     * so only one procedure is submitted at a time.
     */
    private final Object activateProcedureLock = new Object();
    /**
     * Maps a local transaction id (decimal string) to the back-end id as a string; loaded from the
     * backlog context file in start and written back whole on every change.
     */
    private final Properties contextMapping = new Properties();
    private final IServer server;
    /**
     * Monitor shared by doWaitInReconnectProcedure, which waits on it, and
     * restartReconnectProcedure, which notifies it to cut a wait short.
     */
    private final Object reconnectProcedureLock = new Object();
    /**
     * Read once in the constructor and only exposed through getters, so later configuration
     * changes are not seen by this instance.
     */
    private final int maxRetriesReconnectBeforeReboot;
    private final int minWaitRebootReconnectProcedure;
    /**
     * When true, createStatusObject for the charge point also reports whether all connectors are
     * reserved or in a transaction; otherwise both are false.
     */
    protected final boolean cpStatusDependendOnConnectorStatus;
    /**
     * Guards service and activeServices in getOrCreateService, closeService and setService.
     */
    private final Object lockGetService = new Object();
    /**
     * Written by setRegistrationStatus and setRegistrationStatusPrivate; start resets it through
     * setInitialStatusRegistrationState, and isOnline and isAllowedCharging read it.
     */
    protected volatile RegistrationStatus registrationStatus = RegistrationStatus.ISNOTBOOTEDONCE;
    /**
     * When non-null, getEndpoint returns this value and ignores both configured locations.
     */
    protected String endpointURLOverride;
    /**
     * When non-null, doCreateService returns this exact object, skipping endpoint lookup,
     * credentials and the ping reset.
     */
    protected volatile T serviceOverride;
    /**
     * Set once in init; when true the backlog, context mapping, reconnect procedure and heartbeat
     * scheduling are all skipped, and heartbeats go out without a prior boot.
     */
    protected volatile boolean sync;
    /**
     * Set true whenever ACCEPTED is applied and cleared by start; while false (and not sync)
     * heartBeat(T) sends a boot instead of a heartbeat.
     */
    protected boolean bootedAlreadyOnce = false;
    protected final IReconnectProcedure reconnectProcedure;
    /**
     * Clock correction in milliseconds recorded by changeTime when backlog is true; the next
     * ad-hoc backlog run passes it to doBackLog and then resets it to 0.
     */
    protected volatile long adjustDifferenceForBackLog = 0L;
    /**
     * These four sets are rebuilt in place by the update*MeasurandValues methods from the
     * configuration lists.
     */
    protected Set<Measurand> meterMeasurands = new HashSet<>();
    protected Set<Measurand> clockAlignedMeterMeasurands = new HashSet<>();
    protected Set<Measurand> stopTxnAlignedMeterMeasurands = new HashSet<>();
    protected Set<Measurand> stopTxnSampledMeterMeasurands = new HashSet<>();
    /**
     * Incremented on each heartbeat tick, including skipped ones; the tick sends during a
     * transaction only when it is a multiple of heartBeatCounterDevider.
     */
    int heartBeatCounter = 0;
    // used to skip heartbeats during transacton to reduce heartbeat volume
    int heartBeatCounterDevider = 32;
    /* timestamps (ms relative to T_0) of the last ping sent and pong received,
    used to detect missed pongs */
    private volatile long latestPingSent = -1;
    /**
     * Both timestamps use -1 for "none since the last reset"; activateReconnectProcedure, doPing
     * and the ACCEPTED transition reset them.
     */
    private volatile long latestPongReceived = -1;
    /**
     * Count of created minus successfully closed service objects; used only in log lines.
     */
    private int activeServices = 0;
    /**
     * Current client, created on demand by getOrCreateService and set to null by closeService,
     * stop and setService(null).
     */
    private volatile T service;

    /* indicates if we are in a reconnect procedure loop, should be set at any time
        when we're trying to reconnect */
    private boolean reconnectProcedureActive = false;

    /**
     * Set by restartReconnectProcedure to end the current wait early; cleared when a procedure is
     * activated and after every wait, so one restart ends at most one wait.
     */
    private volatile boolean abortReconnectWait = false;

    /**
     * back log instance
     */
    private BackLog backLog;

    /**
     * Periodic backlog retry started in initBackLog; stop cancels it with interruption when
     * online.
     */
    private ScheduledFuture<Void> blRetryFuture;
    /**
     * Latest one-shot backlog run; triggerAsyncRunBacklog schedules a new one only when this is
     * null or done.
     */
    private ScheduledFuture<Void> blAdHocFuture;

    // is registered running
    private volatile boolean running = false;

    /**
     * Set in init; many methods dereference it through getChargePoint, so they need init to have
     * run.
     */
    private IOcppChargepoint chargePoint;

    /**
     * Fixed-rate websocket ping task; replaced whenever the ping interval setting changes and
     * cancelled in stop.
     */
    private ScheduledFuture<?> pingSchedule;

    /**
     * Chooses the fallback endpoint location in getEndpoint; set from outside through
     * setFallBackModemActive.
     */
    private volatile boolean isFallBackModemActive = false;
    /**
     * Backoff step for doWaitInReconnectProcedure, kept in 0..19; reset at the start of each
     * reconnect procedure and by resetWaitsDone.
     */
    private int waitsDone = 0;

    private CumulativeEventReporter reporter;

    /**
     * Defaults to true; exposed through mayReboot() and setMayReboot.
     */
    private boolean mayReboot = true;

    /**
     * In sync mode only a master instance may set the clock in changeTime.
     */
    private boolean master = false;

    /**
     * Raw future of the heartbeat task; rescheduleHeartBeat cancels it before creating a new one.
     */
    private ScheduledFuture heartBeat;
    /**
     * Ping period in seconds, cached by updateWebsocketIntervalSettings and also used in doPing's
     * missed-pong limit.
     */
    private long webSocketPingInterval;

    /**
     * Copy-on-write so listeners can be added or removed while notifyRegistrationStatusListeners
     * iterates.
     */
    private final List<IRegistrationStatusListener> registrationStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * Reads the retry and reconnect settings once; for example a retry interval setting of 30
     * becomes 30000 ms. The charge point, reporter and backlog stay unset until init.
     */
    public AbstractOCPP(Settings settings, IServer server, IChargepointServerService cpservice) {
        maxRetriesReconnectBeforeReboot = server.getConfigProfileSettings().getOcppReconnectMaxretriesBeforeReboot();
        minWaitRebootReconnectProcedure = server.getConfigProfileSettings().getOcppMinWaitRebootReconnectProcedure();
        this.cpservice = cpservice;
        this.server = server;
        this.transactionMessageAttempts = settings.getConfigProfileSettings().getTransactionMessageAttempts();
        // seconds
        this.transactionMessageRetryInterval = settings.getConfigProfileSettings().getTransactionMessageRetryInterval() * 1000L;
        this.cpStatusDependendOnConnectorStatus = settings.getConfigProfileSettings().isOcppCpStatusDependsOnConnectors();
        this.reconnectProcedure = new ReconnectProcedureFactory().createProcedure(server);
        this.observable = new ExecutingObservable(server);
    }

    /**
     * Truncates to the first max characters, so ("abcdef", 4) gives "abcd"; null and short strings
     * come back unchanged, and a negative max makes substring throw for any non-null string.
     */
    public static String limitString(String s, int max) {
        if (s != null && s.length() > max) {
            return s.substring(0, max);
        }
        return s;
    }

    /**
     * This is the charge point status
     *
     * @param c
     * @param server
     * @return
     */
    public static ChargingStatusStatusHolder makeChargingStatusOccpStatusHolder(IOcppConnector c, IServer server) {

        // Only real Connector instances can be mapped; any other IOcppConnector yields null
        // instead of a holder.
        Connector<?> connector = c instanceof Connector ? (Connector<?>) c : null;

        if (connector == null) {
            return null;
        }

        IDriver driver = connector.getDriver();
        ChargePointStatus status = ChargePointStatus.AVAILABLE;

        // Mode 3 drivers get the full mapping from connector status, transaction, charging code
        // and driver state; other drivers fall back to their plain charging and plug flags below.
        if (driver instanceof IMode3Driver) {
            DriverStatus driverStatus = ((IMode3Driver) driver).getMode3Status();
            // ERROR on the connector wins over everything else and is reported as FAULTED.
            if (connector.getStatus() == StatusCode.ERROR) {
                status = ChargePointStatus.FAULTED;
            } else {
                // Inside a transaction the connector's charging code decides; outside one, the
                // connector status and plug state decide.
                if (connector.isTransactionInProgres()) {

                    EChargingStatusCode chargingCode = connector.getChargingStatus();

                    // A transaction without a charging code is reported as AVAILABLE.
                    if (chargingCode == null) {
                        status = ChargePointStatus.AVAILABLE;
                    } else {
                        // Codes before charging starts, including NOTAUTHORIZED and ERRORED, map
                        // to PREPARING; STOPPING and waiting for cable removal map to FINISHING.
                        switch (chargingCode) {
                            case IDLE:
                            case WAITINGFORCABLECONNECTION:
                            case CABLECONNECTED:
                            case RESERVED:
                            case WAITINGFORAUTHORIZE:
                            case AUTHORIZED:
                            case NOTAUTHORIZED:
                            case ERRORED:
                                status = ChargePointStatus.PREPARING;
                                break;
                            case CHARGING:
                                // While CHARGING, the driver's state refines the result: C2 and D2
                                // are CHARGING, B2 is SUSPENDED_EV, B1, D1 and A1 are
                                // SUSPENDED_EVSE, and a null state keeps CHARGING.
                                DriverStatus.EDriverState state = driverStatus.getState();
                                if (state == null) {
                                    status = ChargePointStatus.CHARGING;
                                } else if (state == DriverStatus.EDriverState.C2 || state == DriverStatus.EDriverState.D2) {
                                    status = ChargePointStatus.CHARGING;
                                } else if (state == DriverStatus.EDriverState.C1) {
                                    // For C1, a locked driver or an UNLOCKED lock set gives
                                    // SUSPENDED_EVSE; any other lock set on an unlocked driver
                                    // gives PREPARING.
                                    if (driverStatus.isLocked() || connector.getLockSet() == LockSet.UNLOCKED) {
                                        status = ChargePointStatus.SUSPENDED_EVSE;
                                    } else {
                                        status = ChargePointStatus.PREPARING;
                                    }
                                } else if (state == DriverStatus.EDriverState.D1 ||
                                        state == DriverStatus.EDriverState.B1) {
                                    status = ChargePointStatus.SUSPENDED_EVSE;
                                } else if (state == DriverStatus.EDriverState.B2) {
                                    status = ChargePointStatus.SUSPENDED_EV;
                                } else if (state == DriverStatus.EDriverState.A1
                                        ||
                                        state == DriverStatus.EDriverState.A1) {
                                    status = ChargePointStatus.SUSPENDED_EVSE;
                                } else {
                                    // Every driver state not listed above is reported as
                                    // SUSPENDED_EV.
                                    status = ChargePointStatus.SUSPENDED_EV;
                                }
                                break;
                            case SUSPENDED:
                            case SUSPENDEDUNAVAILABLITY:
                                status = ChargePointStatus.SUSPENDED_EVSE;
                                break;
                            case STOPPING:
                            case WAITINGFORCABLEDISCONNECTION:
                                status = ChargePointStatus.FINISHING;
                                break;
                            // For any other code the result depends on whether the start-charging
                            // command was given: FINISHING if so, otherwise AVAILABLE.
                            default:
                                IOcppTransaction trans = c.getTransaction();
                                if (null != trans && trans.isStartChargingCommandGiven()) {
                                    status = ChargePointStatus.FINISHING;
                                } else {
                                    status = ChargePointStatus.AVAILABLE;
                                }
                                break;
                        }
                    }
                } else {
                    // SCHEDULEDTOOFF still counts as AVAILABLE, even though it is not ON.
                    if (connector.getStatus() == StatusCode.SCHEDULEDTOOFF)
                        status = ChargePointStatus.AVAILABLE;
                    else if (connector.getStatus() != StatusCode.ON) {
                        // Any other status that is not ON makes the connector UNAVAILABLE.
                        status = ChargePointStatus.UNAVAILABLE;
                    } else if (connector.isPluggedIn()) {
                        /*
                         * If length of plugin exceeds timeout and no transaction was started
                         * -> communicate AVAILABLE to central
                         */
                        status = ChargePointStatus.PREPARING;
                        Date plugindate = connector.pluginDate();
                        if (plugindate != null) {
                            Date d = server.getClock().getCurrentDate();
                            // Example with a 60 s timeout: plugged in at time t, at t+30 s the
                            // result stays PREPARING, and at t+61 s it becomes AVAILABLE; exactly
                            // t+60 s is not strictly greater, so it is still PREPARING.
                            if ((d.getTime() - server.getConfigProfileSettings().getConnectionTimeOut() * 1000L) >
                                    plugindate.getTime()) {
                                status = ChargePointStatus.AVAILABLE;
                            }
                        }
                    } else {
                        if (connector.isPreparingForTransaction()) {
                            status = ChargePointStatus.PREPARING;
                        } else {
                            status = ChargePointStatus.AVAILABLE;
                        }
                    }
                }
            }
        } else {

            // Here the connector's StatusCode is only carried in the holder; the OCPP status comes
            // from the driver flags in this order, and defaults to AVAILABLE.
            if (driver.isCharging()) {
                status = ChargePointStatus.CHARGING;
            } else if (driver.isPluggedIn()) {
                status = ChargePointStatus.PREPARING;
            } else if (connector.isPreparingForTransaction()) {
                status = ChargePointStatus.PREPARING;
            }
        }

        // The holder bundles the connector's own status, worst exception and warning, on and
        // reserved flags with the OCPP status computed above.
        return new ChargingStatusStatusHolder(
                connector.getStatus(),
                connector.findWorstException(),
                connector.findWorstWarning(),
                connector.isOn(),
                connector.isReserved(),
                status);
    }

    public String getEndpointURLOverride() {
        return endpointURLOverride;
    }

    @Override
    public void setEndpointURLOverride(String endpointURLOverride) {
        this.endpointURLOverride = endpointURLOverride;
    }

    /**
     * Needs init to have set the charge point, otherwise it throws NullPointerException; the log
     * lines in setRegistrationStatus rely on it.
     */
    public String getChargepointIdentity() {
        return getChargePoint().getIdentity();
    }

    public T getServiceOverride() {
        return serviceOverride;
    }

    @Override
    public void setServiceOverride(Object serviceOverride) {
        // The cast to T is unchecked because of erasure, so a wrong type only fails later, where
        // the object is used as the concrete client.
        this.serviceOverride = (T) serviceOverride;
    }


    @Override
    public IChargepointServerService getCpservice() {
        return cpservice;
    }

    /**
     * ISNOTBOOTEDONCE only while the device has never been accepted and the ignore flag is off;
     * otherwise NOT_YET_BOOTED. The first ACCEPTED from ISNOTBOOTEDONCE stores the flag, so later
     * starts begin in NOT_YET_BOOTED.
     */
    private void setInitialStatusRegistrationState() {
        if (!getServer().getConfigProfileSettings().isInternalAlreadybootedOnce()
                && !getServer().getConfigProfileSettings().isIgnoreAlreadybootedOnce()) {
            registrationStatus = RegistrationStatus.ISNOTBOOTEDONCE;
        } else {
            registrationStatus = RegistrationStatus.NOT_YET_BOOTED;
        }
    }

    @Override
    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    /**
     * Bare write with a log line and an observer notification; it triggers none of the
     * availability, listener or reconnect side effects of setRegistrationStatus.
     */
    private void setRegistrationStatusPrivate(RegistrationStatus registrationStatus) {
        LOG.info("Changing OCPP registration status to " + registrationStatus + " from " + this.registrationStatus + " for " + getChargepointIdentity());
        this.registrationStatus = registrationStatus;
        if (observable != null) {
            observable.notifyObservers(ExecutingObservingIdentifiers.OCPP_REGISTRATION_STATUS, this.registrationStatus);
        }
    }

    /**
     * Central state machine: availability changes depend on the old-to-new pair, screen, reporter
     * and listeners fire only on a real change, OFFLINE always (re)activates reconnect, and a
     * change to ACCEPTED starts the heartbeat. Any Throwable forces OFFLINE and a reconnect, and
     * the power schedule is recalculated on every call.
     */
    @Override
    public void setRegistrationStatus(RegistrationStatus registrationStatus) {

        try {

            // Until setRegistrationStatusPrivate runs below, this.registrationStatus still holds
            // the old value, so every pair check here compares old against new; moving that call
            // up would break them.
            boolean changed = this.registrationStatus != registrationStatus;

            if (changed) {
                LOG.info("Registration status changed to " + registrationStatus + " from " + this.registrationStatus + " for " + getChargepointIdentity());
            }

            // The first acceptance ever stores the already-booted flag and re-enables the charge
            // point; later starts then begin from NOT_YET_BOOTED.
            if (this.registrationStatus == RegistrationStatus.ISNOTBOOTEDONCE && registrationStatus == RegistrationStatus.ACCEPTED) {
                if (server != null) {
                    server.getConfigProfileSettings().setInternalAlreadybootedOnce(true);
                }
                changeCPAvailabilityAsysnc(true);
            }

            if (this.registrationStatus == RegistrationStatus.NOT_YET_BOOTED && registrationStatus == RegistrationStatus.ACCEPTED) {
                changeCPAvailabilityAsysnc(true);
            }

            if (this.registrationStatus == RegistrationStatus.PENDING && registrationStatus == RegistrationStatus.ACCEPTED) {
                changeCPAvailabilityAsysnc(true);
            }


            if (this.registrationStatus == RegistrationStatus.REJECTED && registrationStatus == RegistrationStatus.ACCEPTED) {
                changeCPAvailabilityAsysnc(true);
            }

            // Being rejected or left pending while booting or offline disables the charge point;
            // availability is changed on the low-priority executor, not on this thread.
            if (this.registrationStatus == RegistrationStatus.NOT_YET_BOOTED && registrationStatus == RegistrationStatus.REJECTED) {
                changeCPAvailabilityAsysnc(false);
            }

            if (this.registrationStatus == RegistrationStatus.OFFLINE && registrationStatus == RegistrationStatus.REJECTED) {
                changeCPAvailabilityAsysnc(false);
            }

            if (this.registrationStatus == RegistrationStatus.NOT_YET_BOOTED && registrationStatus == RegistrationStatus.PENDING) {
                changeCPAvailabilityAsysnc(false);
            }

            if (this.registrationStatus == RegistrationStatus.OFFLINE && registrationStatus == RegistrationStatus.PENDING) {
                changeCPAvailabilityAsysnc(false);
            }


            // Applied on every ACCEPTED, changed or not, so heartBeat(T) keeps sending heartbeats
            // instead of boots.
            if (registrationStatus == RegistrationStatus.ACCEPTED) {
                // only online if we were accepted
                bootedAlreadyOnce = true;
                if (changed && server != null) {
                    // Clearing the pong time makes doPing's missed-pong check pass, so the
                    // immediate ping after acceptance fails only if sending itself fails.
                    server.executeLow(() -> {

                        // reset the ping timestamps after a registration status ACCEPTED
                        latestPongReceived = -1;

                        // fast ping
                        doPing();

                    });
                }
            }

            // REJECTED disables the charge point on every call, even when the status did not
            // change.
            if (registrationStatus == RegistrationStatus.REJECTED) {
                changeCPAvailabilityAsysnc(false);
            }

            // From here on this.registrationStatus holds the new value, which the screen and
            // reporter calls below read.
            setRegistrationStatusPrivate(registrationStatus);

            if (changed) {
                // Subclass hook, called only on a real change and after the new status is stored.
                checkSecurityProfileUpdate(registrationStatus);
                // make the charge point available again when going offline
                if (registrationStatus == RegistrationStatus.OFFLINE) {
                    changeCPAvailabilityAsysnc(true);
                }
                // The screen report needs the concrete ChargePoint class; other IOcppChargepoint
                // implementations are not reported to the screen.
                if (this.getChargePoint() instanceof ChargePoint) {
                    this.getServer().getScreen().reportOCPPRegistrationStatus(
                            (ChargePoint) this.getChargePoint(),
                            this,
                            this.registrationStatus
                    );
                }
                getReporter().reportOCPPRegistrationStatus(this.registrationStatus);
                logStatus();

                notifyRegistrationStatusListeners(registrationStatus);
            }

            // start activating reconnect procedure if we became OFFLINE
            if (registrationStatus == RegistrationStatus.OFFLINE) {
                // Runs on every OFFLINE call, changed or not; activateReconnectProcedure does
                // nothing while a procedure is already active.
                activateReconnectProcedure();
            }

            // start the heartbeat task after the status changed to ACCEPTED
            if (changed && registrationStatus == RegistrationStatus.ACCEPTED) {
                LOG.info("registrationStatus changed to ACCEPTED, starting heartbeat task.");
                // Only a change to ACCEPTED restarts the timer, so repeated ACCEPTED results from
                // heartbeats do not keep pushing the next tick back.
                rescheduleHeartBeat();
            }

        } catch (Throwable t) {
            // The fallback path stores OFFLINE through the bare setter, so listeners, screen and
            // availability are not updated for it; it also covers exceptions thrown by a listener.
            LOG.log(Level.SEVERE, "", t);

            setRegistrationStatusPrivate(RegistrationStatus.OFFLINE);
            activateReconnectProcedure();
        }

        // recalculate the power schedule, also relevant when we're offline
        if (server != null && chargePoint != null) {
            // Runs after both paths; before init the charge point is null and no recalculation is
            // queued.
            server.execute(chargePoint::activatePowerScheduleRecalculateInOfflineMode);
        }
    }

    public ExecutingObservable getObservable() {
        return observable;
    }

    @Override
    public void addRegistrationStatusListener(IRegistrationStatusListener listener) {
        registrationStatusListeners.add(listener);
    }

    @Override
    public void removeRegistrationStatusListener(IRegistrationStatusListener listener) {
        registrationStatusListeners.remove(listener);
    }

    public String getFirmwareVersion() {
        return getChargePoint().getVersion();
    }

    /**
     * initialize this object
     *
     * @param point
     * @param reporter
     */
    @Override
    public final void init(IOcppChargepoint point, CumulativeEventReporter reporter, boolean sync) {

        // sync is fixed here and read by most methods afterwards, so it must be set before start
        // runs.
        this.sync = sync;


        setChargePoint(point);
        setReporter(reporter);

        // Only in async mode: the modem is stopped when the procedure is the
        // Ethernet-with-modem-fallback kind or the current network is ETH0 with DHCP or a static
        // address; failures are only logged.
        if (!sync) {

            // close modem socket when using ethernet
            try {
                ENetworkType type = server.getNetworkConfigurator().getCurrentType();

                if (reconnectProcedure instanceof EthWithModemFallBackProcedure
                        ||
                        type == ENetworkType.ETH0_DHCP
                        ||
                        type == ENetworkType.ETH0_STATIC) {
                    server.getBoard().stopModem();
                }

            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "", e);
            }

        }

        // If creation fails, backLog stays null; addToBackLog retries initBackLog before adding.
        try {
            initBackLog();
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Unable to create backlog.", e);
        }
    }

    /**
     * initialize the back log and schedule the periodic retry of its entries
     *
     * @throws IOException
     */
    private void initBackLog() throws IOException {
        // The concrete subclass's simple name is passed, not AbstractOCPP's, together with the
        // store directory and the charge point identity.
        backLog = new BackLog(this, this.server, this.server.getStoreDir(), this.getChargePoint().getIdentity(), "backlog", getClass().getSimpleName());
        // Both the first delay and the period equal the retry interval; each tick requests an
        // ad-hoc backlog run and then prunes old messages.
        blRetryFuture = server.scheduleFixedRate(() -> {
            triggerAsyncRunBacklog();
            backLog.cleanOldBacklogMessages();
        },
                transactionMessageRetryInterval, transactionMessageRetryInterval,
                TimeUnit.MILLISECONDS);
    }


    @Override
    public synchronized void rescheduleHeartBeat() {
        // The old task is cancelled even in sync mode, so a sync instance never keeps a heartbeat;
        // cancel(false) lets a tick already running finish.
        ScheduledFuture<?> hb = heartBeat;
        if (hb != null) {
            if (!hb.cancel(false) && !hb.isDone()) {
                LOG.warning("HB schedule could not be cancelled!");
            }
        }

        if (sync) {
            return;
        }

        // Without ACCEPTED nothing is scheduled, and the heartbeat starts only when
        // setRegistrationStatus next changes to ACCEPTED.
        if (registrationStatus == RegistrationStatus.ACCEPTED) {
            final Settings settings = getServer().getSettings();

            int heartbeatinterval = settings.getConfigProfileSettings().getHeartbeatInterval();

            // calculate divider, so that during a transaction a heartbeat is sent about twice a day
            if (heartbeatinterval > 0) {
                // Example: a 300 s interval gives 86400 / 600 = 144 ticks, so during a transaction
                // a heartbeat goes out every 144 × 300 s = 12 h; an interval of 0 or less keeps
                // the previous divider, initially 32.
                heartBeatCounterDevider = (24 * 60 * 60) / (heartbeatinterval * 2);
            }

            // Intervals above 43200 s make the integer division 0, for example 50000 s gives 86400
            // / 100000 = 0, which is raised to 1 so the modulo below never divides by zero.
            if (heartBeatCounterDevider <= 0) {
                heartBeatCounterDevider = 1;
            }

            LOG.info("Starting OCPP heartbeat. (interval=" + heartbeatinterval + "s" + ")");
            // plan a new heartbeat protocol
            heartBeat = getServer().scheduleFixedRate(() -> {
                heartBeatCounter++;

                // A tick sends when heartbeats during transactions are enabled, when no
                // transaction is running, or on every heartBeatCounterDevider-th tick.
                if (settings.getConfigProfileSettings().isOcppHeartbeatDuringTransaction()     // always send
                        || !getChargePoint().isTransactionInProgres()     // only send if NOT an active transaction
                        || heartBeatCounter % heartBeatCounterDevider == 0) {    // only send every so many ticks

                    // heartBeat() already applies its result; passing it to setRegistrationStatus
                    // again runs the OFFLINE and ACCEPTED handling a second time, which here is
                    // idempotent.
                    if (isOnline()) {
                        final RegistrationStatus status = heartBeat();
                        // handles registrationstatus BOOT, ACCEPTED etc.
                        setRegistrationStatus(status);
                    }

                    // if we're still not online we must handle
                    if (!isOnline()) {
                        activateReconnectProcedure();
                    }
                }

                // The fake clock is updated on every tick, including ticks that send nothing.
                getServer().updateFakeClock();
            }, heartbeatinterval, heartbeatinterval, TimeUnit.SECONDS);

            LOG.info("New HB scheduled at " + heartbeatinterval + 's');
        } else {
            LOG.info("Not starting heartbeat. Registration status is not RegistrationStatus.ACCEPTED. Was:  " + registrationStatus);
        }
    }

    /**
     * start the OCPP uplink
     */
    @Override
    public synchronized void start(boolean firstTime) {

        // running gates the ad-hoc backlog runs scheduled by triggerAsyncRunBacklog.
        running = true;

        // on startup set to false
        bootedAlreadyOnce = false;

        server.getScreen().starting(this);

        // The measurand sets are built from the current configuration before the change listeners
        // below are attached.
        updateMeasurandValues();
        updateAlignedMeasurandValues();
        updateStopTxnMeasurandValues();
        updateStopTxnAlignedMeasurandValues();
        // Listeners are attached only for the concrete ChargePoint, because they also reschedule
        // its meter values.
        if (null != this.chargePoint && this.chargePoint instanceof ChargePoint) {
            final IConfigProfileSettings profile = this.server.getConfigProfileSettings();

            // add listeners to changes on meterValues and stopTrx measurand values
            profile.addMeterValuesSampledDataChangeListener(event -> {
                updateMeasurandValues();
                ((ChargePoint) this.chargePoint).rescheduleMeterValues();
            });
            profile.addMeterValuesAlignedDataChangeListener(event -> {
                updateAlignedMeasurandValues();
                ((ChargePoint) this.chargePoint).rescheduleMeterValues();
            });

            profile.addStopTxnSampledDataChangeListener(event -> {
                updateStopTxnMeasurandValues();
            });
            profile.addStopTxnAlignedDataChangeListener(event -> {
                updateStopTxnAlignedMeasurandValues();
            });

            // add event listener to meter values sample & clock aligned data interval
            profile.linkEventToMeterValueSampleIntervalChange()
                    .linkEventToClockAlignedDataIntervalChange()
                    .addEventListener(event -> {
                        ((ChargePoint) this.chargePoint).rescheduleMeterValues();
                    });
        }

        // The status is reset to ISNOTBOOTEDONCE or NOT_YET_BOOTED before the reconnect procedure
        // starts, so isOnline is false until a new boot is accepted.
        setInitialStatusRegistrationState();

        long start = System.currentTimeMillis();

        LOG.info("Starting " + getClass().getSimpleName());


        if (!sync) {
            // retrieve mapping
            try {
                // Needs backLog from init; a missing or unreadable file leaves the mapping as it
                // is.
                final File file = backLog.getContext();
                if (file.exists() && file.canRead()) {
                    try (FileInputStream inStream = new FileInputStream(file)) {
                        this.contextMapping.load(inStream);
                    }
                }
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "", e);
            }
        }

        // Only on the first start is the reporter started and a startup entry queued in the
        // backlog.
        if (firstTime) {
            try {
                reporter.start(server);
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "", e);
            }

            // report in backlog
            addToBackLog(new StartupBacklogObject(getServer().getClock().getCurrentDateTime()));
        }

        // The reconnect procedure runs asynchronously and does the boot, so start returns without
        // waiting for the central system.
        if (!sync) {
            // Start reconnect procedure
            activateReconnectProcedure();
        }

        LOG.info("Started in " + (System.currentTimeMillis() - start) + "ms");

        // Since the status was reset above, rescheduleHeartBeat usually only cancels here; the
        // heartbeat starts from setRegistrationStatus when the boot is accepted.
        ScheduledFuture<?> hb = heartBeat;
        if (hb != null) {
            hb.cancel(false);
        }

        if (!sync) {
            rescheduleHeartBeat();
        }

        // The ping schedule is set up in sync mode too, but doPing sends only while ACCEPTED and
        // only through an IPingable client.
        updateWebsocketIntervalSettings();
        getServer().getConfigProfileSettings().addWebSocketPingIntervalChangeListener(event -> updateWebsocketIntervalSettings());

        getServer().getScreen().started(this);
    }

    /**
     * Cancels any running ping task before reading the new interval in seconds; an interval of 0
     * or less leaves pinging off.
     */
    private void updateWebsocketIntervalSettings() {
        if (pingSchedule != null) {
            pingSchedule.cancel(false);
        }
        webSocketPingInterval = getServer().getConfigProfileSettings().getWebSocketPingInterval();
        // Example: an interval of 30 pings every 30 s, and doPing then tolerates up to 35 s
        // between the latest ping and the latest pong.
        if (webSocketPingInterval > 0) {
            pingSchedule = getServer().scheduleFixedRate(this::doPing, webSocketPingInterval, webSocketPingInterval, TimeUnit.SECONDS);
        }
    }

    /**
     * Create a (thread UNsafe) service object
     */
    private T doCreateService() {

        // Called from getOrCreateService while lockGetService is held; the override path returns
        // before any of the steps below.
        if (serviceOverride != null) {
            return serviceOverride;
        }

        // A new client starts the ping timing from scratch so timestamps from the old connection
        // cannot count as missed pongs.
        latestPingSent = -1;

        LOG.info("Creating service: LL: " + activeServices);

        Settings settings = getServer().getSettings();

        String endpointURL = getEndpoint();

        // The subclass builds the concrete SOAP or JSON client for the chosen endpoint.
        T service = createService(settings, endpointURL);

        // Only SOAP clients that implement BindingProvider get basic-auth credentials here,
        // through the standard JAX-WS username and password request-context keys; JSON clients get
        // them in createJOCCPClientContext. Any error is logged and the client is returned without
        // credentials.
        if (service instanceof BindingProvider && settings.getConfigProfileSettings().isOcppAuthorizationBasicAuth()) {
            try {

                final BindingProvider bp = (BindingProvider) service;
                final Credentials c = settings.getBasicAuthCredentials(getChargePoint().getIdentity());
                if (c != null) {
                    final Map<String, Object> map = bp.getRequestContext();
                    if (map != null) {
                        if (c.getUsername() != null && c.getPassword() != null) {
                            map.put("javax.xml.ws.security.auth.username", c.getUsername());
                            map.put("javax.xml.ws.security.auth.password", new String(c.getPassword()));
                        }
                    }
                }
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to set credentials for basic auth on soap service.", t);
            }
        }

        return service;
    }

    /**
     * Gets the used endpoint
     *
     * @return
     */
    @Override
    public String getEndpoint() {
        // Precedence: the explicit override, then the fallback location while modem fallback is
        // active, then the primary configured location.
        if (endpointURLOverride != null) {
            return endpointURLOverride;
        } else {
            String endpointURL;
            if (isFallBackModemActive()) {
                endpointURL = getServer().getConfigProfileSettings().getOcppEndpointLocationFallback();
            } else {
                endpointURL = getServer().getConfigProfileSettings().getOcppEndpointLocation();
            }

            return endpointURL;
        }
    }

    private void doPing() {
        // Only ACCEPTED sends pings; otherwise both timestamps are cleared so stale values cannot
        // trigger a failure after reconnecting.
        if (getRegistrationStatus() == RegistrationStatus.ACCEPTED) {
            T svc = getService();
            if (svc instanceof IPingable) {
                LOG.info("Sending ping (" + latestPingSent + " -> " + latestPongReceived + ") for " + getChargepointIdentity());
                boolean b = !((IPingable) svc).ping();
                // Milliseconds from nanoTime relative to T_0, so wall-clock changes made by
                // changeTime do not distort the gap.
                latestPingSent = (System.nanoTime() / 1000000L) - T_0;
                // A false return from ping() fails right away. Otherwise the gap to the last pong
                // must stay under (5 + interval) s: with a 60 s interval, a ping at 200000 ms
                // after a pong at 130000 ms gives 70000 ≥ 65000, which counts as missed.
                if (b) {
                    failed();
                } else if (latestPongReceived == -1 || latestPingSent == -1 || latestPingSent - latestPongReceived < (5 + webSocketPingInterval) * 1000L) {
                    // no problemo
                } else {
                    LOG.severe("PING PONG missed");
                    failed();
                }
            }
        } else {
            latestPingSent = -1;
            latestPongReceived = -1;
        }
    }

    @Override
    public void pong() {
        // Stored on the same T_0-relative millisecond scale as latestPingSent so doPing can
        // subtract the two.
        latestPongReceived = (System.nanoTime() / 1000000L) - T_0;
        LOG.info("PONG!");
    }


    /**
     * tries to discover the from location for this OCPP server
     *
     * @return
     */
    protected String discoverFromLocation() {

        final int port = getServer().getConfigProfileSettings().getHttpListeningPort();
        String schema = "http://";

        if (this instanceof IJOCPP) {
            schema = "ws://";
        }

        try {

            final ENetworkType currentType = getServer().getNetworkConfigurator().getCurrentType();
            final String currentlyUsedIfDevice = reconnectProcedure.getCurrentlyUsedIfDevice();
            // The interface the reconnect procedure reports as in use takes priority; if it has no
            // usable address, the network-type checks below are tried.
            if (currentlyUsedIfDevice != null) {
                try {
                    LOG.info("Finding ip of interface: " + currentlyUsedIfDevice);
                    return schema + NetUtil.getHostFromSystem(currentlyUsedIfDevice) + ":" + port + "/ws";
                } catch (SocketException | UnknownHostException e) {
                    // fall back checks
                }
            }

            // For modem types a loopback result moves on to eth0, eth1 and then br0; if br0 is
            // loopback as well, that loopback address is still returned.
            if (currentType == ENetworkType.MODEM || currentType == ENetworkType.ROUTER_NATETH0_TO_MODEM) {

                try {

                    //preference is to use the modem interface
                    String modemInterfaceName = getServer().getHardwareSettings().getModemInterface();
                    LOG.info("Finding ip of modem interface: " + modemInterfaceName);
                    String hostFromSystem = NetUtil.getHostFromSystem(modemInterfaceName);

                    //check for 127.* ip, try other interfaces
                    if (hostFromSystem.startsWith("127.")) {
                        hostFromSystem = NetUtil.getHostFromSystem("eth0");
                    }
                    if (hostFromSystem.startsWith("127.")) {
                        hostFromSystem = NetUtil.getHostFromSystem("eth1");
                    }
                    if (hostFromSystem.startsWith("127.")) {
                        hostFromSystem = NetUtil.getHostFromSystem("br0");
                    }

                    return schema + hostFromSystem + ":" + port + "/ws";
                } catch (SocketException | UnknownHostException e) {
                    // fall back checks
                }

            } else if (currentType == ENetworkType.ETH0_STATIC || currentType == ENetworkType.ETH0_STATIC_FALLBACK_MODEM) {
                // Static setups use the configured static IP without asking the system.
                String staticIp = getServer().getNetworkProfileSettings().getStaticIp();
                LOG.info("using static ip " + staticIp);
                return schema + staticIp + ":" + port + "/ws";
            } else if (currentType == ENetworkType.ETH0_DHCP || currentType == ENetworkType.ETH0_DHCP_FALLBACK_MODEM) {
                try {

                    // guess dhcp, getting address used
                    String dhcp;
                    // DHCP setups start from the configured local interface, then fall back
                    // through the same interfaces as the modem case.
                    dhcp = NetUtil.getHostFromSystem(getServer().getNetworkProfileSettings().getLocalInterface());
                    if (dhcp.startsWith("127.")) {
                        dhcp = NetUtil.getHostFromSystem("eth0");
                    }
                    if (dhcp.startsWith("127.")) {
                        dhcp = NetUtil.getHostFromSystem("eth1");
                    }
                    if (dhcp.startsWith("127.")) {
                        dhcp = NetUtil.getHostFromSystem("br0");
                    }
                    LOG.info("using dhcp ip " + dhcp);
                    return schema + dhcp + ":" + port + "/ws";
                } catch (SocketException | UnknownHostException e) {
                    // continue
                }
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to determine from location.", t);
        }

        // Reached after any exception or when no case returned a host.
        return schema + "localhost:" + port + "/ws";
    }

    private boolean isFallBackToModemActive() {
        return isFallBackModemActive;
    }


    /**
     * called when engine stops
     */
    @Override
    public synchronized void stop() {

        // Shutdown order: stop the ping and heartbeat tasks, flush the backlog while still online,
        // clear running, go OFFLINE, close the client, then stop the reporter.
        getServer().getScreen().stopping(this);

        if (pingSchedule != null) {
            pingSchedule.cancel(false);
        }

        if (heartBeat != null) {
            heartBeat.cancel(false);
        }

        // be sure all writes are done
        if (isOnline()) {
            // The periodic retry is cancelled with interruption and one ad-hoc run is requested;
            // that run sends only if running is still true when it starts 10 ms later.
            if (blRetryFuture != null) {
                blRetryFuture.cancel(true);
            }
            triggerAsyncRunBacklog();
        }

        this.running = false;


        // Going OFFLINE also calls activateReconnectProcedure, which returns early only in sync
        // mode, while the server is stopping, or while the charge point is resetting.
        setRegistrationStatus(RegistrationStatus.OFFLINE);


        // Close the service
        closeService();
        service = null;

        // stop reporter in order to close open events and send it to backlog
        reporter.stop();

        // The reporter is stopped before this call so that it can close open events and hand them
        // to the backlog.
        getServer().getScreen().stopped(this);

        LOG.info("Stopped " + getClass().getSimpleName());
    }

    @Override
    public final boolean isReconnectProcedureActive() {
        return reconnectProcedureActive;
    }

    /**
     * Written from the reconnect task's finally blocks as well as under activateProcedureLock; the
     * field itself is not volatile.
     */
    public void setReconnectProcedureActive(boolean reconnectProcedureActive) {
        this.reconnectProcedureActive = reconnectProcedureActive;
    }

    /**
     * function for creating the soap or json client
     *
     * @param settings
     * @param endpointURL
     * @return
     */
    protected abstract T createService(Settings settings, String endpointURL);

    /**
     * boot the service
     *
     * @return
     */
    protected abstract RegistrationStatus boot(T service, boolean sync);

    /**
     * creates ssl context for client side authentication
     *
     * @return
     */
    protected SSLContext createSSLContext() {
        // Returns the TLS manager's cached context, or null when there is no manager or the lookup
        // throws; callers must accept a null context.
        try {

            final TLSManager tlsManager = getServer().getTlsManager();
            if (tlsManager == null) {
                return null;
            }
            SSLContext context = tlsManager.getCachedSSLContext();

            return context;
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to create SSL context", t);
            return null;

        }
    }

    @Override
    public final RegistrationStatus sendBoot() {
        // Creates the client if needed; a null client results in OFFLINE.
        return boot(getOrCreateService());
    }

    private final RegistrationStatus boot(T service) {

        // A missing client counts as a failed boot and moves the status to OFFLINE, which starts
        // the reconnect procedure.
        if (null == service) {
            setRegistrationStatus(RegistrationStatus.OFFLINE);
            return RegistrationStatus.OFFLINE;
        }

        // The From header is refreshed first because the local address may have changed since the
        // client was created.
        updateFromAddress();

        RegistrationStatus ret = boot(service, sync);
        setRegistrationStatus(ret);
        return ret;
    }


    @Override
    public final synchronized void networkDown(String type) {
        // Both network events only wake a reconnect procedure that is already waiting; when none
        // is active, nothing happens.
        LOG.info("network down: " + type);
        restartReconnectProcedure();
    }

    /**
     * Skipped in sync mode, while the server is stopping and while the charge point is resetting.
     * Otherwise at most one procedure runs: the flag is set under activateProcedureLock before the
     * task is submitted, and cleared in the task's finally blocks or when submission fails.
     */
    @Override
    public final void activateReconnectProcedure() {

        // nothing to do in sync mode or when the server is stopping
        if (sync) {
            return;
        }

        if (this.server != null && this.server.isStopping()) {
            return;
        }

        if (this.chargePoint instanceof ChargePoint) {
            ChargePoint cp = (ChargePoint) this.chargePoint;
            if (cp.isResetting()) {
                return;
            }
        }

        // reset these two
        latestPingSent = -1;
        // Cleared so a ping that runs while reconnecting cannot judge the new connection by old
        // timestamps.
        latestPongReceived = -1;

        // Several threads can call this at once, from heartbeat ticks, failures and status
        // changes; the lock makes only the first of them submit a task.
        synchronized (activateProcedureLock) {
            // only start reconnect procedure again if a previous procedure
            // is not still busy (in a loop)
            if (!isReconnectProcedureActive()) {

                // The stopping check is repeated under the lock because the server may have begun
                // stopping since the check above.
                if (server.isStopping()) {
                    LOG.info("Server is stopping, no need to activate reconnect procedure.");
                    return;
                }

                LOG.info(
                        "activating reconnect procedure for types " +
                                reconnectProcedure.getSupportedNetworkTypes()
                );
                // Set before submission so concurrent callers that get the lock next see a
                // procedure as active and return.
                setReconnectProcedureActive(true);

                // Clears an abort left from an earlier restart so the new procedure's first wait
                // is not cut short.
                abortReconnectWait = false;

                // only one reconnect procedure can be active at a time
                boolean done = false;

                try {

                    done = server.executeLow(() -> {
                        try {

                            // The task may start long after submission, so stopping is checked
                            // again before doing anything.
                            if (server.isStopping()) {
                                setReconnectProcedureActive(false);
                                LOG.info("Server is stopping, no need to activate reconnect procedure.");
                                return;
                            }

                            long start = (System.nanoTime() / 1000000L);

                            try {

                                // Each procedure starts its backoff from the shortest wait.
                                waitsDone = 0;

                                reconnectProcedure.doProcedure(this);


                            } catch (Throwable t) {
                                LOG.log(Level.SEVERE, "Unexpected error occured in reconnect procedure.", t);
                            } finally {

                                // Cleared before the backlog trigger so that a failure during the
                                // backlog run can start a new procedure.
                                setReconnectProcedureActive(false);

                                long duration = (System.nanoTime() / 1000000L) - start;
                                LOG.info("Reconnect procedure done in " + duration + "ms");

                                // when the reconnect procedure has terminated
                                // we will try again to empty the backlog
                                triggerAsyncRunBacklog();

                            }

                        } finally {
                            setReconnectProcedureActive(false);
                        }


                    });

                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Unable to start reconnect procedure.", t);
                }
                // executeLow may refuse the task; the flag is reset then, otherwise later
                // activations would see a procedure as active and never start one.
                if (!done) {
                    LOG.severe("Unable to add reconnect procedure to threadpool.");
                    setReconnectProcedureActive(false);
                }
            }

        }
    }

    /**
     * In seconds; the reconnect waits for PENDING and REJECTED multiply it by 1000.
     */
    protected int getHeartbeatInterval() {
        return getServer().getConfigProfileSettings().getHeartbeatInterval();
    }

    protected void setHeartbeatInterval(int heartBeatInterval) throws IOException {
        // The new value is stored first so that rescheduleHeartBeat reads it; the timer restarts
        // at once, but only while ACCEPTED.
        getServer().getConfigProfileSettings().setHeartbeatInterval(heartBeatInterval);
        rescheduleHeartBeat();
    }

    public final void restartReconnectProcedure() {
        // Only affects a procedure that is already active; the abort flag is set before notifying
        // so a thread that has not yet entered wait still breaks out of its loop.
        if (server.isStopping()) {
            return;
        }

        if (this.isReconnectProcedureActive()) {
            // Set before notifyAll, so a waiting thread that wakes sees the flag and leaves the
            // loop instead of waiting out the remaining time.
            abortReconnectWait = true;

            synchronized (this.getReconnectProcedureLock()) {
                this.getReconnectProcedureLock().notifyAll();
            }
        }
    }

    @Override
    public void tryBootNow() {
        // When online, the status goes to OFFLINE, the client is closed so the next attempt builds
        // a new one, and reconnect is activated; when already offline, the current wait is just
        // cut short.
        if (isOnline()) {
            this.setRegistrationStatus(RegistrationStatus.OFFLINE);
            this.resetCommunications();
            this.activateReconnectProcedure();
        } else {
            this.restartReconnectProcedure();
        }
    }

    @Override
    public void resetCommunications() {
        // Only closes the current client; the next getOrCreateService builds a new one.
        this.closeService();
    }

    public void resetWaitsDone() {
        waitsDone = 0;
    }

    /**
     * Gives a non-constant wait time, incresing by time the method is called
     * from the reconnect procedure
     */
    public void doWaitInReconnectProcedure() {

        // increase wait time whenever called
        if (waitsDone < 0) waitsDone = 0;
        // waitsDone cycles 1, 2, …, 19, then 0: the call that would reach 20 sets it back to 0.
        if (waitsDone < 20) waitsDone++;
        if (waitsDone >= 20) waitsDone = 0;

        // Example with a 60000 ms retry interval: the base is 15000 ms, multiplied by
        // round(waitsDone / 4), so step 1 gives 0 (then 100 ms), step 2 gives 15000, step 6 gives
        // 30000, and step 19 gives 75000.
        long time = transactionMessageRetryInterval / 4L;
        // increase wait time with every call since no success
        time = time * Math.round(waitsDone / 4.0);

        // Steps 0 and 1 round to a zero factor and fall back to 100 ms.
        if (time <= 0) {
            time = 100L;
        }

        // Kept only for the log line; the randomization that follows spreads the wait over two
        // thirds to four thirds of the base, for example 15000 becomes 10000..20000 ms.
        long timeAvg = time;

        // add randomness to time
        time = Math.round((2.0 * time / 3.0) + (2.0 * time / 3.0) * Math.random());

        // The status decides whether the backoff is used: ACCEPTED returns at once, and PENDING or
        // REJECTED wait a full heartbeat interval instead.
        RegistrationStatus registrationStatus = this.getRegistrationStatus();

        // Once ACCEPTED there is nothing to wait for, so the method returns without waiting at
        // all.
        if (registrationStatus == RegistrationStatus.ACCEPTED) {
            // known status so nothing should fail, so go retry asap
            return;
        } else if (registrationStatus == RegistrationStatus.PENDING || registrationStatus == RegistrationStatus.REJECTED) {
            // only retry every heartbeat interval
            time = getHeartbeatInterval() * 1000;
        } else {
            // Only the randomized backoff is logged here; the timed wait below logs the effective
            // time in every case.
            LOG.info("Going to wait for " + time + "ms.  (Randomized from " + timeAvg + "ms)");
        }

        doWaitInReconnectProcedure(time);
    }

    public void doWaitInReconnectProcedureHeartbeatInterval() {
        // Waits one full heartbeat interval, converted from seconds to milliseconds, without
        // backoff or randomness.
        long time = getHeartbeatInterval() * 1000L;
        doWaitInReconnectProcedure(time);
    }

    public void doWaitInReconnectProcedure(long time) {

        // At least 100 ms, so a zero or negative request still pauses briefly.
        long effTime = Math.max(100, time);

        LOG.info("Waiting until retry connect: " + effTime + "ms");

        long t0 = (System.nanoTime() / 1000000L);

        long dt_rem = effTime;

        // The remaining time is recomputed after each wake-up, so spurious wake-ups continue
        // waiting. The loop ends on timeout, on abortReconnectWait, or on interrupt, and
        // Thread.interrupted() clears the thread's interrupt flag.
        synchronized (this.getReconnectProcedureLock()) {

            while (!Thread.interrupted()) {
                if (dt_rem <= 0 || abortReconnectWait) {
                    break;
                }
                try {
                    // wait releases the lock, so restartReconnectProcedure can enter it and call
                    // notifyAll.
                    this.getReconnectProcedureLock().wait(dt_rem);

                    dt_rem = effTime - ((System.nanoTime() / 1000000L) - t0);
                } catch (InterruptedException e) {
                    // if thread has been interrupted just stop trying
                    break;
                }
            }
        }

        // Cleared after every wait, so one restart shortens only the current wait.
        abortReconnectWait = false;
    }

    protected void logStatus() {
        LOG.info("Current registration ocpp status: " + this.registrationStatus);
    }

    /**
     * Reads the flag set through setMayReboot; defaults to true.
     */
    public boolean mayReboot() {
        return mayReboot;
    }

    @Override
    public void setMayReboot(boolean mayReboot) {
        this.mayReboot = mayReboot;
    }

    @Override
    public final synchronized void networkUp(String type) {
        // Like networkDown: wakes a waiting reconnect procedure so it retries at once on the new
        // network.
        LOG.info("network up: " + type);
        restartReconnectProcedure();
    }

    @Override
    public final boolean isOnline() {
        // Only ACCEPTED counts as online; PENDING and REJECTED are connected but not online.
        return registrationStatus == RegistrationStatus.ACCEPTED;
    }

    @Override
    public final boolean isAllowedCharging() {
        // Charging is allowed when accepted, offline or not yet booted; PENDING, REJECTED and
        // ISNOTBOOTEDONCE block it.
        return registrationStatus == RegistrationStatus.ACCEPTED ||
                registrationStatus == RegistrationStatus.OFFLINE ||
                registrationStatus == RegistrationStatus.NOT_YET_BOOTED;
    }

    /**
     * Adds an entry to the context mapping
     *
     * @param backLogObject backlog object; must be mapped to back-end
     * @param id            id which is sent from back-end
     */
    protected final void addContext(JSonBackLogObject backLogObject, Integer id) {
        if (sync) {
            return;
        }
        // Without a transaction id nothing is stored or reported; a null back-end id is stored as
        // a value that getContext cannot parse, so it reads back as null.
        if ((backLogObject != null) && (backLogObject.getTransactionID() != null)) {
            LOG.info("Adding context " + backLogObject.getTransactionID() + " => " + id);
            final String key = Long.toString(backLogObject.getTransactionID());
            // The whole mapping is written to disk while the lock is held, so concurrent adds and
            // removes cannot write interleaved files.
            final String value = id == null ? "" : id.toString();
            synchronized (contextMapping) {
                contextMapping.setProperty(key, value);
                saveContext();
            }
            CumulativeEventReporter
                    .getInstance()
                    .reportTransactionLinkedWithBackend(backLogObject.getTransactionID(), id);
        }
    }

    protected final Integer getContext(JSonBackLogObject backLogObject) {
        if (sync) {
            return null;
        }
        if ((backLogObject != null) && (backLogObject.getTransactionID() != null)) {
            final int integer;
            synchronized (contextMapping) {
                try {
                    // A missing key gives getProperty null, and parseInt then throws
                    // NumberFormatException, so unknown transactions return null like unparsable
                    // values do.
                    integer = Integer.parseInt(contextMapping.getProperty(Long.toString(backLogObject.getTransactionID())));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return integer;
        }
        return null;
    }

    protected final void saveContext() {
        if (sync) {
            return;
        }

        // store backeligmapping
        try {
            // Rewrites the entire mapping into the backlog context file; addContext and
            // removeContext call this while holding the contextMapping lock.
            final FileOutputStream out = new FileOutputStream(backLog.getContext());

            try {
                contextMapping.store(out, "");
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            // Forces the new file to disk; any IOException from opening, writing or syncing is
            // only logged.
            getServer().syncDisk();

        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Unable to store context backlog on disk", e);
        }
    }

    /**
     * Removes an entry from the context mapping
     *
     * @param backLogObject backlog object which is mapped to back-end
     */
    protected final void removeContext(JSonBackLogObject backLogObject) {
        // There is no sync check here, but saveContext itself does nothing in sync mode.
        if ((backLogObject == null) || (backLogObject.getTransactionID() == null)) {
            return;
        }
        final String key = Long.toString(backLogObject.getTransactionID());
        synchronized (contextMapping) {
            // The file is rewritten only when the key was actually present.
            if (contextMapping.remove(key) != null) {
                saveContext();
            }
        }
    }

    /**
     * clear backlog
     *
     * @return
     */
    @Override
    public final int clearBackLog() {
        // Returns whatever BackLog.clear reports, or 0 in sync mode; it needs the backlog from
        // init.
        if (sync) {
            return 0;
        }
        return backLog.clear();
    }

    /**
     * add object to back log
     *
     * @param request
     */
    protected void addToBackLog(Object request, IOcppTransaction context) {
        // nothing is stored in sync mode
        if (sync) {
            return;
        }

        // Covers a failed init: creating the backlog here also starts its periodic retry.
        if (backLog == null) {
            try {
                initBackLog();
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "Unable to create backlog, request was not added.", e);
                return;
            }
        }
        // After the add, an ad-hoc run is requested; it sends only while running and online.
        backLog.add(request, context);
        // always try to send backlog, executed async
        triggerAsyncRunBacklog();
    }

    public final void addToBackLog(Object request) {
        addToBackLog(request, null);
    }

    /**
     * get backlog size
     *
     * @return
     */
    @Override
    public int getBacklogSize() {
        // -1 tells callers that no backlog exists, either before init or after a failed creation.
        if (backLog != null) {
            return backLog.getTotalQueueSize();
        }
        return -1;
    }

    public boolean isHandlingBackLog() {
        // True from scheduling an ad-hoc run until that run finishes.
        return blAdHocFuture != null && !blAdHocFuture.isDone();
    }

    /**
     * here we take into account the adjustments for backlog messages
     */
    protected final XMLGregorianCalendar adjustBackLogTimeDifference(XMLGregorianCalendar timestamp, long adjustDifferenceForBackLog) {

        if (timestamp != null) {
            // Shifts the timestamp by the clock correction, for example +5000 ms moves it 5 s
            // later; 0 returns the same object and a null timestamp returns null.
            if (adjustDifferenceForBackLog == 0) {
                return timestamp;
            }

            Date d = DateUtil.convert(timestamp);
            d = new Date(d.getTime() + adjustDifferenceForBackLog);
            return DateUtil.convertDate(d);

        }

        return null;
    }

    public void closeService() {

        synchronized (lockGetService) {
            // Only Closeable clients are closed, and the counter drops only on a successful close;
            // other clients are just dropped.
            if (service instanceof Closeable) {

                LOG.info("Closing service for " + this.getChargepointIdentity());

                try {
                    ((Closeable) service).close();
                    activeServices--;
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to close ocpp service", t);
                }
                LOG.info("Closed service: " + activeServices);
            }
            // The reference is cleared even if close threw, so the next getOrCreateService builds
            // a new client.
            service = null;
        }
    }

    public T getService() {
        return getOrCreateService();
    }

    public T getOrCreateService() {
        synchronized (lockGetService) {
            // The client is created while the lock is held, so concurrent callers share one new
            // instance rather than each building its own.
            if (service == null) {
                service = doCreateService();
                activeServices++;
            }
        }
        return service;
    }

    @Override
    public void failed() {
        failed(null);
    }

    protected void failed(Object request) {
        failed(request, null);
    }

    /**
     * Handles a failure, logs and handles the backlog
     *
     * @param request
     */
    protected void failed(Object request, ChargeTransaction context) {
        LOG.info("Failed request, going offline");

        // Going OFFLINE already activates the reconnect procedure through setRegistrationStatus;
        // the later call returns early because a procedure is then active.
        setRegistrationStatus(RegistrationStatus.OFFLINE);

        // A failed request is queued in the backlog so it is resent after reconnecting.
        if (request != null) {
            sendAsync(request, context);
        }

        activateReconnectProcedure();
    }

    protected final void changeCPAvailabilityAsysnc(boolean en) {
        // Runs on the low-priority executor so status changes never block on availability changes,
        // and does nothing before init sets the charge point.
        getServer().executeLow(() -> {
            if (getChargePoint() != null) {
                getChargePoint().changeAvailability(en, null);
            }
        });
    }

    public IOCPP setService(T service) {
        synchronized (lockGetService) {
            // Replaces the reference without closing the previous client and without touching
            // activeServices.
            this.service = service;
        }
        return this;
    }

    /**
     * heartbeat of OCPP
     *
     * @return
     */
    @Override
    public final RegistrationStatus heartBeat(boolean force) {
        // Goes straight to the subclass with whatever getService returns: no null check, no boot
        // and no status update, unlike heartBeat().
        return heartBeat(getService(), force);
    }

    public abstract RegistrationStatus heartBeat(T service, boolean force);

    @Override
    public final RegistrationStatus heartBeat() {
        // Wraps the subclass heartbeat with the null check, the boot-before-first-accept rule and
        // the status update.
        return heartBeat(getOrCreateService());
    }

    /**
     * do a heart beat on the OCPP, will autoboot
     *
     * @return
     */
    private final RegistrationStatus heartBeat(T service) {

        // A missing client is treated like a failed heartbeat and moves the status to OFFLINE.
        if (null == service) {
            setRegistrationStatus(RegistrationStatus.OFFLINE);
            return RegistrationStatus.OFFLINE;
        }

        updateFromAddress();

        try {
            // check if we are already booted up, else start booting
            if (bootedAlreadyOnce || sync) {
                // After the first ACCEPTED, or always in sync mode, a normal heartbeat is sent and
                // its result applied.
                RegistrationStatus status = heartBeat(service, false);
                setRegistrationStatus(status);
                return status;
            } else {
                return boot(service);
            }
        } catch (Throwable t) {
            // failed() moves to OFFLINE and activates reconnect; setting OFFLINE again afterwards
            // is not a change, so listeners do not fire twice.
            failed();
            LOG.log(Level.SEVERE, "Failed to send OCPP HB!", t);
            setRegistrationStatus(RegistrationStatus.OFFLINE);
            return RegistrationStatus.OFFLINE;
        }
    }


    /**
     * send object async to the server, this is useful if there's
     * delay in the communication
     *
     * @param request
     */
    @Deprecated
    protected void sendAsync(Object request, IOcppTransaction transaction) {
        // handle async
        addToBackLog(request, transaction);
    }


    protected final void triggerAsyncRunBacklog() {

        // the backlog is run after a delay of 10 milliseconds
        if (!sync) {
            // At most one ad-hoc run is pending at a time; requests made while one is pending or
            // running are dropped, not queued.
            if (blAdHocFuture == null || blAdHocFuture.isDone()) {
                blAdHocFuture = this.server.schedule(
                        () -> {
                            // Checked when the run starts, so a run scheduled just before stop or
                            // before going offline sends nothing.
                            if (running) {
                                if (isOnline()) {
                                    backLog.doBackLog(transactionMessageAttempts,
                                            transactionMessageRetryInterval,
                                            adjustDifferenceForBackLog
                                    );
                                    // The clock correction applies to one backlog pass only.
                                    adjustDifferenceForBackLog = 0;
                                }
                            }
                        },
                        10,
                        TimeUnit.MILLISECONDS
                );
            }
        }
    }

    // --------- Sub class overrides ---- //

    @Override
    public void notifyFirmwareCanceled(boolean success, boolean sync) {
        // can be overriden or not, depending on version of OCPP
    }

    @Override
    public void notifyEVChargingNeeds(IOcppTransaction transaction, boolean sync) {
        // can be overriden or not, depending on version of OCPP
    }

    @Override
    public void notifyEVSchedule(IOcppTransaction transaction, IOcppConnector con, boolean sync) {
        // can be overriden or not, depending on version of OCPP
    }

    @Override
    public void updateMeasurandValues() {
        final List<String> sampledMeasurands = getServer().getConfigProfileSettings().getMeterValuesSampledData();

        // A null list leaves the current set untouched; otherwise the set is rebuilt, and
        // Energy.Active.Import.Register is always included in the sampled set.
        if (sampledMeasurands != null) {
            meterMeasurands.clear();
            // Only the sampled set gets this measurand by default; the aligned and
            // stop-transaction sets contain just what is configured.
            meterMeasurands.add(Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);

            for (final String me : sampledMeasurands) {
                try {
                    Measurand measurand = Measurand.fromValue(me);
                    if (measurand != null) {
                        meterMeasurands.add(measurand);
                    }
                } catch (IllegalArgumentException e) {
                    LOG.log(Level.SEVERE, "Unable to parse measurand " + me, e);
                }
            }
        }
    }

    @Override
    public void updateAlignedMeasurandValues() {
        final List<String> alignedMeasurands = getServer().getConfigProfileSettings().getMeterValuesAlignedData();

        if (alignedMeasurands != null) {
            // An empty configured list empties the set; names that fail to parse are logged and
            // skipped.
            clockAlignedMeterMeasurands.clear();
            for (final String me : alignedMeasurands) {
                try {
                    final Measurand measurand = Measurand.fromValue(me);
                    if (measurand != null) {
                        clockAlignedMeterMeasurands.add(measurand);
                    }
                } catch (IllegalArgumentException e) {
                    LOG.log(Level.SEVERE, "Unable to parse measurand " + me, e);

                }
            }
        }
    }

    @Override
    public void updateStopTxnMeasurandValues() {
        final List<String> stopTxnSampledMeasurands = getServer().getConfigProfileSettings().getStopTxnSampledData();
        if (stopTxnSampledMeasurands != null) {
            stopTxnSampledMeterMeasurands.clear();

            for (final String me : stopTxnSampledMeasurands) {
                try {
                    final Measurand measurand = Measurand.fromValue(me);
                    if (measurand != null) {
                        stopTxnSampledMeterMeasurands.add(measurand);
                    }

                } catch (IllegalArgumentException e) {
                    LOG.log(Level.SEVERE, "Unable to parse measurand " + me, e);
                }
            }
        }
    }

    @Override
    public void updateStopTxnAlignedMeasurandValues() {
        final List<String> stopTxnAlignedMeasurands = getServer().getConfigProfileSettings().getStopTxnAlignedData();

        if (stopTxnAlignedMeasurands != null) {
            stopTxnAlignedMeterMeasurands.clear();
            for (final String me : stopTxnAlignedMeasurands) {
                try {
                    final Measurand measurand = Measurand.fromValue(me);
                    if (measurand != null) {
                        stopTxnAlignedMeterMeasurands.add(measurand);
                    }
                } catch (IllegalArgumentException e) {
                    LOG.log(Level.SEVERE, "Unable to parse measurand " + me, e);
                }
            }
        }
    }

    /**
     * create a StatusHolder object for OCPP
     *
     * @param connector
     * @return statusHolder placeholder for Chargepoint status
     */
    @Override
    public StatusHolder createStatusObject(IOcppConnector connector) {
        // The base class builds no connector status holder; subclasses that report connector
        // status must override this.
        return null;
    }

    /**
     * create a StatusHolder object for OCPP
     *
     * @param chargePoint
     * @return statusHolder placeholder for Chargepoint status
     */
    @Override
    public StatusHolder createStatusObject(IOcppChargepoint chargePoint) {
        // Without connector dependency the holder reports reserved and in-transaction as false,
        // whatever the connectors are doing.
        if (!cpStatusDependendOnConnectorStatus) {
            return new StatusHolder(
                    chargePoint.getStatus(),
                    chargePoint.findWorstException(),
                    chargePoint.findWorstWarning(),
                    chargePoint.getStatus() == StatusCode.ON,
                    false,
                    false
            );
        } else {
            // With connector dependency the charge point counts as reserved or in a transaction
            // only when all of its connectors are.
            return new StatusHolder(
                    chargePoint.getStatus(),
                    chargePoint.findWorstException(),
                    chargePoint.findWorstWarning(),
                    chargePoint.getStatus() == StatusCode.ON,
                    chargePoint.areAllConnectorsReserved(),
                    chargePoint.areAllConnectorsInTransaction()
            );
        }
    }

    @Override
    public void sendDiagnosticsStatus(DiagnosticsStatus diagnosticsStatus, boolean sync) {
        // can be overriden or not, depending on version of OCPP
        if (diagnosticsStatus != DiagnosticsStatus.UPLOADING) {
            // UPLOADING sends nothing; UPLOADED reports success, and every other status reports
            // failure.
            this.sendDiagnosticsStatusNotification(diagnosticsStatus == DiagnosticsStatus.UPLOADED, sync);
        }
    }

    @Override
    public void sendFirmwareStatus(FirmwareStatus firmwareStatus, String location, boolean sync) {
        // can be overriden or not, depending on version of OCPP
        if (firmwareStatus != FirmwareStatus.DOWNLOADING) {
            // DOWNLOADED and DOWNLOAD_FAILED report the download result, INSTALLED and
            // INSTALLATION_FAILED report the install result, and other statuses send nothing.
            switch (firmwareStatus) {
                case DOWNLOADED:
                    this.notifyFirmwareDownLoaded(location, true, sync);
                    break;
                case DOWNLOAD_FAILED:
                    this.notifyFirmwareDownLoaded(location, false, sync);
                    break;
                case INSTALLATION_FAILED:
                    this.notifyFirmwareInstalled(location, false, sync);
                    break;
                case INSTALLED:
                    this.notifyFirmwareInstalled(location, true, sync);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isVersionBiggerOrEqual(double version) {
        // Compares against getVersion, so 1.6 ≥ 1.5 is true while 1.5 ≥ 1.6 is false.
        return getVersion() >= version;
    }

    protected void updateTransactionFromOCPP(final Long privateID, final int transactionId, final int connectorID) {
        // The charge point is updated on the server executor, so the caller does not block on it.
        getServer().execute(() -> getChargePoint().updateTransactionFromOCPP(privateID, transactionId, connectorID));
    }

    /**
     * Sets from location on binding.
     */
    protected void updateFromAddress() {
        // Uses the current client without creating one; when none exists, nothing is set.
        updateFromAddress(service);
    }

    /**
     * Sets from location on binding.
     *
     * @param service
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void updateFromAddress(T service) {
        try {

            // Only JAX-WS RI SOAP clients take the From header; JSON clients pass through
            // unchanged.
            if (service != null && service instanceof WSBindingProvider) {
                WSBindingProvider bp = (WSBindingProvider) service;

                String fromLocation = discoverFromLocation();
                if (fromLocation != null && !fromLocation.isEmpty()) {

                    // The addressing version comes from the binding, defaulting to W3C when the
                    // binding has none.
                    AddressingVersion addressVersion = AddressingVersion.fromBinding((WSBinding) bp.getBinding());
                    addressVersion = addressVersion == null ? AddressingVersion.W3C : addressVersion;

                    WSEndpointReference reference = new WSEndpointReference(fromLocation, addressVersion);
                    List<Header> headers = new ArrayList<>();
                    headers.add(reference.createHeader(FROM_ADDRESS_HEADER));
                    // Replaces all outbound headers with this single From header; errors here are
                    // logged and the client keeps its previous headers.
                    bp.setOutboundHeaders(headers);
                }
            }

        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to update from address on service.", t);
        }
    }

    @Override
    public boolean isAlreadyBootedOnce() {
        return this.bootedAlreadyOnce;
    }

    @Override
    public void resetAlreadyBootedOnce() {
        this.bootedAlreadyOnce = false;
    }

    @Override
    public boolean isChargepointRejected() {
        return registrationStatus == RegistrationStatus.REJECTED;
    }

    protected JOCPPClientContext createJOCCPClientContext(Settings settings,
                                                          String location)
            throws URISyntaxException {


        JOCPPClientContext context = new JOCPPClientContext();

        // A trailing slash is appended when missing before the URI is built; a malformed location
        // makes the URI constructor throw URISyntaxException to the caller.
        if (!location.endsWith("/")) {
            location = location + "/";
        }

        // The from address is computed only for the log line below and is not put into the
        // context.
        String from = discoverFromLocation();
        context.setChargeBoxIdentity(getChargePoint().getIdentity());
        context.setEndpoint(new URI(location));
        context.setConnectionTimeOut(settings.getConfigProfileSettings().getOcppTimeoutConnect());
        context.setReadTimeOut(settings.getConfigProfileSettings().getOcppTimeoutRead());
        // May be null when no TLS manager exists or the lookup fails; credentials may also be
        // null.
        context.setSslContext(createSSLContext());
        context.setCredentials(settings.getBasicAuthCredentials(getChargePoint().getIdentity()));
        context.setAuthConfig(createAuthConfig(settings));
        context.setPongHandler(this);
        context.setExecutor(getServer().getThreadPool());
        context.setScheduledExecutor(getServer().getScheduledThreadPool());

        LOG.info("Creating service to " + location + " with from " + from + " context: " + context);

        return context;
    }

    private AuthConfig createAuthConfig(Settings settings) {
        AuthConfig.Builder builder = AuthConfig.builder();

        // Tyrus's built-in basic and digest authentication each stay enabled only when the
        // matching setting is on.
        if (!settings.getConfigProfileSettings().isOcppAuthorizationBasicAuth()) {
            builder.disableProvidedBasicAuth();
        }
        if (!settings.getConfigProfileSettings().isOcppAuthorizationDigestAuth()) {
            builder.disableProvidedDigestAuth();
        }
        return builder.build();
    }

    protected void changeTime(XMLGregorianCalendar currentTime, boolean backlog) {
        // Async instances always take the central system's time; in sync mode only the master
        // does.
        if (!sync || isMaster()) {
            if (currentTime != null) {
                // setCurrentDate returns the applied difference in milliseconds; it is kept for
                // the next backlog run only when this time came with a backlog response, and the
                // second argument is false in mocked servers.
                long adjustDifferenceForBackLog = getServer().getClock().setCurrentDate(DateUtil.convert(currentTime), !AbstractServer.isMocked());
                if (backlog) {
                    this.adjustDifferenceForBackLog = adjustDifferenceForBackLog;
                }
            }
        }
    }

    protected XMLGregorianCalendar getTime() {
        // Converts the server clock's current date, which changeTime may have corrected.
        return DateUtil.convertDate(getServer().getClock().getCurrentDate());
    }

    @Override
    public boolean isMaster() {
        return this.master;
    }

    @Override
    public void setMaster(boolean master) {
        this.master = master;
    }

    public IServer getServer() {
        return server;
    }

    public CumulativeEventReporter getReporter() {
        // Before init sets a reporter, the shared singleton reporter is used.
        if (reporter == null) {
            return CumulativeEventReporter.getInstance();
        }
        return reporter;
    }

    public void setReporter(CumulativeEventReporter reporter) {
        this.reporter = reporter;
    }

    public int getMaxRetriesReconnectBeforeReboot() {
        return maxRetriesReconnectBeforeReboot;
    }

    public int getMinWaitRebootReconnectProcedure() {
        return minWaitRebootReconnectProcedure;
    }

    public Object getReconnectProcedureLock() {
        return reconnectProcedureLock;
    }

    public IOcppChargepoint getChargePoint() {
        return chargePoint;
    }

    public void setChargePoint(IOcppChargepoint chargePoint) {
        this.chargePoint = chargePoint;
    }

    @Override
    public boolean isFallBackModemActive() {
        return isFallBackModemActive;
    }

    public void setFallBackModemActive(boolean isFallBackModemActive) {
        this.isFallBackModemActive = isFallBackModemActive;
    }

    @Override
    public IReconnectProcedure getReconnectProcedure() {
        return reconnectProcedure;
    }

    /**
     * Function to manually force server offline
     */
    public void goOffline() {
        // Does nothing when not ACCEPTED; otherwise the OFFLINE transition starts the reconnect
        // procedure and the client is then closed.
        if (this.isOnline()) {
            this.setRegistrationStatus(RegistrationStatus.OFFLINE);
            this.resetCommunications();
        }
    }

    @Override
    public void takeMeterValueSample(MeterValueMeasured meterValueMeasured, final int conId) {
        // just overriden
    }

    @Override
    public GenericStatus signCertificate(String certificateSigningRequest) {
        // This base class throws for these operations; subclasses that support them override the
        // methods.
        throw new UnsupportedOperationException("This OCPP version does not support this operation.");
    }

    @Override
    public void securityEventNotification(SecurityEventType type, String techInfo) {
        throw new UnsupportedOperationException("This OCPP version doen not support this operation.");
    }

    @Override
    public void sendSignedFirmwareStatus(FirmwareStatus firmwareStatus,
                                         int requestId,
                                         boolean sync) {
        throw new UnsupportedOperationException("This OCPP version does not support this operation.");
    }

    @Override
    public void sendLogStatus(UploadLogStatus logStatus, Integer requestId, boolean sync) {
        throw new UnsupportedOperationException("This OCPP version doen not support this operation.");
    }

    /**
     * Custom behaviour on registration status update
     *
     * @param registrationStatus registration status that will chage
     */
    protected void checkSecurityProfileUpdate(RegistrationStatus registrationStatus) {
        /*
         * Nothing to do here
         */
    }

    private void notifyRegistrationStatusListeners(RegistrationStatus newStatus) {
        for (IRegistrationStatusListener listener : registrationStatusListeners) {
            // Listeners run on the caller's thread in insertion order; an exception from one skips
            // the rest and sends setRegistrationStatus into its OFFLINE fallback.
            listener.onStatusChanged(newStatus);
        }
    }
}
