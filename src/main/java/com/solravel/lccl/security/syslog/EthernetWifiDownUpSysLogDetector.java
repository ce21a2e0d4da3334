/*
 * Raises a network-port tamper message when a kernel syslog line reports an eth interface link
 * going down or up. SysLogDetector matches each raw line against the two patterns and passes the
 * matching pattern's source to onDetect. The switch compares that source with the same constants
 * to pick "down" or "up".
 */
package com.solravel.lccl.security.syslog;

import com.solravel.lccl.extensions.tnm.uk.TamperMessageType;
import com.solravel.lccl.extensions.tnm.uk.TamperMessages;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EthernetWifiDownUpSysLogDetector extends TamperSysLogDetector {

    private static final String ETHERNET_DOWN = "user.info kernel.*eth\\d+: Link is Down";
    private static final String ETHERNET_UP = "user.info kernel.*eth\\d+: Link is Up";

    private static final Pattern INTERFACE_PATTERN = Pattern.compile("\\s(\\S+):\\sLink is");

    public EthernetWifiDownUpSysLogDetector(TamperMessages tamperMessages) {
        super(tamperMessages, Arrays.asList(ETHERNET_DOWN, ETHERNET_UP));
    }

    @Override
    protected void onDetect(String pattern, SysLogEntry entry) {
        String message;
        switch (pattern) {
            case ETHERNET_DOWN:
                message = "down";
                break;
            case ETHERNET_UP:
                message = "up";
                break;
            default:
                message = "unknown reason";
                break;
        }
        String networkInterface = "";
        // Takes the token just before ": Link is", so "... eth0: Link is Down" gives "eth0";
        // without a match the interface stays empty in the message.
        Matcher ifMatcher = INTERFACE_PATTERN.matcher(entry.getMessage());
        if (ifMatcher.find()) {
            networkInterface = ifMatcher.group(1);
        }
        sendTamperMessage(TamperMessageType.NETWORK_PORT,
                String.format("Network interface %s %s at %s", networkInterface, message, entry.getDateTime()));
    }

}
