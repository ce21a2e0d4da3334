/*
 * Keeps the offset between a reference time and the local system clock, so callers get reference
 * time as system milliseconds plus that offset. setCurrentDate recomputes the offset. It can first
 * set the operating system clock through /bin/date and /sbin/hwclock, and only in that case does
 * it notify the registered listeners. Uptime is measured separately with the monotonic nanosecond
 * timer, counted from class initialization, so clock changes do not affect it.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.security.internal.ITimeChangedListener;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Clock
{
    private static final Logger log = Logger.getLogger(Clock.class.getSimpleName());

    /**
     * Captured once when the class is initialized, not once per instance.
     */
    private static final long startupTime = System.nanoTime() / 1000000;

    private final Settings settings;

    private final DateFormat format;

    private List<ITimeChangedListener> timeChangedListeners = new ArrayList<ITimeChangedListener>();

    /**
     * Reference time minus system time, in milliseconds. It is volatile so that readers see
     * updates made under the setCurrentDate lock.
     */
    private volatile long difference = 0;

    private volatile boolean updated = false;

    public Clock(Settings settings)
    {
        this.format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        this.settings = settings;
    }

    public Clock(Settings settings, DateFormat format)
    {
        this.format = format;
        this.settings = settings;
    }

    public long getUptime()
    {
        return System.nanoTime() / 1000000 - startupTime;
    }

    /**
     * Breaks the uptime into whole units, so 90061000 ms prints 1days 1hrs 1min 1sec.
     */
    public final String getUptimeString()
    {
        long different = getUptime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return String.format("%sdays %shrs %smin %ssec.", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
    }

    public long getDifference()
    {
        return difference;
    }

    public Date getCurrentDate()
    {
        return new Date(getCurrentDateTime());
    }

    public Calendar getCurrentCalendar()
    {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(getCurrentDate());
        return calendar;
    }

    public synchronized long setCurrentDate(Date d, boolean setSystemDate)
    {
        updated = true;
        log.info("Settting current time to " + d);
        long oldDif = difference;
        // When the OS clock is set first and followed by a 30 ms pause, the offset computed below
        // ends up near zero instead of keeping the old gap. It is slightly negative by the time
        // elapsed since the date was applied. An interrupt during the pause is ignored.
        if (setSystemDate)
        {
            setSystemDate(d);
            try
            {
                Thread.sleep(30);
            }
            catch (InterruptedException e)
            {
            }
        }

        difference = d.getTime() - System.currentTimeMillis();

        // Returns the old offset minus the new one. Starting from offset 0, a date 5000 ms ahead
        // of the system clock, applied without setting the OS clock, gives offset 5000 and returns
        // -5000.
        long diffBetweenNewAndOld = oldDif - difference;

        log.info("Set current difference with system time and central system to " + difference
                + "\nchanged current difference with " + diffBetweenNewAndOld);

        // Listeners hear of the change only when the system date was set, and they receive the
        // requested date and the new offset.
        if (setSystemDate)
        {
            notifyTimeChangedListeners(d, difference);
        }

        return diffBetweenNewAndOld;
    }

    protected void setSystemDate(Date d)
    {
        try
        {
            long before = System.currentTimeMillis();

            long diff = d.getTime() - before;

            // ProcessBuilder runs no shell, so each retry below passes the same text with literal
            // quote characters added. The text comes from format, which the one-argument
            // constructor makes yyyyMMdd HH:mm:ss in the JVM default zone. hwclock then copies the
            // system time to the hardware clock, whatever the results of the date calls were.
            ProcessBuilder builder = new ProcessBuilder("/bin/date", "-s", format.format(d));

            Process exec = builder.start();

            int res = exec.waitFor();

            log.info("Updating system time: " + builder.command() + " result: " + res);

            if (res != 0)
            {
                builder = new ProcessBuilder("/bin/date", "-s", "\"" + format.format(d) + "\"");
                exec = builder.start();
                res = exec.waitFor();
                log.info("Updating system time: " + builder.command() + " result: " + res);
                if (res != 0)
                {
                    builder = new ProcessBuilder("/bin/date", "-s", "'" + format.format(d) + "'");
                    exec = builder.start();
                    res = exec.waitFor();
                    log.info("Updating system time: " + builder.command() + " result: " + res);
                }
            }
            builder = new ProcessBuilder("/sbin/hwclock", "--systohc");
            exec = builder.start();
            res = exec.waitFor();
        }
        catch (IOException e1)
        {
            log.log(Level.SEVERE, "", e1);
        }
        catch (InterruptedException e)
        {
            log.log(Level.SEVERE, "", e);
        }
        catch (Throwable e)
        {
            log.log(Level.SEVERE, "", e);
        }
    }

    public void addTimeChangedListener(ITimeChangedListener listener)
    {
        // The listener list is a plain ArrayList with no locking. Null listeners are accepted here
        // and skipped when notifying.
        timeChangedListeners.add(listener);
    }

    public void removeTimeChangedListener(ITimeChangedListener listener)
    {
        timeChangedListeners.remove(listener);
    }

    public final boolean isUpdated()
    {
        return updated;
    }

    public long getCurrentDateTime()
    {
        return System.currentTimeMillis() + difference;
    }

    /**
     * Converts a system-clock timestamp to reference time. getDateTimeSystem does the reverse, so
     * with offset 5000 a reference time of 105000 maps back to 100000.
     */
    public long getDateTime(long datetime)
    {
        return datetime + difference;
    }

    public Date getDateTimeSystem(Date retrieveDate)
    {
        if (retrieveDate == null)
        {
            return null;
        }
        return new Date(retrieveDate.getTime() - difference);
    }

    private void notifyTimeChangedListeners(Date date, long difference)
    {
        for (ITimeChangedListener listener : this.timeChangedListeners)
        {
            if (listener == null)
            {
                continue;
            }
            listener.onTimeChanged(date, difference);
        }
    }
}
