/*
 * Base class for charging servers that holds the vendor extensions and an external current-limit
 * schedule. Extensions are built in the constructor according to the license and settings, and
 * each is registered under one or more vendor keys. Single limits and full schedules are both
 * turned into a ChargepointExternalConstraintSchedule and persisted. The schedule is then stepped
 * through one section at a time. updateScheduleToNext applies the section in effect now, calls the
 * subclass's recalculatePowerSchedule and sets a timer for the next section's timestamp. Schedule
 * state is changed only while powerScheduleLock is held. Subclasses call startExternalSchedule
 * after initialization to restore the persisted schedule.
 */
package com.solravel.lccl;

import com.solravel.lccl.chargepoint.AbstractRFIDTransactionHandler;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.allego.AllegoExtension;
import com.solravel.lccl.extensions.solravel.SolravelExtension;
import com.solravel.lccl.extensions.solravel.tls.SolravelTLSExtensions;
import com.solravel.lccl.extensions.izivia.IziviaExtension;
import com.solravel.lccl.extensions.nexans.NexansExtension;
import com.solravel.lccl.extensions.pitpoint.PitPointExtension;
import com.solravel.lccl.extensions.tnm.TNMExtension;
import com.solravel.lccl.extensions.tnm.smed.TNMSMEDExtension;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.ExternalLimitManager;
import com.solravel.lccl.smart.external.limit.IExternalLimitee;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.flow.schedule.ChargepointExternalConstraintSchedule;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.HistoryLogHandler;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.SerializableStore;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Defines the functionality for charging servers. AbstractChargingServer is extended
 * by concrete server implementations, which implement the abstract methods.
 *
 */
public abstract class AbstractChargingServer extends AbstractServer implements IExternalLimitee {

    /**
     * Started with a delay by startExternalLimitManager, which registers this server as its
     * limitee.
     */
    protected final ExternalLimitManager externalLimitManager = new ExternalLimitManager();

    private final Object               powerScheduleLock = new Object();
    /**
     * Keeps the active schedule across restarts; a null is stored when the schedule is removed.
     */
    private final SerializableStore<ChargepointExternalConstraintSchedule<?>> scheduleStore;

    /**
     * When non-null, getMaxExternalCurrent returns null and getLocalMaxExternalCurrent returns the
     * section limit instead.
     */
    protected LocalSmartChargingManager localSmartChargingManager                 = null;
    private ScheduleSection<?>          currentScheduleSection                    = null; // protected by powerScheduleLock
    /**
     * Replaced only inside updateChargepointExternalConstraintSchedule; null means no external
     * limit.
     */
    private ChargepointExternalConstraintSchedule<?>          schedule                       = null;
    /**
     * Pending timer for the next section; it is cancelled whenever the schedule is replaced.
     */
    private ScheduledFuture<Void>       scheduleFuture                            = null;
    /**
     * Starts at -1 and is reset to 0 on each schedule update. After each step it is advanced one
     * past the applied section, so it points at the next pending section.
     */
    private int                         currentScheduleSectionIndex               = -1;    // protected by powerScheduleLock

    private final Map<String, IExtension> extensions = Collections.synchronizedMap(new HashMap<String, IExtension>());


    public AbstractChargingServer(Logger log,
                                  Settings settings,
                                  Version version,
                                  Clock clock,
                                  LogGatheringFileHandler logGatheringFileHandler,
                                  AsyncLogHandler logHandler,
                                  HistoryLogHandler historyLogHandler,
                                  boolean         preInitFTP) {

        super(log, settings, version, clock, logGatheringFileHandler, logHandler, historyLogHandler, preInitFTP);
        // storeDir is read only after the superclass constructor has returned.
        scheduleStore = new SerializableStore<>(storeDir, "externalConstraintSchedule");
        createExtensions(settings);
    }

    /**
     * The whole body is wrapped in one try, so a failure part way through is logged and leaves
     * only the extensions added up to that point.
     */
    public void createExtensions(Settings settings) {
        try {
            if (getLicense().isPitPointAllowed()) {
                // Registered only when the license allows it, like the SMED, Nexans and Izivia
                // extensions below.
                extensions.put(PitPointExtension.VENDOR_ID, new PitPointExtension());
            }
            extensions.put("com.solravel", new SolravelExtension());
            extensions.put("com.solravel.tls", new SolravelTLSExtensions());

            if (settings.getConfigProfileSettings().isExtensionEuAllegoEnabled()) {
                AllegoExtension value = new AllegoExtension();
                extensions.put("eu.allego", value);
                // One instance under two keys, so either vendor ID resolves to the same extension.
                extensions.put("Alliander", value);
            }

            TNMExtension tnmextension = new TNMExtension();
            extensions.put("com.solravel.tnm", tnmextension);
            extensions.put("com.tnm", tnmextension);
            // Three keys share one TNM instance.
            extensions.put("com.thenewmotion", tnmextension);

            if (getLicense().isSMEDActive()) {
                TNMSMEDExtension tnmmeExtension = new TNMSMEDExtension();
                extensions.put("com.solravel.tnm.me", tnmmeExtension);
            }

            if (getLicense().isNexansAllowed()) {
                NexansExtension nexansExtension = new NexansExtension();
                extensions.put("com.solravel.nexans", nexansExtension);
            }

            if (getLicense().isIziviaAllowed()) {
                IziviaExtension iziviaExtension = new IziviaExtension();
                extensions.put("com.solravel.izivia", iziviaExtension);
            }

            // The HashSet lists an instance registered under several keys only once, so init runs
            // once per instance; the inner try lets the remaining extensions initialize if one
            // fails.
            for (IExtension ex : new HashSet<>(extensions.values())) {
                try {
                    ex.init(this);
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Unable to initialize extension " + ex, t);
                }
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to create extensions", t);
        }
    }

    @Override
    public Map<String, IExtension> getExtensions() {
        // Returns the live synchronized map, not a copy.
        return extensions;
    }

    protected void startExternalLimitManager() {
        // Start is deferred by 4 seconds; any failure is logged and not retried here.
        schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // The limitee is set before start so the manager has its target from the
                    // beginning.
                    externalLimitManager.setLimitee(AbstractChargingServer.this);
                    externalLimitManager.start(AbstractChargingServer.this);
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Unable to start external limit manager", t);
                }
            }
        }, 4, TimeUnit.SECONDS);
    }

    protected void stopExternalLimitManager() {
        try {
            externalLimitManager.stop();
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to stop external limit manager", t);
        }
    }

    public ExternalLimitManager getExternalLimitManager() {
        return externalLimitManager;
    }

    @Override
    public void removeExternalLimit() {
        setExternalLimit((Currents)null);
    }

    @Override
    public void setExternalLimit(Currents current) {
        setExternalLimit(current, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setExternalLimit(Currents current, boolean overrule) {
        if (current == null) {
            // if current is empty/null, remove current schedule
            updateChargepointExternalConstraintSchedule(null);
        } else {
            // Set effective date to 1000ms in the past to ensure its always in the past
            // Single-section schedule with fixed schedule id -8
            List<ScheduleSection<Current>> schedule = new ArrayList<>();
            // For example, a clock reading of 50000 ms gives a section timestamp of 49000 ms.
            schedule.add(new ScheduleSection(getClock().getCurrentDateTime() - 1000L, current));
            updateChargepointExternalConstraintSchedule(new ChargepointExternalConstraintSchedule<Current>(schedule, -8));
        }
    }

    public void setExternalLimit(Schedule<Currents> schedule) {
        // Rebuilds the given schedule as a constraint schedule with the same sections and ID.
        updateChargepointExternalConstraintSchedule(new ChargepointExternalConstraintSchedule<>(schedule.getSchedule(), schedule.getScheduleID()));
    }

    /**
     * this will trigger a recalculation of the power, once the effective date is >= the current date
     *
     */
    public boolean updateChargepointExternalConstraintSchedule(ChargepointExternalConstraintSchedule<?> schedule) {
        // updateScheduleToNext locks the same object, so a timer step cannot interleave with a
        // schedule replacement.
        synchronized (powerScheduleLock) {
            // Cancel running scheduler
            if (scheduleFuture != null) {
                // cancel(false) does not interrupt a step that is already running; such a step
                // finishes while this thread waits for the lock.
                scheduleFuture.cancel(false);
            }

            LOG.info("Updating current schedule to new schedule: " + (schedule != null ? schedule.getScheduleID() : "none"));
            // Stepping restarts from the first section of the new schedule.
            currentScheduleSectionIndex = 0;

            this.schedule = schedule;
            // Persisted before it is applied, so a null also clears the stored schedule.
            scheduleStore.store(schedule);

            if (schedule == null) {
                currentScheduleSection = null;

                // as there is no schedule anymore, there is no power demand --> so recalculate power
                recalculatePowerSchedule();
            } else {
                // Prime the pump
                updateScheduleToNext();
            }
        }
        // Returns true on every path, so unInstallExternalSchedule reports a change whenever the
        // IDs match.
        return true;
    }

    public LocalSmartChargingManager getLocalSmartChargingManager() {
        return localSmartChargingManager;
    }

    /**
     * Called by implementing class to start schedule once everything is initialized.
     */
    protected void startExternalSchedule() {
        // The stored object may be a plain Schedule; if so, it is rebuilt from its sections and
        // ID.
        Schedule<?> s = scheduleStore.retrieve();
        // Convert retrieved schedule to ChargepointExternalConstraintSchedule
        if ( (s != null) && ! (s instanceof ChargepointExternalConstraintSchedule) ) {
            s = new ChargepointExternalConstraintSchedule<>(s.getSchedule(), s.getScheduleID());
        }
        @SuppressWarnings("unchecked")
        ChargepointExternalConstraintSchedule<?> schedule = (ChargepointExternalConstraintSchedule<?>)s;

        if (schedule != null) {
            // Goes through the normal update, which stores the schedule again and resets the index
            // to 0.
            updateChargepointExternalConstraintSchedule(schedule);
        }
    }

    public ChargepointExternalConstraintSchedule<?> getSchedule() {
        return schedule;
    }

    /**
     * Applies the latest section that is already in effect and then arms a timer for the next one.
     * With sections at 0, 100 and 200 ms, index 0 and now at 150, the loop moves to index 1 and
     * stops because 200 is after 150. Section 1 is applied, the index becomes 2, and a timer is
     * set for 200.
     */
    protected void updateScheduleToNext() {
        synchronized (powerScheduleLock) {
            Date currentDate = clock.getCurrentDate();

            // Determine schedule section for current time
            ScheduleSection<?> section = null;
            // With no schedule or an index out of range, the section becomes null, which means no
            // limit.
            if ((schedule != null) && (currentScheduleSectionIndex >= 0) && (currentScheduleSectionIndex < schedule.size())) {
                // If next section is effective, immediately move to the next section
                while (
                       ((currentScheduleSectionIndex + 1) < schedule.size()) &&
                       (schedule.getSection(currentScheduleSectionIndex + 1).getTimestamp() > 0) && 
                       (schedule.getSection(currentScheduleSectionIndex + 1).getTimestamp() <= currentDate.getTime())) {
                    currentScheduleSectionIndex++;
                }
                section = schedule.getSection(currentScheduleSectionIndex);
            }
            currentScheduleSection = section;
            // Called while the lock is still held, so the recalculation sees the section that was
            // just chosen.
            recalculatePowerSchedule();

            // Prime the next schedule entry
            currentScheduleSectionIndex++;
            ScheduleSection<?> nextSection = currentScheduleSectionIndex < schedule.size() ? schedule.getSection(currentScheduleSectionIndex) : null;
            if (nextSection != null) {
                // The future is kept so a schedule replacement can cancel it; each run sets the
                // next timer, until the last section leaves no next section and the index equals
                // the size.
                scheduleFuture = scheduleAt(new Runnable() {
                    @Override
                    public void run() {
                        updateScheduleToNext();
                    }
                }, new Date(nextSection.getTimestamp()));
            }
        }
    }

    public Stream<String> getSlaveCpIds() {
        // With no local manager, an empty stream is returned.
        if (null != localSmartChargingManager) {
            return localSmartChargingManager.getSlaveCpIds();
        } else {
            return Stream.empty();
        }
    }

    /**
     * Get the maximum external current (LOAD BALANCING LOCAL)
     *
     */
    public Current getLocalMaxExternalCurrent() {

        // The counterpart of getMaxExternalCurrent, active only when a local manager exists; it
        // also returns null when energyCalculator is null.
        if (localSmartChargingManager != null && currentScheduleSection != null) {
            AbstractElectricNotation notation = currentScheduleSection.getLimit();
            if (notation == null || energyCalculator == null) {
                return null;
            } else {
                return notation.toCurrent(energyCalculator);
            }

        }
        return null;
    }

    /**
     * Handle uninstall charging profile request. Only remove schedule when chargingScheduleId == current active schedule.
     *
     * @return true: limit changed, please re-inform the charge point about the limit change
     *         false: limit not changed, ignore the event
     */
    protected boolean unInstallExternalSchedule(int chargingScheduleId) {
        // The field is read once, so the ID check and the comparison both use the same schedule
        // object.
        ChargepointExternalConstraintSchedule s = schedule;
        // The null check on the ID comes first because comparing it with an int unboxes it.
        if (s != null && s.getScheduleID() != null && s.getScheduleID() == chargingScheduleId) {
            return updateChargepointExternalConstraintSchedule(null);
        }
        return false;
    }

    /**
     * Called when current timeline schedule changes
     *
     */
    public abstract void recalculatePowerSchedule();

    public ScheduleSection<?> getCurrentScheduleSection() {
        return currentScheduleSection;
    }

    /**
     * Limit of the current schedule section, only when no local smart charging manager is active.
     */
    @Override
    public Current getMaxExternalCurrent() {
        // Returns null whenever local smart charging is active, leaving the limit to
        // getLocalMaxExternalCurrent.
        if ((localSmartChargingManager == null) && (currentScheduleSection != null)) {
            AbstractElectricNotation notation = currentScheduleSection.getLimit();
            if (notation == null) {
                return null;
            } else {
                return notation.toCurrent(energyCalculator);
            }

        }
        return null;
    }

    /**
     * Get the limit of the current schedule section
     *
     */
    @Override
    public Current getCurrentMaxExternalCurrent() {
        // Returns the limit whether or not a local manager exists.
        if (currentScheduleSection != null) {
            AbstractElectricNotation notation = currentScheduleSection.getLimit();
            if (notation == null) {
                return null;
            } else {
                return notation.toCurrent(energyCalculator);
            }
        }
        return null;
    }

    public Current getMaxExternalCurrent(Date date) {
        return findScheduleLimit(date);
    }

    /**
     * Looks up the section for the given date in the whole schedule, not the current section, so
     * future dates can be queried; returns null when there is no schedule or that date has no
     * limit.
     */
    private Current findScheduleLimit(Date date) {
        if (schedule != null) {
            AbstractElectricNotation s = schedule.findScheduleLimit(date);
            if (s != null) {
                return s.toCurrent(energyCalculator);
            }
        }
        return null;
    }

    /**
     * Default empty implementation of the unlockAllConnectors method
     */
    public void unlockAllConnectors() { }

    /**
     * Default empty implementation of the getLatestTokenSwipe method
     */
    public AbstractRFIDTransactionHandler.LatestRFIDSwipe getLatestTokenSwipe() {
        return null;
    }

    public List<DataChargeTransaction> getRunningTransactions() {
        // The default is an immutable empty list.
        return Collections.emptyList();
    }
}
