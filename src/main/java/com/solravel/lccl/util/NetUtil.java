package com.solravel.lccl.util;

import com.solravel.lccl.IServer;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Looks up the state and addresses of the network interfaces of this host.
 */
public class NetUtil {

    public static final Pattern IPV4_ADDRESS_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * The IPv4 address of the interface, or the local host address when the interface is absent
     * or has no IPv4 address (often 127.x, which callers check for).
     */
    public static String getHostFromSystem(String interfaceName) throws SocketException, UnknownHostException {
        NetworkInterface ni = interfaceName == null ? null : NetworkInterface.getByName(interfaceName);
        if (ni != null) {
            // The first IPv4 address in enumeration order wins, and IPv6 addresses are skipped.
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        // getLocalHost resolves the host name and throws UnknownHostException when it cannot be
        // resolved.
        return InetAddress.getLocalHost().getHostAddress();
    }

    /**
     * Tries the configured local interface, then eth1, br0 and eth0, skipping loopback results.
     */
    public static String getHostFromSystem(IServer server) throws SocketException, UnknownHostException {
        String host = getHostFromSystem(server.getNetworkProfileSettings().getLocalInterface());
        // Fallbacks are tried only while the result starts with "127.". If eth0 also gives a
        // loopback address, that address is returned.
        for (String name : new String[] { "eth1", "br0", "eth0" }) {
            if (!host.startsWith("127.")) {
                break;
            }
            host = getHostFromSystem(name);
        }
        return host;
    }

    public static boolean isDevPresent(String interfaceName) {
        try {
            // A null name, a missing interface or a lookup error all give false.
            return interfaceName != null && NetworkInterface.getByName(interfaceName) != null;
        } catch (SocketException e) {
            return false;
        }
    }

    /**
     * Reads the carrier flag from sysfs: null when it can not be read (unknown).
     */
    public static Boolean isPHYCarrierDevPresent(String interfaceName) {
        try {
            // The file holds "1" plus a newline when the link has carrier, hence the trim. A null
            // name or an unreadable file gives null.
            return "1".equals(new String(Files.readAllBytes(Paths.get("/sys/class/net", interfaceName, "carrier"))).trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isIPDevPresent(String interfaceName) {
        try {
            NetworkInterface ni = interfaceName == null ? null : NetworkInterface.getByName(interfaceName);
            // An interface with only IPv6 addresses also counts as present.
            return ni != null && ni.getInetAddresses().hasMoreElements();
        } catch (SocketException e) {
            return false;
        }
    }

    public static String getMacAddress(String interfaceName) {
        try {
            // interfaceName must not be null, because getByName throws NullPointerException for a
            // null name.
            NetworkInterface ni = NetworkInterface.getByName(interfaceName);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null) {
                StringBuilder b = new StringBuilder();
                for (byte m : mac) {
                    // Gives lower-case hex pairs joined by ':', e.g. bytes 0x00, 0x1A, 0xFF give
                    // "00:1a:ff".
                    b.append(b.length() > 0 ? ":" : "").append(String.format("%02x", m));
                }
                return b.toString();
            }
        } catch (SocketException e) {
            // unknown
        }
        return "unknown";
    }

    /**
     * Escapes a file name so it can be resolved as one relative URI path segment.
     */
    public static String escape(String name) {
        try {
            // URLEncoder writes a space as '+', which in a path segment would stay a literal plus,
            // hence "%20". '/' becomes "%2F", so "a b/c" gives "a%20b%2Fc".
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isValidIPV4(String ip) {
        return ValidateIP.isValidIPV4(ip);
    }

    public static boolean isValidIPV6(String ip) {
        return ValidateIP.isValidIPV6(ip);
    }

    public static final class ValidateIP {

        public static boolean isValidIPV4(String ip) {
            return ip != null && IPV4_ADDRESS_PATTERN.matcher(ip.trim()).matches();
        }

        /**
         * Only hex digits, colons and dots are let through, so the parse below never does a name
         * lookup.
         */
        public static boolean isValidIPV6(String ip) {
            if (ip == null || !ip.contains(":") || !ip.trim().matches("[0-9a-fA-F:.]+")) {
                return false;
            }
            try {
                return InetAddress.getByName(ip.trim()) != null;
            } catch (UnknownHostException e) {
                return false;
            }
        }

        public static boolean isValidIP(String ip) {
            return isValidIPV4(ip) || isValidIPV6(ip);
        }
    }
}
