/*
 * Opens a serial port named in the config profile settings, sets its line parameters from the
 * configured P1 version, then schedules itself on the server with a fixed delay. Each run adds
 * whatever the port returned to a buffer, cuts out the newest complete telegram, reads the three
 * phase currents from it with a regular expression, and passes them to the limit calculation. The
 * manager's error is set on each failure and cleared after a good parse. stop clears the running
 * flag, cancels the schedule and closes the port; the flag makes any later run return at once.
 */
package com.solravel.lccl.smart.external.limit.impl.p1;

import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.impl.AbstractExternalLimitDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jssc.SerialPort;
import jssc.SerialPortException;

/**
 * Reads the telegrams of a smart meter's P1 port on a serial device of the board and feeds the
 * phase currents to the limit calculation on a fixed delay.
 */
public class P1ExternalLimitDevice extends AbstractExternalLimitDevice {
    private static final Logger LOG = Logger.getLogger(P1ExternalLimitDevice.class.getSimpleName());

    /**
     * A current line of a telegram, e.g. "1-0:31.7.0(005*A)" for L1; 51.7.0 is L2, 71.7.0 is L3.
     */
    private static final Pattern CURRENT = Pattern.compile("1-0:(31|51|71)\\.7\\.0\\((\\d+(?:\\.\\d+)?)\\*A\\)");

    private SerialPort port;
    private final StringBuilder received = new StringBuilder();

    public P1ExternalLimitDevice() {
        super(LOG, "P1");
    }

    @Override
    protected void startIntern() {
        // Only the first character of the version matters: "2" or "3" selects 9600 7E1, anything
        // else 115200 8N1.
        String device = server.getConfigProfileSettings().getSmartExternalLimitP1Device();
        String version = server.getConfigProfileSettings().getSmartExternalLimitP1Version();
        try {
            port = new SerialPort(device);
            port.openPort();
            // meters before DSMR 4 send 9600 baud 7E1, later ones 115200 baud 8N1
            if (version.startsWith("2") || version.startsWith("3")) {
                port.setParams(SerialPort.BAUDRATE_9600, SerialPort.DATABITS_7, SerialPort.STOPBITS_1, SerialPort.PARITY_EVEN);
            } else {
                port.setParams(SerialPort.BAUDRATE_115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            }
        } catch (SerialPortException e) {
            LOG.log(Level.SEVERE, "Unable to open P1 port " + device, e);
            manager.setError("Unable to open P1 port " + device);
            return;
        }
        // Running is set and the schedule created only after the port opened, so a failed open
        // returns above and leaves nothing scheduled.
        running = true;
        // The interval is clamped to at least one second, so a configured 0 or a negative value
        // runs every second.
        schedule = server.scheduleWithFixedDelay(this,
                server.getConfigProfileSettings().getSmartExternalLimitP1InitialDelay(),
                Math.max(1, server.getConfigProfileSettings().getSmartExternalLimitP1Interval()), TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        // The flag is cleared before cancelling, and cancel(false) does not interrupt, so a run
        // already in progress may finish its read.
        running = false;
        if (schedule != null) {
            schedule.cancel(false);
        }
        if (port != null) {
            try {
                port.closePort();
            } catch (SerialPortException e) {
                LOG.log(Level.INFO, "Unable to close P1 port", e);
            }
        }
    }

    /**
     * Takes the last complete telegram ("/" ... "!") received since the previous run.
     */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        try {
            String in = port.readString();
            // A null read adds nothing; the buffer still holds the text of earlier runs.
            if (in != null) {
                received.append(in);
            }
            // The last "!" ends the newest telegram and the last "/" before it starts it. With the
            // buffer "/A...!/B..", the telegram is "/A...", and "/B.." stays for the next run.
            int end = received.lastIndexOf("!");
            int start = end < 0 ? -1 : received.lastIndexOf("/", end);
            // Covers no "!" at all and no "/" before it; the buffer is kept so a telegram split
            // across runs can complete.
            if (start < 0) {
                manager.setError("No telegram on the P1 port");
                return;
            }
            String telegram = received.substring(start, end);
            // Removes everything up to and including the "!", older telegrams too, so each run
            // uses only the newest one.
            received.delete(0, end + 1);

            Map<P1Line.Measurand, Double> meters = new HashMap<>();
            Matcher m = CURRENT.matcher(telegram);
            while (m.find()) {
                // The pattern admits only 31, 51 or 71, so any code other than 31 or 51 is L3.
                P1Line.Measurand measurand = "31".equals(m.group(1)) ? P1Line.Measurand.CURRENT_L1
                        : "51".equals(m.group(1)) ? P1Line.Measurand.CURRENT_L2 : P1Line.Measurand.CURRENT_L3;
                // A phase code repeated in one telegram overwrites its earlier value, and a phase
                // with no line is absent from the map.
                meters.put(measurand, Double.parseDouble(m.group(2)));
            }
            manager.setError(null);
            calculateWithOwnUsageIn(new Currents(new P1Line(meters).getCurrentUsage(phaseRotation)));
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to check the P1 port", t);
            manager.setError("Unable to check the P1 port");
        }
    }

    @Override
    public String getName() {
        return "P1 port";
    }
}
