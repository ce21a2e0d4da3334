/*
 * Maps each LED action enum straight to a fixed driver call while the caller waits, with no queue
 * and no timing. Calls run one at a time under a private lock. Some values only log a warning, and
 * enum values with no case do nothing. Custom actions built from colors are not supported and are
 * only logged.
 */
package com.solravel.lccl.led.impl;

import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.interfaces.ILedManager;
import com.solravel.lccl.led.model.LedActionAbstract;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Synchronous implementation of the led manager.
 * Directly sends to driver.
 * Executes based on the state of the chargepoint.
 *
 */
public class LedManagerOldImpl implements ILedManager {

    private final IDriverOldLed driver;
    private static final Logger LOGGER = Logger.getLogger(LedManagerOldImpl.class.getSimpleName());

    /**
     * Keeps driver calls from concurrent callers one at a time.
     */
    private final Object lockObject = new Object();

    public LedManagerOldImpl(IDriverOldLed driver) {
        this.driver = driver;
    }

    /**
     * A null enum is ignored.
     */
    @Override
    public void activateLedAction(LedActionEnum ledActionEnum) {
        if (ledActionEnum == null) {
            return;
        }

        synchronized (lockObject) {
            switch (ledActionEnum) {
            case UNDEFINED:
                LOGGER.log(Level.WARNING, "led action was undefined.");
                break;
            case RESERVED:
                driver.setLedReserved();
                break;
            case START:
                driver.setLedStartTransaction();
                break;
            case IDLE:
                driver.setLedIdle();
                break;
            case TRANSACTION:
                driver.setLedTransaction();
                break;
            case AUTHORIZING:
                LOGGER.log(Level.WARNING, "authorizing led action currently not supported.");
                break;
            case NOT_AUTHORIZED:
                driver.blinkError();
                break;
            case TRANSACTION_ACTIVE_SUSPENDED:
                LOGGER.log(Level.WARNING, "led action not supported.");
                break;
            case STOP:
                driver.setLedStop();
                break;
            case FAULTED:
                driver.setLedError();
                break;
            case UNAVAILABLE:
                driver.setLedUnavailable();
                break;
            case UPGRADE:
                driver.setLedUpgrade();
                break;
            case RESTART:
                // RESTART passes two RGB triples to the driver to alternate between.
                driver.blinkColor(
                    new int[]{255, 255, 0},
                    new int[]{0, 0, 0}
                );
                break;
            case BOOTLOADER:
                LOGGER.log(Level.WARNING, "Bootloader led not yet implemented.");
                break;
            }
        }
    }

    /**
     * Never reaches the driver, whatever the action.
     */
    @Override
    public void activateLedAction(LedActionAbstract ledAction) {
        LOGGER.log(Level.WARNING, "Custom led action not supported on pre eRTU6 boards.");
    }

}
