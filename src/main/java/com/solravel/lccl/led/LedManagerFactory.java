/*
 * Chooses an LED manager. A driver that supports the new LED interface gets LedManagerImpl with
 * color settings, and one that supports the old interface gets LedManagerOldImpl. Any other driver
 * gets a manager that only logs each action as unsupported. The second overload combines a set of
 * managers into a MultiLedManagerImpl, or falls back to the logging-only manager when the set is
 * null or empty.
 */
package com.solravel.lccl.led;

import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.led.impl.ColorSettings;
import com.solravel.lccl.led.impl.LedManagerImpl;
import com.solravel.lccl.led.impl.LedManagerOldImpl;
import com.solravel.lccl.led.interfaces.ILedManager;
import com.solravel.lccl.led.model.LedActionAbstract;
import com.solravel.lccl.util.settings.adaptor.AbstractSettings;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LedManagerFactory {
    private static final Logger LOG = Logger.getLogger(LedManagerFactory.class.getSimpleName());

    public static ILedManager createLedManager(IDriver driver, ColorSettings settings) {
        // The new-LED check runs first, so a driver implementing both interfaces gets
        // LedManagerImpl. A null driver fails both checks and gets the logging-only manager.
        if (driver instanceof IDriverNewLed) {
            LOG.log(Level.INFO, "Created led manager based on evcc 4.");
            return new LedManagerImpl((IDriverNewLed) driver, settings);
        } else if (driver instanceof IDriverOldLed) {
            return new LedManagerOldImpl((IDriverOldLed) driver);
        } else {
            LOG.log(Level.WARNING, "Created led manager without driver and with empty implementations.");
            return new EmptyImplementationsLedManager();
        }
    }

    public static ILedManager createLedManager(Set<ILedManager> ledManagerSet, AbstractSettings settings) {
        if (ledManagerSet == null || ledManagerSet.isEmpty()) {
            return new EmptyImplementationsLedManager();
        } else {
            // The set is handed over as is, and MultiLedManagerImpl keeps that same instance.
            return new MultiLedManagerImpl(ledManagerSet);
        }
    }

    /**
     * Stands in when no LED hardware is reachable, so callers never receive null. Each action is
     * logged at SEVERE level.
     */
    private static class EmptyImplementationsLedManager implements ILedManager {
        private final Logger logger = Logger.getLogger(ILedManager.class.getSimpleName());

        EmptyImplementationsLedManager() {
            //left empty; every led action is only logged as not supported.
        }

        @Override
        public final void activateLedAction(LedActionEnum ledAction) {
            logger.log(Level.SEVERE, "led not supported.");
        }

        @Override
        public final void activateLedAction(LedActionAbstract ledAction) {
            logger.log(Level.SEVERE, "led not supported.");
        }
    }
}
