/*
 * Keeps the state of one charge point connector around its hardware driver: availability, plug,
 * lock, charging, errors, current limits, meter data and schedules, plus the
 * ChargeProcessController of the running transaction or reservation. Driver callbacks update this
 * state, forward events to the controller and call notifyStatus, which pushes changes to the
 * screen, observers and OCPP, and queues them while OCPP is offline. Starts and reservations run
 * under the charge point's transaction lock and bind a controller through updateWithTransaction;
 * stoppedTransaction releases it. The transaction and schedules are kept in per-connector stores,
 * so start(true) can recover them.
 */
package com.solravel.lccl.chargepoint.connector;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.admin.UserHandler;
import com.solravel.lccl.chargepoint.AbstractRFIDTransactionHandler;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.IModemHardResetDevice;
import com.solravel.lccl.chargepoint.driver.IUpgradableDriver;
import com.solravel.lccl.chargepoint.driver.message.MessageEvent;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.solravel.availability.ChargepointAvailabilitySchedule;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.LedStatusCodeFactory;
import com.solravel.lccl.led.interfaces.ILedStatusAndActionListener;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.ChargingRate;
import com.solravel.lccl.smart.ChargingRateHistory;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.smart.local.data.CableData;
import com.solravel.lccl.smed.SMEDDriver;
import com.solravel.lccl.smed.inepro.IneproDriver;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.ETXAfterPowerFail;
import com.solravel.lccl.transaction.flow.ChargeProcess;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.NewChargeProcessContext;
import com.solravel.lccl.transaction.flow.schedule.ConnectorSchedule;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.transaction.flow.schedule.TransactionSchedule;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.SerializableStore;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * One connector of the charge point: the driver (EVCC, Schuko ...) it talks to, and the state the
 * charge point, the charge process and OCPP read and change: availability, plug, lock, errors,
 * limits, meter, schedules and the charge process of the running transaction.
 */
public class Connector<D extends IDriver> extends AbstractRFIDTransactionHandler implements IOcppConnector, IActiveConnector {

    /**
     * Told when the EVCC of the connector has been configured.
     */
    public interface IConnectorListener {
        /**
         * Called at the end of configureEvcc, even when sending the configuration failed with an
         * IOException that was only logged.
         */
        void configured(Connector<?> c);
    }

    private final int id;
    private final D driver;
    private final Logger log;
    private final ExecutingObservable observable;
    private final ILedStatusAndActionListener ledStatusAndActionListener;
    private final SerializableStore<ChargeTransaction> transactionStore;
    private final SerializableStore<ConnectorSchedule<?>> scheduleStore;
    private final SerializableStore<Schedule<?>> defaultTransactionScheduleStore;
    /**
     * Fed by handleMeterStat with per-phase currents and powers; calculateChargingRate derives the
     * charging rate from it.
     */
    private final ChargingRateHistory chargingRateHistory = new ChargingRateHistory(20, 10 * 60 * 1000L);

    /**
     * Synchronized lists: any iteration has to hold the list's monitor, as findWorstException and
     * hasException do. A non-empty errors list makes getStatus return ERROR.
     */
    private final List<LCCException> errors = Collections.synchronizedList(new ArrayList<LCCException>());
    private final List<LCCWarning> warnings = Collections.synchronizedList(new ArrayList<LCCWarning>());
    /**
     * Copy-on-write lets configureEvcc iterate the listeners while others are being added;
     * addIfAbsent keeps a listener from being registered twice.
     */
    private final CopyOnWriteArrayList<IConnectorListener> listeners = new CopyOnWriteArrayList<IConnectorListener>();
    private final List<IExtension.IExtensionConnectorHandle> extensionHandles = new ArrayList<IExtension.IExtensionConnectorHandle>();
    /** temporary limits by the name of who set them; the lowest one counts */
    private final Map<String, Current> temporaryLimits = new LinkedHashMap<String, Current>();
    /**
     * Guards previousStatus, queuedStatus, queuedStatusDate and the scheduling of statusRetry, so
     * concurrent notifyStatus calls agree on what was already sent or queued.
     */
    private final Object statusNotifLock = new Object();
    /**
     * Non-null while a retry is scheduled; the retry task clears it before calling notifyStatus
     * again, so a still-offline retry can schedule the next one.
     */
    private volatile ScheduledFuture<Void> statusRetry;
    /** the status made while OCPP is offline and the time the connector changed to it */
    private StatusHolder queuedStatus;
    private Date queuedStatusDate;

    private volatile ChargePoint chargePoint;
    private volatile EVSE evse;
    private volatile AbstractRFIDTransactionHandler rfidHandler;
    private volatile ChargeProcessController controller;
    /**
     * Set at the start of start and cleared at the end of stop.
     */
    private volatile boolean active = false;
    private volatile boolean on;
    /** an unavailability asked while a transaction runs, done when it stops */
    private volatile boolean scheduledToOff = false;
    private volatile boolean pluggedIn = false;
    private volatile boolean charging = false;
    /**
     * Null until the driver reports a lock change; until then isLocked asks a Mode 3 driver
     * directly.
     */
    private volatile Boolean locked = null;
    private volatile boolean preparingForTransaction = false;
    private volatile LockSet lockSet = null;
    /**
     * Null means no soft limit; the constructor and setSoftMaxCurrent map a negative setting to
     * null.
     */
    private volatile Current softMaxCurrent = null;
    /**
     * Only changeMaxAmp sets it, with a limit the driver accepted; stoppedTransaction clears it,
     * so getCurrentAllowedAmps falls back to the computed maximum.
     */
    private volatile Current limitSet = null;
    /**
     * The latest meter status from handleMeterStat; getMeterValue asks the driver while it is
     * still null.
     */
    private volatile DriverStatus.MeterStat meterStat = null;
    private volatile ConnectorSchedule<?> schedule;
    private volatile Schedule<?> defaultTransactionSchedule;
    /**
     * The last status passed to the screen; notifyStatus drops a status equal to it, and setting
     * it to null forces the next status through.
     */
    private volatile StatusHolder previousStatus = null;
    private volatile ScheduledFuture<Void> meterValuesFuture = null;
    private volatile SMEDDriver smedDriver = null;
    private volatile IneproDriver ineproDriver = null;

    public Connector(int id, D driver, ChargePointServer server, File storeDir) {
        super(server);
        this.id = id;
        this.driver = driver;
        this.log = Logger.getLogger(Connector.class.getSimpleName() + "." + id);
        this.observable = new ExecutingObservable(server);
        // The availability stored in the settings applies from construction, so a connector
        // switched off stays off after a restart.
        this.on = settings.getConfigProfileSettings().isConnectorOn(id);
        double soft = settings.getConfigProfileSettings().getChargepointMaxAmpPerPhaseSoftConnector(id);
        // A negative soft setting means no soft limit: -1 leaves softMaxCurrent null, while 16
        // caps every phase of a three-phase connection at 16 A.
        this.softMaxCurrent = soft < 0 ? null : new Current(soft, EPhase.PHASE3);
        // The store names carry the connector id, so connector 2 uses transaction.2,
        // connectorSchedule.2 and connectorDefaultTransactionSchedule.2 in storeDir.
        this.transactionStore = new SerializableStore<>(storeDir, "transaction." + id);
        this.scheduleStore = new SerializableStore<>(storeDir, "connectorSchedule." + id);
        this.defaultTransactionScheduleStore = new SerializableStore<>(storeDir, "connectorDefaultTransactionSchedule." + id);
        // The schedules are restored right away; the stored transaction is only restored by
        // recoverTransaction on the first start.
        this.schedule = scheduleStore.retrieve();
        this.defaultTransactionSchedule = defaultTransactionScheduleStore.retrieve();
        this.ledStatusAndActionListener = LedStatusCodeFactory.create(driver, settings.getColorSettings(), this);
        // Called last, so the driver is handed a connector whose fields are already set.
        driver.setConnector(this);
    }

    // ------------------------------------------------------------------ identity and parts

    public int getID() {
        return id;
    }

    public D getDriver() {
        return driver;
    }

    public void setChargePoint(ChargePoint chargePoint) {
        this.chargePoint = chargePoint;
        // The driver is given the same charge point, so both sides stay in step when it is
        // replaced.
        driver.setChargePoint(chargePoint);
    }

    public void setEvse(EVSE evse) {
        this.evse = evse;
    }

    public void setRFIDHandler(AbstractRFIDTransactionHandler rfidHandler) {
        this.rfidHandler = rfidHandler;
    }

    public void addListener(IConnectorListener l) {
        listeners.addIfAbsent(l);
    }

    public ExecutingObservable getObservable() {
        return observable;
    }

    public ILedStatusAndActionListener getLedStatusAndActionListener() {
        return ledStatusAndActionListener;
    }

    public SMEDDriver getSMEDDriver() {
        return smedDriver;
    }

    public IneproDriver getIneproDriver() {
        return ineproDriver;
    }

    @Override
    public Logger getLog() {
        return log;
    }

    public EDriverType getType() {
        return driver.getType();
    }

    /**
     * The driver id, which is the serial number of the EVCC.
     */
    public String getSerialNumber() {
        return driver.getId();
    }

    public String getVersion() throws InterruptedException, IOException {
        return driver.getVersion();
    }

    public String getMeterType() {
        return driver.getMeterTypeString();
    }

    public String getMeterSerialNumber() {
        return driver.getMeterSerialString();
    }

    public DriverStatus getMode3Status() {
        // Null for drivers without Mode 3 support.
        return driver instanceof IMode3Driver ? ((IMode3Driver) driver).getMode3Status() : null;
    }

    public boolean isUpdatingFirmware() {
        // False for drivers that cannot be upgraded.
        return driver instanceof IUpgradableDriver && ((IUpgradableDriver) driver).isUpdatingFirmware();
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Starts the connector: lock set, extension handles and, on the first start, the transaction
     * that was running when the charge point went down.
     */
    public void start(boolean firstTime) {
        // Marked active before anything else, so isActive is already true while the extension
        // handles start.
        active = true;
        screen.starting(this);
        try {
            // The lock set goes to the EVCC before the extension handles start. An interrupt only
            // logs a warning, and the start goes on.
            updateConnectorLockSet();
        } catch (InterruptedException e) {
            log.warning("LockSet update interrupted");
        }
        // Each extension may return null or a list of handles; each handle is started and kept in
        // extensionHandles, so stop can stop it later.
        for (IExtension extension : server.getExtensions().values()) {
            List<IExtension.IExtensionConnectorHandle> handles = extension.createConnectorHandles(this, server);
            if (handles != null) {
                for (IExtension.IExtensionConnectorHandle h : handles) {
                    h.start();
                    extensionHandles.add(h);
                }
            }
        }
        // Only the first start restores the transaction saved in transactionStore.
        if (firstTime) {
            recoverTransaction();
        }
        // The LED and status are refreshed after recovery, so they show a recovered transaction
        // rather than an idle connector.
        updateLed();
        notifyStatus();
        screen.started(this);
    }

    /**
     * @param stopTransaction true ends the running transaction (connector reset); false keeps it
     *                        stored so that the next start recovers it (shutdown)
     */
    public void stop(boolean stopTransaction) {
        screen.stopping(this);
        if (stopTransaction) {
            // A null id stops whatever transaction runs. With false the transaction stays in
            // transactionStore, so recoverTransaction can resume it.
            stopTransaction(null, EStopReason.OTHER);
        }
        for (IExtension.IExtensionConnectorHandle h : extensionHandles) {
            h.stop();
        }
        extensionHandles.clear();
        // Cancels periodic meter values, which would otherwise keep running on the server's
        // scheduler after the connector stops.
        runTransactionMetervalues(false);
        active = false;
        screen.stopped(this);
    }

    private void recoverTransaction() {
        ChargeTransaction transaction = transactionStore.retrieve();
        // Nothing was stored, so there is nothing to recover.
        if (transaction == null) {
            return;
        }
        ETXAfterPowerFail after = ETXAfterPowerFail.fromValue(settings.getConfigProfileSettings().getTxAfterPowerFail());
        ChargeProcess process = ChargeProcess.createRecoverChargeProces(settings, chargePoint, transaction,
                server, settings.getConfigProfileSettings().isPlugAndChargeEnabled(), after);
        // A null process means the stored transaction is not resumed; the store is cleared so the
        // next first start does not try again.
        if (process == null) {
            transactionStore.clear();
            return;
        }
        log.info("Recovering transaction " + transaction.getPrivateID() + " after power fail: " + after);
        try {
            // The controller is bound before the process runs, so the stop or suspend below acts
            // on the recovered transaction.
            updateWithTransaction(process.getController());
        } catch (InterruptedException e) {
            return;
        }
        server.execute(process);
        // STOP ends the recovered transaction with POWEROUTAGE and SUSPEND suspends it; any other
        // setting lets it carry on.
        if (after == ETXAfterPowerFail.STOP) {
            controller.stop(EStopReason.POWEROUTAGE);
        } else if (after == ETXAfterPowerFail.SUSPEND) {
            controller.suspend("power outage");
        }
    }

    // ------------------------------------------------------------------ configuration

    /**
     * Sends the configuration of this connector from the settings to its EVCC.
     */
    public void configureEvcc(Settings settings) throws InterruptedException {
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        try {
            if (profile.isConnectorEvccConfigEnabled()) {
                // The per-connector configuration wins; when it is null or empty, the shared
                // configuration is used instead.
                String config = profile.getConnectorEvccMultiConfig(id);
                if (config == null || config.isEmpty()) {
                    config = profile.getConnectorEvccConfig();
                }
                // Sent only when it differs from what the EVCC reports, so an unchanged
                // configuration is not rewritten on every call.
                if (config != null && !config.isEmpty() && !config.equals(driver.getCurrentConfig())) {
                    driver.changeConfig(config);
                }
            }
            // Mode 3 drivers also get the lock motor, cable attached, contactor protection, diode
            // check and CPP12 suspend settings of this connector.
            if (driver instanceof IMode3Driver) {
                IMode3Driver d = (IMode3Driver) driver;
                d.setLockMotorConfig(getDesiredMotorConfig());
                d.setCableAttachedConfig(getCableAttached());
                d.setContactorProtect(profile.getContactorProtectMulti(id));
                d.setDiodeCheck(profile.isConnectorEvccDiodeCheckMulti(id));
                d.setSuspendAfterCPP12(profile.isConnectorEvccSuspendCpp12Multi(id));
            }
            // The lock set is sent again after the configuration. An IOException in any earlier
            // step skips the rest, but the listeners below are still told.
            updateConnectorLockSet();
        } catch (IOException e) {
            log.log(Level.SEVERE, "Unable to configure evcc", e);
        }
        for (IConnectorListener l : listeners) {
            l.configured(this);
        }
    }

    /**
     * Stores the version and chipset the EVCC reports in the settings.
     */
    public void checkEvccVersion(Settings settings) throws InterruptedException, IOException {
        String version = driver.getVersion();
        // A null version leaves the setting untouched; an equal one is not written again.
        if (version != null && !version.equals(settings.getConfigProfileSettings().getConnectorEvccVersion(id))) {
            log.info("EVCC version of connector " + id + " is " + version);
            settings.getConfigProfileSettings().setConnectorEvccVersion(id, version);
        }
        if (driver instanceof IUpgradableDriver) {
            String chipset = ((IUpgradableDriver) driver).getChipSet();
            // The chipset is stored only for upgradable drivers that report one.
            if (chipset != null) {
                settings.getConfigProfileSettings().setInternEvccChipset(id, chipset);
            }
        }
    }

    public LockSet getLockSet() {
        return lockSet;
    }

    /**
     * Reads the lock set of this connector from the settings and sends it to the EVCC.
     */
    public void updateConnectorLockSet() throws InterruptedException {
        LockSet l = LockSet.fromValue(settings.getConfigProfileSettings().getConnectorLockSet(id));
        // A missing or unknown setting falls back to TRANSACTION.
        if (l == null) {
            l = LockSet.TRANSACTION;
        }
        // The field is set before sending, so getLockSet shows the configured value even when
        // sending to the EVCC fails.
        lockSet = l;
        if (driver instanceof IMode3Driver) {
            try {
                ((IMode3Driver) driver).setLockSetConfig(l);
            } catch (IOException e) {
                log.log(Level.SEVERE, "Unable to send lock set", e);
            }
        }
        // Observers are told about the new lock set whether or not the driver took it.
        observable.notifyObservers(ExecutingObservingIdentifiers.LOCK_SET, l);
    }

    public int getDesiredMotorConfig() {
        return settings.getConfigProfileSettings().getConnectorEvccLockmotorMulti(id);
    }

    public Boolean getCableAttached() {
        return settings.getConfigProfileSettings().isConnectorEvccCableAttachedMulti(id);
    }

    /**
     * Returns true for drivers without the old LED interface, and false on an IOException or a
     * non-OK answer.
     */
    public boolean setLedIntensityConfiguration(Settings settings) throws InterruptedException {
        if (driver instanceof com.solravel.lccl.chargepoint.driver.IDriverOldLed) {
            try {
                return ((com.solravel.lccl.chargepoint.driver.IDriverOldLed) driver)
                        .setDimLeds(settings.getConfigProfileSettings().getLightIntensity())
                        .getResult() == MessageResponse.EResult.OK;
            } catch (IOException e) {
                log.log(Level.SEVERE, "Unable to set led intensity", e);
                return false;
            }
        }
        return true;
    }

    public boolean updateFirmware(File file) throws InterruptedException, IOException {
        if (driver instanceof IUpgradableDriver) {
            return ((IUpgradableDriver) driver).updateFirmware(file);
        }
        return false;
    }

    public boolean updateSMEDFirmware(File file) {
        log.warning("No SMED on connector " + id + ", not updating it with " + file);
        // Always false; this connector never updates a SMED.
        return false;
    }

    public void modemHardReset() {
        if (driver instanceof IModemHardResetDevice) {
            ((IModemHardResetDevice) driver).modemHardReset();
        }
    }

    // ------------------------------------------------------------------ availability and status

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isErrorPresent() {
        return !errors.isEmpty();
    }

    @Override
    public boolean isOn() {
        return on;
    }

    @Override
    public StatusCode getStatus() {
        // Precedence: any error wins, then a pending scheduled off, then the on flag. An error
        // raised on a connector that is scheduled to go off reports ERROR.
        if (!errors.isEmpty()) {
            return StatusCode.ERROR;
        }
        if (scheduledToOff) {
            return StatusCode.SCHEDULEDTOOFF;
        }
        return on ? StatusCode.ON : StatusCode.OFF;
    }

    /**
     * Makes the connector (un)available. Off while a transaction runs stops it (STOP), suspends it
     * (SUSPEND) or waits for its end (WAIT, the default): then the answer is SCHEDULED.
     *
     * @param changeON also store the availability in the settings, so it stays after a restart
     */
    public ChargepointServerService.Status changeAvailability(boolean on, boolean changeON,
            ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning action) {
        // Stored before it is applied, so the setting holds even when turning off is only
        // scheduled.
        if (changeON) {
            settings.getConfigProfileSettings().setConnectorOn(id, on);
        }
        ChargepointServerService.Status result = ChargepointServerService.Status.ACCEPTED;
        // Turning on also cancels an off that was waiting for the running transaction to end.
        if (on) {
            this.on = true;
            this.scheduledToOff = false;
        } else if (isTransactionInProgres()) {
            if (action == ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.STOP) {
                stopTransaction(null, EStopReason.OTHER);
                this.on = false;
            } else if (action == ChargepointAvailabilitySchedule.EActionWhenTransactionIsStillRunning.SUSPEND) {
                suspendTransaction(null, "connector made unavailable");
                this.on = false;
            } else {
                this.scheduledToOff = true;
                result = ChargepointServerService.Status.SCHEDULED;
            }
        } else {
            // Without a transaction, off takes effect at once and the answer stays ACCEPTED.
            this.on = false;
        }
        updateLed();
        notifyStatus();
        return result;
    }

    public boolean isPreparingForTransaction() {
        return preparingForTransaction;
    }

    public void setPreparingForTransaction(boolean preparingForTransaction) {
        boolean old = this.preparingForTransaction;
        this.preparingForTransaction = preparingForTransaction;
        // Only an actual change triggers a status notification.
        if (old != preparingForTransaction) {
            notifyStatus();
        }
    }

    /**
     * Sends the status of the connector to the screen, the observers and OCPP when it changed.
     */
    public void notifyStatus() {
        ChargePoint cp = chargePoint;
        // Nothing can be reported before setChargePoint has been called.
        if (cp == null) {
            return;
        }
        IOCPP ocpp = cp.getOcpp();
        // The OCPP layer builds the status object when it can; otherwise the status is built from
        // the connector's own state.
        StatusHolder holder = ocpp == null ? null : ocpp.createStatusObject(this);
        final StatusHolder n = holder != null ? holder : new StatusHolder(getStatus(), findWorstException(),
                findWorstWarning(), isOn(), isReserved(), isTransactionInProgres());
        synchronized (statusNotifLock) {
            StatusHolder p = previousStatus;
            // A status equal to the last one is dropped, so repeated driver events do not resend
            // it.
            if (p != null && p.equals(n)) {
                return;
            }
            previousStatus = n;
            // The screen is told inside the lock, so screen updates keep the order of status
            // changes.
            screen.stateChangeConnector(this, p, n);
        }
        observable.notifyObservers(ExecutingObservingIdentifiers.CONNECTOR_STATUS_CODE, getStatus());
        final Date now = clock.getCurrentDate();
        if (ocpp != null && ocpp.isOnline()) {
            final Date d;
            synchronized (statusNotifLock) {
                // A status that was queued while offline is sent with the time it first occurred;
                // any other status is sent with the current time. Example: status A queued at t0
                // and sent at t0+6s carries t0.
                d = n.equals(queuedStatus) ? queuedStatusDate : now;
                queuedStatus = null;
            }
            // Sending runs on the low-priority executor, so the caller does not wait for OCPP.
            server.executeLow(() -> ocpp.notifyStatus(n, id, d, false));
        } else {
            // tried again every 2 s until OCPP is online, as the charge point does for its own status,
            // with the time the connector changed to it
            // one retry pending at a time, however often the status changes while offline
            synchronized (statusNotifLock) {
                // Only a new status replaces the queued one and its date; repeating the same
                // status keeps the original time.
                if (!n.equals(queuedStatus)) {
                    queuedStatus = n;
                    queuedStatusDate = now;
                }
                // Cleared so that the retry, which builds the same status, is not dropped as a
                // duplicate.
                previousStatus = null;
                if (statusRetry == null) {
                    statusRetry = server.schedule(() -> {
                        statusRetry = null;
                        notifyStatus();
                    }, 2, TimeUnit.SECONDS);
                }
            }
        }
    }

    public void sendStatusNotification() {
        synchronized (statusNotifLock) {
            // Forgetting the last status makes notifyStatus send the current status even when it
            // has not changed.
            previousStatus = null;
        }
        notifyStatus();
    }

    public EChargingStatusCode getChargingStatus() {
        ChargeTransaction t = getTransaction();
        return t == null ? null : t.getStatus();
    }

    // ------------------------------------------------------------------ errors and warnings

    @Override
    public LCCException findWorstException() {
        LCCException e = null;
        synchronized (errors) {
            for (LCCException l : errors) {
                // Keeps the error whose type is smallest by compareTo; on ties the earliest one
                // added stays. Returns null when there are no errors.
                if (e == null || e.getExceptionType().compareTo(l.getExceptionType()) > 0) {
                    e = l;
                }
            }
        }
        return e;
    }

    public LCCWarning findWorstWarning() {
        LCCWarning w = null;
        synchronized (warnings) {
            for (LCCWarning l : warnings) {
                // Picks a warning by the same rule as findWorstException.
                if (w == null || w.getExceptionType().compareTo(l.getExceptionType()) > 0) {
                    w = l;
                }
            }
        }
        return w;
    }

    public List<LCCException> getErrors() {
        // The live synchronized list; callers that iterate it have to lock on it.
        return errors;
    }

    public List<LCCWarning> getWarnings() {
        return warnings;
    }

    @Override
    public boolean hasException(ExceptionType type) {
        synchronized (errors) {
            for (LCCException exc : errors) {
                if (exc.getExceptionType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Raises (value true) or clears an error of this connector. A raised error stops the running
     * transaction.
     */
    @Override
    public void reportExceptionValue(ExceptionType type, boolean value, String message) {
        // A null type is ignored, with no status change.
        if (type == null) {
            return;
        }
        // The status before the change decides whether the LED is refreshed, and tells the event
        // reporter whether the connector was already in error.
        StatusCode old = getStatus();
        LCCException raised = null;
        if (value) {
            // A type that is already raised is not added again, and the existing entry keeps its
            // message and date.
            if (!hasException(type)) {
                raised = new LCCException();
                raised.setErrorDate(clock.getCurrentDate());
                raised.setExceptionType(type);
                raised.setMessageText(message == null ? "" : message);
                errors.add(raised);
            }
        } else {
            synchronized (errors) {
                // Clearing removes every entry of that type.
                errors.removeIf(e -> e.getExceptionType() == type);
            }
        }
        final ChargeProcessController c = controller;
        // Only a newly raised error stops the transaction, and it does so on the server's executor
        // rather than on the reporting thread.
        if (raised != null && c != null) {
            final LCCException error = raised;
            server.execute(() -> c.stopWithError(error));
        }
        if (old != getStatus()) {
            updateLed();
        }
        notifyStatus();
        // The last argument is true when the connector was in ERROR before this change.
        CumulativeEventReporter.getInstance().reportExceptionValue(id, type, value, old == StatusCode.ERROR);
    }

    // ------------------------------------------------------------------ driver events

    public void plugInConnector(DriverStatus status) {
        // A repeated plug-in event is ignored until a plug-out arrives.
        if (pluggedIn) {
            return;
        }
        pluggedIn = true;
        latestPluginDate = clock.getCurrentDate();
        log.info("plugged in");
        screen.handle(IScreen.EConnectorEvent.PLUGGEDIN, this, status);
        ChargePoint cp = chargePoint;
        if (cp != null) {
            cp.notifyPluggedIn(this);
        }
        try {
            // The connector's own process comes first; otherwise a process waiting for a plug on
            // the EVSE, then one waiting on the charge point, receives the cable.
            ChargeProcessController c = controller;
            if (c == null && evse != null) {
                c = evse.getWaitingTransactionForPlugin();
            }
            if (c == null && cp != null) {
                c = cp.getWaitingTransactionForPlugin();
            }
            if (c != null) {
                c.cableConnected(this);
            } else if (settings.getConfigProfileSettings().isPlugAndChargeEnabled() && getStatus() == StatusCode.ON) {
                startOpenTransaction();
            }
        } catch (InterruptedException e) {
            log.warning("interrupted while handling plug in");
        }
        updateLed();
        notifyStatus();
    }

    public void plugOutConnector(DriverStatus status) {
        // A plug-out without a preceding plug-in is ignored.
        if (!pluggedIn) {
            return;
        }
        pluggedIn = false;
        latestPlugoutDate = clock.getCurrentDate();
        log.info("plugged out");
        screen.handle(IScreen.EConnectorEvent.PLUGGEDOUT, this, status);
        ChargePoint cp = chargePoint;
        if (cp != null) {
            cp.notifyPluggedOut(this);
        }
        ChargeProcessController c = controller;
        if (c != null) {
            try {
                c.cableDisconnected();
            } catch (InterruptedException e) {
                log.warning("interrupted while handling plug out");
            }
        }
        updateLed();
        notifyStatus();
    }

    public void plugStartedCharging(DriverStatus status) {
        charging = true;
        screen.handle(IScreen.EConnectorEvent.STARTCHARGING, this, status);
        ChargeProcessController c = controller;
        if (c != null) {
            try {
                // The controller is told after the charging flag and the screen are updated.
                c.startedCharging();
            } catch (InterruptedException e) {
                log.warning("interrupted while handling started charging");
            }
        }
        notifyStatus();
    }

    public void plugStoppedCharging(DriverStatus status) {
        charging = false;
        screen.handle(IScreen.EConnectorEvent.STOPPEDCHARGING, this, status);
        ChargeProcessController c = controller;
        if (c != null) {
            try {
                c.stoppedCharging();
            } catch (InterruptedException e) {
                log.warning("interrupted while handling stopped charging");
            }
        }
        notifyStatus();
    }

    public void driverStateChanged(DriverStatus.EDriverState state) {
        ChargeProcessController c = controller;
        if (c != null) {
            c.driverStateChanged(state);
        }
        notifyStatus();
    }

    /**
     * The proximity pilot value changed (0 is no cable).
     */
    public void ppChanged(int pp) {
        // The raw pilot value goes to observers without changing pluggedIn, which only the plug
        // in/out events set.
        observable.notifyObservers(ExecutingObservingIdentifiers.IS_PLUGGED_IN, pp);
    }

    public void cpChanged(int cp, int pp, DriverStatus status, int oldCp) {
        log.fine("control pilot changed from " + oldCp + " to " + cp + " (pp " + pp + ")");
    }

    public void connectorLocked(boolean locked) {
        this.locked = locked;
        screen.handle(locked ? IScreen.EConnectorEvent.LOCKED : IScreen.EConnectorEvent.UNLOCKED, this, null);
        observable.notifyObservers(ExecutingObservingIdentifiers.IS_LOCKED, locked);
    }

    public void handleMeterStat(DriverStatus.MeterStat meterStat) {
        this.meterStat = meterStat;
        if (meterStat != null) {
            // the meter gives mA and W, the charging rate keeps A and W
            chargingRateHistory.add(usage(meterStat, 1000d, DriverStatus.Measurand.CURRENT_IMPORT_L1,
                    DriverStatus.Measurand.CURRENT_IMPORT_L2, DriverStatus.Measurand.CURRENT_IMPORT_L3),
                    usage(meterStat, 1d, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L1,
                            DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L2, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L3));
        }
    }

    /**
     * Missing measurands count as 0. For example L1 = 16000 with unit 1000 gives 16.0, and a null
     * L2 gives 0.
     */
    private static double[] usage(DriverStatus.MeterStat stat, double unit, DriverStatus.Measurand... m) {
        double[] ret = new double[m.length];
        for (int i = 0; i < m.length; i++) {
            Integer v = stat.getValue(m[i]);
            ret[i] = v == null ? 0 : v / unit;
        }
        return ret;
    }

    public void handleDriverEvent(MessageEvent m) {
        ChargeProcessController c = controller;
        if (c != null) {
            c.handleDriverEvent(m);
        }
    }

    // ------------------------------------------------------------------ plug, lock, charge

    public boolean isPluggedIn() {
        return pluggedIn;
    }

    public boolean isCablePluggedIn() {
        return driver.isCablePluggedIn();
    }

    public Date pluginDate() {
        return pluggedIn ? latestPluginDate : null;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isEvseSupplyingPower() {
        return driver.isSupplyingPower();
    }

    public boolean isLocked() {
        // The lock state the driver reported wins; before any report, a Mode 3 driver is asked,
        // and other drivers count as unlocked.
        Boolean l = locked;
        if (l != null) {
            return l;
        }
        return driver instanceof IMode3Driver && ((IMode3Driver) driver).isLocked();
    }

    public boolean lock() {
        return sendLock(true);
    }

    public boolean unlock() {
        ChargeProcessController c = controller;
        // With a process bound, the controller decides how an unlock request is handled, instead
        // of the driver being unlocked directly.
        if (c != null) {
            return c.remoteUnlockStop();
        }
        return sendLock(false);
    }

    private boolean sendLock(boolean lock) {
        if (!(driver instanceof IMode3Driver)) {
            // Drivers without Mode 3 have no lock, so locking and unlocking count as successful.
            return true;
        }
        try {
            IMode3Driver d = (IMode3Driver) driver;
            MessageResponse r = lock ? d.lockConnector() : d.unlockConnector();
            return r.getResult() == MessageResponse.EResult.OK;
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "Unable to " + (lock ? "lock" : "unlock"), e);
            return false;
        }
    }

    /**
     * The shunt state the EVCC reports, null when it can not be read.
     */
    public Boolean getShuntState() {
        try {
            return driver instanceof IMode3Driver ? ((IMode3Driver) driver).getShuntState() : null;
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "Unable to read shunt state", e);
            return null;
        }
    }

    public void activateShuntTest(boolean enabled) {
        if (driver instanceof IMode3Driver) {
            try {
                MessageResponse r = ((IMode3Driver) driver).activateShuntTest(enabled);
                // Observers are told only when the EVCC confirms the test with OK.
                if (r != null && r.getResult() == MessageResponse.EResult.OK) {
                    observable.notifyObservers(ExecutingObservingIdentifiers.SHUNT, r);
                }
            } catch (InterruptedException | IOException e) {
                log.log(Level.SEVERE, "Unable to activate shunt test", e);
            }
        }
    }

    public Set<String> getSupportedTestProcedures() {
        // Copied into a TreeSet, so the names come sorted and the caller gets its own set rather
        // than the driver's.
        return new java.util.TreeSet<String>(driver.getSupportedTestProcedures());
    }

    public IDriverTestProcedure.TestResult executeTestProcedure(String name) throws IDriverTestProcedure.UnsupportedTestException {
        return driver.executeTestProcedure(name);
    }

    public void executeAllTestProcedures() {
        // An unsupported procedure is logged and the loop goes on with the next one.
        for (String name : driver.getSupportedTestProcedures()) {
            try {
                log.info("Test " + name + ": " + driver.executeTestProcedure(name));
            } catch (IDriverTestProcedure.UnsupportedTestException e) {
                log.warning("Test " + name + " not supported");
            }
        }
    }

    public void closeFaultedTxState() {
        // Clears the DOOR_OPEN error, which refreshes the status and LED through
        // reportExceptionValue.
        reportExceptionValue(ExceptionType.DOOR_OPEN, false, "");
    }

    /**
     * An EVCC connector of an IZIVIA configured charge point with the door option on.
     */
    public boolean hasIziviaDoor() {
        return driver instanceof com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver
                && EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.IZIVIA
                && settings.getConfigProfileSettings().isIziviaExtensionDoorEnabled();
    }

    public boolean isIziviaDoorfaulted() {
        return hasException(ExceptionType.DOOR_OPEN);
    }

    // ------------------------------------------------------------------ meter

    /**
     * The energy register (Wh) of the latest meter status, null while none is known.
     */
    public Integer getMeterValue() {
        DriverStatus.MeterStat m = meterStat;
        if (m == null) {
            // Asks the driver while no meter status has arrived yet.
            m = driver.getMeterStat();
        }
        return m == null ? null : m.getValue(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
    }

    public DriverStatus.MeterStat measureMeters() {
        driver.forceReadMeters();
        return meterStat;
    }

    public void sendMeterValues() {
        ChargePoint cp = chargePoint;
        DriverStatus.MeterStat m = meterStat;
        // Skipped without OCPP or a meter status; the transaction may be null, in which case the
        // values are sent without one.
        if (cp == null || cp.getOcpp() == null || m == null) {
            return;
        }
        cp.getOcpp().meterValue(this, getTransaction(), new MeterValueMeasured(clock.getCurrentDate(), m));
    }

    /**
     * Starts (true) or stops the periodic meter values of the running transaction.
     */
    public synchronized void runTransactionMetervalues(boolean run) {
        // Synchronized and always cancelling first, so at most one periodic task exists.
        // cancel(false) lets a send that is already running finish.
        ScheduledFuture<Void> f = meterValuesFuture;
        if (f != null) {
            f.cancel(false);
            meterValuesFuture = null;
        }
        int interval = settings.getConfigProfileSettings().getMeterValueSampleInterval();
        // An interval of 0 or less, or run false, leaves no task. With 60, the first send comes
        // after 60 s and the next ones 60 s after each send ends.
        if (run && interval > 0) {
            meterValuesFuture = server.scheduleWithFixedDelay(this::sendMeterValues, interval, interval, TimeUnit.SECONDS);
        }
    }

    public void rescheduleMetervalues() {
        ChargeTransaction t = getTransaction();
        // a transaction started while the interval was 0 has no sampling yet
        if (meterValuesFuture != null || (t != null && t.isStartChargingCommandSend() && !t.isStopChargingCommandGiven())) {
            // Restarting also applies a changed interval to sampling that is already running.
            runTransactionMetervalues(true);
        }
    }

    // ------------------------------------------------------------------ currents and limits

    public EPhase getChargepointPhaseConnection() {
        return EPhase.fromValue(settings.getConfigProfileSettings().getChargepointPhaseConnector(id));
    }

    public int getSwitchedPhasesOfConnectorOffset() {
        return settings.getConfigProfileSettings().getConnectorPhaseOffset(id);
    }

    public static int fixupPhase(int phase, int offset) {
        return CableData.calculatePhaseRotated(phase, offset);
    }

    /**
     * The charge point phase that phase (1..3) of this connector is wired to.
     */
    public int fixupPhase(int phase) {
        return fixupPhase(phase, getSwitchedPhasesOfConnectorOffset());
    }

    public String getConnectedPhases() {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            // Writes L plus the charge point phase of each connector phase. If fixupPhase maps 1,
            // 2, 3 to 2, 3, 1, the result is "L2,L3,L1".
            b.append("L").append(fixupPhase(i));
            if (i != 3) {
                b.append(",");
            }
        }
        return b.toString();
    }

    public Set<EPhase> getSupportedSwitchablePhases() {
        return settings.getConfigProfileSettings().getConnectorPhasesSupported(id).stream().map(EPhase::fromValue)
                .collect(Collectors.toSet());
    }

    public EPhase getCurrentPhase() {
        return driver.getCurrentPhase();
    }

    /**
     * The hard maximum of the connector: its setting, capped by what the plug allows.
     */
    public Current getMaxCurrent() {
        double max = settings.getConfigProfileSettings().getChargepointMaxAmpPerPhaseConnector(id);
        Current ret = new Current(max, getChargepointPhaseConnection());
        return ret.limit(driver.getPlugMaxCurrent());
    }

    public Current getMinCurrent() {
        return new Current(settings.getConfigProfileSettings().getChargepointMinAmpPerPhase(), getChargepointPhaseConnection());
    }

    public Current getPlugMaxCurrent() {
        return driver.getPlugMaxCurrent();
    }

    public Power getPlugMaxPower() {
        return driver.getPlugMaxPower();
    }

    public Current getCurrentlyLimitedTo() {
        return driver.getCurrentlyLimitedTo();
    }

    /**
     * The maximum with the soft limit of the connector applied.
     */
    public Current getPhasedLimit() {
        return getMaxCurrent().limit(softMaxCurrent);
    }

    public void setSoftMaxCurrent(double soft) {
        // A negative value removes the soft limit; the transaction limit is recalculated either
        // way.
        softMaxCurrent = soft < 0 ? null : new Current(soft, getChargepointPhaseConnection());
        recalculatePowerSchedule();
    }

    public Current getTemporyLimit() {
        synchronized (temporaryLimits) {
            Current ret = null;
            for (Current c : temporaryLimits.values()) {
                // Returns null when there are no temporary limits.
                ret = ret == null ? c : ret.limit(c);
            }
            return ret;
        }
    }

    public String getTemporaryLimitName() {
        synchronized (temporaryLimits) {
            Current lowest = getTemporyLimit();
            for (Map.Entry<String, Current> e : temporaryLimits.entrySet()) {
                // Compares by identity with the object getTemporyLimit returned; null when there
                // are no limits or no stored object is that instance.
                if (e.getValue() == lowest) {
                    return e.getKey();
                }
            }
            return null;
        }
    }

    public boolean isThereATemporaryLimit() {
        synchronized (temporaryLimits) {
            return !temporaryLimits.isEmpty();
        }
    }

    /**
     * Sets (or with null removes) the temporary limit set under the given name.
     */
    public void setTemporyLimit(Current limit, String name) {
        boolean changed;
        synchronized (temporaryLimits) {
            Current old = limit == null ? temporaryLimits.remove(name) : temporaryLimits.put(name, limit);
            // Removing an absent name is no change, adding a new name is a change, and replacing
            // one counts only when the values differ: putting 10 A over an equal 10 A does not
            // recalculate.
            changed = old == null ? limit != null : !old.equals(limit);
        }
        if (changed) {
            // The recalculation runs outside the map lock.
            recalculatePowerSchedule();
        }
    }

    /**
     * The limit a transaction on this connector may charge with now: the maximum, the soft and
     * temporary limits and the connector and transaction schedules.
     */
    public Current getCurrentMaxCurrentForCharging() {
        Current ret = getPhasedLimit().limit(getTemporyLimit());
        AbstractElectricNotation s = getCurrentMaxForCharging();
        if (s != null) {
            // A schedule limit may be given as power; the energy calculator turns it into a
            // current before the lower limit is taken.
            ret = ret.limit(s.toCurrent(server.getEnergyCalculator()));
        }
        return ret;
    }

    /**
     * The limit of the schedules now (transaction, else connector), null when none has one.
     */
    public AbstractElectricNotation getCurrentMaxForCharging() {
        Date now = clock.getCurrentDate();
        ChargeProcessController c = controller;
        // The transaction schedule wins only when it has a limit now; otherwise the connector
        // schedule is used.
        if (c != null && c.getSchedule() != null) {
            AbstractElectricNotation s = c.getSchedule().findScheduleLimit(now);
            if (s != null) {
                return s;
            }
        }
        Schedule<?> s = schedule;
        return s == null ? null : s.findScheduleLimit(now);
    }

    public Current getCurrentMaxCurrentForChargingWithTransactionRequiredLowered() {
        ChargeTransaction t = getTransaction();
        if (t == null || t.getRequiredLoweredCurrent() == null) {
            // Null when there is no transaction or it has no lowered current.
            return null;
        }
        return getCurrentMaxCurrentForCharging().limit(t.getRequiredLoweredCurrent());
    }

    /**
     * The limit last sent to the driver.
     */
    public Current getLimitSet() {
        return limitSet;
    }

    public Current getCurrentAllowedAmps() {
        Current l = limitSet;
        // The limit the driver last accepted, or the computed maximum while none has been sent.
        return l != null ? l : getCurrentMaxCurrentForCharging();
    }

    public Power getCurrentAllowedConsummedPower() {
        Current c = getCurrentAllowedAmps();
        return c == null ? null : c.toPower(server.getEnergyCalculator());
    }

    public double getCurrentAllowedCurrentForPhase(int phase) {
        // phase is 1-based, so phase 1 reads index 0.
        return getCurrentAllowedCurrentForAllPhases()[phase - 1];
    }

    /**
     * The allowed current per charge point phase, 0 when no transaction runs.
     */
    public double[] getCurrentAllowedCurrentForAllPhases() {
        double[] ret = new double[3];
        Current c = getCurrentAllowedAmps();
        // All zeros when there is no limit, no transaction, or a negative current.
        if (c == null || !isTransactionInProgres() || c.getCurrent() < 0) {
            return ret;
        }
        int phases = c.getPhases() == EPhase.PHASE1 ? 1 : 3;
        for (int i = 1; i <= phases; i++) {
            // A single-phase limit fills only the charge point phase of connector phase 1. For
            // example, 16 A on three phases gives [16,16,16], and 10 A single-phase with
            // fixupPhase(1) = 2 gives [0,10,0].
            ret[fixupPhase(i) - 1] = c.getCurrent();
        }
        return ret;
    }

    public double[] getCurrentOfferedCurrentForPhase() throws InterruptedException, IOException {
        double[] ret = new double[3];
        Current c = driver.getCurrentlyLimitedTo();
        if (c != null) {
            // Indexed by connector phase, without the rotation used for allowed currents.
            int phases = c.getPhases() == EPhase.PHASE1 ? 1 : 3;
            for (int i = 0; i < phases; i++) {
                ret[i] = c.getCurrent();
            }
        }
        return ret;
    }

    /** In A: the driver gives the meter's mA. */
    public double getCurrentUsedCurrentForPhase(int phase) throws InterruptedException, IOException {
        return driver.getCurrentUsedCurrentForPhase(phase) / 1000d;
    }

    public double[] getCurrentUsedCurrentForPhase() throws InterruptedException, IOException {
        return new double[] { getCurrentUsedCurrentForPhase(1), getCurrentUsedCurrentForPhase(2),
                getCurrentUsedCurrentForPhase(3) };
    }

    /**
     * The current this connector uses on the given charge point phase.
     */
    public double getCurrentUsedCurrentForPhaseRelativeToCp(int phase) throws InterruptedException, IOException {
        for (int i = 1; i <= 3; i++) {
            // Finds the connector phase wired to the given charge point phase; returns 0 when none
            // maps to it.
            if (fixupPhase(i) == phase) {
                return getCurrentUsedCurrentForPhase(i);
            }
        }
        return 0;
    }

    public long getCurrentUsedConsummedPower() throws InterruptedException, IOException {
        Integer p = driver.getMeterValue(DriverStatus.Measurand.POWER_ACTIVE_IMPORT);
        // A missing power reading counts as 0 W.
        return p == null ? 0 : p;
    }

    public ChargingRate calculateChargingRate() {
        return chargingRateHistory.calculateChargingRate();
    }

    public boolean isChargingAtFullCapacity() {
        Current allowed = getCurrentAllowedAmps();
        // No allowed limit, or a negative one, counts as full capacity, as does a negative
        // maximum. Allowed 10 A against a 16 A maximum gives false.
        if (allowed == null || allowed.getCurrent() < 0) {
            return true;
        }
        Current max = getMaxCurrent();
        return max.getCurrent() < 0 || allowed.getCurrent() >= max.getCurrent();
    }

    /**
     * Sends a new limit to the driver.
     *
     * @return whether the driver accepted it
     */
    public boolean changeMaxAmp(Currents limit) throws InterruptedException, IOException {
        boolean accepted = driver.changeMaxCurrent(limit);
        // Only an accepted limit is stored and shown; after a rejection limitSet keeps the
        // previous one.
        if (accepted) {
            limitSet = limit;
            screen.handle(IScreen.EConnectorEvent.CHANGE_MAX_ALLOWED, this, limit);
        }
        return accepted;
    }

    /**
     * Called for a connector whose new limit was not sent because lowering another failed: it
     * keeps the limit it has.
     */
    public void doAfterChangeMaxAmp() {
        log.warning("Limit of connector " + id + " kept at " + limitSet);
    }

    public void recalculatePowerSchedule() {
        ChargePoint cp = chargePoint;
        if (cp != null && isTransactionInProgres()) {
            // Only while a transaction runs; passing null lets the charge point work out the new
            // limit itself.
            cp.changeLimit(this, null);
        }
    }

    // ------------------------------------------------------------------ schedules

    public ConnectorSchedule<?> getSchedule() {
        return schedule;
    }

    public Schedule<?> getDefaultTransactionSchedule() {
        return defaultTransactionSchedule;
    }

    public Schedule<?> getTransactionPowerSchedule() {
        ChargeProcessController c = controller;
        return c == null ? null : c.getSchedule();
    }

    public ScheduleSection<?> getCurrentScheduleSection() {
        ConnectorSchedule<?> s = schedule;
        int index = getCurrentPowerScheduleSection();
        return s == null || index < 0 ? null : s.getSection(index);
    }

    /**
     * The index of the section of the connector schedule in force now, -1 without one.
     */
    public int getCurrentPowerScheduleSection() {
        return sectionIndex(schedule);
    }

    public ScheduleSection<?> getCurrentTransactionSchedule() {
        Schedule<?> s = getTransactionPowerSchedule();
        int index = sectionIndex(s);
        // A null schedule gives index -1, so s is never dereferenced.
        return index < 0 ? null : s.getSection(index);
    }

    public int getCurrentTransactionPowerScheduleSection() {
        return sectionIndex(getTransactionPowerSchedule());
    }

    private int sectionIndex(Schedule<?> s) {
        int ret = -1;
        if (s != null) {
            long now = clock.getCurrentDate().getTime();
            // Stops at the first section whose timestamp is after now, so timestamps 0, 100 and
            // 200 with now 150 give 1; before the first section the result is -1.
            for (int i = 0; i < s.size() && s.getSection(i).getTimestamp() <= now; i++) {
                ret = i;
            }
        }
        return ret;
    }

    public boolean updateScheduleConnector(ConnectorSchedule<?> schedule) {
        this.schedule = schedule;
        // null removes the stored schedule as well, so a restart does not bring it back.
        if (schedule == null) {
            scheduleStore.clear();
        } else {
            scheduleStore.store(schedule);
        }
        recalculatePowerSchedule();
        return true;
    }

    public boolean setDefaultTransactionSchedule(Schedule<?> schedule) {
        this.defaultTransactionSchedule = schedule;
        if (schedule == null) {
            defaultTransactionScheduleStore.clear();
        } else {
            defaultTransactionScheduleStore.store(schedule);
        }
        return true;
    }

    public boolean updateScheduleTransaction(TransactionSchedule<?> schedule) {
        ChargeProcessController c = controller;
        if (c == null) {
            return false;
        }
        boolean ret = c.scheduleTransactionSchedule(schedule);
        recalculatePowerSchedule();
        return ret;
    }

    public boolean scheduleTransaction(Schedule<?> schedule, DataChargeTransaction transaction) {
        ChargeProcessController c = controller;
        // Applies only to the transaction running now, matched by private id.
        if (c == null || transaction == null || c.getContext().getTransaction().getPrivateID() != transaction.getPrivateID()) {
            return false;
        }
        return c.scheduleTransactionSchedule(schedule);
    }

    public boolean unInstallSchedule(int scheduleId) {
        boolean ret = false;
        if (schedule != null && schedule.getScheduleID() != null && schedule.getScheduleID() == scheduleId) {
            // Each part that removed something sets ret, so the result is true when any of the
            // three places held the id.
            ret |= updateScheduleConnector(null);
        }
        if (defaultTransactionSchedule != null && defaultTransactionSchedule.getScheduleID() != null
                && defaultTransactionSchedule.getScheduleID() == scheduleId) {
            ret |= setDefaultTransactionSchedule(null);
        }
        ChargeProcessController c = controller;
        if (c != null) {
            ret |= c.unInstallSchedule(scheduleId);
        }
        return ret;
    }

    public void clearAllSchedules() {
        updateScheduleConnector(null);
        setDefaultTransactionSchedule(null);
        ChargeProcessController c = controller;
        if (c != null) {
            // The running transaction's schedule is cleared through its controller.
            c.scheduleTransactionSchedule(null);
        }
    }

    /**
     * The limit of this connector sampled every 5 s from from to to, one section per change.
     */
    public Schedule<?> requestPlannedSchedule(SchedulingUnitType unit, Date from, Date to) {
        List<ScheduleSection<AbstractElectricNotation>> ret = new ArrayList<>();
        Current previous = null;
        // Samples every 5000 ms, inclusive of both ends; a 12 s window gives samples at 0, 5 and
        // 10 s.
        for (long t = from.getTime(); t <= to.getTime(); t += 5000) {
            // Each sample combines the phased limit, the charge point limit at that time, the
            // transaction schedule and the connector schedule.
            Current limit = getPhasedLimit().limit(chargePoint.getLimit(new Date(t)));
            ChargeProcessController c = controller;
            if (c != null) {
                limit = limit.limit(c.findScheduleLimit(new Date(t)));
            }
            if (schedule != null) {
                AbstractElectricNotation s = schedule.findScheduleLimit(new Date(t));
                if (s != null) {
                    limit = limit.limit(s.toCurrent(server.getEnergyCalculator()));
                }
            }
            // Only the integer parts are compared: 16.4 A followed by 16.6 A adds no section,
            // while 16.6 A followed by 17.1 A does.
            if (previous == null || (int) previous.getCurrent() != (int) limit.getCurrent()) {
                ret.add(new ScheduleSection<>(t, unit == SchedulingUnitType.AMP ? limit
                        : limit.toPower(server.getEnergyCalculator())));
                previous = limit;
            }
        }
        return new Schedule<>(ret, -20);
    }

    // ------------------------------------------------------------------ transactions

    @Override
    public ChargeTransaction getTransaction() {
        ChargeProcessController c = controller;
        return c == null ? null : c.getContext().getTransaction();
    }

    public ChargeProcessController getChargeProcessController() {
        return controller;
    }

    @Override
    public boolean isTransactionInProgres() {
        // A reservation also counts, because reserveNow binds a controller with its own
        // transaction.
        return getTransaction() != null;
    }

    @Override
    public boolean isReserved() {
        ChargeTransaction t = getTransaction();
        // Reserved means the transaction has a reservation id and is still in RESERVED status.
        return t != null && t.getReservationID() != null && t.getStatus() == EChargingStatusCode.RESERVED;
    }

    public Integer getCurrentTransactionId() {
        ChargeTransaction t = getTransaction();
        return t == null ? null : t.getId();
    }

    public Long getCurrentTransactionPrivateId() {
        ChargeTransaction t = getTransaction();
        return t == null ? null : t.getPrivateID();
    }

    /**
     * Binds the charge process of a transaction to this connector.
     */
    public void updateWithTransaction(ChargeProcessController controller) {
        // The controller is set first, so saveTransaction below finds its transaction.
        this.controller = controller;
        preparingForTransaction = false;
        // Saved synchronously, so a power fail right after binding can still recover the
        // transaction.
        saveTransaction(true);
        notifyStatus();
    }

    /**
     * A transaction ended: the connector is free again, and an unavailability asked during it is
     * done now.
     */
    public void stoppedTransaction(DataChargeTransaction transaction) {
        ChargeTransaction t = getTransaction();
        // A stop for any other transaction, compared by private id, is ignored, so a late stop
        // cannot free a newer transaction.
        if (t == null || transaction == null || t.getPrivateID() != transaction.getPrivateID()) {
            return;
        }
        controller = null;
        transactionStore.clear();
        runTransactionMetervalues(false);
        limitSet = null;
        // An off that was scheduled during the transaction takes effect now.
        if (scheduledToOff) {
            scheduledToOff = false;
            on = false;
        }
        observable.notifyObservers(ExecutingObservingIdentifiers.CHARGING_HISTORY, transaction);
        updateLed();
        notifyStatus();
    }

    /**
     * Stores the running transaction, so that it is recovered after a power fail.
     *
     * @param forceSync store it now instead of on the low-priority executor
     */
    public void saveTransaction(boolean forceSync) {
        final ChargeTransaction t = getTransaction();
        if (t == null) {
            return;
        }
        // forceSync stores on the calling thread; otherwise the store runs on the low-priority
        // executor with the transaction read now.
        if (forceSync) {
            transactionStore.store(t);
            updateStoredTransaction(t);
        } else {
            server.executeLow(() -> {
                transactionStore.store(t);
                updateStoredTransaction(t);
            });
        }
    }

    private void updateStoredTransaction(ChargeTransaction t) {
        ChargePoint cp = chargePoint;
        if (cp != null) {
            cp.getChargeTransactionStore().update(t);
        }
    }

    @Override
    public void updateTransactionFromOCPP(Long privateID, int transactionId) {
        ChargeProcessController c = controller;
        // Meter values are rescheduled only when the controller accepted the OCPP id.
        if (c != null && c.updateTransactionFromOCPP(privateID, transactionId)) {
            rescheduleMetervalues();
        }
    }

    public void updateTokenFromOCPPAsync(Token token, int transactionId) {
        ChargeProcessController c = controller;
        if (c != null) {
            c.updateTokenFromOCPPAsync(token, transactionId);
        }
    }

    public boolean limitTransactionChargeAmount(Integer transactionID, Integer limit) {
        ChargeProcessController c = controller;
        ChargeTransaction t = getTransaction();
        // A null id matches whatever transaction runs.
        if (c == null || t == null || (transactionID != null && !transactionID.equals(t.getId()))) {
            return false;
        }
        c.limitTransactionEnergyAmount(limit);
        return true;
    }

    public boolean startTransaction(Token token, Schedule<?> schedule, boolean remoteStarted) {
        return startTransaction(token, schedule, null, remoteStarted, false);
    }

    /**
     * Starts a charge process on this connector. On a reservation of this connector the token is
     * handed to it instead.
     */
    public boolean startTransaction(Token token, Schedule<?> schedule, SmartProfile smartProfile,
            boolean remoteStarted, boolean open) {
        ChargePoint cp = chargePoint;
        // The charge point's transaction lock serializes starts and reservations, so two callers
        // cannot both bind a process to this connector.
        synchronized (cp.getTransactionLock()) {
            ChargeProcessController c = controller;
            if (c != null) {
                // A running reservation takes the token; any other running process rejects the
                // start.
                if (isReserved()) {
                    try {
                        c.tokenPresented(token);
                        return true;
                    } catch (InterruptedException e) {
                        return false;
                    }
                }
                return false;
            }
            // A connector that is off, in error or scheduled to go off does not start, and the
            // refusal is reported.
            if (getStatus() != StatusCode.ON) {
                CumulativeEventReporter.getInstance().reportTransactionNotStarted(token, "connector not on");
                return false;
            }
            // Each transaction gets a new private id from the server's id creator.
            ChargeTransaction transaction = new ChargeTransaction(server.getIdCreator().getNewID(), cp.getIdentity());
            transaction.setToken(token);
            transaction.setConnector(id);
            if (evse != null) {
                transaction.setEvse(evse.getId());
            }
            return run(new NewChargeProcessContext(settings, cp, transaction, server, schedule, smartProfile,
                    remoteStarted, open));
        }
    }

    /**
     * Starts a transaction without authorisation (plug and charge, open charge point).
     */
    public boolean startOpenTransaction() {
        String tokenCode = settings.getConfigProfileSettings().getAuthOpenToken(id);
        // A null or empty open token setting starts the transaction with no token.
        Token token = tokenCode == null || tokenCode.isEmpty() ? null : findOrCreateToken(tokenCode, null, null);
        return startTransaction(token, null, null, false, true);
    }

    public ChargepointServerService.ReservationStatus reserveNow(int reservationId, Date expire, Token token) {
        ChargePoint cp = chargePoint;
        synchronized (cp.getTransactionLock()) {
            if (controller != null) {
                return ChargepointServerService.ReservationStatus.OCCUPIED;
            }
            ChargeTransaction transaction = new ChargeTransaction(server.getIdCreator().getNewID(), cp.getIdentity());
            transaction.setReservationID(reservationId);
            transaction.setReservationExpire(expire);
            transaction.setReservationToken(token);
            transaction.setConnector(id);
            // A reservation runs as a remotely started process without schedule or smart profile;
            // the answer depends on whether a process was created.
            boolean started = run(new NewChargeProcessContext(settings, cp, transaction, server, null, null, true, false));
            return started ? ChargepointServerService.ReservationStatus.ACCEPTED
                    : ChargepointServerService.ReservationStatus.REJECTED;
        }
    }

    public boolean cancelReservation(int reservationId) {
        ChargeProcessController c = controller;
        ChargeTransaction t = getTransaction();
        // False unless the running transaction carries exactly this reservation id.
        if (c == null || t == null || t.getReservationID() == null || t.getReservationID() != reservationId) {
            return false;
        }
        try {
            c.cancel();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private boolean run(NewChargeProcessContext context) {
        ChargeProcess process = ChargeProcess.createNewChargeProces(context);
        // No process means nothing is bound and the start fails.
        if (process == null) {
            return false;
        }
        getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.START);
        try {
            updateWithTransaction(process.getController());
        } catch (InterruptedException e) {
            return false;
        }
        // The process runs only after its controller is bound, so events arriving at once find it.
        server.execute(process);
        return true;
    }

    /**
     * Stops the running transaction when it has the given id (null: whatever runs).
     */
    public boolean stopTransaction(Integer transactionId, EStopReason reason) {
        ChargeProcessController c = controller;
        ChargeTransaction t = getTransaction();
        // A null id matches whatever runs; a different id leaves the transaction running.
        if (c == null || t == null || (transactionId != null && !transactionId.equals(t.getId()))) {
            return false;
        }
        return c.stop(reason);
    }

    public boolean suspendTransaction(Integer transactionId, String message) {
        ChargeProcessController c = controller;
        ChargeTransaction t = getTransaction();
        if (c == null || t == null || (transactionId != null && !transactionId.equals(t.getId()))) {
            return false;
        }
        return c.suspend(message);
    }

    // ------------------------------------------------------------------ RFID

    /**
     * A token presented for the transaction running on this connector.
     */
    public void handleRFID(Token token) {
        ChargeProcessController c = controller;
        if (c != null) {
            try {
                c.tokenPresented(token);
            } catch (InterruptedException e) {
                log.warning("interrupted while handing over token");
            }
        }
    }

    /**
     * A token read by a reader of this connector.
     */
    @Override
    public boolean handleRFID(Token token, Schedule<?> schedule) {
        // Any bound process, reservations included, gets the token, and the method returns true
        // whatever the controller does with it.
        if (isTransactionInProgres()) {
            handleRFID(token);
            return true;
        }
        return startTransaction(token, schedule, false);
    }

    @Override
    public Token findOrCreateToken(String tokenNumber, String tokenType, Date expire) {
        return chargePoint.findOrCreateToken(tokenNumber, tokenType, expire);
    }

    // ------------------------------------------------------------------ LEDs

    public void updateLed() {
        updateLed(pluggedIn, false);
    }

    public void updateLed(boolean pluggedIn) {
        updateLed(pluggedIn, false);
    }

    public void updateLed(boolean pluggedIn, boolean force) {
        updateLed(pluggedIn, force, false);
    }

    /**
     * Shows the state of the connector on its LED unless a transaction drives it.
     */
    public void updateLed(boolean pluggedIn, boolean force, boolean blink) {
        ChargeTransaction t = getTransaction();
        // While a transaction runs, its status drives the LED unless force is set; a null status
        // leaves the LED as it is.
        if (t != null && !force) {
            if (t.getStatus() != null) {
                ledStatusAndActionListener.setLedActionEnum(
                        LedActionEnum.fromEChargingStatusCode(t.getStatus(), isEvseSupplyingPower()));
            }
            return;
        }
        StatusCode status = getStatus();
        // The EVSE can refuse the update for this connector.
        if (evse != null && !evse.isUpdateLedAllowed(this)) {
            return;
        }
        ledStatusAndActionListener.chargingStatusCodeChanged(status);
        // Only ON and SCHEDULEDTOOFF set an idle or cable action; ERROR and OFF go through
        // chargingStatusCodeChanged alone.
        if (status == StatusCode.ON || status == StatusCode.SCHEDULEDTOOFF) {
            ledStatusAndActionListener.setLedActionEnum(pluggedIn ? LedActionEnum.WAITING_FOR_CABLE_CONNECT : LedActionEnum.IDLE);
        }
    }

    // ------------------------------------------------------------------ status data

    public ChargingNeedsStatusResponse.ConnectorChargingNeeds getChargingNeedsStatus() {
        ChargingNeedsStatusResponse.ConnectorChargingNeeds needs = new ChargingNeedsStatusResponse.ConnectorChargingNeeds();
        needs.setId(id);
        StatusCode status = getStatus();
        // Mapping: ERROR gives FAULTED, OFF gives UNAVAILABLE, otherwise a running transaction or
        // reservation gives CHARGING and else AVAILABLE. A connector scheduled to go off during a
        // transaction reports CHARGING.
        needs.setStatus(status == StatusCode.ERROR ? ChargePointStatus.FAULTED
                : status == StatusCode.OFF ? ChargePointStatus.UNAVAILABLE
                        : isTransactionInProgres() ? ChargePointStatus.CHARGING : ChargePointStatus.AVAILABLE);
        LCCException ex = findWorstException();
        if (ex != null) {
            needs.setErrorCode(ex.getExceptionType().getValue());
        }
        needs.setMaxConnectorCurrent(getMaxCurrent());
        needs.setFaseOffset(getSwitchedPhasesOfConnectorOffset());
        Integer meter = getMeterValue();
        if (meter != null) {
            needs.setCurrentWh(meter);
        }
        ChargeTransaction t = getTransaction();
        ChargeProcessController c = controller;
        // Transaction fields are filled only when both a transaction and its controller are
        // present.
        if (t != null && c != null) {
            needs.setTransactionID(t.getId());
            needs.setPrivateTransactionID(t.getPrivateID());
            if (t.getToken() != null) {
                needs.setToken(t.getToken().getTokenCode());
            }
            if (t.getMeterStart() != null) {
                needs.setStartTransactionWh(t.getMeterStart());
            }
            needs.setCurrentEnergyAmount(t.getCurrentEnergyAmount());
            needs.setState(c.getChargingState());
        }
        return needs;
    }

    public UserHandler.UserConnectorStatus getUserConnectorStatus() {
        UserHandler.UserConnectorStatus s = new UserHandler.UserConnectorStatus();
        s.setId(id);
        s.setType(getType() == null ? null : getType().getStringRepresentation());
        s.setStatus(getStatus().name());
        s.setMax(getMaxCurrent());
        s.setPlugMax(getPlugMaxCurrent());
        s.setLimit(getCurrentAllowedAmps());
        s.setErrors(ChargePoint.getErrorUserStatus(errors));
        ChargingRate rate = calculateChargingRate();
        if (rate != null) {
            s.setChargingRate(rate.makeStatusString(server.getEnergyCalculator()));
        }
        ChargeProcessController c = controller;
        if (c != null) {
            // The charging needs come from the controller, so they only appear while a process is
            // bound.
            s.setChargingNeed(String.valueOf(c.getChargingNeeds().getNeeds()));
        }
        ChargeTransaction t = getTransaction();
        if (t != null && t.getStatus() != null) {
            s.setTransaction(t.getUserTransactionStatus());
        }
        return s;
    }

    @Override
    public String toString() {
        return "Connector " + id + " (" + driver.getId() + ")";
    }

    public String toFullString() {
        // Reads each value separately, so the string is not one consistent snapshot when state
        // changes meanwhile.
        return toString() + " status " + getStatus() + (on ? " on" : " off") + (pluggedIn ? ", plugged in" : "")
                + (charging ? ", charging" : "") + ", lock set " + lockSet + ", max " + getMaxCurrent() + ", limit "
                + limitSet + ", meter " + getMeterValue() + ", transaction " + getTransaction() + ", errors " + errors;
    }
}
