/*
 * Runs the EVCC4 start-up handshake as a state machine driven by the ready state in each status
 * log passed to handleLog. Once started, a reported ready state 2 causes the connector
 * configuration and a ready-1 request to be sent. A reported 1 starts a timer, and ready 0 is
 * requested once enough ready-1 logs and enough time have passed; after the first full start-up
 * this wait is skipped. A reported 0 makes it fully ready, restarts charging if it should be
 * charging and notifies listeners. A later ready state 2 is treated as an EVCC restart and begins
 * the handshake again, and all state changes happen under the instance lock.
 */
package com.solravel.lccl.chargepoint.driver.evcc4;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EVCC4Initializer {

    /**
     * Named per driver index so logs from several drivers can be told apart.
     */
    private final Logger log;
    private final EVCC4Driver evcc4Driver;
    /**
     * Copy-on-write set: notifications iterate a snapshot, so registering or unregistering during
     * a callback or from another thread does not disturb the loop; duplicates are ignored.
     */
    private final Set<IEVCC4InitializeListener> listeners;
    private InitializationState state;

    /**
     * Settings give seconds; for example 5 becomes 5000 ms.
     */
    private final long minimumReadyState1DurationMillis;
    private final int minimumReadyState1MessageCount;

    /**
     * Counted only in TIMER_STARTED and reset when that state is entered.
     */
    private long ready1LogMessagesReceived = 0;
    private long ready1StartTimestamp = 0;
    /**
     * Cleared on the first log handled in FULLY_READY; from then on TIMER_STARTED sends ready 0 on
     * the first ready-1 log without waiting for the minimums.
     */
    private boolean isFirstStartup = true;

    private enum InitializationState {
        INITIALIZATION_NOT_STARTED,
        WAITING_FOR_FIRST_READY_2_RECEIVED,
        CONFIG_SENT,
        TIMER_STARTED,
        WAITING_FOR_READY_0_RECEIVED,
        FULLY_READY
    }

    public EVCC4Initializer(EVCC4Driver evcc4Driver, Settings settings) {
        Objects.requireNonNull(evcc4Driver);
        Objects.requireNonNull(settings);
        this.state = InitializationState.INITIALIZATION_NOT_STARTED;
        log = Logger.getLogger(EVCC4Initializer.class.getSimpleName() + "." + evcc4Driver.getIndex());
        this.evcc4Driver = evcc4Driver;
        listeners = new CopyOnWriteArraySet<>();

        minimumReadyState1DurationMillis = 1000L * settings.getConfigProfileSettings().getMinimumReadyState1DurationSeconds();
        minimumReadyState1MessageCount = settings.getConfigProfileSettings().getMinimumReadyState1MessageCount();
    }

    public synchronized boolean isInitializationInProgress() {
        return (state != InitializationState.INITIALIZATION_NOT_STARTED) && (state != InitializationState.FULLY_READY);
    }

    public synchronized boolean isFullyReady() {
        return (state == InitializationState.FULLY_READY);
    }

    /**
     * A listener that joins mid-handshake is told at once that the EVCC is not ready; one that
     * joins before the start or once fully ready gets no immediate callback. The callback runs
     * while this object's lock is held.
     */
    public synchronized void registerListener(IEVCC4InitializeListener listener) {
        this.listeners.add(listener);

        if (isInitializationInProgress()) {
            listener.onEVCCNotReady();
        }
    }

    public void unregisterListener(IEVCC4InitializeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Without restart, calls after the first start are ignored until the state is back at
     * INITIALIZATION_NOT_STARTED; with restart the handshake begins again from any state. The
     * counters and isFirstStartup are not reset here.
     */
    public synchronized void startInitialization(boolean restart) {
        if (restart || this.state == InitializationState.INITIALIZATION_NOT_STARTED) {
            this.log.info("Initialization started. Transitioned to state WAITING_FOR_FIRST_READY_2_RECEIVED");
            this.state = InitializationState.WAITING_FOR_FIRST_READY_2_RECEIVED;
            listeners.forEach(IEVCC4InitializeListener::onEVCCNotReady);
        }
    }

    public synchronized void startInitialization() {
        startInitialization(false);
    }

    /**
     * The ready state from the log flags drives the state machine; each handler either advances
     * the state or leaves it for the next log.
     */
    public synchronized void handleLog(DriverStatus update) {
        final int evccReadyState = update.getFlags().getReadyState();

        switch (state) {
            case INITIALIZATION_NOT_STARTED:
                this.log.warning("Got log message before initialization got started.");
                break;
            case WAITING_FOR_FIRST_READY_2_RECEIVED:
                handleWaitingForFirstReady2(evccReadyState);
                break;
            case CONFIG_SENT:
                handleConfigSent(evccReadyState);
                break;
            case TIMER_STARTED:
                handleTimerStarted(evccReadyState);
                break;
            case WAITING_FOR_READY_0_RECEIVED:
                handleWaitForReady0Received(evccReadyState);
                break;
            case FULLY_READY:
                handleFullyReady(evccReadyState);
                break;
            default:
                break;
        }
    }

    /**
     * Other ready states are ignored. If sendConfig fails because there is no connector, the state
     * stays, so the next ready-2 log retries; ready 1 is requested only after the configuration
     * went out.
     */
    private synchronized void handleWaitingForFirstReady2(final int evccReadyState) {
        if (evccReadyState == 2) {
            if (sendConfig()) {
                this.evcc4Driver.sendReady(1);
                final String logmessage = "Config was sent. Transitioning to CONFIG_SENT.";
                this.log.info(logmessage);

                this.state = InitializationState.CONFIG_SENT;
            }
        }
    }

    private synchronized void handleConfigSent(final int evccReadyState) {
        if (evccReadyState == 1) {
            // Timestamp and counter restart here, so this ready-1 log itself is not counted.
            ready1StartTimestamp = System.currentTimeMillis();
            ready1LogMessagesReceived = 0;
            this.state = InitializationState.TIMER_STARTED;
            final String logmessage = "Transitioning to state TIMER_STARTED. Will wait " + this.minimumReadyState1DurationMillis + "ms and " + this.minimumReadyState1MessageCount + " messages.";
            this.log.info(logmessage);
        }
    }

    /**
     * Logs with another ready state are ignored without counting. Example: with 3 messages and
     * 5000 ms required, ready 0 is sent on the first ready-1 log that is at least the third one
     * and arrives at least 5000 ms after the timer started.
     */
    private synchronized void handleTimerStarted(final int evccReadyState) {
        if (evccReadyState != 1) {
            final String logmessage = "EVCC ready state mismatch! Should be 1 but is " + evccReadyState;
            this.log.warning(logmessage);
            return;
        }

        ready1LogMessagesReceived += 1;

        // abs keeps the delta non-negative if the wall clock steps backwards.
        long delta = Math.abs(System.currentTimeMillis() - ready1StartTimestamp);

        boolean timerRequirementOK = ready1LogMessagesReceived >= minimumReadyState1MessageCount && delta >= minimumReadyState1DurationMillis;

        // after the initial startup we don't care the timer
        if (!isFirstStartup || timerRequirementOK) {
            this.evcc4Driver.sendReady(0);
            final String logmessage = "Sent ready 0. Transitioning to WAITING_FOR_READY_0_RECEIVED";
            this.log.info(logmessage);

            this.state = InitializationState.WAITING_FOR_READY_0_RECEIVED;
        }
    }

    private synchronized void handleWaitForReady0Received(final int evccReadyState) {
        if (evccReadyState == 0) {
            final String logmessage = "Ready 0 received. Transitioning to FULLY_READY";
            this.log.info(logmessage);

            // The state is set before charging is restarted and listeners are called, so
            // isFullyReady already returns true inside those calls.
            this.state = InitializationState.FULLY_READY;

            // The last charging state sent to the EVCC wins; the connector's view is used only
            // when none was sent yet.
            Boolean lastSentChargingState = evcc4Driver.getLastSentChargingState();
            boolean isCharging;
            if (lastSentChargingState == null) {
                isCharging = evcc4Driver.getConnector().isCharging();
            } else {
                isCharging = lastSentChargingState;
            }

            if (isCharging) {
                // A failed start is only logged; listeners are still notified.
                try {
                    evcc4Driver.startCharging();
                } catch (InterruptedException | IOException e) {
                    log.log(Level.WARNING, "Can't start charging", e);
                    e.printStackTrace();
                }
            }

            this.listeners.forEach(IEVCC4InitializeListener::onEVCC4Ready);
        }
    }

    /**
     * Not synchronized itself, but reached only from the synchronized handleLog.
     */
    private void handleFullyReady(final int evccReadyState) {
        isFirstStartup = false; // only set if we once switched to FULLY_READY

        if (evccReadyState != 0) {
            this.log.warning("EVCC ready state mismatch! Should be 0 but is " + evccReadyState);
        }

        // in fully ready state we're trying to detect EVCC crashes only
        // we know that EVCC always starts up in ready state 2, therefore we can detect those restarts
        if (evccReadyState == 2) {
            this.log.warning("EVCC crash detected. Went from ready state 0 to ready state 2. Re-initializing.");
            // Resetting first is needed because the no-arg startInitialization acts only from
            // INITIALIZATION_NOT_STARTED; it then notifies listeners that the EVCC is not ready.
            this.state = InitializationState.INITIALIZATION_NOT_STARTED;
            this.startInitialization();
        }
    }

    /**
     * Returns false only when there is no connector. It pushes the lock motor type, the lock set
     * (refreshed on the connector if absent), the lock state (last sent value preferred over the
     * connector's) and the cable state, then the max and min current. An exception while sending
     * is logged and true is still returned, so the caller moves on to ready 1.
     */
    private synchronized boolean sendConfig() {
        boolean ret = true;
        final Connector<?> connector = this.evcc4Driver.getConnector();
        if (connector == null) {
            this.log.warning("Connector was null. Cannot send config!");
            ret = false;
        } else {
            try {
                int lockType = this.evcc4Driver.getConnector().getDesiredMotorConfig();

                boolean lockState;
                Boolean lastSentLockState = this.evcc4Driver.getLastSentLockState();
                if (lastSentLockState == null) {
                    lockState = this.evcc4Driver.getConnector().isLocked();
                } else {
                    lockState = lastSentLockState;
                }

                if (this.evcc4Driver.getConnector().getLockSet() == null) {
                    connector.updateConnectorLockSet();
                }
                LockSet lockSet = this.evcc4Driver.getConnector().getLockSet();

                boolean cableAttached = this.evcc4Driver.getConnector().getCableAttached();

                this.log.info("Sending config now. lockType: " + lockType + ". lockSet: " + lockSet + ". lockState: " + lockState + ". cableAttached: " + cableAttached);

                this.evcc4Driver.setLockMotorConfig(lockType);
                this.evcc4Driver.setLockSetConfig(lockSet);
                this.evcc4Driver.setLockState(lockState);
                this.evcc4Driver.setCableAttachedConfig(cableAttached);
                this.evcc4Driver.sendConfigMaxCurrent();
                this.evcc4Driver.sendConfigMinCurrent();
            } catch (InterruptedException | IOException e) {
                log.log(Level.WARNING, "An exception occurred while sending EVCC configuration! Not retrying", e);
                ret = true;
            }
        }
        return ret;
    }

}
