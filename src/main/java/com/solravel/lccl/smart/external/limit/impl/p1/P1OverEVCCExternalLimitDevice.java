/*
 * Polls a charge point connector's driver for P1 meter logs on a fixed schedule and feeds the
 * phase currents into the inherited limit calculation. startIntern resolves the configured
 * connector, switches the P1 port on and schedules checkP1. checkP1 parses each OK response with
 * P1Line, rotates it by the configured phase rotation and calls calculateWithOwnUsageIn. The
 * running flag and the ScheduledFuture are shared between the scheduled task and stop, and
 * failures are reported through manager.setError.
 */
package com.solravel.lccl.smart.external.limit.impl.p1;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class P1OverEVCCExternalLimitDevice extends AbstractExternalLimitDevice {
    private static final Logger LOG = Logger.getLogger(P1OverEVCCExternalLimitDevice.class.getSimpleName());

    int connectorID = -1;
    private boolean running = false;
    private ScheduledFuture<?> schedule;

    private Connector<?> connector;

	private int phaseRotation;

    public P1OverEVCCExternalLimitDevice() {
        super(LOG, "P1 over EVCC");
    }

    @Override
    protected void startIntern() {
    	this.phaseRotation = server.getConfigProfileSettings().getSmartExternalLimitP1OverEvccPhaseRotation();
        this.connectorID = server.getConfigProfileSettings().getSmartExternalLimitP1OverEvccConnector();
        // A connector can only be looked up on a ChargePointServer; on any other server connector
        // stays null and the error branch runs.
        if(server instanceof ChargePointServer) {
        	connector = ((ChargePointServer)server).getChargePoint().getConnector(connectorID);
        }

        if(connector != null) {
        	enableP1OnDriver();

            // Period and initial delay are in seconds and both are forced to at least 1. For
            // example, a period of 5 starts after 2 s, and a period of 1 gives 1/2 = 0, which is
            // raised to 1.
            int period = server.getConfigProfileSettings().getSmartExternalLimitP1OverEvccInterval();
            if(period <= 0) {
                period = 1;
            }
            int initialDelay = period / 2;

            if(initialDelay <= 0) {
                initialDelay = 1;
            }

            // running must be true before the task first fires, because checkP1 does nothing while
            // it is false.
            this.running = true;
            this.schedule = server.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    checkP1();
                }
            }, initialDelay, period, TimeUnit.SECONDS);
        } else {
            LOG.severe("This device can not be used, because this device supports only the chargepoint server OR is unable to find the connector " + connectorID);
            manager.setError("This device can not be used");
        }
    }

    /**
     * Activates the p1 port on the driver.
     *
     */
    private void enableP1OnDriver() {
        // Failures are only logged, so startup and the retry in checkP1 carry on even when the
        // driver refuses. The version is sent only when it is configured and non-empty.
        try {
            connector.getDriver().setP1(true);
        } catch (InterruptedException | IOException e) {
            LOG.log(Level.SEVERE, "Unable to activate P1 port on connector.", e);
        }

        String version = server.getConfigProfileSettings().getSmartExternalLimitP1OverEvccVersion();
        if(version != null && !version.isEmpty()) {
        	try {
				connector.getDriver().setP1Version(version);
			} catch (InterruptedException | IOException e) {
	            LOG.log(Level.SEVERE, "Unable to configure version P1 port on connector.", e);
			}
        }
    }

    @Override
    public void stop() {
        // Clearing running makes any check that is already queued return without work, while
        // cancel(false) lets a check in progress finish.
        this.running = false;
        if(this.schedule != null) {
            this.schedule.cancel(false);
        }
    }

    /**
     * Left empty because the schedule runs an anonymous Runnable that calls checkP1, not this
     * object.
     */
    @Override
    public void run() {}

    /**
     * Skips polling while the connector is updating firmware or is flagged MODE_3_UNRESPONSIVE. A
     * non-OK reply sets an error and switches the P1 port on again before the next period.
     */
    public void checkP1() {
        if(running && connector != null &&
                !connector.isUpdatingFirmware() &&
                !connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE)) {
            try {
                MessageResponse response = connector.getDriver().getP1Log();
                if(response.getResult() == MessageResponse.EResult.OK) {
                	manager.setError(null);
                	P1Line line = new P1Line(response.getParameters());
                    double[] p1Usage = line.getCurrentUsage(phaseRotation);
					calculateWithOwnUsageIn(new Currents(p1Usage));
                } else {
                    LOG.log(Level.SEVERE, "Unable to check the P1 port: command has been " + response.getResult() + ": " + response.getParameters());
                    manager.setError("No valid response on command for p1 log");

                    // activate the p1 port again
                    enableP1OnDriver();
                }
            } catch(Throwable t) {
                // Catching Throwable keeps the fixed-delay task alive, since a scheduled task that
                // throws is not run again.
                LOG.log(Level.SEVERE, "Unable to check the P1 port", t);
                manager.setError("Unable to check the P1 port");
            }
        }
    }

    /**
     * Uses the same conditions as the guard in checkP1, so it is true exactly when a poll would be
     * attempted.
     */
    public boolean isConnected() {
        return this.running && null != connector &&
                !connector.isUpdatingFirmware() &&
                !connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE);
    }

    @Override
    public String getName() {
        return "P1 port (over eVCC)";
    }
}
