/*
 * Lists the five outcomes a reservation reply can report, each bound to one wire string for both
 * XML and JSON. JAXB maps through the @XmlEnumValue annotations and Jackson through value() and
 * fromValue, so the two strings on each constant must match.
 */
package com.solravel.ws.chargepoint15.spectre;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReservationStatus.
 */
@XmlType(name = "ReservationStatus")
@XmlEnum
public enum ReservationStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Faulted")
    FAULTED("Faulted"),
    @XmlEnumValue("Occupied")
    OCCUPIED("Occupied"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("Unavailable")
    UNAVAILABLE("Unavailable");

    private final String value;

    ReservationStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ReservationStatus fromValue(String v) {
        for (ReservationStatus c : ReservationStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // fromValue checks the five constants in declaration order; a string none of them equals,
        // such as "Reserved", ends here with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
