/*
 * Ensures that the nameserver addresses a modem reported in syslog appear in /etc/resolv.conf. The
 * single static method keeps the last ten syslog lines in a ring buffer and takes the most recent
 * ms-dns1 and ms-dns2 values from them. If a first address was found, resolv.conf is scanned and
 * left alone when any nameserver line already equals it. Otherwise the file is read again and
 * rewritten with the modem addresses prepended. I/O failures are logged and never rethrown.
 */
package com.solravel.lccl.network.resolv;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Check if /etc/resolv.conf includes the nameservers received from modem when connecting to GSM mast.
 * Reads the nameserver addresses from the last lines of /var/log/syslog and checks
 * if the addresses are recorded in the /etc/resolv.conf file.
 * If not, they are inserted in the /etc/resolv.conf file.
 */
public class ResolveChecker {
    private static Logger LOG = LoggerFactory.getLogger(ResolveChecker.class.getSimpleName());

    private static final String RESOLV = "/etc/resolv.conf";
    private static final String SYSLOG = "/var/log/syslog";
    private static final Pattern DNS1 = Pattern.compile("<ms-dns1 (([0-9]{1,3}\\.){3}[0-9]{1,3})>");
    private static final Pattern DNS2 = Pattern.compile("<ms-dns2 (([0-9]{1,3}\\.){3}[0-9]{1,3})>");
    private static final Pattern NAME_SERVER = Pattern.compile("nameserver (([0-9]{1,3}\\.){3}[0-9]{1,3})");


    public static void checResolvNameServers(){
        LOG.info("Checking /var/log/syslog file for received nameseerver adress from GSM mast.");

        // Ten-slot ring buffer: line n goes to slot n % 10, so after reading, the slots hold the
        // last ten lines and index is the total line count.
        String[] bufferLines = new String[10];
        String line = null;
        int index = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(SYSLOG)))) {
            while ((line = reader.readLine()) != null) {
                bufferLines[index % bufferLines.length] = line;
                index++;
            }
        } catch (IOException e) {
            LOG.error("IO Exception ", e);
        }

        String nameServer1 = null;
        String nameServer2 = null;

        // iterate over the last lines from syslog, oldest first
        for (int i = index +1; i % bufferLines.length != index % bufferLines.length ; i++) {
            // Slots stay null when syslog has fewer than ten lines.
            if (bufferLines[i % bufferLines.length] == null) {
                continue;
            }
            // check if the line has nameserver1 address
            final Matcher m1 = DNS1.matcher(bufferLines[i % bufferLines.length]);
            if (m1.find()) {
                final String match = m1.group();
                nameServer1 = match.substring(9, match.length() - 1);
            }
            // check if the line has nameserver2 address
            final Matcher m2 = DNS2.matcher(bufferLines[i % bufferLines.length]);
            if (m2.find()) {
                final String match = m2.group();
                nameServer2 = match.substring(9, match.length() - 1);
            }
        }

        // Without a first address nothing is changed; a missing second address is logged as null.
        if(nameServer1 != null){
            LOG.info("We received nameseerver adresses from GSM mast: nameserver1:"+nameServer1+" nameserver2:"+nameServer2);
            LOG.info("Checking if they are stored in /etc/resolv.conf");

            try (BufferedReader reader = new BufferedReader(new FileReader(new File(RESOLV)))) {
                String lineConf = null;
                while ((lineConf = reader.readLine()) != null) {
                    // modem nameserver are in resolv.conf
                   final Matcher m = NAME_SERVER.matcher(lineConf);
                    if (m.find()) {
                        final String nameServer = m.group(1);
                        // Only the first modem address is compared, so the file is kept unchanged
                        // even if the second one is absent.
                        if (nameServer.equals(nameServer1)) {
                            return;
                        }
                    }
                }
            } catch (IOException e) {
                LOG.error("IO Exception ", e);
            }

            // if not, put the nameservers from modem at top of resolv.conf
            List<String> result = new ArrayList<>();
            // Modem entries go first so they precede the existing nameserver lines.
            result.add("nameserver ".concat(nameServer1));
            if (nameServer2 != null) {
                result.add("nameserver ".concat(nameServer2));
            }
            // If this read fails, result holds only the modem lines, and the write below replaces
            // the file with just those.
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(RESOLV)))) {
                String lineReader = null;
                while ((lineReader = reader.readLine()) != null) {
                    result.add(lineReader);
                }
            } catch (IOException e) {
                LOG.error("IO Exception ", e);
            }

            // FileWriter truncates resolv.conf before the lines are written back, each ending with
            // a newline.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(RESOLV)))) {
                LOG.info("Adjusting the etc/resolv.conf file to include the nameservers received from the mast.");
                for (final String s : result) {
                    writer.write(s + "\n");
                }
            } catch (IOException e) {
                LOG.error("IO Exception ", e);
            }
        }
    }
}
