/*
 * Stand-in for an OCPP central system (a host the project does not rebuild), for runs and tests of the
 * charge point's OCPP jobs on loopback. It serves the central-system side of SOAP 1.2, 1.5 and 1.5 smart
 * (SoapCentralSystem, on http://127.0.0.1:<port>/ocpp12, /ocpp15, /ocpp15smart) and of OCPP-J 1.2/1.5
 * (JsonCentralSystem, on ws://127.0.0.1:<port+1>/ocpp/<ChargePointId>). It accepts every boot, gives out
 * transaction ids, accepts the idTags it was started with and refuses others, and logs every message.
 * A CS->CP operation is sent for each line "<ChargePointId> <Action> <json payload>" read from standard
 * input, or given on the command line after "--" (lines split by ';', sent once that charge point booted).
 *
 *   java com.solravel.stub.centralsystem.CentralSystemStub [-port 8180] [-cp http://127.0.0.1:8080/ws]
 *       [idTag ...] [-- "CP-1 Reset {\"type\":\"Soft\"}; ..."]
 */
package com.solravel.stub.centralsystem;

import com.solravel.lccl2.ocpp.json.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

public class CentralSystemStub {

    static final Logger LOG = Logger.getLogger(CentralSystemStub.class.getSimpleName());
    static final Set<String> ACCEPTED_TAGS = new HashSet<>();
    static final AtomicInteger TRANSACTION_IDS = new AtomicInteger();
    /** Commands given on the command line, sent once the charge point they name has booted. */
    static final List<String> PENDING = new ArrayList<>();
    private static final int HEARTBEAT_INTERVAL = 60;

    public static void main(String[] args) throws Exception {
        int port = 8180;
        for (int i = 0; i < args.length; i++) {
            if ("-port".equals(args[i])) {
                port = Integer.parseInt(args[++i]);
            } else if ("-cp".equals(args[i])) {
                SoapCentralSystem.cpUrl = args[++i];
            } else if ("--".equals(args[i])) {
                for (String line : String.join(" ", List.of(args).subList(i + 1, args.length)).split(";")) {
                    PENDING.add(line.trim());
                }
                break;
            } else {
                ACCEPTED_TAGS.add(args[i]);
            }
        }
        start(port);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
    }

    /** Serves SOAP on the port and OCPP-J on the next one, accepting the idTags given; returns what stop needs. */
    public static Object[] start(int port, String... acceptedTags) throws Exception {
        ACCEPTED_TAGS.addAll(List.of(acceptedTags));
        return new Object[] {SoapCentralSystem.start(port), JsonCentralSystem.start(port + 1)};
    }

    public static void stop(Object[] started) {
        SoapCentralSystem.stop(started[0]);
        JsonCentralSystem.stop(started[1]);
    }

    /** Sends "<ChargePointId> <Action> [json]" to the charge point, over its websocket or SOAP; returns the answer. */
    public static String command(String line) {
        String[] parts = line.trim().split("\\s+", 3);
        if (parts.length < 2) {
            return null;
        }
        String payload = parts.length > 2 ? parts[2] : "{}";
        try {
            String answer = JsonCentralSystem.isConnected(parts[0]) ? JsonCentralSystem.call(parts[0], parts[1], payload)
                    : SoapCentralSystem.call(parts[0], parts[1], payload);
            LOG.info("CS->CP " + parts[0] + " " + parts[1] + " " + payload + " => " + answer);
            return answer;
        } catch (Exception e) {
            LOG.warning("CS->CP " + line + " failed: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            return null;
        }
    }

    /** The answer to a CP->CS request, the same for both transports. */
    static ObjectNode answer(String cpId, String action, JsonNode request) {
        LOG.info("CP->CS " + cpId + " " + action + " " + request);
        ObjectNode answer = JsonNodeFactory.instance.objectNode();
        switch (action) {
            case "BootNotification":
                answer.put("status", "Accepted");
                answer.put("currentTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                // Every charge point gets the same fixed interval of 60 seconds.
                answer.put("heartbeatInterval", HEARTBEAT_INTERVAL);
                sendPending(cpId);
                break;
            case "Heartbeat":
                answer.put("currentTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                break;
            case "StartTransaction":
                answer.put("transactionId", TRANSACTION_IDS.incrementAndGet());
                // fall through: the idTag is authorised as well
            case "Authorize":
            case "StopTransaction":
                if (request.has("idTag")) {
                    answer.putObject("idTagInfo").put("status", ACCEPTED_TAGS.contains(request.get("idTag").asText()) ? "Accepted" : "Invalid");
                }
                break;
            // Every DataTransfer is answered UnknownVendorId here, whatever vendorId it carries,
            // so no vendor extension is ever accepted.
            case "DataTransfer":
                answer.put("status", "UnknownVendorId");
                break;
            default:
        }
        LOG.info("CS->CP " + cpId + " " + action + " answer " + answer);
        return answer;
    }

    private static void sendPending(String cpId) {
        List<String> lines = new ArrayList<>();
        synchronized (PENDING) {
            PENDING.removeIf(line -> line.startsWith(cpId + " ") && lines.add(line));
        }
        new Thread(() -> {
            for (String line : lines) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                command(line);
            }
        }).start();
    }

    static JsonNode tree(String json) throws java.io.IOException {
        return Message.createFactory().createJsonParser(json).readValueAsTree();
    }
}
