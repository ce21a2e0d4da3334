/*
 * Parses a semicolon-separated Schuko status line into typed stats and derives a driver state from
 * them. read names each field by position from STATS_ORDER (digital input, relay, then an optional
 * checksum), verifies the checksum when present, and returns null for a line with errors or a
 * mismatching checksum. readState maps the relay and input stats onto a DriverStatus.EDriverState,
 * and the instance keeps the raw line and the given update time alongside the parsed map.
 */
package com.solravel.lccl.chargepoint.driver;

import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class SchukoStatus {

    private static final Logger log = Logger.getLogger(SchukoStatus.class.getSimpleName());

    private static final String SCHUKO_RELAY = "SCHUKO_RELAY";
    private static final String SCHUKO_DI = "SCHUKO_DI";
    private static final String SCHUKO_CHECKSUM = "SCHUKO_CHECKSUM";

    /**
     * Position of each field in the line; the checksum is last and covers the text before its
     * marker.
     */
    private static final List<String> STATS_ORDER;

    static {
        List<String> order = new ArrayList<>();
        order.add(SCHUKO_DI);
        order.add(SCHUKO_RELAY);
        order.add(SCHUKO_CHECKSUM);

        STATS_ORDER = Collections.unmodifiableList(order);
    }

    private final DriverStatus.EDriverState state;
    private final Map<String, IStat> stats;
    private final List<String> errors;
    private final long date;
    private final String raw;

    public SchukoStatus(DriverStatus.EDriverState state, Map<String, IStat> stats, List<String> errors, long date, String raw) {
        this.state = state;
        this.stats = stats;
        this.errors = errors;
        this.date = date;
        this.raw = raw;
    }

    /**
     * @param message    '0;;' or '0;|e9;'
     * @param lastUpdate
     */
    public static SchukoStatus read(String message, long lastUpdate) {
        // A null message throws NullPointerException; split drops empty trailing fields, so "0;;"
        // yields only the input field and no checksum check is made, while ";;;" yields none and
        // returns null.
        String[] stats = message.split(";");
        if (stats == null || stats.length == 0)
            return null;

        List<String> errors = new ArrayList<>();
        Map<String, IStat> cStats = new HashMap<>();
        int i = 0;
        for (String stat : stats) {
            // Fields beyond the third are named UNKNOWN and stored with a null stat, since
            // readValue recognises only the three known names.
            String statName = i < STATS_ORDER.size() ? STATS_ORDER.get(i++) : "UNKNOWN";
            cStats.put(statName, SchukoStatus.readValue(statName, stat, errors, cStats));
            // Stops at the first field that records an error, so later fields are not parsed.
            if (!errors.isEmpty())
                break;
        }

        if (!errors.isEmpty()) {
            log.severe("logline contains errors; discarding it: " + errors);
            return null;
        }

        // The checksum is only enforced when the line carries a third field; two-field lines pass
        // unchecked.
        if (cStats.containsKey(SCHUKO_CHECKSUM)) {
            if (!checkCheckSum(cStats, message)) {
                log.severe("checksum is incorrect, ignoring line");
                return null;
            }
        }

        return new SchukoStatus(readState(cStats), cStats, errors, lastUpdate, message);
    }

    private static boolean checkCheckSum(Map<String, IStat> cStats, String message) {
        SchukoCheckSum c = (SchukoCheckSum) cStats.get(SCHUKO_CHECKSUM);
        if (c != null) {
            // The checksum covers the text before the last "|" minus one more character, the
            // separator before the marker: for "0;1;|9c;" the index is 4 and the summed text is
            // "0;1".
            int index = message.lastIndexOf("|");
            if (index > 0) {
                message = message.substring(0, index - 1).trim();
                int checksum = calculateCheckSum(message);
                return checksum == c.checksum;
            }
            // A checksum field without a "|" marker, or with it at position 0, fails the check, so
            // "0;1;9c" is rejected.
            return false;
        }

        return true;
    }

    // byte-wide sum of the characters, matching the signed byte read by readChecksum
    private static int calculateCheckSum(String message) {
        // Compound += narrows each step to a byte, so for "0;1" the sum 48 + 59 + 49 = 156 wraps
        // to -100.
        byte s = 0;
        for (int i = 0; i < message.length(); i++)
            s += message.charAt(i);
        return s;
    }

    private static DriverStatus.EDriverState readState(Map<String, IStat> stats) {
        SchukoRelay relay = (SchukoRelay) stats.get(SCHUKO_RELAY);
        SchukoDI di = (SchukoDI) stats.get(SCHUKO_DI);

        // Relay closed wins over the input: a closed relay gives C2 whether or not a plug is
        // detected, then a detected plug gives B1, otherwise A1.
        if (relay != null && relay.closed)
            return DriverStatus.EDriverState.C2;
        else if (di != null && di.isPluggedIn())
            return DriverStatus.EDriverState.B1;
        else
            return DriverStatus.EDriverState.A1;
    }

    private static IStat readValue(String statName, String stat, List<String> errors, Map<String, IStat> cStats) {
        if (statName.equals(SCHUKO_DI))
            return new SchukoDI(readOne(stat));
        else if (statName.equals(SCHUKO_RELAY))
            return new SchukoRelay(readOne(stat));
        else if (statName.equals(SCHUKO_CHECKSUM)) {
            return new SchukoCheckSum(SchukoStatus.readChecksum(stat));
        }

        // Names other than the three known fields yield null rather than an error.
        return null;
    }

    /**
     * @param stat "|e9"
     */
    private static int readChecksum(String stat) {
        stat = stat.trim().replace("|", "");
        stat = stat.trim().replace(";", "");
        // Masks to the low byte then casts to a signed byte so it matches calculateCheckSum: "9c"
        // parses to 156 and becomes -100. Non-hex text throws NumberFormatException, which read
        // does not catch.
        return (byte) (Integer.parseInt(stat, 16) & 0x00ff);
    }

    /**
     * @param stat 0 or 1
     */
    private static boolean readOne(String stat) {
        // A field starting with "0" means true (plugged in or relay closed); anything else is
        // false.
        return stat.trim().startsWith("0");
    }

    public DriverStatus.EDriverState getState() {
        return state;
    }

    public Map<String, IStat> getStats() {
        return stats;
    }

    public List<String> getErrors() {
        return errors;
    }

    public long getDate() {
        return date;
    }

    public String getRaw() {
        return raw;
    }

    /**
     * Both this and isCharging report only whether the relay stat is present and closed.
     */
    public boolean isSupplyingPower() {
        SchukoRelay relay = (SchukoRelay) stats.get(SCHUKO_RELAY);
        if (relay != null) {
            return relay.closed;
        }

        return false;
    }

    public boolean isCharging() {
        SchukoRelay relay = (SchukoRelay) stats.get(SCHUKO_RELAY);
        if (relay != null) {
            return relay.closed;
        }

        return false;
    }

    public boolean isPluggedIn() {
        SchukoDI di = (SchukoDI) stats.get(SCHUKO_DI);
        if (di != null) {
            return di.pluggedIn;
        }

        return false;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SchukoStatus [");
        if (state != null) {
            builder.append("state=");
            builder.append(state);
            builder.append(", ");
        }
        if (stats != null) {
            builder.append("stats=");
            builder.append(stats);
            builder.append(", ");
        }
        if (errors != null) {
            builder.append("errors=");
            builder.append(errors);
            builder.append(", ");
        }
        builder.append("date=");
        builder.append(date);
        builder.append(", ");
        if (raw != null) {
            builder.append("raw=");
            builder.append(raw);
            builder.append(", ");
        }
        builder.append("isSupplyingPower()=");
        builder.append(isSupplyingPower());
        builder.append(", isCharging()=");
        builder.append(isCharging());
        builder.append(", isPluggedIn()=");
        builder.append(isPluggedIn());
        builder.append("]");
        return builder.toString();
    }

    public interface IStat {
        public String createStatusString();
    }

    public static final class SchukoDI implements IStat {
        final boolean pluggedIn;

        public SchukoDI(boolean pluggedIn) {
            this.pluggedIn = pluggedIn;
        }

        public boolean isPluggedIn() {
            return pluggedIn;
        }

        @Override
        public String createStatusString() {
            // Writes the inverse of readOne, so a plugged-in state serialises back to "0".
            return pluggedIn ? "0" : "1";
        }
    }

    public static final class SchukoRelay implements IStat {

        final boolean closed;

        public SchukoRelay(boolean closed) {
            this.closed = closed;
        }

        @Override
        public String createStatusString() {
            return closed ? "0" : "1";
        }
    }

    public static final class SchukoCheckSum implements IStat {
        final int checksum;

        public SchukoCheckSum(int checksum) {
            this.checksum = checksum;
        }

        @Override
        public String createStatusString() {
            return "|" + EVCCTransport.byteToString(checksum);
        }
    }
}
