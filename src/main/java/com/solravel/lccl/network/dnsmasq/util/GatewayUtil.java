/*
 * Finds the default gateway for a network interface. getGateway runs route -n through bash,
 * filters the output for the device name, and parses the first default route whose gateway is not
 * link-local. If that yields nothing or fails with an IOException, it falls back to the
 * interface's first usable IPv4 address and assumes the gateway is .1 in the same /24.
 */
package com.solravel.lccl.network.dnsmasq.util;

import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.StreamGobbler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GatewayUtil {

    private static Logger LOG = Logger.getLogger(GatewayUtil.class.getSimpleName());


    /**
     * Guesses a gateway from the interface's address. Returns null when the interface is missing
     * or has no usable IPv4 address.
     */
    private static String findGatewayFallback(String ifDev) throws SocketException {
        // getByName returns null for an unknown device, which leads to the final return null.
        NetworkInterface nif = NetworkInterface.getByName(ifDev);

        if (nif != null) {
            Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
            // An interface with no addresses at all also ends at the final return null.
            if (inetAddresses.hasMoreElements()) {
                InetAddress localInetAdress = inetAddresses.nextElement();
                if (localInetAdress != null) {

                    // skip non-IPv4, loopback and link-local addresses while others remain
                    while ((!(localInetAdress instanceof Inet4Address) || localInetAdress.isLoopbackAddress()
                            || localInetAdress.getHostAddress().contains("169.254.")) && inetAddresses.hasMoreElements()) {
                        localInetAdress = inetAddresses.nextElement();
                    }


                    // The loop stops either on a usable address or when the addresses run out.
                    // This second test rejects the last address if it is still unusable.
                    if (!(localInetAdress instanceof Inet4Address) || localInetAdress.isLoopbackAddress()
                            || localInetAdress.getHostAddress().contains("169.254.")) {
                        return null;
                    }
                    return transformToGateway(localInetAdress.getHostAddress());
                }
            }
        }

        return null;
    }

    /**
     * Reads the default gateway of the given interface from the routing table, falling back to
     * guessing it from the interface address.
     *
     * @return gateway address or null
     */
    public static String getGateway(String ifdev) throws InterruptedException {
        try {
            // Single quotes in the device name are closed, escaped and reopened, so the name stays
            // one quoted grep argument. grep -i makes the match case-insensitive.
            Process proc = Platform.makeProcBash("route -n | grep -i '" + ifdev.replace("'", "'\\''") + "'");

            StreamGobbler writer = new StreamGobbler(proc.getInputStream());
            writer.start();

            // Waits half a second after starting the reader thread, before waiting for the process
            // to exit.
            Thread.sleep(500);


            try {
                int res = proc.waitFor();
                // Exit code 1 is accepted because grep returns it when no line matches. In that
                // case the output is empty and the fallback runs.
                if (res != 0 && res != 1) {
                    throw new IOException("command result:" + res);

                }
            } finally {
                // The reader thread is interrupted even when waitFor or the exit-code check
                // throws.
                writer.interrupt();
            }


            String globbed = writer.getGlobbed().trim();

            // A null result, meaning no default route was found for the device, falls through to
            // the fallback just like an IOException does.
            String gateway = parseGateWay(globbed);

            if (gateway != null) {
                return gateway;
            }

        } catch (IOException t) {
            LOG.log(Level.SEVERE, "unable to retrieve gateway from " + ifdev, t);
        }
        // Reached after a parse miss or after an IOException. An InterruptedException from sleep
        // or waitFor propagates to the caller instead.
        try {
            LOG.severe("find the gateway using fallback method");
            return findGatewayFallback(ifdev);
        } catch (SocketException e) {
            LOG.log(Level.SEVERE, "unable to retrieve gateway using fallback method from " + ifdev, e);
            return null;
        }

    }

    protected static String parseGateWay(String globbed) throws IOException {
        BufferedReader bin = new BufferedReader(new StringReader(globbed));

        try {

            String line = null;
            while ((line = bin.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("0.0.0.0") || line.startsWith("default")) {
                    String[] splitted = line.split("\\s+");
                    // A default route through a 169.254. address is skipped, and the search
                    // continues with later lines.
                    if (splitted != null && splitted.length > 1 && !splitted[1].contains("169.254.")) {
                        return splitted[1];
                    }
                }
            }
            return null;
        } finally {
            bin.close();

        }
    }

    /**
     * Assumes the gateway is the .1 address of the interface's subnet.
     */
    private static String transformToGateway(String hostAddress) {

        String[] split = hostAddress.split("\\.");
        if (split != null && split.length == 4) {
            return split[0] + "." + split[1] + "." + split[2] + ".1";
        }
        // Anything that does not split into exactly four dot-separated parts is returned
        // unchanged.
        return hostAddress;
    }
}
