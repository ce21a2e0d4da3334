/*
 * Connector status values mapped to their XML text through @XmlEnumValue, and to JSON text through
 * value() and fromValue. Each constant also carries a weight that compareToW uses to rank
 * statuses, and main sorts a sample list to show the resulting order.
 */
package com.solravel.ws.centralsystems16;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@XmlType(name = "ChargePointStatus")
@XmlEnum
public enum ChargePointStatus {

    @XmlEnumValue("Available")
    AVAILABLE("Available",0),
    @XmlEnumValue("Preparing")
    PREPARING("Preparing", 4),
    @XmlEnumValue("Charging")
    CHARGING("Charging", 3),
    @XmlEnumValue("SuspendedEV")
    SUSPENDED_EV("SuspendedEV", 2),
    @XmlEnumValue("SuspendedEVSE")
    SUSPENDED_EVSE("SuspendedEVSE", 5),
    @XmlEnumValue("Finishing")
    FINISHING("Finishing", 0),
    @XmlEnumValue("Reserved")
    RESERVED("Reserved", 0),
    @XmlEnumValue("Faulted")
    FAULTED("Faulted",-2),
    @XmlEnumValue("Unavailable")
    UNAVAILABLE("Unavailable", -5);
    private final String value;
    /**
     * The weight ranks statuses; AVAILABLE, FINISHING and RESERVED all have 0, so they rank as
     * equal.
     */
    private final int weight;

    ChargePointStatus(String v, int weigth) {
        value = v;
        weight = weigth;
    }

    @JsonValue
    public String value() {
        return value;
    }

    /**
     * Scans every constant for an exact, case-sensitive text match. Unknown text, or null, throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static ChargePointStatus fromValue(String v) {
        for (ChargePointStatus c: ChargePointStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Returns the other weight minus this one, so a sort using it puts higher weights first. For
     * example, CHARGING (3) compared with PREPARING (4) gives 1, which places PREPARING first. A
     * null argument gives -1, which ranks this status ahead of null.
     */
    public int compareToW(final ChargePointStatus chargePointStatus)
    {
        if(chargePointStatus == null) return -1;
        return (chargePointStatus.weight - this.weight);
    }
    /**
     * Collections.sort is stable, so the printed order is SUSPENDED_EVSE, PREPARING, CHARGING,
     * CHARGING, SUSPENDED_EV, AVAILABLE, FAULTED, UNAVAILABLE, UNAVAILABLE.
     */
    public static void main(String[] args) {
        List<ChargePointStatus> l = new ArrayList<ChargePointStatus>();
        l.add(ChargePointStatus.UNAVAILABLE);
        l.add(ChargePointStatus.AVAILABLE);
        l.add(ChargePointStatus.FAULTED);
        l.add(ChargePointStatus.SUSPENDED_EVSE);
        l.add(ChargePointStatus.CHARGING);
        l.add(ChargePointStatus.PREPARING);
        l.add(ChargePointStatus.CHARGING);
        l.add(ChargePointStatus.SUSPENDED_EV);
        l.add(ChargePointStatus.UNAVAILABLE);
        Collections.sort(l, new Comparator<ChargePointStatus>() {
            @Override
            public int compare(ChargePointStatus o1, ChargePointStatus o2) {
               return o1.compareToW(o2);
            }
        });
        System.out.println(l);
    }

}
