/*
 * On Digi boards, starts a BtMon once and schedules a task that runs 5 seconds later and then
 * every 30 seconds until it cancels itself. The task creates the BluezManager and stores it on the
 * server, then installs the TNM delegate when the license or config profile allows it. An early
 * return keeps the schedule alive, so the next run retries; reaching the end cancels it.
 */
package com.solravel.lccl.dbus.bluez;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.dbus.bluez.tnm.TNMBluezDelegate;
import com.solravel.lccl.license.License;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.util.btmon.BtMon;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.freedesktop.dbus.exceptions.DBusException;

public class BluezManagerFactory {
    private static final Logger LOG = Logger.getLogger(BluezManagerFactory.class.getSimpleName());

    /**
     * The blue tooth configuration
     */
    private final Runnable BLUEZ_MANAGER_CREATOR = new Runnable() {
        @Override
        public void run() {
            //todo: plz stop NPE :)
            if(btmon == null) {
                LOG.severe("BtMon is null");
                return;
            }

            BluezManager bluezManager = server.getBluezManager();
            if (bluezManager == null) {
                try {
                    bluezManager = new BluezManager(btmon);
                } catch (DBusException e) {
                    LOG.log(Level.SEVERE, "Could not create BluezManager.", e);
                    LOG.info("Retrying BluezManager creation in 30 seconds.");
                    return;
                }
                server.setBluezManager(bluezManager);
            }

            // When neither the license nor the config profile enables it, no delegate is set but
            // the task still cancels itself. The manager then exists without advertising.
            License license = server.getLicense();
            boolean functionalityShouldBeEnabled = false;

            // Read license and config profile
            if (license.isTNMBleApiAllowed() || server.getConfigProfileSettings().isTnmBleSeries2DevelopmentEnabled()) {
                functionalityShouldBeEnabled = true;
                bluezManager.setDelegate(new TNMBluezDelegate(service));
            }

            // if everything is configured s.t. the functionality is
            // enabled but the delegate isn't set, something is wrong.
            if ((bluezManager.getDelegate() == null) && functionalityShouldBeEnabled) {
                LOG.warning("Failed to create Bluetooth Delegate, no Bluetooth services enabled.");
                return;
            }

            // Cancels its own future from inside the run, which stops further runs.
            bluezManagerCreatorSchedule.cancel(true);
        }

    };

    private ChargePointServer server;
    private ChargepointServerService service;
    /**
     * Assigned when the task is scheduled. The first run comes 5 seconds later, and the task reads
     * this field to cancel itself.
     */
    private ScheduledFuture<Void> bluezManagerCreatorSchedule;
    private BtMon btmon;

    /**
     * Boards other than DigiBoard return before anything is created. BtMon is built only once; if
     * construction throws, it stays null and every scheduled run logs and retries. Each call
     * schedules a new task and overwrites the stored future.
     */
    public void createBluezManager(ChargePointServer server, ChargepointServerService service) {
        // Dont start bluez for any other board except digi
        if (!(server.getBoard() instanceof DigiBoard)) {
            return;
        }

        if(btmon == null) {
            try {
                btmon = new BtMon(server);
            } catch (IOException ioe) {
                LOG.log(Level.SEVERE, "Failure to create BtMon due to logging I/O issues", ioe);
            }
            if (btmon != null) {
                btmon.start(server);
            }
        }

        this.server = server;
        this.service = service;

        bluezManagerCreatorSchedule = server.scheduleWithFixedDelay(BLUEZ_MANAGER_CREATOR, 5, 30, TimeUnit.SECONDS);
    }

}
