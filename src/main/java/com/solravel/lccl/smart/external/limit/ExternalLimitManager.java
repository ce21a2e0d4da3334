/*
 * Picks an external limit device from the configured device name, receives the current limits that
 * the device reports, and passes them on to a single limitee. In setExternalLimit, each incoming
 * limit goes through a per-phase change filter, is clamped to the hard device limit, has phases
 * below the charge-point minimum set to zero, and is rate-limited before it is handed to the
 * limitee on the server's executor. start must run before any limit arrives, because
 * setExternalLimit reads configuration through the stored server. Settings listeners added in
 * start replace the device when the device setting changes and reload the limit fields when
 * related settings change. setError switches delivery to the fallback limit.
 */
package com.solravel.lccl.smart.external.limit;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.mock.IMockMasterManager;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.external.limit.impl.loadbalancer.eDLBExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.mock.MockExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.modbus.ModbusOverRS485ExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.multiplexed.MultiplexExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.onoffpeak.OnOffPeakExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.p1.P1ExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.p1.P1OverEVCCExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.phoenix.PhoenixExternalLimitDevice;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.ISettingsRepository;

import java.util.logging.Logger;

public class ExternalLimitManager implements IExternalLimitManager {

    private static final Logger LOG = Logger.getLogger(ExternalLimitManager.class.getSimpleName());
    /**
     * Static, so it is shared by every instance; start sets it from a ChargePointServer, and while
     * it is non-null createDevice hands every device name to it.
     */
    private static IMockMasterManager mockManager = null;

    private IServer server;

    IExternalLimitDevice device = null;

    private IExternalLimitee limitee = null;

    /**
     * These five defaults apply only until start calls updateFromSettings, which replaces all of
     * them.
     */
    private Currents maxDeviceLimit = new Currents(40);
    private Currents maxDeviceLowerBoundLimit = new Currents(30);
    private Currents fallBackLimit = new Currents(8);
    private int waitForStartupAgain = 160;
    private double margin = 0.95;

    private volatile String error;
    /**
     * The last limit handed to the limitee, after clamping and low-phase zeroing; while it is
     * null, setExternalLimit skips the change filter entirely.
     */
    private volatile Currents latestCurrentSent = null;

    private static IExternalLimitDevice createDevice(Settings settings) {
        String device = getDevice(settings);
        return createDevice(device);
    }

    /**
     * A null name gives null. A mock manager takes precedence over everything else; otherwise a
     * mocked server gets a mock device for every name except "eDLB".
     */
    public static IExternalLimitDevice createDevice(String device) {
        if (device != null) {
            if (mockManager != null) {
                return mockManager.createExternalLimitDevice(device);
            } else if (AbstractServer.isMocked() && !device.equals("eDLB")) {
                return new MockExternalLimitDevice();
            }
            switch (device) {
                case "none":
                    return null;

                case "Mock":
                    return new MockExternalLimitDevice();
                case "eDLB":
                    return new eDLBExternalLimitDevice();
                case "P1OverEVCC":
                    return new P1OverEVCCExternalLimitDevice();
                case "P1":
                    return new P1ExternalLimitDevice();
                // Both names produce the same multiplexing device.
                case "Multi":
                case "Modbus":
                    return new MultiplexExternalLimitDevice();
                case "OnOffPeak":
                    return new OnOffPeakExternalLimitDevice();
                case "PhoenixRest":
                    return new PhoenixExternalLimitDevice();
                case "Xemex":
                    return new ModbusOverRS485ExternalLimitDevice(ModbusOverRS485ExternalLimitDevice.EModbusDevice.XEMEX);
                case "InePro":
                    return new ModbusOverRS485ExternalLimitDevice(ModbusOverRS485ExternalLimitDevice.EModbusDevice.INEPRO);
                case "ModbusAutodetect":
                    return new ModbusOverRS485ExternalLimitDevice(ModbusOverRS485ExternalLimitDevice.EModbusDevice.AUTOMATIC_DETECT);
                // An unknown name is logged and falls through to null, the same result as "none".
                default:
                    LOG.severe("Unsupported device: " + device);
                    break;

            }
        }
        return null;
    }

    public static String getDevice(Settings settings) {
        return settings.getConfigProfileSettings().getSmartExternalLimitDevice();
    }

    private static Currents getFallBackLimit(Settings settings) {
        return new Currents(
                settings.getConfigProfileSettings().getSmartExternalLimitFallbackLimitCurrent(),
                EPhase.fromValue(settings.getConfigProfileSettings().getSmartExternalLimitFallbackLimitPhase())
        );
    }

    private static Currents getMaxDeviceCurrent(Settings settings) {
        return new Currents(
                settings.getConfigProfileSettings().getSmartExternalLimitLimitCurrent(),
                EPhase.fromValue(settings.getConfigProfileSettings().getSmartExternalLimitLimitPhase())
        );
    }

    private static Currents getMaxDeviceLowerBoundCurrent(Settings settings) {
        double lowerBound = settings.getConfigProfileSettings().getInstallationMaxCurrentLowerBound();
        double minAmpsPerPhase = settings.getConfigProfileSettings().getChargepointMinAmpPerPhase();
        // The lower bound is raised to at least one more than the per-phase minimum; for example,
        // a bound of 5 with a minimum of 6 becomes 7.
        minAmpsPerPhase += 1;
        if (lowerBound < minAmpsPerPhase) {
            lowerBound = minAmpsPerPhase;
        }
        return new Currents(
                lowerBound
        );
    }

    public static void registerAsyncSettingsTranslators(ISettingsRepository settings) {
        DpmTypeConfig.registerEventListeners(settings);
    }

    @Override
    public double[] getCurrentAllowedCurrentUsage() {
        if (limitee != null) {
            return limitee.getCurrentAllowedCurrentUsage();
        }
        // With no limitee, this and the two usage getters below return one zero for each of the
        // three phases.
        return new double[]{0, 0, 0};
    }

    @Override
    public double[] getCurrentCurrentUsage() {
        if (limitee != null) {
            return limitee.getCurrentCurrentUsage();
        }
        return new double[]{0, 0, 0};
    }

    @Override
    public double[] getOfflineCurrentUsage() {
        if (limitee != null) {
            return limitee.getOfflineCurrentUsage();
        }
        return new double[]{0, 0, 0};
    }

    @Override
    public Currents getCurrentExternalLimit() {
        // Returns the stored instance rather than a copy, unlike the limit getters below, which
        // call copy().
        return latestCurrentSent;
    }

    @Override
    public Currents getCurrentExternalUsage() {
        return null == device ? null : device.getLatestCurrentsUsage();
    }

    @Override
    public Currents getFallbacklimit() {
        return fallBackLimit.copy();
    }

    @Override
    public double getMargin() {
        return margin ;
    }

    @Override
    public Currents getMaxDeviceLimit() {
        return maxDeviceLimit.copy();
    }

    @Override
    public Currents getMaxDeviceLowerBoundLimit() {
        return maxDeviceLowerBoundLimit.copy();
    }

    @Override
    public void setMaxDeviceLimit(Currents maxDeviceLimit) {
        // A null argument is ignored, and any later updateFromSettings call overwrites the value
        // set here.
        if (maxDeviceLimit != null) {
            this.maxDeviceLimit = maxDeviceLimit;
        }
    }

    public Currents getAvailableUpperBoundary() {
        return device == null ? null : device.getLatestUpperBoundary();
    }
    public Currents getAvailableLowerBoundary() {
        return device == null ? null : device.getLatestLowerBoundary();
    }

    @Override
    public int getWaitForStartupAgain() {
        return waitForStartupAgain;
    }

    public boolean hasDevice() {
        return device != null;
    }

    @Override
    public void reportErrorExternalLimit(String error) {
        if (limitee != null) {
            limitee.reportErrorExternalLimit(error);
        }
    }

    @Override
    public void setError(String error) {
        // Only a switch between null and non-null counts as a change; replacing one error message
        // with another is neither logged nor reported.
        boolean changed =
                (this.error == null && error != null) ||
                        (this.error != null && error == null);
        this.error = error;
        if (changed) {
            if (error != null) {
                LOG.severe("Error with external limiting device, error: " + error);
            } else {
                LOG.info("Error resolved with external limiting device");
            }

            CumulativeEventReporter.getInstance().reportExternalDeviceError(error != null, error);
            if (limitee != null) {
                limitee.reportErrorExternalLimit(error);
            }
        }
        // Every non-null call applies the fallback limit again, and the change filter lets it
        // through because error is set.
        if (error != null) {
            LOG.info("Setting external limit to fallback limits");
            setExternalLimit(fallBackLimit);
        }
    }

    /**
     * Server uptime at the last send, used for the 5000 uptime window in setExternalLimit.
     */
    private volatile Long latestSentTime = null;
    /**
     * For each phase, the number of consecutive calls the change filter has suppressed; it is
     * reset whenever a limit gets through.
     */
    private volatile int[] sameLimitCounter = {0, 0, 0};

    @Override
    public void setExternalLimit(Currents current) {
        setExternalLimit(current, false);
    }

    @Override
    public void setExternalLimit(Currents current, boolean overrule) {
        if (current == null) {
            current = new Currents(0);
        }
        // server must already be set by start at this point, since it is dereferenced before the
        // null check further down.
        double minAmpsPerPhase = server.getConfigProfileSettings().getChargepointMinAmpPerPhase();
        if (latestCurrentSent != null) {
            // The margins are converted to tenths of an amp; for example, a hard limit of 40 with
            // a margin of 0.1 gives 40 tenths, so an increase has to exceed 4 A to pass.
            final int changeMarginUp = (int) (maxDeviceLimit.getCurrent() * server.getConfigProfileSettings().getSmartExternalLimitChangeMarginUp() * 10);
            final int changeMarginDown = (int) (maxDeviceLimit.getCurrent() * server.getConfigProfileSettings().getSmartExternalLimitChangeMarginDown() * 10);
            boolean same = true;
            for (int i = 0; i < 3; i++) {
                // Values are truncated to tenths of an amp. The raw incoming value is compared
                // with the last sent value, which had already been clamped and had low phases
                // zeroed.
                long d = (long) (latestCurrentSent.getPhaseCurrent(i + 1) * 10);
                long c = (long) (current.getPhaseCurrent(i + 1) * 10);
                // An identical value is suppressed five times in a row and sent on the sixth call.
                // A change within the margins is suppressed only while the counter is at most 2,
                // so at the latest the fourth consecutive suppressed call gets through.
                if (d == c) {
                    // same as latest
                    same &= (sameLimitCounter[i] <= 4);
                } else if ((d < c && Math.abs(d - c) > changeMarginUp) || sameLimitCounter[i] > 4) {
                    // new is above latest sent
                    same &= false;
                } else if ((d > c && Math.abs(d - c) > changeMarginDown) || sameLimitCounter[i] > 2) {
                    same &= false;
                } else {
                    same &= true;
                }
                // same accumulates across phases, so once one phase differs, the counters of the
                // phases after it are not incremented.
                if (same) {
                    sameLimitCounter[i]++;
                }
            }
            // A difference in any phase resets all three counters and lets the limit through.
            if (!same) {
                for (int i = 0; i < 3; i++) {
                    sameLimitCounter[i] = 0;
                }
            } else {
                // Even an unchanged limit is sent again while an error is set or while the
                // fallback limit is the one in force.
                if (error != null || latestCurrentSent.equals(fallBackLimit)) {
                    // same limit and in error or already set to fallback limit
                } else {
                    return;
                }
            }
        }

        LOG.info("Received new external limit from device: " + current);

        // LIMIT AMPS

        current = getMaxDeviceLimit().limit(current);

        if (server != null) {
            // A limit arriving within 5000 uptime of the previous send is dropped, not queued,
            // unless overrule is true; the counters have already been reset by this point.
            if (!overrule && latestSentTime != null && Math.abs(server.getUptime() - latestSentTime) <= 5000) {
                LOG.info("Latest limit sent is not yet 5 seconds ago, not sending this limit");
                return;
            }
            latestSentTime = server.getUptime();

            latestCurrentSent = current.copy();
            // phases below the minimum current per phase are set to zero
            for (int i = 1; i <= 3; i++) {
                // For example, with a minimum of 6 A, a phase at 5.5 A is sent as 0.
                if (latestCurrentSent.getPhaseCurrent(i) < minAmpsPerPhase) {
                    latestCurrentSent.setPhase(i, 0);
                }
            }
            Currents sendCurrent = latestCurrentSent;

            // Delivery runs asynchronously on the server's executor, and limitee is read when the
            // task runs, not when it is queued.
            server.execute(new Runnable() {
                @Override
                public void run() {
                    if (limitee != null) {
                        LOG.info("Limitee external current set, device: " + device.getName());
                        limitee.setExternalLimit(sendCurrent);
                        CumulativeEventReporter.getInstance().reportExternalDeviceNewLimit(sendCurrent);
                    }
                }
            });


        }
    }

    @Override
    public void setLimitee(IExternalLimitee limitee) {
        this.limitee = limitee;
    }

    public void start(IServer server) {
        LOG.info("Starting");
        // Calling start again stops and drops any running device before a new one is created.
        if (device != null) {
            if (device.isRunning()) {
                device.stop();
            }
            device = null;
        }
        // mockManager has to be set before createDevice below so that mocked servers get mock
        // devices.
        if (server instanceof ChargePointServer) {
            mockManager = ((ChargePointServer) server).getMockManager();
        }
        this.server = server;
        Settings settings = updateFromSettings(server);

        device = createDevice(settings);
        // A device-setting change stops the old device and starts the new one.
        settings.getConfigProfileSettings().addSmartExternalLimitDeviceChangeListener(event1 -> {
            if (device != null && device.isRunning()) {
                device.stop();
            }
            device = createDevice(settings);
            // When the new setting yields no device, the limit is removed from the limitee.
            if (device != null) {
                device.start(this, server);
            } else {
                removeExternalLimit();
            }
        });
        if (device != null) {
            device.start(this, server);
        } else {
            removeExternalLimit();
        }
        LOG.info("Started with device: "+device+" with hard limit "+ maxDeviceLimit + " and fallback limit "+fallBackLimit);
        CumulativeEventReporter.getInstance().reportStartExternalLimit(device, maxDeviceLimit, fallBackLimit);

        //noinspection CodeBlock2Expr
        settings.getConfigProfileSettings()
                .linkEventToInstallationMaxCurrentLowerBoundEnabledChange()
                .linkEventToSmartExternalLimitFallbackLimitCurrentChange()
                .linkEventToSmartExternalLimitFallbackLimitPhaseChange()
                .linkEventToSmartExternalLimitWaitForStartupChange()
                .linkEventToSmartExternalLimitLimitCurrentChange()
                .linkEventToSmartExternalLimitLimitMarginChange()
                .linkEventToSmartExternalLimitLimitPhaseChange()
                .linkEventToSmartExternalLimitDeviceChange()
                .linkEventToChargepointMinAmpPerPhaseChange()
                .addEventListener(event1 -> {
                    // Reloads only the limit fields; replacing the device is left to the
                    // device-change listener above.
                    updateFromSettings(server);
                });
    }

    public String getDeviceInfo(EExternalInfoType field) {
        if (null != device) {
             return device.getInfo(field);
        }
        return "";
    }

    public double[] getDeviceMeasurement(EExternalMeasurementType type) {
        if (null != device) {
            return device.getMeasurement(type);
        }
        return null;
    }

    @Override
    public void removeExternalLimit() {
        if (limitee != null) {
            limitee.removeExternalLimit();

            // The event is reported only when a limitee exists.
            CumulativeEventReporter.getInstance().reportExternalDeviceNewLimit(null);
        }
    }

    public void stop() {
        LOG.info("Stopping");
        if (device != null) {
            // Unlike start, stop does not check isRunning before stopping the device.
            device.stop();
        }
        device = null;
        LOG.info("Stopped");
    }

    private Settings updateFromSettings(IServer server) {
        Settings settings = server.getSettings();
        maxDeviceLimit = getMaxDeviceCurrent(settings);
        maxDeviceLowerBoundLimit = getMaxDeviceLowerBoundCurrent(settings);
        fallBackLimit = getFallBackLimit(settings);
        // The fallback limit is clamped by maxDeviceLimit, so maxDeviceLimit has to be loaded
        // first.
        fallBackLimit = fallBackLimit.limit(maxDeviceLimit);
        waitForStartupAgain = settings.getConfigProfileSettings().getSmartExternalLimitWaitForStartup();
        margin = settings.getConfigProfileSettings().getSmartExternalLimitLimitMargin();
        return settings;
    }

    public <D> D getLimitDeviceOfTypeIfAvailable(Class<D> deviceClass) {
        if (device == null) {
            return null;
        }
        // Returns the device itself when its class matches; otherwise a multiplexing device is
        // searched for a wrapped device of that type.
        if (deviceClass.isAssignableFrom(device.getClass())) {
            return (D)device;
        }
        if (device instanceof MultiplexExternalLimitDevice) {
            return ((MultiplexExternalLimitDevice) device).getLimitDeviceOfTypeIfAvailable(deviceClass);
        }
        return null;
    }
}
