/*
 * Turns "parked" events from vehicle detection systems into illegal-parking reports for each EVSE.
 * After init registers it with the charge point and with each detection system, a parked event on
 * an EVSE with no transaction in progress starts a timer. If the handler is still enabled when the
 * timer fires, the EVSE is marked illegally parked and each of its connectors gets an OCPP status
 * notification and, if the setting allows, a data transfer. A transaction start, disabled
 * detection or the vehicle leaving cancels the timer. A vehicle leaving after a report sends the
 * matching resolved messages. Timers and report state are kept by EVSE id in two concurrent maps.
 */
package com.solravel.lccl.extensions.general.illegalparkingdetection;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.IdUtils;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class IllegalParkingHandler implements IIllegalParkingHandler, IVehicleDetectionListener,
        ChargePoint.IChargepointListener {

    private static final String MESSAGE_ID = "sensor";

    private static final Logger LOG = Logger.getLogger(IllegalParkingHandler.class.getSimpleName());

    private final IOCPP ocpp;

    private final Clock clock;

    private final ScheduledExecutorService executorService;

    /**
     * Pending illegal-parking timers by EVSE id. A list is created only in onVehicleParked, so the
     * other methods fall back to an empty list for an EVSE without one. CopyOnWriteArrayList lets
     * the executor, detection and transaction callbacks iterate it while it changes.
     */
    private final Map<Integer, Collection<ScheduledFuture<?>>> evseFutureMapping;

    /**
     * Last reported state by EVSE id: true between the illegal-parking report and the resolved
     * report. A missing entry reads as false, so a vehicle that leaves before any report sends
     * nothing.
     */
    private final Map<Integer, Boolean> evseIllegalParkingState;

    private final Settings settings;

    private final String vendorId;

    private final Collection<IVehicleDetectionSystem> vehicleDetectionSystems;

    /**
     * These three fields start from the config profile and follow it through the change listeners
     * registered in the constructor.
     */
    private boolean systemEnabled;

    private int illegalParkingDetectionTimeSeconds;

    private boolean informBackofficeEnabled;

    /**
     * Creates a new {@link IllegalParkingHandler} with the needed parameters.
     * @param ocpp The ocpp component to send ocpp messages
     * @param clock The clock to be used to acquire time for ocpp messages
     * @param executorService The {@link ScheduledExecutorService} to handle timed tasks
     * @param vehicleDetectionSystems Collection of the systems which detect vehicles eg, sensors
     * @param settings Provides access to CP settings.
     */
    public IllegalParkingHandler(IOCPP ocpp, Clock clock, ScheduledExecutorService executorService,
                                 Collection<IVehicleDetectionSystem> vehicleDetectionSystems, Settings settings) {
        Objects.requireNonNull(ocpp);
        Objects.requireNonNull(clock);
        Objects.requireNonNull(executorService);
        Objects.requireNonNull(vehicleDetectionSystems);
        Objects.requireNonNull(settings);
        this.ocpp = ocpp;
        this.clock = clock;
        this.executorService = executorService;
        evseFutureMapping = new ConcurrentHashMap<>();
        evseIllegalParkingState = new ConcurrentHashMap<>();
        this.settings = settings;
        vendorId = IdUtils.cleanUp(settings.getChargepointStateSettings().getChargepointVendor());
        // The collection is copied, so later changes to the caller's collection do not change
        // which systems init subscribes to or which systems startedTransaction searches.
        this.vehicleDetectionSystems = new ArrayList<>(vehicleDetectionSystems);
        IConfigProfileSettings profileSettings = settings.getConfigProfileSettings();
        illegalParkingDetectionTimeSeconds = profileSettings.getVehicleDetectionIllegalParkingDetectionTime();
        informBackofficeEnabled = profileSettings.isVehicleDetectionDatatransferEnabled();
        systemEnabled = profileSettings.isVehicleDetectionSystemEnabled();
        // Each change listener ignores its event and re-reads the current value from the profile,
        // so the setter always receives the stored setting.
        profileSettings.addVehicleDetectionSystemEnabledChangeListener(event -> setSystemEnabled(profileSettings.isVehicleDetectionSystemEnabled()));
        profileSettings.addVehicleDetectionDatatransferEnabledChangeListener(event -> setInformBackOfficeEnabled(profileSettings.isVehicleDetectionDatatransferEnabled()));
        profileSettings.addVehicleDetectionIllegalParkingDetectionTimeChangeListener(event -> setIllegalParkingDetectionTimeSeconds(profileSettings.getVehicleDetectionIllegalParkingDetectionTime()));
    }

    @Override
    public void init(ChargePoint chargePoint) {
        // Until this runs, no detection or transaction callbacks reach the handler, so no timer is
        // ever started.
        chargePoint.addListener(this);
        vehicleDetectionSystems.forEach(vehicleDetectionSystem -> vehicleDetectionSystem.registerListener(this));
    }

    @Override
    public String getVendorId() {
        return vendorId;
    }

    @Override
    public void setSystemEnabled(boolean enabled) {
        LOG.info("IllegalParkingHandler " +
                (enabled ? "enabled" : "disabled"));
        systemEnabled = enabled;
    }

    @Override
    public boolean isSystemEnabled() {
        return systemEnabled;
    }

    @Override
    public int getIllegalParkingDetectionTimeSeconds() {
        return illegalParkingDetectionTimeSeconds;
    }

    @Override
    public void setIllegalParkingDetectionTimeSeconds(int illegalParkingDetectionTimeSeconds) {
        // The new value applies only to timers scheduled later. A running timer keeps the delay it
        // was scheduled with.
        this.illegalParkingDetectionTimeSeconds = illegalParkingDetectionTimeSeconds;
        LOG.info("IllegalParkingDetectionTimeSeconds updated to " +
                illegalParkingDetectionTimeSeconds + " sec");
    }

    @Override
    public void setInformBackOfficeEnabled(boolean enable) {
        informBackofficeEnabled = enable;
        LOG.info("enableInformBackoffice set to " + enable);
    }

    @Override
    public boolean isInformBackofficeEnabled() {
        return informBackofficeEnabled;
    }

    @Override
    public void onDetectionEnabled(IVehicleDetectionSystem system, boolean enabled) {
        // Only disabling has an effect. The EVSE's pending timers are cancelled without
        // interrupting one that is already running, and they stay in the list until the next
        // onVehicleParked for that EVSE. Enabling starts nothing, so a new timer needs a new
        // parked event.
        if (!enabled) {
            evseFutureMapping.getOrDefault(system.getEVSE().getId(), Collections.emptyList())
                    .forEach(future -> future.cancel(false));
        }
    }

    @Override
    public void onVehicleDetected(IVehicleDetectionSystem system, boolean vehicleDetected) {
        // do nothing
    }

    @Override
    public void onVehicleParked(IVehicleDetectionSystem system, boolean vehicleParked) {
        final int evseId = system.getEVSE().getId();
        // putIfAbsent guarantees that the get calls below never return null.
        evseFutureMapping.putIfAbsent(evseId, new CopyOnWriteArrayList<>());
        // cancel(false) returns true only when it stopped a timer that was still pending, so this
        // predicate both cancels those timers and drops them. It runs before the systemEnabled
        // check, so any parked event clears earlier timers for the EVSE even while the handler is
        // disabled.
        evseFutureMapping.get(evseId).removeIf(fut -> fut.cancel(false));
        if (systemEnabled) {
            if (vehicleParked) {
                // A vehicle that parks while a transaction is in progress starts no timer. A
                // transaction that starts after the vehicle parks is handled by
                // startedTransaction, which cancels the timer.
                if (system.getEVSE().isTransactionInProgress()) {
                    LOG.info("Vehicle parked at EVSE " + evseId + ". Transaction already in progress.");
                } else {
                    LOG.info("Vehicle parked at EVSE " + evseId + ". Starting timer.");
                    // For example, with a detection time of 600, the EVSE is reported illegally
                    // parked 600 s after the "parked" event unless a transaction starts, the
                    // vehicle leaves first or the system is disabled by then.
                    final ScheduledFuture<?> future = executorService.schedule(() -> {
                                // This is checked again when the timer fires because
                                // setSystemEnabled(false) does not cancel timers that are already
                                // scheduled.
                                if (systemEnabled) {
                                    setVehicleParkedIllegally(system.getEVSE(), true);
                                }
                            },
                            illegalParkingDetectionTimeSeconds, TimeUnit.SECONDS
                    );
                    evseFutureMapping.get(evseId).add(future);
                }
            } else {
                evseFutureMapping.get(evseId).forEach(scheduledFuture -> scheduledFuture.cancel(false));
                // Boolean.TRUE.equals with a default of false means the resolved messages go out
                // only if an illegal-parking report was sent for this EVSE.
                if (Boolean.TRUE.equals(evseIllegalParkingState.getOrDefault(evseId, false))) {
                    setVehicleParkedIllegally(system.getEVSE(), false);
                } else {
                    LOG.info("Vehicle no longer parked at evse " + evseId + ". Stopping timer.");
                }
            }
        }
    }

    @Override
    public void startedTransaction(Connector<?> connector, DataChargeTransaction transaction) {
        // The connector is mapped to its EVSE through the detection systems, so a connector that
        // no system's EVSE contains is ignored. When several systems share an EVSE, the first one
        // found is used.
        final Optional<EVSE> evseOptional = vehicleDetectionSystems.stream()
                .map(IVehicleDetectionSystem::getEVSE)
                .filter(evse -> evse.hasConnector(connector))
                .findFirst();

        if (evseOptional.isPresent()) {
            final EVSE evse = evseOptional.get();
            final Collection<ScheduledFuture<?>> futures = evseFutureMapping.getOrDefault(evse.getId(),
                    Collections.emptyList());
            // Only the timer is cancelled. An EVSE that has already been reported stays reported
            // until its vehicle is no longer parked.
            if (!futures.isEmpty()) {
                LOG.info("Transaction started on connector " + connector.getID() + " at evse " + evse.getId() +
                        ". Cancelling timer.");
                futures.forEach(scheduledFuture -> scheduledFuture.cancel(false));
            }
        }
    }

    @Override
    public void stoppedTransaction(Connector<?> connector, DataChargeTransaction transaction) {
        // do nothing
    }

    @Override
    public void pluggedIn(Connector<?> connector) {
        // do nothing
    }

    @Override
    public void pluggedOut(Connector<?> connector) {
        // do nothing
    }

    private void setVehicleParkedIllegally(EVSE evse, boolean illegallyParked) {
        // The state is stored before any message goes out, so a later "no longer parked" event
        // sees it.
        evseIllegalParkingState.put(evse.getId(), illegallyParked);
        if (illegallyParked) {
            sendIllegalParkingOCPPNotification(evse);
            // The data-transfer setting is read from the profile each time messages are sent, not
            // from the informBackofficeEnabled field.
            if (settings.getConfigProfileSettings().isVehicleDetectionDatatransferEnabled()) {
                sendIllegalParkingOCPPDataTransfer(evse);
            }
        } else {
            sendIllegalParkingFinishedOCPPNotification(evse);
            if (settings.getConfigProfileSettings().isVehicleDetectionDatatransferEnabled()) {
                sendIllegalParkingFinishedOCPPDataTransfer(evse);
            }
        }
    }

    private void sendIllegalParkingOCPPNotification(EVSE evse) {
        LOG.info("Illegal parking detected at evse " + evse.getId());
        // Sends one status notification for each connector of the EVSE, with NO_ERROR, PREPARING
        // and the text "IllegalParking", stamped with the clock's current date and the vendor id
        // taken from settings.
        evse.getConnectors().forEach(connector -> ocpp.notifyStatus(connector.getID(),
                ChargePointErrorCode.NO_ERROR,
                ChargePointStatus.PREPARING, "IllegalParking",
                clock.getCurrentDate(),
                getVendorId(),
                null));
    }

    private void sendIllegalParkingOCPPDataTransfer(EVSE evse) {
        // Sends one data transfer for each connector under MESSAGE_ID, with state "1" and the
        // clock's current date.
        evse.getConnectors().stream()
                .map(connector -> new IllegalParkingDetectedDataTransfer(
                        connector.getID(), true, clock.getCurrentDate())
                )
                .forEach(dto -> ocpp.sendDataTransfer(getVendorId(),
                        MESSAGE_ID, dto, null, true));
    }

    private void sendIllegalParkingFinishedOCPPNotification(EVSE evse) {
        LOG.info("Illegal parking at evse " + evse.getId() + " resolved.");
        // Mirrors the illegal-parking notification, but with AVAILABLE and the text
        // "IllegalParking resolved".
        evse.getConnectors().forEach(connector -> ocpp.notifyStatus(connector.getID(),
                ChargePointErrorCode.NO_ERROR,
                ChargePointStatus.AVAILABLE, "IllegalParking resolved",
                clock.getCurrentDate(),
                getVendorId(),
                null));
    }

    private void sendIllegalParkingFinishedOCPPDataTransfer(EVSE evse) {
        // Same as the illegal-parking data transfer, but with state "0".
        evse.getConnectors().stream()
                .map(connector -> new IllegalParkingDetectedDataTransfer(
                        connector.getID(), false, clock.getCurrentDate())
                )
                .forEach(dto -> ocpp.sendDataTransfer(getVendorId(),
                        MESSAGE_ID, dto, null, true));
    }
}
