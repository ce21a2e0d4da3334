/*
 * Sets the external limit from a peak/off-peak digital input, which is read either from the Mode-3
 * driver ("evcc") or from a board GPIO ("gpio"), as chosen in the settings. start finds the
 * configured connector on a ChargePointServer and schedules checkOnOffPeak at the configured
 * interval in seconds. For the gpio source, a second task samples the pin every 125 ms into an
 * eight-entry polling queue and derives gpioExternalDi from it. checkOnOffPeak turns the input
 * into either the configured on-peak current or the manager's max device limit. In 3-way mode it
 * acts only when the input or the transaction state changes. getOnOffPeakStatus maps the same
 * input to an enum.
 */
package com.solravel.lccl.smart.external.limit.impl.onoffpeak;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.OffPeakChargingUserModeCharacteristic;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.EExternalInfoType;
import com.solravel.lccl.smart.external.limit.EExternalMeasurementType;
import com.solravel.lccl.smart.external.limit.IExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.IExternalLimitManager;
import com.solravel.lccl.util.FixedLengthPollingQueue;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class OnOffPeakExternalLimitDevice implements IExternalLimitDevice {

    public enum OnOffPeakStatus {
        ON_PEAK,
        OFF_PEAK,
        TRANSACTION_PEAK
    }

    private static final Logger LOG = Logger.getLogger(OnOffPeakExternalLimitDevice.class.getSimpleName());
    /**
     * Assigned by start; most methods need them set.
     */
    IExternalLimitManager manager;
    IServer server;
    int connectorID = -1;
    private boolean running = false;
    private ScheduledFuture<?> schedule;
    private ScheduledFuture<?> gpioSchedule;
    private Connector<?> connector;
    /**
     * The last input value applied in 3-way mode. getDiStatus also returns it when the driver is
     * unavailable or reports -1.
     */
    private Integer oldDIStatus = 0;
    /**
     * Set when a charging transaction was in progress during an off-peak (0) check. It is cleared
     * once no transaction is active, and in state 2 it decides whether the max limit is kept.
     */
    private boolean isTransactionActive = false;
    /**
     * Forces the first 3-way check to apply a limit, even when the input equals the initial
     * oldDIStatus of 0.
     */
    private boolean firstTime = true;
    private FixedLengthPollingQueue gpio3WaySwitchPollingQueue;
    /**
     * 0, 1 or 2, written by the GPIO task and read by the scheduled check through getDiStatus.
     */
    private int gpioExternalDi;

    public void setUserMode(OffPeakChargingUserModeCharacteristic.OffPeakChargingUserModeEnumOptions userMode) {
        // Stores the option's enum name in the settings; server must already be set by start.
        server.getConfigProfileSettings().setSmartExternalLimitOnOffPeak3WaySoftware(userMode.name());
    }

    private void start3WaySwitchGPIOReading() {
        // Only the gpio source starts this task. Otherwise gpioExternalDi stays 0.
        if (server.getConfigProfileSettings().getSmartExternalLimitOnOffPeakSource().equals("gpio")) {
            gpio3WaySwitchPollingQueue = new FixedLengthPollingQueue(8);
            gpioSchedule = server.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Each tick records whether the board's peak detection reads 1. This relies on
                    // the server's board being a DigiBoard.
                    gpio3WaySwitchPollingQueue.put(((DigiBoard) server.getBoard()).getPeekDetection() == 1);
                    // The queue's verdict over its last eight samples is mapped as follows: null
                    // to 2, true to 1, false to 0.
                    Boolean pinState = gpio3WaySwitchPollingQueue.pinState();
                    if (null == pinState)
                        gpioExternalDi = 2;
                    else if (pinState)
                        gpioExternalDi = 1;
                    else
                        gpioExternalDi = 0;
                }
            }, 125, 125, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void start(IExternalLimitManager manager, IServer server) {
        this.manager = manager;
        this.server = server;
        // The connector can only be found on a ChargePointServer. On any other server it stays
        // null and the error branch below runs.
        this.connectorID = server.getConfigProfileSettings().getSmartExternalLimitOnOffPeakConnector();
        if (server instanceof ChargePointServer)
            this.connector = ((ChargePointServer) server).getChargePoint().getConnector(connectorID);

        if (this.connector != null) {
            // The period is at least 1 s, and the first check comes after half a period but no
            // sooner than 1 s. For example, a period of 60 gives a delay of 30, and a period of 1
            // gives 0, which is raised to 1.
            final int period = Math.max(1, server.getConfigProfileSettings().getSmartExternalLimitOnOffPeakInterval());
            int initialDelay = period / 2;
            if (initialDelay <= 0)
                initialDelay = 1;

            this.running = true;
            start3WaySwitchGPIOReading();
            schedule = server.scheduleWithFixedDelay(new Runnable() {
                public void run() {
                    checkOnOffPeak();
                }
            }, initialDelay, period, TimeUnit.SECONDS);
        } else {
            // In this branch nothing is scheduled, running stays false, and the manager gets an
            // error.
            LOG.severe("This device can not be used, because this device supports only the chargepoint server OR is unable to find the connector " + this.connectorID);
            manager.setError("This device can not be used");
        }
    }

    public OnOffPeakStatus getOnOffPeakStatus() {
        // Returns null when the connector is missing, unresponsive or updating firmware, or when
        // its driver is not Mode-3. This holds even when the source is gpio.
        if (null == connector || connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE) || connector.isUpdatingFirmware())
            return null;

        final IDriver driver = connector.getDriver();
        if (!(driver instanceof IMode3Driver))
            return null;

        final boolean is3Way = server.getConfigProfileSettings().isSmartExternalLimitOnOffPeak3Way();

        try {
            final int diStatus = getDiStatus();

            // In 3-way mode, 1 is on-peak, 2 is transaction peak and any other value is off-peak.
            if (is3Way) {
                switch (diStatus) {
                    case 1:
                        return OnOffPeakStatus.ON_PEAK;
                    case 2:
                        return OnOffPeakStatus.TRANSACTION_PEAK;
                    default:
                        return OnOffPeakStatus.OFF_PEAK;
                }
            } else {
                final boolean normalOpen = server.getConfigProfileSettings().isSmartExternalLimitOnOffPeakNormalOpen();
                // In 2-way mode this reports on-peak when the input matches the wiring, the same
                // as the limit applied in checkOnOffPeak.
                if ((1 == diStatus) == normalOpen)
                    return OnOffPeakStatus.ON_PEAK;
                else
                    return OnOffPeakStatus.OFF_PEAK;
            }
        } catch (Exception e) {

        }
        // Reached only if reading the input threw an exception.
        return null;
    }

    private IMode3Driver getDriverIfAvailable() {
        // Checks the firmware-update flag on both the connector and the driver before handing the
        // driver out.
        if (connector != null && !connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE) && !connector.isUpdatingFirmware()) {
            final IDriver driver = connector.getDriver();
            if (driver instanceof IMode3Driver) {
                final IMode3Driver iMode3Driver = (IMode3Driver) driver;
                if (!iMode3Driver.isUpdatingFirmware())
                    return iMode3Driver;
            }
        }
        return null;
    }

    /**
     * Returns the external DI status: 0 for Off-peak, 1 for On-peak and 2 for transaction peak.
     */
    public int getDiStatus() {
        // An unknown source is logged and reads as 0.
        final String source = server.getConfigProfileSettings().getSmartExternalLimitOnOffPeakSource();
        try {
            if (source.equals("evcc")) {
                final IMode3Driver driver = getDriverIfAvailable();
                if (driver != null && !connector.isUpdatingFirmware())
                    return driver.getExternalDIStatus() == -1 ? oldDIStatus : driver.getExternalDIStatus();
                return oldDIStatus;
            } else if (source.equals("gpio")) {
                return gpioExternalDi;
            } else
                LOG.severe(String.format("Invalid config value for OnOffPeakSource: %s!", source));

        } catch (IOException | InterruptedException ignored) {
            LOG.severe("Could not read peak!");
        }
        // Read errors and an unknown source give 0. That means off-peak in 3-way mode and a
        // non-peak input in 2-way mode.
        return 0;
    }

    private void checkOnOffPeak() {
        final boolean is3Way = server.getConfigProfileSettings().isSmartExternalLimitOnOffPeak3Way();
        final int diStatus = getDiStatus();
        double currentOnPeak = server.getConfigProfileSettings().getSmartExternalLimitOnOffPeakLimitOnPeak();

        // A negative configured on-peak current is clamped to 0.
        if (currentOnPeak < 0)
            currentOnPeak = 0.0;

        if (is3Way) {

            // Skips the update while both the input and the charging state match the last applied
            // check, except on the very first run.
            if (diStatus == oldDIStatus && isTransactionActive == getTransactionActive() && !firstTime)
                return;
            firstTime = false;

            // forget an earlier active transaction once no transaction is active anymore
            if (!getTransactionActive())
                isTransactionActive = false;

            switch (diStatus) {
                case 0:
                    LOG.info("Setting external limit On/OffPeak, Off-Peak");
                    manager.setExternalLimit(manager.getMaxDeviceLimit());
                    // Records whether a charging transaction is already running at off-peak, so
                    // that a later switch to 2 keeps the max limit for it.
                    isTransactionActive = getTransactionActive();
                    break;
                case 1:
                    LOG.info("Setting external limit On/OffPeak, On-Peak");
                    manager.setExternalLimit(new Currents(currentOnPeak));
                    break;
                case 2:
                    // Input 2 keeps the max limit only for a transaction that was charging at
                    // off-peak and has not ended since. Otherwise the on-peak current applies.
                    if (this.isTransactionActive) {
                        LOG.info("Setting external limit On/OffPeak, On-Peak while transaction was active");
                        manager.setExternalLimit(manager.getMaxDeviceLimit());
                    } else {
                        LOG.info("Setting external limit On/OffPeak, On-Peak while transaction was not active");
                        manager.setExternalLimit(new Currents(currentOnPeak));
                    }
                    break;
                // Any other value falls back to the on-peak current.
                default:
                    LOG.info("invalid DI status using default onPeak current. diStatus:" + diStatus);
                    manager.setExternalLimit(new Currents(currentOnPeak));
                    break;
            }
            // Only 3-way mode updates oldDIStatus, which later serves as the evcc fallback value
            // in getDiStatus.
            oldDIStatus = diStatus;
            LOG.info(String.format("DiStatus: %d", diStatus));
        } else {
            // 2-way mode applies a limit on every run, without a change check. With normalOpen
            // true, input 1 gives the on-peak current and input 0 gives the max device limit; with
            // normalOpen false, the two are swapped.
            final boolean peak = diStatus == 1;

            // reset a possible earlier error
            manager.setError(null);
            final boolean normalOpen = server.getConfigProfileSettings().isSmartExternalLimitOnOffPeakNormalOpen();
            if (peak == normalOpen)
                manager.setExternalLimit(new Currents(currentOnPeak));
            else
                manager.setExternalLimit(manager.getMaxDeviceLimit());
        }
    }


    @Override
    public void stop() {
        // Cancels both tasks without interrupting them, so a check that is already running still
        // completes.
        running = false;
        if (schedule != null)
            schedule.cancel(false);
        if (gpioSchedule != null)
            gpioSchedule.cancel(false);
    }

    @Override
    public Currents getLatestCurrentsUsage() {
        return null;
    }

    @Override
    public Currents getLatestUpperBoundary() {
        return null;
    }

    @Override
    public Currents getLatestLowerBoundary() {
        return null;
    }

    @Override
    public double[] getMeasurement(EExternalMeasurementType typeParam) {
        return new double[0];
    }

    @Override
    public String getInfo(EExternalInfoType typeParam) {
        return null;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public String getName() {
        return "On Off peak external limit over external DI evcc";
    }

    protected boolean getTransactionActive() {
        // True only when a connector exists, a transaction is in progress and the connector is
        // charging.
        boolean ret = false;
        if (connector != null)
            if (connector.isTransactionInProgres() && connector.isCharging())
                ret = true;
        return ret;
    }
}
