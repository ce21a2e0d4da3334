/*
 * Debounces raw vehicle-presence updates from a driver for one EVSE into "detected" and "parked"
 * events for registered listeners. init subscribes the object to the driver's observable, and each
 * VEHICLE_DETECTED update passes through update into onVehicleDetectionTriggered, which acts only
 * when presence changes. Presence starts a timer of debounceTimeSeconds on the executor. If
 * presence and enabled detection still hold when it fires, listeners get onVehicleParked(true).
 * Loss of presence cancels the timers and sends onVehicleParked(false) once, if the vehicle was
 * parked. The enabled state and debounce time come from the config profile keyed by EVSE id and
 * follow its changes.
 */
package com.solravel.lccl.extensions.general.illegalparkingdetection;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VehicleDetectionSystem implements IVehicleDetectionSystem, ExecutingObserver {

    private static final Logger LOG = Logger.getLogger(VehicleDetectionSystem.class.getSimpleName());

    private final ScheduledExecutorService executorService;

    private final IDriver evcc4Driver;

    /**
     * ScheduledFuture extends Delayed, which is Comparable, so the skip-list set orders timers
     * without a comparator. Finished timers are pruned on each presence update.
     */
    private final Set<ScheduledFuture<?>> parkedFutures;

    /**
     * registerListener returns false for a listener that is already registered. The set is
     * iterated on the executor thread when parked(true) fires, and on the caller's thread
     * otherwise.
     */
    private final Set<IVehicleDetectionListener> listeners;

    private final Settings settings;

    private final EVSE evse;

    private boolean detectionEnabled;
    
    private long debounceTimeSeconds;

    private boolean systemInitialized = false;

    /**
     * Last presence value received. It is updated even while detection is disabled.
     */
    private boolean vehicleCurrentlyDetected = false;

    /**
     * Whether listeners were last told that a vehicle is parked. This flag keeps a repeated parked
     * or unparked event from being sent.
     */
    private boolean vehicleCurrenltyParked = false;

    /**
     * Creates a new {@link VehicleDetectionSystem} using the passed parameters.
     * @param evcc4Driver Driver to be used with this system
     * @param executorService Executor service to run timed tasks
     * @param settings Provides access to CP settings
     * @param evse The EVSE this system detects vehicles for
     */
    public VehicleDetectionSystem(IDriver evcc4Driver, ScheduledExecutorService executorService,
                                  Settings settings, EVSE evse) {
        Objects.requireNonNull(evcc4Driver);
        Objects.requireNonNull(executorService);
        Objects.requireNonNull(settings);
        Objects.requireNonNull(evse);
        this.evcc4Driver = evcc4Driver;
        this.executorService = executorService;
        this.parkedFutures = new ConcurrentSkipListSet<>();
        this.listeners = new HashSet<>();
        this.settings = settings;
        this.evse = evse;
        final IConfigProfileSettings profileSettings = settings.getConfigProfileSettings();
        // The initial values are read with the EVSE id, as the change listeners below do. The
        // connector id is not always the same number.
        this.detectionEnabled = profileSettings.isVehicleDetectionIllegalParkingDetectEnabled(evse.getId());
        this.debounceTimeSeconds = profileSettings.getVehicleDetectionDebounceTime(evse.getId());

        // Any change event makes this system enable or disable itself from the current value for
        // its EVSE, so listeners can get onDetectionEnabled even when the value has not changed.
        profileSettings.addVehicleDetectionIllegalParkingDetectEnabledChangeListener(event -> {
            if (profileSettings.isVehicleDetectionIllegalParkingDetectEnabled(evse.getId())) {
                this.enableDetection();
            } else {
                this.disableDetection();
            }
        });
        profileSettings.addVehicleDetectionDebounceTimeChangeListener(event ->
                setDebounceTimeSeconds(profileSettings.getVehicleDetectionDebounceTime(evse.getId())));
    }

    /**
     * Initialize structure so that it registers itself in the EVCC.
     * Then register the VehicleDetectionSystem's observer to be updated on new events.
     */
    final public void init() {
        // The flag keeps repeated calls from adding the observer twice. update is reached only
        // through the observer added here.
        if (!systemInitialized) {
            evcc4Driver.getObservable().addObserver(this);
            systemInitialized = true;
        }
    }

    @Override
    public EVSE getEVSE() {
        return evse;
    }

    @Override
    public void enableDetection() {
        detectionEnabled = true;
        LOG.info("Vehicle detection enabled for detector on EVSE " + evse);
        listeners.forEach(listener -> listener.onDetectionEnabled(this, true));
    }

    @Override
    public void disableDetection() {
        // Pending parked timers are not cancelled here. Each timer checks detectionEnabled itself
        // when it fires.
        detectionEnabled = false;
        LOG.info("Vehicle detection disabled for detector on EVSE" + evse);
        listeners.forEach(listener -> listener.onDetectionEnabled(this, false));
    }

    @Override
    public boolean isDetectionEnabled() {
        return detectionEnabled;
    }

    @Override
    public void setDebounceTimeSeconds(long debounceTimeSeconds) {
        this.debounceTimeSeconds = debounceTimeSeconds;
        LOG.info("Debounce time set to: " +
                debounceTimeSeconds + " seconds.");
    }
    @Override
    public long getDebounceTimeSeconds() {
        return debounceTimeSeconds;
    }

    @Override
    public boolean registerListener(IVehicleDetectionListener listener) {
        return listeners.add(listener);
    }

    @Override
    public boolean unregisterListener(IVehicleDetectionListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void update(ExecutingObservingIdentifiers identifier, Object arg) {
        // Updates with any other identifier are ignored.
        if (identifier.equals(ExecutingObservingIdentifiers.VEHICLE_DETECTED)) {
            try {
                // A null arg fails unboxing and a non-Boolean arg fails the cast. Both end in the
                // catch, are only logged and leave the state unchanged.
                final boolean vehicleDetected = (Boolean) arg;
                onVehicleDetectionTriggered(vehicleDetected);
            } catch (Exception e) {
                LOG.warning("Got a vehicle detection update from EVCC but could not convert it.");
                e.printStackTrace();
            }
        }
    }

    private void onVehicleDetectionTriggered(boolean vehicleDetected) {
        parkedFutures.removeIf(Future::isDone);
        if (vehicleDetected != vehicleCurrentlyDetected) {
            // The value is recorded even while detection is disabled. For example, if a vehicle
            // arrives while detection is off and detection is then enabled, further true updates
            // count as no change, so no parked event comes until the vehicle leaves and is
            // detected again.
            vehicleCurrentlyDetected = vehicleDetected;
            if (detectionEnabled) {
                if (vehicleDetected) {
                    LOG.info("Vehicle detected on evse " + evse.getId());
                    // For example, with a debounce of 30, presence from t=0 that holds past t=30
                    // produces onVehicleParked(true) at t=30, unless detection is disabled or the
                    // vehicle left by then.
                    final ScheduledFuture<?> parkedFuture = executorService.schedule(() -> {
                        if (detectionEnabled && vehicleCurrentlyDetected) {
                            onVehicleParked(true);
                        }
                    }, debounceTimeSeconds, TimeUnit.SECONDS);
                    parkedFutures.add(parkedFuture);
                } else {
                    if (LOG.isLoggable(Level.FINE)) {
                        LOG.fine("Vehicle no longer detected by detector on evse " + evse.getId());
                    }
                    // cancel(false) does not interrupt a task that is already running. The task's
                    // own check of vehicleCurrentlyDetected guards that case.
                    parkedFutures.forEach(future -> future.cancel(false));
                    // Listeners hear of this only if they were told earlier that the vehicle was
                    // parked.
                    onVehicleParked(false);
                }
                // This runs after the parked handling, so when a vehicle leaves, listeners get
                // onVehicleParked(false) before onVehicleDetected(false).
                listeners.forEach(listener -> listener.onVehicleDetected(this, vehicleDetected));
            }
        }
    }

    private void onVehicleParked(boolean vehicleParked) {
        // Runs on the executor thread for true and on the update caller's thread for false, so
        // both paths share the vehicleCurrenltyParked guard.
        if (vehicleParked != vehicleCurrenltyParked) {
            vehicleCurrenltyParked = vehicleParked;
            if (vehicleParked) {
                LOG.info("Vehicle has been detected at detector on evse " +
                        evse.getId() + " for " + debounceTimeSeconds + " seconds , it is now considered 'parked'.");
            } else {
                LOG.info("Vehicle no longer parked at vehicle detector  " + evse.getId());
            }
            listeners.forEach(listener -> listener.onVehicleParked(this, vehicleParked));
        }
    }
}
