/*
 * Immutable holder for one parsed syslog line, with the fields SysLogParser extracted plus the
 * full raw line that detectors match against.
 */
package com.solravel.lccl.security.syslog;

public class SysLogEntry {

    private final String date;
    private final String time;
    private final String host;
    private final String facility;
    private final String level;
    private final String program;
    /**
     * Empty string, not null, when the line carried no [pid].
     */
    private final String pid;
    private final String message;
    /**
     * The whole unparsed line, including the date, host and facility.level prefix.
     */
    private final String raw;

    public SysLogEntry(String date, String time, String host, String facility, String level, String program, String pid, String message, String raw) {
        this.date = date;
        this.time = time;
        this.host = host;
        this.facility = facility;
        this.level = level;
        this.program = program;
        this.pid = pid;
        this.message = message;
        this.raw = raw;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getHost() {
        return host;
    }

    public String getFacility() {
        return facility;
    }

    public String getLevel() {
        return level;
    }

    public String getProgram() {
        return program;
    }

    public String getPid() {
        return pid;
    }

    public String getMessage() {
        return message;
    }

    public String getRaw() {
        return raw;
    }

    /**
     * Joins the two parts with a space, so "Mar 3" and "10:15:00" give "Mar 3 10:15:00"; the date
     * has no year.
     */
    public String getDateTime() {
        return date + " " + time;
    }

}
