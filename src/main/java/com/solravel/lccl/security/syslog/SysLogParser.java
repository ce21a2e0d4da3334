/*
 * Polls /var/log/messages once a minute and hands only the lines added since the previous poll to
 * the registered detectors. Each run reads the file newest first with tac and stops at the line
 * containing latestLine. The newest line read becomes the next marker. The new lines are put back
 * in chronological order, parsed into SysLogEntry objects and passed as one batch to every
 * detector.
 */
package com.solravel.lccl.security.syslog;

import com.solravel.lccl.IServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysLogParser {

    private static final Logger LOG = Logger.getLogger(SysLogDetector.class.getSimpleName());

    private static final String START = "Starting LCCL syslog parser";

    /**
     * Expects the "Mar  3 10:15:00 host user.info sshd[1234]: message" layout; the [pid] part is
     * optional and the program name ends at "[" or ":".
     */
    private static final Pattern ENTRY = Pattern.compile("(?<date>[A-Za-z]+\\s+\\d+)\\s+(?<time>\\d+:\\d+:\\d+)\\s+(?<host>\\S+)\\s+(?<facility>[a-z]+)\\.(?<level>[a-z]+)\\s+(?<program>[^\\[:]+)(?:\\[(?<pid>\\d+)])?:\\s+(?<message>.*)");

    private final List<SysLogDetector> detectors = new ArrayList<>();
    private String latestLine;

    public SysLogParser(IServer server) {
        latestLine = START;
        try {
            // Writes the start marker into syslog so the first run has a line to stop at; that run
            // begins one minute after construction.
            Runtime.getRuntime().exec("logger '" + START + "'");
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Unable to print start message to syslog", e);
        }
        server.scheduleFixedRate(this::parseFromLatestLine, 1, 1, TimeUnit.MINUTES);
    }

    private void parseFromLatestLine() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{
                    "/usr/bin/tac",
                    "/var/log/messages"
            });
            try (InputStream in = process.getInputStream()) {
                if (in != null) {
                    try (BufferedReader buffer = new BufferedReader(new InputStreamReader(in))) {
                        List<String> lines = getLines(buffer);

                        List<SysLogEntry> entries = parseEntries(lines);

                        notifyDetectors(entries);
                    }
                }
            } finally {
                process.destroy();
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to parse syslog", t);
        }
    }

    private List<String> getLines(BufferedReader buffer) {
        List<String> lines = new ArrayList<>();
        Iterator<String> it = buffer.lines().iterator();
        while (it.hasNext()) {
            String line = it.next();
            lines.add(line);
            if (line.contains(latestLine))
                break;
        }
        // Drops the marker line itself: with latestLine B and a file A,B,C,D, tac yields D,C,B,
        // which leaves D,C, makes D the new marker and returns C,D. When only the marker was read,
        // the list empties and latestLine stays the same.
        if (!lines.isEmpty()) {
            lines.remove(lines.size()-1);
            if (!lines.isEmpty())
                latestLine = lines.get(0);
        }
        Collections.reverse(lines);
        return lines;
    }

    private List<SysLogEntry> parseEntries(List<String> lines) {
        List<SysLogEntry> entries = new ArrayList<>();
        for (String line : lines) {
            Matcher m = ENTRY.matcher(line);
            if (m.find()) {
                String pid = m.group("pid");
                // Runs of whitespace in the date are collapsed, so the padded "Mar  3" becomes
                // "Mar 3"; lines that do not fit ENTRY are skipped.
                entries.add(new SysLogEntry(m.group("date").replaceAll("\\s+", " "),
                        m.group("time"),
                        m.group("host"),
                        m.group("facility"),
                        m.group("level"),
                        m.group("program"),
                        pid != null ? pid : "",
                        m.group("message"),
                        line));
            }
        }
        return entries;
    }

    private void notifyDetectors(List<SysLogEntry> entries) {
        if (!entries.isEmpty()) {
            for (SysLogDetector detector : detectors)
                detector.onParse(entries);
        }
    }

    public void addDetector(SysLogDetector detector) {
        detectors.add(detector);
    }

}
