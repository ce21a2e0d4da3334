/*
 * Holds the three replies to an availability change, Accepted, Rejected and Scheduled, each with
 * one spelling used by both the XML and JSON mappings.
 */
package com.solravel.ws.chargepoint15.spectre;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AvailabilityStatus.
 */
@XmlType(name = "AvailabilityStatus")
@XmlEnum
public enum AvailabilityStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("Scheduled")
    SCHEDULED("Scheduled");

    private final String value;

    AvailabilityStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static AvailabilityStatus fromValue(String v) {
        for (AvailabilityStatus c : AvailabilityStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached only when no constant's string equals the input; the exception message is that
        // input, or null when the input was null.
        throw new IllegalArgumentException(v);
    }

}
