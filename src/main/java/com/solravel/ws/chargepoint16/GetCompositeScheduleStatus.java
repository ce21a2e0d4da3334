/*
 * Two composite schedule statuses, Accepted and Rejected, are each tied to one string that is
 * shared by XML and JSON.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetCompositeScheduleStatus.
 */
@XmlType(name = "GetCompositeScheduleStatus")
@XmlEnum
public enum GetCompositeScheduleStatus {

    /**
     * This annotation text must equal the constructor argument so both formats use the same
     * spelling.
     */
    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    GetCompositeScheduleStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static GetCompositeScheduleStatus fromValue(String v) {
        // The comparison is exact and case-sensitive: "Accepted" gives ACCEPTED, while "ACCEPTED"
        // or null throws.
        for (GetCompositeScheduleStatus c : GetCompositeScheduleStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
