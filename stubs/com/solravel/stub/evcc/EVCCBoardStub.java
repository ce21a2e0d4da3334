/*
 * Stand-in for an EVCC board (a device) on the far end of a pseudo-terminal pair (socat) whose near
 * end is a driver.com.port of the program. It answers the EVCC serial line protocol just enough for a
 * transport to talk to it: a request "req[serial]:id;command|checksum;" that is not a broadcast (id 00)
 * gets "resp[serial]id:OK;|00;" (no parameters, so the checksum of the empty text). Nothing else of
 * the board (charging, meters, firmware upload) is played. Usage: EVCCBoardStub <device>. See README.
 */
package com.solravel.stub.evcc;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EVCCBoardStub {

    private static final Pattern REQUEST = Pattern.compile("req\\[([^]]*)\\]:([^;]*);.*");

    public static void main(String[] args) throws IOException {
        try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = REQUEST.matcher(line.toString().trim());
                line.setLength(0);
                if (m.matches() && !m.group(2).equals("00")) {
                    out.write(("resp[" + m.group(1) + "]" + m.group(2) + ":OK;|00;\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
        }
    }
}
