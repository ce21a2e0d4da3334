/*
 * Sets the system clock from the configured NTP servers by running ntpdate, and on success copies
 * system time to the hardware clock. Each run makes one attempt. On failure it reschedules itself
 * on the server one minute later. The tries field persists across runs and caps the number of
 * retries.
 */
package com.solravel.lccl.time;

import com.solravel.lccl.IServer;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.settings.Settings;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSetter implements Runnable {
    private static final Logger LOG = Logger.getLogger(TimeSetter.class
            .getSimpleName());
    private final IServer server;
    private final Settings settings;
    private int tries = 0;

    public TimeSetter(IServer server) {
        this.server = server;
        this.settings = server.getSettings();
    }

    /**
     * All servers go into one ntpdate command; with an empty list the command is just "ntpdate
     * -b".
     */
    private boolean setDateTime() {
        List<String> values = settings.getConfigProfileSettings()
                .getNtpServers();
        StringBuilder cmd = new StringBuilder("ntpdate -b");
        for (String server : values) {
            cmd.append(" ");
            cmd.append(server);
        }
        boolean ok = Platform.exec(cmd.toString());
        if (ok) {
            sysToHardware();
            LOG.log(Level.INFO,
                    cmd.toString()
                            + " : command executed and returned ok, so new time is set according to server.");
        }
        return ok;
    }

    private void sysToHardware() {
        Platform.exec("/sbin/hwclock --systohc");
    }

    @Override
    public void run() {
        boolean success = setDateTime();
        // tries++ < 20 compares before incrementing, so failing runs with tries 0 to 19
        // reschedule, for at most 21 runs in total; a success does not touch tries.
        if (!success && tries++ < 20) {
            LOG.log(Level.INFO,
                    "Failed to set time using ntpdate. Will try again in a minute");
            server.schedule(this, 1, TimeUnit.MINUTES);
        }
    }

}
