/*
 * Turns measured per-phase usage into new per-phase charging limits and hands them to the manager.
 * start() stores the manager and server and then calls the subclass's startIntern(), which must
 * feed measurements into calculateWithOwnUsageIn. That method adjusts the usage, subtracts what
 * the manager reports as currently in use, and passes both to calculate(). calculate() derives the
 * room left on each phase and picks a limit with stepped rules, and setExternalLimit() sends it.
 * The last sent limit, its send time, the wait counter and the per-phase restart flags carry over
 * between calls and steer the next result.
 */
package com.solravel.lccl.smart.external.limit.impl;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.EExternalInfoType;
import com.solravel.lccl.smart.external.limit.EExternalMeasurementType;
import com.solravel.lccl.smart.external.limit.IExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.IExternalLimitManager;

import java.net.URL;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;

public abstract class AbstractExternalLimitDevice implements IExternalLimitDevice, Runnable {
    /**
     * Read and written only by subclasses; nothing here uses these counters or the flags and
     * handles that follow.
     */
    protected int runs = 0;
    protected int errors = 0;
    protected int phaseRotation;
    protected boolean running = false;

    protected ObjectMapper mapper = new ObjectMapper();
    protected ScheduledFuture<?> schedule;
    protected URL apiURL;

    protected IExternalLimitManager manager;
    protected String path;
    private final Logger LOG;
    protected IServer server;
    private final String name;

    /**
     * Counts down the rounds left before a stopped phase may restart; null means no countdown is
     * active. One counter is shared by all three phases.
     */
    private Integer waitCounter = null;

    /**
     * Base for the next step; null until the first send, and calculate then treats each phase as
     * if the device maximum had been sent.
     */
    private volatile Currents latestCurrentSent = null;
    private volatile Currents latestCurrentsUsage = new Currents(0.0);
    private volatile Long latestSentTime = null;
    private volatile Currents upperBoundary = new Currents(0.0);
    private volatile Currents lowerBoundary = new Currents(0.0);
    /**
     * Per phase, true right after a restart at the minimum, so the next downward cut does not push
     * that phase straight back below the minimum.
     */
    private boolean[] startedAgain = new boolean[]{false, false, false};

    public AbstractExternalLimitDevice(Logger logger, String name) {
        this.name = name;
        this.LOG = logger;
    }

    protected abstract void startIntern();

    /**
     * Expects manager and server to be set, so it may only run after start().
     */
    protected void calculateWithOwnUsageIn(Currents usage) {
        Currents maxDevice = manager.getMaxDeviceLimit();

        // limit the device between the min and the max
        usage = new Currents(usage.getCurrents(), maxDevice.getCurrent(), maxDevice.getPhases());

        // the phase rotation should be applied on your own usage!

        usage = convertCurrentsToPhaserotation(usage);

        // Add the off line charging, or the rfid's not active
        usage = usage.add(new Currents(manager.getOfflineCurrentUsage()));

        // Stored before the in-use share is subtracted, so getLatestCurrentsUsage reports the
        // rotated total including offline usage.
        this.latestCurrentsUsage = usage;

        double[] usingCurrent = manager.getCurrentCurrentUsage();
        Currents usageWithoutUs = makeUsageWithoutus(usage, usingCurrent);
        calculate(usage, usageWithoutUs);
    }

    @Override
    public void start(IExternalLimitManager manager, IServer server) {
        // Both must be assigned before startIntern runs, because any calculation it triggers
        // dereferences them.
        this.manager = manager;
        this.server = server;
        startIntern();
    }

    /**
     * Subtracts the current charging use per phase and clamps at zero, e.g. usage {20,15,10} minus
     * in use {8,8,12} gives {12,7,0}. Both inputs need at least three entries.
     */
    private Currents makeUsageWithoutus(Currents usage, double[] usingCurrent) {
        double[] usageWithoutUsCurrent = new double[]{0, 0, 0};
        for (int i = 0; i < 3; i++) {
            usageWithoutUsCurrent[i] = Math.max(usage.getCurrents()[i] - usingCurrent[i], 0);
        }
        return new Currents(usageWithoutUsCurrent);
    }

    protected void calculate(Currents usage, Currents usageWithoutUs) {
        Currents maxDevice = manager.getMaxDeviceLimit();
        Currents maxDeviceLowerBound = manager.getMaxDeviceLowerBoundLimit();
        double minAmpsPerPhase = server.getConfigProfileSettings().getChargepointMinAmpPerPhase();

        // A margin of zero or less, or above 2.0, falls back to 0.95.
        double margin = manager.getMargin();
        if (margin <= 0)
            margin = 0.95;
        if (margin > 2.0)
            margin = 0.95;

        // Room left per phase: for example a 32 A maximum at margin 0.95 gives 30.4, and 12 A used
        // by others leaves an upper boundary of 18.4. The result can be negative.
        upperBoundary = makeLeftCurrent(usageWithoutUs, maxDevice.multiply(margin));
        lowerBoundary = makeLeftCurrent(usageWithoutUs, maxDeviceLowerBound);

        // Compared through getCurrent(); when the lower boundary is higher, it becomes a copy of
        // the upper one so the band between them is not inverted.
        if (lowerBoundary.getCurrent() > upperBoundary.getCurrent())
            lowerBoundary = upperBoundary.copy();

        CumulativeEventReporter.getInstance().reportExternalLimitDeviceCalculate(usage, usageWithoutUs,
                upperBoundary, lowerBoundary);

        // Overshoot thresholds in amps above the maximum; a 32 A maximum gives 6.4, 3.2 and 1.6.
        final double limit120 = (0.2 * maxDevice.getCurrent());
        final double limit110 = (0.1 * maxDevice.getCurrent());
        final double limit105 = (0.05 * maxDevice.getCurrent());

        // One flag for all three phases: if any phase sets it, the whole limit is sent as
        // overruled and skips the 5-second hold.
        boolean overrule = false;

        double[] ret = new double[]{-1, -1, -1};
        for (int i = 0; i < 3; i++) {
            Currents latestSent = latestCurrentSent;
            double latestSend = latestSent != null ? latestSent.getCurrents()[i] : maxDevice.getCurrent();
            if (latestSend < 0)
                latestSend = 0;


            double upperLeft = upperBoundary.getCurrents()[i];
            double lowerLeft = lowerBoundary.getCurrents()[i];

            // Overshoot of the total usage past the maximum. For example, 35 A against 32 A gives
            // 3, which is at least 1.6 but below 3.2, so the 105% branch cuts the last sent value
            // by 3.15.
            double totalLeft = usage.getCurrents()[i] - maxDevice.getCurrent();
            // We hit the limit, so we need to reduce the usage

            boolean hit120 = totalLeft >= limit120;
            boolean hit110 = totalLeft >= limit110;
            boolean hit105 = totalLeft >= limit105;
            boolean hit100 = totalLeft >= 0;

            // Every overshoot branch resets the wait counter, so a later restart needs a full
            // count of calm rounds.
            if (hit120) {
                LOG.severe("Hit limit 120%, stop all charging");
                resetWaitCounter();
                overrule = true;
                ret[i] = 0;
            } else if (hit110) {
                LOG.severe("Hit limit 110%, reduce the max charging to 90%");
                resetWaitCounter();
                overrule = true;
                // reduce 110%
                ret[i] = Math.max(0, latestSend - (totalLeft * 1.1));
            } else if (hit105) {
                LOG.severe("Hit limit 105%, reduce the max to 95%");
                resetWaitCounter();
                // We hit the step of 105%, it will reduce by 5% the usage.
                ret[i] = Math.max(0, latestSend - (totalLeft * 1.05));
            } else if (hit100) {
                LOG.severe("Hit limit 100%, reduce the max a small bit");
                resetWaitCounter();
                // We hit the step of 100%, it will reduce by 1% the usage.
                ret[i] = Math.max(0, latestSend - (totalLeft * 1.01));
            } else if (latestSend < minAmpsPerPhase) {
                // not charging so far, so check if there is enough left to charge again on this phase.
                startedAgain[i] = false;
                // Restart only when the upper room exceeds the minimum; each such round uses up
                // one count of the shared counter.
                if (upperLeft > minAmpsPerPhase) {

                    if (waitCounter == null) {
                        resetWaitCounter();
                    }
                    waitCounter--;
                    if (waitCounter <= 0) {
                        // Start charging again after the wait counter ran out
                        waitCounter = null;
                        LOG.info("Start charging again, starting with the minimum");
                        ret[i] = minAmpsPerPhase;
                        overrule = true;
                        startedAgain[i] = true;
                    } else {
                        LOG.info("Waiting for start charging again " + waitCounter);
                    }
                } else {
                    // Unable to start charging again
                    LOG.severe("Unable to start charging again, not enough left for starting with the minimum");
                }
            } else if (latestSend > upperLeft) {
                // above the upper boundary, limit the charging to what is left there
                ret[i] = Math.min(Math.min(latestSend + upperLeft * 0.8, latestSend * 1.8), upperLeft);
                // A phase that was just restarted keeps its last value rather than dropping under
                // the minimum.
                if (startedAgain[i] && ret[i] < minAmpsPerPhase)
                    ret[i] = latestSend;
                startedAgain[i] = false;
            } else if (latestSend < lowerLeft) {
                // we can up the charging, with a maximum increase off 1.8 times, up to the lower boundary
                ret[i] = Math.min(Math.min(latestSend + lowerLeft * 0.8, latestSend * 1.8), lowerLeft);
            } else {
                // between the boundaries, increase slowly without passing the upper boundary
                ret[i] = Math.min(upperLeft, latestSend + (lowerLeft * 0.1));
            }
            if (ret[i] < 0)
                ret[i] = 0;
        }
        Currents limit = new Currents(ret, maxDevice.getCurrent(), maxDevice.getPhases(), overrule);
        setExternalLimit(limit, overrule);
    }

    protected void setExternalLimit(Currents limit, boolean overrule) {
        // Uptime is compared in milliseconds. A non-overruled limit within 5000 ms of the previous
        // send is dropped, and latestCurrentSent stays at the older value for the next round.
        if (latestSentTime != null && !overrule && Math.abs(server.getUptime() - latestSentTime) <= 5 * 1000) {
            LOG.info("Latest limit sent is not yet 5seconds ago, not sending this limit");
            return;
        }
        // Recorded before the manager call, so a failing manager call still counts as sent for the
        // next step and for the hold.
        latestSentTime = server.getUptime();
        latestCurrentSent = limit;
        LOG.info("sending limit " + limit);
        manager.setExternalLimit(limit, overrule);
    }

    /**
     * Uses the single overall current of the bound for every phase; the result goes negative when
     * others already use more than the bound.
     */
    private Currents makeLeftCurrent(Currents usageWithoutUs, Current maxDevice) {
        double[] left = new double[]{0, 0, 0};
        for (int i = 0; i < 3; i++) {
            left[i] = maxDevice.getCurrent() - usageWithoutUs.getCurrents()[i];
        }
        return new Currents(left);
    }

    private void resetWaitCounter() {
        this.waitCounter = manager.getWaitForStartupAgain();
    }


    /**
     * phase rotate the given currents.
     *
     * @param currents the currents to rotate
     * @return the rotated currents (or the same if the phaseRotation is not set).
     */
    protected Currents convertCurrentsToPhaserotation(Currents currents) {
        //Get your current phase rotation and check if its set
        if (server != null && currents != null) {
            // Any failure, including a setting that does not parse, is logged and the unrotated
            // currents are returned.
            try {
                String phaseRotation = server.getConfigProfileSettings().getSmartExternalLimitPhaseRotation();
                if (phaseRotation != null && !phaseRotation.isEmpty()) {
                    int[] rotation = parsePhaseRotation(phaseRotation.trim());
                    currents = currents.rotate(rotation);
                    LOG.info("rotated currents: " + currents);
                }
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to convert the phase rotation.", t);
            }
        }

        return currents;
    }

    private static final Pattern PHASE_ROTATION_PATTERN = Pattern.compile("(L\\d)(L\\d)(L\\d)");

    /**
     * The whole string must match three L-number pairs. "L2L3L1" gives {2,3,1}, and numbers above
     * 3 wrap around, so L4 becomes 1. Repeats such as "L1L1L1" are accepted. Null, empty or
     * non-matching input throws IllegalArgumentException.
     */
    public static int[] parsePhaseRotation(String value) {
        if (value != null && !value.isEmpty()) {
            Matcher matcher = PHASE_ROTATION_PATTERN.matcher(value);
            if (matcher.matches()) {
                int[] ret = new int[]{1, 2, 3};
                for (int i = 1; i <= matcher.groupCount() && i <= 3; i++) {
                    int parseInt = Integer.parseInt(matcher.group(i).replace("L", ""));
                    parseInt = ((parseInt - 1) % 3) + 1;
                    ret[i - 1] = parseInt;
                }
                return ret;
            }
        }
        throw new IllegalArgumentException("Config does not match regex: " + value);
    }


    @Override
    public boolean isRunning() {
        return running;
    }


    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Status code and body of one HTTP exchange; HttpUtil leaves the body empty for any status
     * other than 200.
     */
    public final static class Response {
        public final int httpResponseCode;
        public final String content;

        public Response(int httpResponseCode, String content) {
            super();
            this.httpResponseCode = httpResponseCode;
            this.content = content;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "Response [httpResponseCode=" + httpResponseCode + ", content=" + content + "]";
        }

    }

    @Override
    public Currents getLatestCurrentsUsage() {
        return latestCurrentsUsage;
    }

    @Override
    public Currents getLatestUpperBoundary() {
        return upperBoundary;
    }

    @Override
    public Currents getLatestLowerBoundary() {
        return lowerBoundary;
    }

    /**
     * Defaults for devices without extra measurements or info: an empty array and null.
     */
    @Override
    public double[] getMeasurement(EExternalMeasurementType type) {
        return new double[0];
    }

    @Override
    public String getInfo(EExternalInfoType type) {
        return null;
    }

}
