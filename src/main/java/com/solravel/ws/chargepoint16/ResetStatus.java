/*
 * Holds the Accepted or Rejected reply to a reset request and converts it to and from wire text
 * for JAXB and Jackson.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResetStatus.
 */
@XmlType(name = "ResetStatus")
@XmlEnum
public enum ResetStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    ResetStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ResetStatus fromValue(String v) {
        // Scans both constants with case-sensitive equals: "Rejected" returns REJECTED, but
        // "REJECTED" throws below.
        for (ResetStatus c : ResetStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
