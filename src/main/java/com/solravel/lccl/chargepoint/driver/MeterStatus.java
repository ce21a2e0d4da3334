/*
 * Parses and rebuilds a semicolon-separated meter status line whose fields are named by position:
 * first the meter type, then the meter readings. read splits the line, names each field from
 * STATS_ORDER and lets readValue build one stat per field while collecting parse problems into an
 * error list; createStatusString writes the stats back in the same order. The name-to-stat map and
 * the error list belong to the instance and are handed out directly by the getters, not copied.
 */
package com.solravel.lccl.chargepoint.driver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterStatus {

    public static final String ME = "ME";
    public static final String METYPE = "METYPE";

    private final Map<String, DriverStatus.IStat> stats;
    private final List<String> errors = new ArrayList<>();

    /**
     * Field order shared by read and createStatusString; position 0 is METYPE and position 1 is
     * ME.
     */
    private static final List<String> STATS_ORDER;

    static {
        List<String> order = new ArrayList<>();
        order.add(METYPE);
        order.add(ME);

        STATS_ORDER = Collections.unmodifiableList(order);
    }

    /**
     * Used by read; errors are copied into this instance's own list, and a null list leaves it
     * empty.
     */
    private MeterStatus(Map<String, DriverStatus.IStat> stats, List<String> errors) {
        this.stats = stats;
        if (errors != null)
            this.errors.addAll(errors);
    }

    /**
     * Starts with only an empty meter stat under ME and no METYPE entry, so getMeterType returns
     * null.
     */
    public MeterStatus() {
        stats = new HashMap<>();
        stats.put(ME, new DriverStatus.MeterStat());
    }

    public static MeterStatus read(String message) {
        // Empty trailing fields are dropped by split, so ";;" gives no fields and returns null,
        // while "A;B;C" gives three.
        String[] stats = message.split(";");
        if (stats == null || stats.length == 0)
            return null;

        List<String> errors = new ArrayList<>();
        Map<String, DriverStatus.IStat> cStats = new HashMap<>();
        int i = 0;
        for (String stat : stats) {
            // Fields past the second are all named UNKNOWN; each adds an error, and later ones
            // replace earlier ones in the map, so "A;B;C;D" keeps only D's value under UNKNOWN.
            String statName = i < STATS_ORDER.size() ? STATS_ORDER.get(i++) : "UNKNOWN";
            // The map passed in already holds the stats read before this field, so the ME parser
            // sees the METYPE stat.
            cStats.put(statName, MeterStatus.readValue(statName, stat, errors, cStats));
        }

        return new MeterStatus(cStats, errors);
    }

    private static DriverStatus.IStat readValue(String statName, String statValue, List<String> errors, Map<String, DriverStatus.IStat> cStats) {
        if (METYPE.equals(statName))
            return MeterTypeStat.read(statValue, errors);
        if (ME.equals(statName))
            return DriverStatus.MeterStat.read(statValue, errors, cStats);

        errors.add("Unknown stat " + statName + " with value " + statValue);
        return new DriverStatus.UnknownStat(statValue);
    }

    public List<String> getErrors() {
        return errors;
    }

    public Map<String, DriverStatus.IStat> getStats() {
        return stats;
    }

    public DriverStatus.MeterStat getMeters() {
        return (DriverStatus.MeterStat) stats.get(ME);
    }

    public MeterTypeStat getMeterType() {
        return (MeterTypeStat) stats.get(METYPE);
    }

    public final String createStatusString() {
        final StringBuilder b = new StringBuilder();
        // Every position in STATS_ORDER gets a trailing semicolon even when its stat is missing,
        // so the no-argument instance yields ";" then the meter string then ";", and UNKNOWN
        // fields are never written.
        for (int i = 0; i < STATS_ORDER.size(); i++) {
            String type = STATS_ORDER.get(i);
            DriverStatus.IStat stat = stats.get(type);
            if (stat != null)
                b.append(stat.createStatusString());
            b.append(";");
        }
        return b.toString();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("MeterStatus [");
        if (stats != null) {
            builder.append("stats=");
            builder.append(stats);
            builder.append(", ");
        }
        if (errors != null) {
            builder.append("errors=");
            builder.append(errors);
        }
        builder.append("]");
        return builder.toString();
    }

    public static final class MeterTypeStat implements DriverStatus.IStat {
        final String type;

        public MeterTypeStat(String type) {
            this.type = type;
        }

        public static DriverStatus.IStat read(String statValue, List<String> errors) {
            return new MeterTypeStat(statValue);
        }

        public String getType() {
            return type;
        }

        @Override
        public boolean isAproxTheSame(DriverStatus.IStat other) {
            // Approximate sameness is exact equality here: same class and equal type text, with
            // two null types counting as equal.
            return this.equals(other);
        }

        @Override
        public String createStatusString() {
            return type;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            MeterTypeStat other = (MeterTypeStat) obj;
            if (type == null) {
                if (other.type != null)
                    return false;
            } else if (!type.equals(other.type))
                return false;
            return true;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("MeterTypeStat [");
            if (type != null) {
                builder.append("type=");
                builder.append(type);
            }
            builder.append("]");
            return builder.toString();
        }
    }
}
