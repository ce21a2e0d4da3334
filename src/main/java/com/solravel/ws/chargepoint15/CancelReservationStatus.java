/*
 * Accepted/Rejected outcome of a reservation cancellation, held as the wire string that both JAXB
 * and Jackson read and write.
 */
package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CancelReservationStatus.
 */
@XmlType(name = "CancelReservationStatus")
@XmlEnum
public enum CancelReservationStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    /**
     * Set once by the constructor from a literal and never null, so fromValue can call equals on
     * it without a null check.
     */
    private final String value;

    CancelReservationStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static CancelReservationStatus fromValue(String v) {
        for (CancelReservationStatus c : CancelReservationStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
