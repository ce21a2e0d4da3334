/*
 * Turns one comma-separated meter reading into a map keyed by Measurand, and hands out the three
 * phase currents as an array reordered for a connector's phase rotation. The string constructor
 * parses the text with parse and passes the result to the map constructor, which stores the map as
 * given. getCurrentUsage only reads that map.
 */
package com.solravel.lccl.smart.external.limit.impl.p1;

import com.solravel.lccl.chargepoint.connector.Connector;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class P1Line {
    public enum Measurand {
        CURRENT_L1("Current.l1", 0),
        CURRENT_L2("Current.l2", 1),
        CURRENT_L3("Current.l3", 2),
        WH_TO_TARIF1("WH.to.tarif.1", 3),
        WH_TO_TARIF2("WH.to.tarif.2", 4),
        WH_FROM_TARIF1("WH.from.tarif.1", 5),
        WH_FROM_TARIF2("WH.from.tarif.2", 6),
        TARIF("tarif", 7);

        private final String value;
        private final int index;

        Measurand(String v, int index) {
            value = v;
            this.index = index;
        }

        /**
         * Linear search over the eight constants; an index with no matching constant yields null.
         */
        public static Measurand getFromIndex(int i) {
            for(Measurand v : values()) {
                if(v.index == i) {
                    return v;
                }
            }

            return null;
        }

        public String getValue() {
            return value;
        }
    }

    private final Map<Measurand, Double> meters;

    public P1Line(String meters) {
        this(parse(meters));
    }

    public P1Line(Map<Measurand, Double> meters) {
        this.meters = meters;
    }

    /**
     * Field i of the string becomes the value of the measurand whose index is i, so position alone
     * decides meaning. A field that fails to parse is skipped but still uses up its index, a
     * reading of exactly -1 is stored as 0, and a null input gives an empty map. Example:
     * "5.00,-1.00,-1.00," splits into three fields because split drops the trailing empty one, and
     * yields CURRENT_L1=5.0, CURRENT_L2=0.0, CURRENT_L3=0.0.
     */
    private static Map<Measurand, Double> parse(String meter) {
        Map<Measurand, Double> ret = new HashMap<>();

        if(meter != null) {
            meter = meter.trim();
            String[] splitted = meter.split(",");
            if(splitted != null) {
                for(int i = 0; i < splitted.length; i++) {
                    try {
                        double d = Double.parseDouble(splitted[i]);

                        if(d == -1d) {
                            d = 0;
                        }

                        ret.put(Measurand.getFromIndex(i), d);
                    } catch(NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    public static void main(String[] args) {
        P1Line x = new P1Line("5.00,-1.00,-1.00,");
        System.out.println(x);
        System.out.println(Arrays.toString(x.getCurrentUsage(1)));
    }

    public Map<Measurand, Double> getMeters() {
        return meters;
    }

    /**
     * Amps, as double triplet, index 0 is first phase.
     * @param offset offset for phase rotation on connector
     */
    public double[] getCurrentUsage(int offset) {
        // normalized first
        double[] ret = new double[]{0D, 0D, 0D};

        // Each phase current that is present goes to the slot Connector.fixupPhase returns for its
        // phase number and offset, minus one. Phases absent from the map leave their slot at 0.
        Double l1 = meters.get(Measurand.CURRENT_L1);
        if(l1 != null) {
            ret[Connector.fixupPhase(1, offset) - 1] = l1;
        }
        Double l2 = meters.get(Measurand.CURRENT_L2);
        if(l2 != null) {
            ret[Connector.fixupPhase(2, offset) - 1] = l2;
        }
        Double l3 = meters.get(Measurand.CURRENT_L3);
        if(l3 != null) {
            ret[Connector.fixupPhase(3, offset) - 1] = l3;
        }

        return ret;
    }

    @Override
    public String toString() {
        return "P1Line [meters=" + meters + "]";
    }
}
