/*
 * Sends each LED action to every manager in a set, in the set's iteration order. The set is kept
 * as given, so changes made to it later affect later calls. An exception from one manager stops
 * delivery to the managers after it.
 */
package com.solravel.lccl.led;

import com.solravel.lccl.led.interfaces.ILedManager;
import com.solravel.lccl.led.model.LedActionAbstract;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultiLedManagerImpl implements ILedManager {
    private static final Logger LOGGER = Logger.getLogger(MultiLedManagerImpl.class.getSimpleName());
    private final Set<ILedManager> ledManagers;

    public MultiLedManagerImpl(Set<ILedManager> ledManagers) {
        this.ledManagers = ledManagers;
    }

    @Override
    public void activateLedAction(LedActionEnum ledAction) {
        LOGGER.log(Level.INFO, "executing on multiple led managers.");
        // With an empty set the call only logs, because no manager receives the action.
        for (ILedManager ledManager : ledManagers) {
            ledManager.activateLedAction(ledAction);
        }
    }

    @Override
    public void activateLedAction(LedActionAbstract ledAction) {
        LOGGER.log(Level.INFO, "executing on multiple led managers.");
        for (ILedManager ledManager : ledManagers) {
            ledManager.activateLedAction(ledAction);
        }
    }
}
