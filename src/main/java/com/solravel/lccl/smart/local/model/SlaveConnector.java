/*
 * Models one connector of a slave chargepoint under local smart charging. It keeps the connector's
 * status, running transactions, meter values and usage history, fed by OCPP status notifications,
 * meter values and charging-needs responses. From these it derives a charging-needs current
 * through checkCurrentHistory, checkCurrentSinglePhase and getCalculatedChargingNeeds.
 * Per-connector settings (phase offset, supported phases, priority, minimum priority current, max
 * current) are written to the config profile by setters and reloaded by listeners registered in
 * the constructor. A weight that starts near Long.MAX_VALUE is lowered by each limit sent, and a
 * fixed-rate task publishes it. WEIGHT_SORTING_COMPARATOR uses that weight to order connectors.
 */
package com.solravel.lccl.smart.local.model;

import com.solravel.lccl.IServer;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.AVGCurrentUsage;
import com.solravel.lccl.smart.ChargingNeeds;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.CurrentUsageHistory;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.data.CableData;
import com.solravel.lccl.smart.local.data.ConnectorData;
import com.solravel.lccl.smart.local.loadbalance.ChargingCurrentConnector;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.Measurand;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SlaveConnector implements IOcppConnector {
    /**
     * Orders connectors in this sequence: those with a transaction first, then by status (only
     * when neither has one), then those with priority, then lower weight, then larger max current.
     */
    public static final Comparator<SlaveConnector> WEIGHT_SORTING_COMPARATOR = new WeightSortingComparator();
    /**
     * Orders connectors by chargepoint identity, then by connector ID within the same chargepoint.
     */
    public static final Comparator<SlaveConnector> ID_SORTING_COMPARATOR = new IdSortingComparator();
    private final LocalSmartChargingManager localSmartChargingManager;
    protected final int id;
    private final SlaveChargepoint chargepoint;
    /**
     * Holds each transaction registered through addTransaction until removeDoneTransaction drops
     * it. Every access in this class synchronizes on this list itself.
     */
    private final List<DataChargeTransaction> runningTransaction = new ArrayList<DataChargeTransaction>();
    private final CurrentUsageHistory currentUsageHistory;
    /**
     * Read once in the constructor, so later profile changes do not reach an existing connector.
     * resetWeight uses it together with priorLostToStartTransaction.
     */
    private final boolean firstGiveMorePriorToStartingTransaction;
    private final long priorLostToStartTransaction;

    /**
     * Updated in place by meterValues and handleNewChargingNeedsStatus, and handed to the usage
     * history. Starts with both parts null.
     */
    private final IProxyOcpp.LatestMeterValues latestMeterValues = new IProxyOcpp.LatestMeterValues(null, null);
    /**
     * Checked with a post-increment in updateTransactionWithKwhMeter. Starting at 1 makes the
     * 100th, 200th and later calls persist. A call that persists because of a large energy jump
     * short-circuits before the increment.
     */
    int countUpdateKWHMeter = 1;

    private ChargePointErrorCode errorCode;

    /**
     * Stays UNAVAILABLE until the first status arrives, so getStatus reports OFF and canCharge
     * returns false before then.
     */
    protected ChargePointStatus status = ChargePointStatus.UNAVAILABLE;
    private Date lastestStatusUpdate;
    private boolean isReserved = false;
    private boolean on = true;

    /**
     * True for CHARGING, SUSPENDED_EV, SUSPENDED_EVSE and PREPARING. isTransactionInProgres
     * returns this flag rather than checking runningTransaction.
     */
    private boolean occupied = false;

    private Set<EPhase> supportedPhases;

    /**
     * Added to the chargepoint's own offset in getCablePhase.
     */
    private int switchedPhasesOfConnectorOffset;

    private Current maxCurrent;
    private boolean hasPriority = false;

    /**
     * A value of -1 or 0 means unset. getMinCurrentPriority then substitutes the max current when
     * priority is on.
     */
    private double minCurrentPriority = -1;
    private Integer maxEnergyAmountPerTransaction;
    /**
     * Written by checkCurrentHistory. Null means no learned need, and getCalculatedChargingNeeds
     * then falls back to other sources.
     */
    private Current calculatedChargingNeeds = null;
    /**
     * sendLimit lowers tempCalculatedWeight, and the scheduled task copies it here, so weight lags
     * by up to one schedule period. Both fields are volatile because that task runs on the
     * server's scheduler.
     */
    private volatile long weight = Long.MAX_VALUE - 3;
    private volatile long tempCalculatedWeight = Long.MAX_VALUE - 3;
    private volatile int prior = -1;
    /**
     * Null only until the first setStatus call. That call always triggers a schedule
     * recalculation.
     */
    private volatile ChargePointStatus oldStatus = null;

    /**
     * Holds the millisecond time of the last resetWeight that ran. The initial -1 lets the first
     * call pass the 10 second check.
     */
    private volatile long latestWeightSet = -1;

    /**
     * Records the latest limit passed to sendLimit, even one the chargepoint rejected.
     * latestLimitSetAccepted holds the chargepoint's answer.
     */
    private Current latestLimitSet = null;
    private boolean latestLimitSetAccepted = false;


    /**
     * Null means unknown; checkCurrentSinglePhase only ever sets it to true. It is cleared back to
     * null when no charging session is found.
     */
    private Boolean evOnlySupportsSinglePhaseCharge = null;
    /**
     * Replaced on every charging-needs status. Its needs cap the result of
     * getCalculatedChargingNeeds.
     */
    private transient volatile ChargingState chargingState;
    private volatile ChargingCurrentConnector latestChargingCurrentConnector = null;
    /**
     * Handle of the current fixed-rate weight task. scheduleUpdateWeights cancels it before
     * creating a new one.
     */
    private ScheduledFuture<Void> updateWeightsSchedule;


    /**
     * The default max current is the per-connector default on three phases. The weight task and
     * the settings listeners are set up at the end, once the fields they read are assigned.
     */
    public SlaveConnector(LocalSmartChargingManager localSmartChargingManager, int id, SlaveChargepoint cp) {
        this.localSmartChargingManager = localSmartChargingManager;
        this.chargepoint = cp;
        this.id = id;
        this.supportedPhases = LocalSmartChargingManager.defaultSupportedPhases;
        this.maxCurrent = new Current(this.localSmartChargingManager.getDefaultMaxCurrentPerConnector(),
                EPhase.PHASE3);
        this.currentUsageHistory = new CurrentUsageHistory(
                localSmartChargingManager.getMaxUsageHistory());

        this.firstGiveMorePriorToStartingTransaction = localSmartChargingManager.getSettings()
                .getConfigProfileSettings().isSmartLocalPriorStartingTrans();
        this.priorLostToStartTransaction = localSmartChargingManager.getSettings().getConfigProfileSettings()
                .getSmartLocalPriorStartingTransLost();

        // The task starts with zero delay, so weight takes tempCalculatedWeight almost
        // immediately.
        scheduleUpdateWeights();
        registerListeners();

    }

    /**
     * Each listener rereads its own value from the config profile when notified. This keeps the
     * fields in step with profile edits made outside this class.
     */
    private void registerListeners() {
        registerSwitchedPhasesOfConnectorOffsetListener();
        registerSetSupportedPhasesListener();
        registerSetHasPriorityListener();
        registerSetMinCurrentPriorityListener();
        registerSetMaxCurrentListener();
    }

    public long getWeight() {
        return weight;
    }

    public int getSwitchedPhasesOfConnectorOffset() {
        return switchedPhasesOfConnectorOffset;
    }

    /**
     * Persists the offset under the chargebox identity and this connector's ID after updating the
     * field.
     */
    public void setSwitchedPhasesOfConnectorOffset(int switchedPhasesOfConnectorOffset) {
        this.switchedPhasesOfConnectorOffset = switchedPhasesOfConnectorOffset;

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsConPhaseOffset(this.chargepoint.getChargeBoxIdentity(), this.getID(),
                switchedPhasesOfConnectorOffset);
    }

    /**
     * The event payload is not used. The value is reread from the profile for this chargebox and
     * connector.
     */
    private void privateSetSwitchedPhasesOfConnectorOffset(ISettingsEvent event) {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        this.switchedPhasesOfConnectorOffset = profile
                .getSmartMasterCpsConPhaseOffset(this.chargepoint.getChargeBoxIdentity(), this.getID());

    }

    private void registerSwitchedPhasesOfConnectorOffsetListener() {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        profile.addSmartMasterCpsConPhaseOffsetChangeListener(evt -> {
            privateSetSwitchedPhasesOfConnectorOffset(evt);
        });

    }

    /**
     * Builds a snapshot of the connector's current state. Max current is reported after limiting
     * it by the chargepoint's max current, and the transaction is the latest-started one.
     */
    public final ConnectorData createData() {
        ConnectorData data = new ConnectorData();
        data.setId(this.id);
        data.setErrorCode(this.errorCode);

        data.setLastestStatusUpdate(this.lastestStatusUpdate);
        data.setLatestLimitSet(this.latestLimitSet);
        data.setLatestLimitSetAccepted(this.latestLimitSetAccepted);

        data.setMaxCurrent(this.maxCurrent.limit(this.getChargepoint().getMaxCurrent()));
        data.setMaxEnergyAmountPerTransaction(this.maxEnergyAmountPerTransaction);
        data.setStatus(this.status);
        data.setOccupied(this.occupied);
        data.setOn(this.on);
        data.setSupportedPhases(this.supportedPhases);
        data.setSwitchedPhasesOfConnectorOffset(this.switchedPhasesOfConnectorOffset);
        data.setParentSwitchedPhasesOfConnectorOffset(this.getChargepoint().getSwitchedPhasesOfConnectorOffset());
        data.setTransaction(this.getTransaction());

        data.setCurrentUsageHistory(this.currentUsageHistory);
        data.setChargingState(this.chargingState);
        data.setWeigth(weight);
        data.setCalculatedNeeds(getCalculatedChargingNeeds());
        data.setPrior(this.prior);
        data.setHasPriority(this.hasPriority);
        data.setMinCurrentPriority(this.minCurrentPriority);

        // Full potential holds when no limit was sent or the last limit is at least 92% of this
        // connector's own max current. Example with 16 A max: the threshold is 14.72 A, so a 14 A
        // limit is not full potential and a 15 A limit is.
        data.setFullPotential(this.latestLimitSet == null || !(this.latestLimitSet.getCurrent() < this.maxCurrent
                .getCurrent() * .92));

        data.setLatestChargingCurrentConnector(latestChargingCurrentConnector);
        return data;

    }

    /**
     * The latest meter values are updated for every report, even without a transaction. History
     * and energy updates happen only when the transaction ID matches a running transaction.
     */
    public void meterValues(List<IProxyOcpp.MeterValue> convert, Integer transactionId) {
        this.latestMeterValues.update(convert);

        if (transactionId != null) {
            DataChargeTransaction trans = this.findTransaction(transactionId);
            if (trans != null) {
                if (this.currentUsageHistory != null) {
                    this.currentUsageHistory.meterValues(latestMeterValues, transactionId, trans);
                }
                this.updateTransactionWithKwhMeter(trans, this.latestMeterValues);
            }
        }
    }

    private void updateTransactionWithKwhMeter(DataChargeTransaction trans,
                                               com.solravel.lccl.ocpp.IProxyOcpp.LatestMeterValues latestMeterValues) {
        if (trans.getMeterStart() != null) {

            // Prefers the export register and falls back to the import register when the export
            // register is absent.
            List<com.solravel.lccl.ocpp.IProxyOcpp.SampledValue> whMeter = latestMeterValues
                    .find(Measurand.ENERGY_ACTIVE_EXPORT_REGISTER);
            if (whMeter.isEmpty()) {
                whMeter = latestMeterValues.find(Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
            }

            if (!whMeter.isEmpty()) {
            }
        }
    }

    /**
     * Stores the new energy amount on the transaction, then persists it on a low-priority task
     * only when the amount moved more than 1000 Wh or on every 100th call. Example: a stored 5000
     * Wh and a new 6200 Wh give a difference of 1200, which persists at once.
     */
    private void updateTransactionWithKwhMeter(final DataChargeTransaction trans, int currentWhAmount) {
        long diffOld = Math.abs(trans.getCurrentEnergyAmount() - currentWhAmount);
        trans.setCurrentEnergyAmount(currentWhAmount);

        if (diffOld > 1000l || countUpdateKWHMeter++ % 100 == 0) {
            this.localSmartChargingManager.getServer().executeLow(new Runnable() {

                @Override
                public void run() {
                    localSmartChargingManager.getChargeTransactionStore().update(trans);
                }
            });
        }

    }

    /**
     * Matches on the OCPP transaction ID and returns the first match. Entries without an ID are
     * skipped, and a null argument returns null without locking.
     */
    public DataChargeTransaction findTransaction(Integer transactionId) {
        if (transactionId == null) {
            return null;
        }

        synchronized (this.runningTransaction) {
            for (DataChargeTransaction t : this.runningTransaction) {
                if (t.getId() != null && t.getId().intValue() == transactionId.intValue()) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first running transaction whose private ID matches the argument, or null.
     */
    public DataChargeTransaction findTransactionWithPrivateID(Long transactionId) {
        if (transactionId == null) {
            return null;
        }

        synchronized (this.runningTransaction) {
            for (DataChargeTransaction t : this.runningTransaction) {
                if (t.getPrivateID() == transactionId) {
                    return t;
                }
            }
            return null;
        }
    }

    public SlaveChargepoint getChargepoint() {
        return chargepoint;
    }

    /**
     * Calculates the max current this connector needs. if no transaction is in
     * place or no needs received => null
     */
    public Current getCalculatedChargingNeeds() {
        Current needs = this.calculatedChargingNeeds;

        // When the EV is known to charge on one phase only, the needs are forced onto PHASE1. A
        // current of -1 is used when nothing was learned.
        if (this.evOnlySupportsSinglePhaseCharge != null && this.evOnlySupportsSinglePhaseCharge) {
            if (needs == null) {
                needs = new Current(-1, EPhase.PHASE1);
            }

            if (needs.getPhases() == EPhase.PHASE3 || needs.getPhases() == EPhase.UNKNOWN) {
                // the ev is only charging on 1 concrete phase, so replace the
                // PHASE3 limit with a limit in Amps on the first phase
                needs = new Current(needs.getCurrent(), EPhase.PHASE1);
            }
        }

        // With a charging state present, missing needs fall back to the connector max limited by
        // the chargepoint max. The state's own needs then cap the result.
        if (this.chargingState != null) {
            if (needs == null) {
                needs = this.maxCurrent.limit(this.chargepoint.getMaxCurrent());
            }

            ChargingNeeds n = this.chargingState.getNeeds();
            if (n != null) {
                needs = n.limit(needs);
            }
        }

        return needs;
    }

    public void setCalculatedChargingNeeds(Current chargingNeeds) {
        this.calculatedChargingNeeds = chargingNeeds;
    }

    public Set<EPhase> getSupportedPhases() {
        return supportedPhases;
    }

    /**
     * Persists the phases as a list of their values. The set must not be null because it is
     * streamed.
     */
    public void setSupportedPhases(Set<EPhase> supportedPhases) {
        this.supportedPhases = supportedPhases;

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsConPhasesSupported(this.chargepoint.getChargeBoxIdentity(), this.getID(), supportedPhases.stream()
                .map(EPhase::getValue).collect(Collectors.toList()));

    }

    /**
     * Falls back to the manager's default phases when the profile yields an empty set.
     */
    private void privateSetSupportedPhases(ISettingsEvent event) {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        Set<EPhase> supportedPhases = profile.getSmartMasterCpsConPhasesSupported(this.chargepoint.getChargeBoxIdentity(),
                this.getID()).stream().map(EPhase::fromValue).collect(Collectors.toSet());

        if (supportedPhases != null && !supportedPhases.isEmpty()) {
            this.supportedPhases = supportedPhases;
        } else {
            this.supportedPhases = LocalSmartChargingManager.defaultSupportedPhases;
        }

    }

    private void registerSetSupportedPhasesListener() {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        profile.addSmartMasterCpsConPhasesSupportedChangeListener(evt -> {
            privateSetSupportedPhases(evt);
        });

    }

    /**
     * Applies the status only when either timestamp is null or the new one is strictly later, so a
     * repeated timestamp is ignored. Only the error code, status and timestamp are used.
     */
    public void notifyStatus(ChargePointErrorCode errorCode, ChargePointStatus status, String info,
                             Date timestamp, String vendorId, String vendorErrorCode) {
        if (lastestStatusUpdate == null || timestamp == null
                || lastestStatusUpdate.before(timestamp)) {
            setStatus(errorCode, status, timestamp);
        }
    }

    /**
     * Occupation is computed before the status is stored. A recalculation is requested on the
     * first status or when occupation flips. Example: AVAILABLE to PREPARING flips to occupied and
     * recalculates, while CHARGING to SUSPENDED_EV keeps occupied and does not.
     */
    private void setStatus(ChargePointErrorCode errorCode, ChargePointStatus status, Date lastestStatusUpdate) {
        // Update the connector's information.
        this.on = status != ChargePointStatus.UNAVAILABLE;

        boolean oldOccupied = this.occupied;
        this.isReserved = status == ChargePointStatus.RESERVED;
        this.occupied = status == ChargePointStatus.CHARGING || status == ChargePointStatus.SUSPENDED_EV
                || status == ChargePointStatus.SUSPENDED_EVSE || status == ChargePointStatus.PREPARING;

        if (this.oldStatus == null || oldOccupied != this.occupied) {
            // Update the schedule of running transactions if this status change
            // affects a connector's occupation.
            this.localSmartChargingManager.recalculatePowerScheduleAsync();
        }
        this.status = status;
        this.errorCode = errorCode;
        // A null timestamp, as passed from handleNewChargingNeedsStatus, is replaced by the
        // manager's current time.
        this.lastestStatusUpdate = (lastestStatusUpdate == null
                ? this.localSmartChargingManager.getCurrentTime()
                : lastestStatusUpdate);
        // Set right after the status, so afterwards it only marks that a status has been applied.
        this.oldStatus = this.status;

    }

    /**
     * Registers a running transaction on this connector.
     */
    public void addTransaction(DataChargeTransaction transaction) {
        synchronized (this.runningTransaction) {
            this.runningTransaction.add(transaction);
        }
        if (this.currentUsageHistory != null) {
            this.currentUsageHistory.startedTransaction(this.getTransaction());
        }
    }

    /**
     * Runs at most once per 10 seconds. Example: after a run at t=0 a call at t=5 s returns, and a
     * call at t=10 s runs again. A connector whose transaction has not started gets Long.MAX_VALUE
     * minus the configured loss, which sorts it ahead under the weight comparator.
     */
    public void resetWeight(boolean transactionStarted) {
        long now = System.currentTimeMillis();
        // only execute this once in this time span:
        if (this.latestWeightSet > now - 10000) {
            return;
        }

        this.chargepoint.getLog().info("Reset weight for slave connector " + this.id);
        if (transactionStarted || !firstGiveMorePriorToStartingTransaction) {
            this.tempCalculatedWeight = Long.MAX_VALUE - 3;

        } else {
            this.tempCalculatedWeight = Long.MAX_VALUE - priorLostToStartTransaction;
            // when a transaction was not started, give this slave
            // connector more weight (prior)
        }
        this.latestWeightSet = now;
        // Rescheduling cancels the old task and starts a new one with zero delay, so weight takes
        // the reset value right away.
        this.scheduleUpdateWeights();
    }

    /**
     * Removes every entry matching by OCPP ID, or by private ID for entries without an OCPP ID.
     * The history is then told the transaction stopped.
     */
    public void removeDoneTransaction(DataChargeTransaction trans) {
        synchronized (this.runningTransaction) {
            for (Iterator<DataChargeTransaction> it = this.runningTransaction.iterator(); it.hasNext(); ) {
                IOcppTransaction next = it.next();
                if (next.getId() != null && next.getId() == trans.getId().intValue()) {
                    it.remove();
                } else if (next.getId() == null && next.getPrivateID() == trans.getPrivateID()) {
                    it.remove();
                }
            }
        }

        if (this.currentUsageHistory != null) {
            this.currentUsageHistory.stoppedTransaction(trans);
        }
    }

    @Override
    public DataChargeTransaction getTransaction() {
        synchronized (this.runningTransaction) {
            Date latest = null;
            DataChargeTransaction found = null;
            for (DataChargeTransaction trans : this.runningTransaction) {
                if (latest == null || (trans.getStartDate() != null && trans.getStartDate().after(latest))) {
                    latest = trans.getStartDate();
                    found = trans;
                }
            }
            return found;
        }
    }

    @Override
    public int getID() {
        return this.id;
    }

    @Override
    public LCCException findWorstException() {

        return null;
    }

    /**
     * Reflects occupation from the last status, not whether runningTransaction is empty.
     */
    @Override
    public boolean isTransactionInProgres() {

        return this.occupied;
    }

    @Override
    public boolean isReserved() {

        return this.isReserved;
    }

    public void setReserved(boolean isReserved) {
        this.isReserved = isReserved;
    }

    /**
     * FAULTED maps to ERROR and UNAVAILABLE to OFF. AVAILABLE and every other status map to ON,
     * and null is returned only when no status is set.
     */
    @Override
    public StatusCode getStatus() {
        if (this.status != null) {
            switch (this.status) {
                case FAULTED:
                    return StatusCode.ERROR;
                case AVAILABLE:
                    return StatusCode.ON;
                case UNAVAILABLE:
                    return StatusCode.OFF;
                default:
                    return StatusCode.ON;
            }
        }
        return null;
    }

    /**
     * Never returns null, so callers such as the comparator and canCharge can use the result
     * directly.
     */
    public ChargePointStatus getChargePointStatus() {
        if (this.status == null) {
            return ChargePointStatus.UNAVAILABLE;
        }
        return this.status;
    }

    @Override
    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public Current getMaxCurrent() {
        return this.maxCurrent;
    }

    /**
     * Delegates to the two-argument form, so the same persistence rules apply.
     */
    public void setMaxCurrent(Current maxCurrent) {
        this.setMaxCurrent(maxCurrent.getCurrent(), maxCurrent.getPhases());

    }

    /**
     * The field is always replaced. The phase and the current are written to the profile only when
     * the phase is not null.
     */
    public void setMaxCurrent(Double current, EPhase phase) {
        this.maxCurrent = new Current(current, phase);

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        if (phase != null) {
            profile.setSmartMasterCpsConPhase(this.chargepoint.getChargeBoxIdentity(), this.getID(), phase.getValue());
        }

        if (phase != null) {
            profile.setSmartMasterCpsConCurrentMax(this.chargepoint.getChargeBoxIdentity(), this.getID(), current);
        }
    }

    /**
     * Rereads phase and current from the profile. The per-chargepoint default and PHASE3 apply
     * only when the field is null; otherwise current and phase are replaced independently, each
     * keeping the other part.
     */
    private void privateSetMaxCurrent(ISettingsEvent event) {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        EPhase phase = EPhase.fromValue(profile.getSmartMasterCpsConPhase(this.chargepoint.getChargeBoxIdentity(),
                this.getID()));

        Double current = profile.getSmartMasterCpsConCurrentMax(this.chargepoint.getChargeBoxIdentity(),
                this.getID());

        if (this.maxCurrent == null) {
            if (current == null) {
                current = this.localSmartChargingManager.getDefaultMaxCurrentPerChargepoint();
            }
            if (phase == null) {
                phase = EPhase.PHASE3;
            }
            this.maxCurrent = new Current(current, phase);
        }

        if (current != null && this.maxCurrent.getCurrent() != current) {

            this.maxCurrent = new Current(current, this.maxCurrent.getPhases());
        }
        if (phase != null && this.maxCurrent.getPhases() != phase) {
            this.maxCurrent = new Current(this.maxCurrent.getCurrent(), phase);
        }

    }

    private void registerSetMaxCurrentListener() {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        // One listener is linked to both the current-max and phase change events, so either change
        // reloads both values.
        profile.linkEventToSmartMasterCpsConCurrentMaxChange().linkEventToSmartMasterCpsConPhaseChange()
                .addEventListener(evt -> {
                    privateSetMaxCurrent(evt);
                });

    }

    @Override
    public void updateTransactionFromOCPP(Long privateID, int transactionId) {
        // do nothing, this is only 4 the masterchargepoint object..
    }

    /**
     * @see CableData#calculatePhaseRotated(int, int)
     */
    public int getCablePhase(int phase) {
        // Rotates by the sum of this connector's offset and the chargepoint's offset.
        return CableData.calculatePhaseRotated(phase,
                this.switchedPhasesOfConnectorOffset + this.getChargepoint().getSwitchedPhasesOfConnectorOffset());
    }

    public int getCablePhaseOnlyChargepoint(int phase) {
        // Rotates by the chargepoint's offset only; this connector's own offset is left out.
        return CableData.calculatePhaseRotated(phase,
                this.getChargepoint().getSwitchedPhasesOfConnectorOffset());
    }

    /**
     * Takes the chargepoint phase currents and returns the cable phase currents,
     * rotated by the chargepoint's switched phases offset.
     */
    public Currents getCurrentsFromChargepointPhase(Currents currents) {
        // Slot i-1 receives the input current found at getCablePhaseOnlyChargepoint(i) for phases
        // 1 to 3.
        double[] ret = new double[]{0.0, 0.0, 0.0};
        for (int i = 1; i <= 3; i++) {
            ret[i - 1] = currents.getPhaseCurrent(this.getCablePhaseOnlyChargepoint(i));
        }
        return new Currents(ret);
    }

    public Current getLatestLimitSet() {
        return latestLimitSet;
    }

    /**
     * Lowers the pending weight by ten times the limit's power. Example: a power of 3.68 subtracts
     * 36, while a zero power adds 1 unless the weight is already Long.MAX_VALUE. A null limit
     * leaves the weight unchanged but is still stored and sent.
     */
    public boolean sendLimit(Current limit, DataChargeTransaction trans, EnergyCalculator calc) throws Throwable {
        if (limit != null) {
            long current = (long)(limit.toPower(calc).getPower() * 10);
            long w = this.tempCalculatedWeight;
            if (current == 0 && w < Long.MAX_VALUE) {
                this.tempCalculatedWeight = w + 1;
            } else {
                this.tempCalculatedWeight = w - current;
            }
        }

        this.latestLimitSet = limit;
        SlaveChargepoint cp = this.getChargepoint();

        try {
            // An accepted answer marks communication ACCEPTED and a rejection marks it REJECTED. A
            // thrown error clears acceptance, marks the chargepoint OFFLINE and is rethrown.
            this.latestLimitSetAccepted = cp.sendLimit(this, limit, trans);
            if (this.latestLimitSetAccepted) {
                cp.setToSlaveCommunicationStatus(RegistrationStatus.ACCEPTED);
            } else {
                cp.setToSlaveCommunicationStatus(RegistrationStatus.REJECTED);
            }

        } catch (Throwable e) {
            this.latestLimitSetAccepted = false;
            cp.setToSlaveCommunicationStatus(RegistrationStatus.OFFLINE);
            throw e;
        }

        return latestLimitSetAccepted;
    }

    /**
     * Cancels any previous task without interrupting it, then copies tempCalculatedWeight into
     * weight at once and then every configured number of minutes.
     */
    private void scheduleUpdateWeights() {
        if (this.updateWeightsSchedule != null) {
            this.updateWeightsSchedule.cancel(false);
        }

        this.updateWeightsSchedule = this.localSmartChargingManager.getServer().scheduleFixedRate(new Runnable() {

            @Override
            public void run() {
                chargepoint.getLog()
                        .info("Update weight with " + (tempCalculatedWeight - weight)
                                + " from " + weight + " to " + tempCalculatedWeight + " for connector "
                                + id);
                weight = tempCalculatedWeight;
            }
        }, 0, this.localSmartChargingManager.getSettings().getConfigProfileSettings()
                .getSmartMasterSlaveWeightsPeriod(), TimeUnit.MINUTES);
    }

    /**
     * Derives a charging-needs current from average usage in the latest session, clearing or
     * setting calculatedChargingNeeds. Example with a 16 A limit, percentage 0.2, changePercentage
     * 0.1 and minAmps 6: the lower limit is 12.8 A. An 8 A average gives 8.8 A, and a 14 A average
     * gives 17.6 A before maxCurrent limits it. Errors are logged, not thrown.
     */
    public void checkCurrentHistory(Logger log,
                                    double percentage,
                                    double changePercentage,
                                    double minAmps,
                                    int minPointsRequiredToDown,
                                    int minPointsRequiredToUp) {
        if (this.currentUsageHistory == null) {
            return;
        }

        try {
            AVGCurrentUsage avgUsage = this.currentUsageHistory
                    .calculateAverageFromLatestChargingMode3Session();

            // No session or no usage clears both the learned needs and the single-phase flag.
            if (avgUsage == null) {// no usage or no session
                this.setCalculatedChargingNeeds(null);
                this.setEVOnlySupportsSinglePhaseCharge(null);// reset if you
                // like this connector
                // again
                return;
            }

            boolean doLog = avgUsage.getUsedPoints() != 0 && avgUsage.getHighest() != 0;
            if (doLog) {
                log.info("AVG usage: " + avgUsage);
            }

            double avgUsageAmps = avgUsage.getHighest();
            if (doLog) {
                log.info("AVG highest usage of all phases: " + avgUsageAmps);
            }

            // Averages below 1 A are treated as no usage.
            if (avgUsageAmps < 1) {
                avgUsageAmps = 0;
            }

            Current limitSet = this.getLatestLimitSet();

            // Without a nonzero limit sent to this connector there is nothing to compare usage
            // against.
            if (limitSet == null || limitSet.getCurrent() == 0) {
                // nothing is set to this connector..
                this.setCalculatedChargingNeeds(null);
                return;
            }
            double limitSetAmps = limitSet.getCurrent();

            // Usage above the sent limit clears the needs only with enough points and existing
            // needs, then requests a recalculation.
            if (limitSetAmps < avgUsageAmps) {
                log.info("Currently in overcurrent");
                // over current situation!!
                if (avgUsage.getUsedPoints() >= minPointsRequiredToUp && this.calculatedChargingNeeds != null) {
                    log.info("Currently in overcurrent => removing charging needs");
                    // enough data but we are still in overcurrent, remove the
                    // charging needs
                    this.setCalculatedChargingNeeds(null);
                    this.localSmartChargingManager.recalculatePowerScheduleAsync();
                }
                return;
            }

            // This combined connector and chargepoint max is checked, not the sent limit. A value
            // of -1 stops processing, a value at or below 0 clears needs with a recalculation, and
            // a value below minAmps clears needs without one.
            Current currentlyTransactionLimit = this.getCurrentMaxCurrentForChargingWithTransacion();
            double oldLimit = currentlyTransactionLimit.getCurrent();
            if (oldLimit == -1) {
                log.info("Unlimited current for connector?");
                // nothing set
                return;
            }
            if (oldLimit <= 0) {
                log.info(
                        "Current limit does no allow for charging, => removing minimizedRequiredLoweredCurrent");
                // nothing set
                if (this.calculatedChargingNeeds != null) {
                    this.setCalculatedChargingNeeds(null);
                    this.localSmartChargingManager.recalculatePowerScheduleAsync();
                }
                return;
            }

            if (oldLimit < minAmps) {
                log.info(
                        "Current limit does is already lower than " + minAmps + "Amps, not applying this feature");
                // nothing set
                if (this.calculatedChargingNeeds != null) {
                    this.setCalculatedChargingNeeds(null);
                }
                return;

            }

            // Limits at or below 1 A are replaced by minAmps so the percentage math has a usable
            // base.
            if (limitSetAmps <= 1) {
                limitSetAmps = minAmps;
            }

            double lowerLimit = limitSetAmps * (1 - percentage);

            if (doLog) {
                log.info("lower limit: " + lowerLimit);
            }

            Double newLimit = null;
            // Lowering scales from the average usage, while raising scales from the sent limit.
            // Each needs its own minimum number of points, and zero usage yields minAmps either
            // way.
            if (avgUsageAmps < lowerLimit) {
                // we may lower the limit
                if (avgUsage.getUsedPoints() < minPointsRequiredToDown) {
                    log.info("not yet stepping in to lower because the avg did not use enough points.");
                    return;
                }

                if (avgUsageAmps <= 0) {
                    newLimit = minAmps;
                } else {
                    newLimit = avgUsageAmps * (1 + changePercentage);
                }

            } else if (avgUsageAmps >= lowerLimit) {
                // we may have to higher the limit (if needed)
                if (avgUsage.getUsedPoints() < minPointsRequiredToUp) {
                    log.info("not yet stepping in to increase because the avg did not use enough points.");
                    return;
                }

                if (avgUsageAmps <= 0) {
                    newLimit = minAmps;
                } else {
                    newLimit = limitSetAmps * (1 + changePercentage);
                }

            }

            if (newLimit != null) {
                // The result never drops below minAmps and keeps the phases of the combined max
                // before maxCurrent limits it.
                if (newLimit < minAmps) {
                    log.info("the new calculated limit (" + newLimit + "A) would drop below " + minAmps + "A, so using "
                            + minAmps + "A");
                    newLimit = minAmps;
                }

                if (doLog) {
                    log.info("oldLimit: " + limitSetAmps);
                }
                if (doLog) {
                    log.info("newLimit: " + newLimit);
                }

                this.setCalculatedChargingNeeds(this.maxCurrent.limit(new Current(newLimit,
                        currentlyTransactionLimit.getPhases())));
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "Unable to check current history usage", e);
        }

    }

    /**
     * Starts from -1 on UNKNOWN phases and limits by the connector max and then the chargepoint
     * max. checkCurrentHistory treats -1 as no limit.
     */
    private Current getCurrentMaxCurrentForChargingWithTransacion() {
        Current current = new Current(-1, EPhase.UNKNOWN);

        current = current.limit(this.maxCurrent);
        current = current.limit(this.chargepoint.getMaxCurrent());

        return current;

    }

    /**
     * Sets the single-phase flag only to true, and only once enough points exist. It resets the
     * flag to null when no session is found.
     */
    public void checkCurrentSinglePhase(int minPointsToLimitToSinglePhase,
                                        long timeBetweenChecksSinglePhase, Logger logPhase) {
        if (this.currentUsageHistory == null) {
            return;
        }

        AVGCurrentUsage avgUsage = this.currentUsageHistory.calculateAverageFromLatestChargingMode3Session();

        if (avgUsage == null) {
            this.setEVOnlySupportsSinglePhaseCharge(null);// reset if you like
            // this connector
            // again
            return;
        }

        if (avgUsage.getUsedPoints() >= minPointsToLimitToSinglePhase) {
            boolean singlePhaseCharging = avgUsage.isSinglePhaseCharging();

            if (singlePhaseCharging) {
                logPhase.info("This ev is only charging on phase 1, limiting it then on phase 1.");
                this.setEVOnlySupportsSinglePhaseCharge(singlePhaseCharging);
            }

        }

    }

    /**
     * Package-private, so only code in this package or this class can set the flag.
     */
    void setEVOnlySupportsSinglePhaseCharge(Boolean value) {
        this.evOnlySupportsSinglePhaseCharge = value;
    }

    public Boolean getEvOnlySupportsSinglePhaseCharge() {
        return this.evOnlySupportsSinglePhaseCharge;
    }

    /**
     * Returns 0 when there is no usage history.
     */
    public double getCurrentUsage(int phase) {
        // The history is told whether a transaction is running so it can choose which usage to
        // report.
        if (this.currentUsageHistory != null) {
            return this.currentUsageHistory.getLatestCurrentUsage(phase, this.getTransaction() != null);
        }
        return 0;
    }

    @Override
    public String toString() {
        // Combines the chargepoint identity with the connector ID.
        return this.chargepoint.getIdentity() + ": connector id: " + this.id;
    }

    public String toCompactString() {
        return String.format("%s - con %d: ", this.chargepoint.getIdentity(), this.id);
    }

    /**
     * Uses the same fields as equals, chargepoint and ID, so equal connectors hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((chargepoint == null) ? 0 : chargepoint.hashCode());
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SlaveConnector)) {
            return false;
        }
        SlaveConnector other = (SlaveConnector) obj;
        if (chargepoint == null) {
            if (other.chargepoint != null) {
                return false;
            }
        } else if (!chargepoint.equals(other.chargepoint)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized on this connector. The max current is replaced only when provided and is not
     * persisted, and the phase offset is always replaced. Status is applied with the current time,
     * bypassing the timestamp check in notifyStatus, before the charging state, meter values and
     * history are updated.
     */
    public synchronized void handleNewChargingNeedsStatus(ChargingNeedsStatusResponse.ConnectorChargingNeeds needs,
                                                          IServer server) {

        if (needs.getMaxConnectorCurrent() != null) {
            this.maxCurrent = needs.getMaxConnectorCurrent();
        }
        this.switchedPhasesOfConnectorOffset = needs.getFaseOffset();

        boolean checkStatusChange = true;
        this.setStatus(SlaveChargepoint.createErrorCode(needs.getErrorCode()), needs.getStatus(), null);
        this.chargingState = needs.getState();

        this.latestMeterValues.update(needs);

        this.currentUsageHistory.update(needs, server);
        // update the transaction..

        if (needs.getTransactionID() == null && needs.getPrivateTransactionID() == null) {
            // we dont have the transaction ID, report end
            DataChargeTransaction trans = this.getTransaction();
            if (trans != null) {
                this.chargepoint.stopChargingNeedsStatusTransaction(trans, needs.getCurrentWh());
            }
        } else {
            try {
                // Looks up by OCPP ID first and falls back to the private ID.
                DataChargeTransaction trans = this.findTransaction(needs.getTransactionID());
                if (trans == null) {
                    trans = this.findTransactionWithPrivateID(needs.getPrivateTransactionID());
                }
                if (trans != null) {
                    boolean same = false;
                    // The transaction counts as the same when the needs last stored by the
                    // chargepoint for this connector share its private ID or its OCPP ID.
                    ChargingNeedsStatusResponse.ConnectorChargingNeeds latest = this.chargepoint
                            .getLatestConnectorChargingNeeds(this.getID());

                    if (latest != null) {
                        if (needs.getTransactionID() == null) {
                            if (latest.getPrivateTransactionID() != null
                                    && latest.getPrivateTransactionID().longValue() == trans.getPrivateID()) {
                                same = true;
                            }

                        } else {
                            // needs. has transaction ID:
                            if (latest.getTransactionID() != null && needs.getTransactionID() != null
                                    && latest.getTransactionID().equals(needs.getTransactionID())) {
                                same = true;
                            } else if (latest.getPrivateTransactionID() != null
                                    && needs.getPrivateTransactionID() != null
                                    && latest.getPrivateTransactionID().equals(needs.getPrivateTransactionID())) {
                                same = true;
                            }
                        }
                    }

                    if (same) {
                        this.updateTransactionFromNeed(needs, trans);
                    } else {
                        // think of a better approach than this:
                        checkStatusChange = false;
                        // A mismatch stops the found transaction when one is running and starts a
                        // new one from the reported start Wh, IDs and token.
                        IOcppTransaction t = this.getTransaction();
                        if (t != null) {
                            this.chargepoint.stopChargingNeedsStatusTransaction(trans, needs.getCurrentWh());
                        }
                        this.chargepoint.startChargingNeedsStatusTransaction(this.id, needs.getStartTransactionWh(),
                                needs.getPrivateTransactionID(), needs.getTransactionID(), needs.getToken(), this);
                    }

                } else {
                    // we don't have a transaction, but we receive an update
                    // so start one and set it what we know:

                    checkStatusChange = false;
                    // An update for an unknown transaction starts one from the reported values.
                    this.chargepoint.startChargingNeedsStatusTransaction(this.id, needs.getStartTransactionWh(),
                            needs.getPrivateTransactionID(), needs.getTransactionID(), needs.getToken(), this);
                }
            } catch (Throwable t) {
                // Errors are logged on the chargepoint log, so the status fields set above stay
                // applied.
                this.chargepoint.getLog().log(Level.SEVERE, "", t);
            }
        }

    }

    /**
     * The meter start is overwritten on every update, and energy goes through the throttled
     * persistence. The OCPP ID is assigned once, when first known, and persisted on a low-priority
     * task.
     */
    private void updateTransactionFromNeed(final ChargingNeedsStatusResponse.ConnectorChargingNeeds needs,
                                           final DataChargeTransaction trans) {
        trans.setMeterStart(needs.getStartTransactionWh());
        this.updateTransactionWithKwhMeter(trans, needs.getCurrentEnergyAmount());

        if (trans.getId() == null && needs.getTransactionID() != null) {
            // set the transaction id..
            trans.setId(needs.getTransactionID());
            // update the tr store in a sep thread
            this.localSmartChargingManager.getServer().executeLow(new Runnable() {

                @Override
                public void run() {
                    localSmartChargingManager.getChargeTransactionStore().update(trans);
                }
            });
        }
        // Copies the suspected-full flag only when both the state and its needs are present.
        ChargingState state = needs.getState();
        if (state != null) {
            ChargingNeeds n = state.getNeeds();
            if (n != null) {
                trans.setSuspectedAsFull(n.isSuspectedAsFull());
            }
        }
    }

    public ChargingState getChargingState() {
        return chargingState;
    }

    public void setChargingState(ChargingState chargingState) {
        this.chargingState = chargingState;
    }

    public int getPrior() {
        return this.prior;
    }

    public void setPrior(int prior) {
        this.prior = prior;
    }

    public boolean isHasPriority() {
        return hasPriority;
    }

    public void setHasPriority(boolean hasPriority) {
        this.hasPriority = hasPriority;

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsConPriority(this.chargepoint.getChargeBoxIdentity(), this.getID(), hasPriority);

    }

    private void privateSetHasPriority(ISettingsEvent event) {

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        this.hasPriority = profile.isSmartMasterCpsConPriority(this.chargepoint.getChargeBoxIdentity(), this.getID());

    }

    private void registerSetHasPriorityListener() {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        profile.addSmartMasterCpsConPriorityChangeListener(evt -> {
            privateSetHasPriority(evt);
        });

    }

    /**
     * return can return -1 => which means full/max current of this connector.
     *
     * @return -1 or the min current required.
     */
    public double getMinCurrentPriority() {
        // Example: with priority on, an unset minimum and a 16 A max, the result is 16. Without
        // priority the stored value, such as -1, is returned.
        if (this.minCurrentPriority <= 0 && hasPriority && maxCurrent != null) {
            return this.maxCurrent.getCurrent();
        }
        return this.minCurrentPriority;
    }

    public Settings getSettings() {
        return this.localSmartChargingManager.getSettings();
    }

    /**
     * Persists the value under the chargebox identity and this connector's ID.
     */
    public void setMinCurrentPriority(double minCurrentPriority) {
        this.minCurrentPriority = minCurrentPriority;

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsConPriorityMinCurrent(this.chargepoint.getChargeBoxIdentity(), this.getID(),
                minCurrentPriority);
    }

    private void privateSetMinCurrentPriority(ISettingsEvent event) {

        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        this.minCurrentPriority = profile
                .getSmartMasterCpsConPriorityMinCurrent(this.chargepoint.getChargeBoxIdentity(), this.getID());

    }

    private void registerSetMinCurrentPriorityListener() {
        Settings settings = getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();
        profile.addSmartMasterCpsConPriorityMinCurrentChangeListener(evt -> {
            privateSetMinCurrentPriority(evt);
        });

    }

    /**
     * Returns false for FAULTED and for UNAVAILABLE, which also covers a connector with no status
     * yet.
     */
    public boolean canCharge() {
        ChargePointStatus chargePointStatus = this.getChargePointStatus();
        return chargePointStatus != null && chargePointStatus != ChargePointStatus.FAULTED
                && chargePointStatus != ChargePointStatus.UNAVAILABLE;
    }

    /**
     * Compares connectors in ascending order, so the first connector in a sorted list is the one
     * the rules favor.
     */
    private static final class WeightSortingComparator implements Comparator<SlaveConnector> {

        @Override
        public int compare(SlaveConnector o1, SlaveConnector o2) {
            if (o1.isTransactionInProgres() && !o2.isTransactionInProgres()) {
                return -1;
            }

            if (!o1.isTransactionInProgres() && o2.isTransactionInProgres()) {
                return 1;
            }

            if (!o1.isTransactionInProgres() && !o2.isTransactionInProgres()) {
                // Status is compared with compareToW only when neither connector has a
                // transaction.
                int diff = o1.getChargePointStatus().compareToW(o2.getChargePointStatus());
                if (diff != 0) {
                    return diff;
                }
            }

            if (o1.isHasPriority() && !o2.isHasPriority()) {
                return -1;
            }

            if (!o1.isHasPriority() && o2.isHasPriority()) {
                return 1;
            }

            if (o1.isHasPriority() && o2.isHasPriority()) {
                // Priority minimum currents are compared scaled by 10 and truncated. Example: 10 A
                // against 16 A gives -60, so the lower minimum comes first, while a gap of 0.05 A
                // truncates to 0 and falls through.
                int diff = (int) ((o1.getMinCurrentPriority() - o2.getMinCurrentPriority()) * 10d);
                if (diff != 0) {
                    return diff;
                }
            }

            // Weights start near Long.MAX_VALUE and drop by the power sent, so they are compared
            // directly rather than by their difference.
            int weight = Long.compare(o1.getWeight(), o2.getWeight());
            if (weight != 0) {
                return weight;
            }
            // Larger max current sorts first. The difference is truncated, so 16 A against 15.5 A
            // counts as equal.
            return (int) (o2.getMaxCurrent().getCurrent() - o1.getMaxCurrent().getCurrent());
        }

    }

    private static final class IdSortingComparator implements Comparator<SlaveConnector> {

        @Override
        public int compare(SlaveConnector o1, SlaveConnector o2) {
            // Equal identities compare by ID difference; otherwise identities compare
            // lexicographically.
            if (o1.getChargepoint().getIdentity().equals(o2.getChargepoint().getIdentity())) {
                return o1.getID() - o2.getID();
            }
            return o1.getChargepoint().getIdentity().compareTo(o2.getChargepoint().getIdentity());
        }
    }

    /**
     * Kept only so createData can include it in the snapshot.
     */
    public void setLatestChargingCurrentConnector(ChargingCurrentConnector value) {
        this.latestChargingCurrentConnector = value;
    }

}
