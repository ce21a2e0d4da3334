/*
 * Serves the "wifi" admin pages: the bare root redirects to the station page, and doService routes
 * restart, reboot, network-type updates and per-interface status requests. Status comes from
 * getNetworkInformation, which runs iwconfig and ifconfig for one interface through
 * executeCommand. It retries until both outputs are non-empty, then parses fixed lines of each
 * output into a NetworkInformation through its builder. Fields that cannot be parsed get
 * placeholder text, and the builder's isError is called for them.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.StreamGobbler;

import java.io.IOException;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public class WifiStationHandler extends AbstractHTTPHandler<ChargePointServer> {

    /**
     * Placeholder texts stored in NetworkInformation when a field can't be parsed; "-" is shared
     * by IP, gateway and netmask.
     */
    private static final String CLIENT_MAC_ERROR = "Client MAC Address not found.";
    private static final String CLIENT_IP_ERROR = "-";
    private static final String OBTAINING_IP = "Obtaining IP address.";
    private static final String CLIENT_GATEWAY_ERROR = "-";
    private static final String CLIENT_NET_MASK_ERROR = "-";
    /**
     * Text iwconfig prints on its second line when the interface is not associated; finding it
     * sets connected to false.
     */
    private static final String NOT_ASSOCIATED = "Not-Associated";

    public WifiStationHandler(ChargePointServer server) {
        super(server);
    }

    @Override
    protected boolean isAllowedHTMLPage(String path) {
        if (path.equals("wifiStation.html")) {
            return true;
        }
        return true;
    }

    @Override
    protected String getHandlerPath() {
        return "wifi";
    }

    @Override
    protected boolean doServiceRedirect(Response response, Request request, String path, URI requestUri, String queryString) throws Exception {
        if (path.equals("index.html") || path.equals("") || path.equals("/")) {
            response.sendRedirect("/wifi/wifiStation.html");
            return true;
        }

        return false;
    }

    /**
     * Runs the command with the interface appended as one quoted argument and collects stdout in a
     * StreamGobbler thread. Exit 161 and 237 become specific IOExceptions, 0 and 1 are accepted,
     * and any other code fails. The gobbler is interrupted in the finally block either way, and
     * the caller reads its collected text.
     */
    private StreamGobbler executeCommand(String command, String networkInterface) throws IOException, InterruptedException {
        Process proc = Platform.makeProcBash(command + " " + quoteShellArgument(networkInterface));
        StreamGobbler writer = new StreamGobbler(proc.getInputStream());
        writer.start();
        try {
            int res = proc.waitFor();
            if (res == 161) {
                throw new IOException("interface " + networkInterface + " has no wireless extensions");
            } else if (res == 237) {
                throw new IOException("interface " + networkInterface + " does not exist");
            } else if (res != 0 && res != 1) {
                throw new IOException("command result:" + res);
            }

        } finally {
            writer.interrupt();
        }

        return writer;
    }

    /**
     * POSIX single-quote quoting: each embedded quote closes the string, adds an escaped quote and
     * reopens it, so a'b becomes 'a'\''b' and the shell sees one literal word.
     */
    private static String quoteShellArgument(String argument) {
        return "'" + argument.replace("'", "'\\''") + "'";
    }

    public NetworkInformation getNetworkInformation(String networkInterface) throws IOException, InterruptedException {
        String iwCommandOutput = "";
        String ifCommandOutput = "";
        StreamGobbler writer;

        // Up to ten rounds of both commands run; if either output is still empty after the tenth,
        // the check at the top of the next pass throws. Exceptions from executeCommand are not
        // retried.
        int retries = 0;
        while ((iwCommandOutput.isEmpty() || ifCommandOutput.isEmpty()) && retries <= 10) {
            if (retries == 10) {
                throw new IOException("failed to get network information for " + networkInterface);
            }

            writer = executeCommand("/sbin/iwconfig", networkInterface);
            iwCommandOutput = writer.getGlobbed().trim();

            writer = executeCommand("/sbin/ifconfig", networkInterface);
            ifCommandOutput = writer.getGlobbed().trim();
            retries++;
        }

        // Parsing below indexes fixed lines (iwconfig 0, 1 and 6, ifconfig 0 and 1), so output
        // with fewer lines throws ArrayIndexOutOfBoundsException.
        String[] iwLines = iwCommandOutput.split("\n");
        String[] ifLines = ifCommandOutput.split("\n");

        NetworkInformation.NetworkInformationBuilder builder = new NetworkInformation.NetworkInformationBuilder();

        // ESSID is the text after the first colon with double quotes stripped, e.g. wlan0 IEEE
        // 802.11 ESSID:"home" gives home.
        builder.setEssid(iwLines[0].split(":")[1].replaceAll("\\\"", "").replaceAll("\n", "").trim());

        builder.setConnected(!iwLines[1].contains(NOT_ASSOCIATED));

        String signalStrength = "";

        // Takes the first n/d pair with one- or two-digit parts on iwconfig's seventh line: 45/70
        // gives 100*45/70 = 64.28571428571429%. With no match the strength stays empty.
        Matcher linkQualityMatcher = Pattern.compile("[0-9]{1,2}\\/[0-9]{1,2}").matcher(iwLines[6]);

        if (linkQualityMatcher.find()) {
            String[] linkQualityData = linkQualityMatcher.group(0).split("/");

            double nominator = Double.parseDouble(linkQualityData[0]);
            double denominator = Double.parseDouble(linkQualityData[1]);

            signalStrength = (100.0 * nominator / denominator) + "%";
        }

        // A non-associated interface always reports 0%, overriding any link quality parsed above.
        if (!builder.isConnected()) {
            builder.isError();
            signalStrength = "0%";
        }

        builder.setSignalStrength(signalStrength);

        // MAC is the first lowercase colon-separated hex address on ifconfig's first line,
        // upper-cased, e.g. b8:27:eb:12:34:56 becomes B8:27:EB:12:34:56.
        Matcher addressMACMatcher = Pattern.compile("([a-f0-9]{2}:){5}([a-f0-9]{2})").matcher(ifLines[0]);

        if (addressMACMatcher.find()) {
            builder.setMac(addressMACMatcher.group(0).toUpperCase());
        } else {
            builder.setMac(CLIENT_MAC_ERROR).isError();
        }

        String[] networkInfo = ifLines[1].split(":");

        if (networkInfo[0].contains("inet ")) {
            Pattern addressIPPattern = Pattern.compile("(([0-9]{1,3}.){3}[0-9]{1,3})");

            Matcher addressIPClientMatcher = addressIPPattern.matcher(networkInfo[1]);

            if (addressIPClientMatcher.find()) {
                builder.setIp(addressIPClientMatcher.group(0));
            } else {
                builder.setIp(CLIENT_IP_ERROR).isError();
            }

            Matcher addressBroadcastClientMatcher = addressIPPattern.matcher(networkInfo[2]);

            if (addressBroadcastClientMatcher.find()) {
                builder.setGateway(addressBroadcastClientMatcher.group(0));
            } else {
                builder.setGateway(CLIENT_GATEWAY_ERROR).isError();
            }

            Matcher addressGatewayClientMatcher = addressIPPattern.matcher(networkInfo[3]);

            if (addressGatewayClientMatcher.find()) {
                builder.setNetmask(addressGatewayClientMatcher.group(0));
            } else {
                builder.setNetmask(CLIENT_NET_MASK_ERROR).isError();
            }
        } else { // Obtaining IP
            // Without an inet line there is no address yet: an associated interface shows the
            // obtaining message, otherwise "-".
            builder.setIp(builder.isConnected() ? OBTAINING_IP : CLIENT_IP_ERROR).isError();
            builder.setGateway(CLIENT_GATEWAY_ERROR).isError();
            builder.setNetmask(CLIENT_NET_MASK_ERROR).isError();
        }

        return builder.build();
    }

    @Override
    protected boolean doService(Response response, Request request, String path, URI requestUri, String queryString) throws Exception {
        // Handled paths return true with a 200 or JSON reply; unknown paths get a 404 and return
        // false.
        if (path.equals("restartWifiStation")) {
            server.getNetworkConfigurator().resetWifiStation();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;

        } else if (path.startsWith("networkinfo/")) {
            // Everything after networkinfo/ is the interface name, e.g. networkinfo/wlan0 queries
            // wlan0.
            NetworkInformation info = getNetworkInformation(path.replaceFirst("networkinfo/", ""));
            writeJsonExtensionObject(response, info);
            return true;
        } else if (path.equals("reboot")) { // reboot
            server.reboot();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        } else if (path.equals("updateNetwork")) {
            String newTypeS = request.getParameter("newType");
            // Enum.valueOf throws for a missing or unknown newType, so such requests fail before
            // anything changes. The stored current type is updated only when updateNetwork reports
            // success.
            ENetworkType newType = ENetworkType.valueOf(newTypeS);
            ENetworkType oldType = networkConfigurator.getCurrentType();
            if (networkConfigurator.updateNetwork(newType, oldType)) {
                server.getNetworkConfigurator().setCurrentType(newType);
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
            } else {
                response.sendError(500, "Unable to update nameservers");
            }

            return true;
        } else {
            response.sendError(404, "not found: " + requestUri.toASCIIString());
            return false;
        }
    }
}
