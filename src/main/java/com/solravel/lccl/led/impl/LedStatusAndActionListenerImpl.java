/*
 * Turns charger status changes and requested LED actions into calls on the LED manager, filtered
 * by the state of the active connector. An inactive connector blocks requested actions, and a
 * connector error blocks everything except a FAULTED action. Lifecycle calls are passed on to the
 * manager when it has a lifecycle of its own.
 */
package com.solravel.lccl.led.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.connector.IActiveConnector;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.interfaces.ILedManager;
import com.solravel.lccl.led.interfaces.ILedStatusAndActionListener;
import com.solravel.lccl.led.model.LedActionAbstract;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.util.life.ILifeCycle;

import java.util.logging.Logger;

/**
 * listens to things that should react with the leds.
 *
 */
public class LedStatusAndActionListenerImpl implements ILedStatusAndActionListener, ILifeCycle {

    private static final Logger LOGGER = Logger.getLogger(LedStatusAndActionListenerImpl.class.getSimpleName());

    private final ILedManager ledManager;
    private final IActiveConnector activeConnector;

    public LedStatusAndActionListenerImpl(ILedManager ledManager, IActiveConnector activeConnector) {
        this.ledManager = ledManager;
        this.activeConnector = activeConnector;
    }

    /**
     * Does nothing, since the class has no loop of its own.
     */
    @Override
    public void run() {
        // I have no loop in my class
    }

    /**
     * ERROR always shows FAULTED, without checking the connector. OFF shows UNAVAILABLE only for
     * an active connector without an error. Other statuses are ignored.
     */
    @Override
    public void chargingStatusCodeChanged(StatusCode status) {
        if (ledManager == null) {
            return;
        }
        if (status == StatusCode.ERROR) {
            ledManager.activateLedAction(LedActionEnum.FAULTED);

        } else if (status == StatusCode.OFF) {
            if (!activeConnector.isActive()) {
                return;
            }
            if (activeConnector.isErrorPresent()) {
                return;
            }
            ledManager.activateLedAction(LedActionEnum.UNAVAILABLE);
        }
    }

    /**
     * In the error state only FAULTED is passed on, so the fault display is not replaced.
     */
    @Override
    public void setLedActionEnum(LedActionEnum ledAction) {
        if (ledManager != null && activeConnector.isActive()) {
            if (activeConnector.isErrorPresent() && !ledAction.equals(LedActionEnum.FAULTED)) {
                // Do not act on incoming led action if we are in an error state
                return;
            }

            ledManager.activateLedAction(ledAction);
        }
    }

    /**
     * Custom actions are dropped in the error state, with no exception.
     */
    @Override
    public void setLedAction(LedActionAbstract ledAction) {
        if (ledManager != null && activeConnector.isActive()) {
            if (activeConnector.isErrorPresent()) {
                return;
            }

            ledManager.activateLedAction(ledAction);
        }
    }

    /**
     * Reports running when the manager has no lifecycle of its own.
     */
    @Override
    public boolean isRunning() {
        if (ledManager instanceof ILifeCycle) {
            return ((ILifeCycle) ledManager).isRunning();
        }
        return true;
    }

    @Override
    public void start(IServer server) {
        if (ledManager instanceof ILifeCycle) {
            ((ILifeCycle) ledManager).start(server);
        }
    }

    @Override
    public void stop() {
        if (ledManager instanceof ILifeCycle) {
            ((ILifeCycle) ledManager).stop();
        }
    }

}
