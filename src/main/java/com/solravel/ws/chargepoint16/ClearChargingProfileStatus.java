/*
 * Two statuses, Accepted and Unknown, are each bound to a single string shared by XML and JSON.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearChargingProfileStatus.
 */
@XmlType(name = "ClearChargingProfileStatus")
@XmlEnum
public enum ClearChargingProfileStatus {

    /**
     * If this annotation and the constructor argument drifted apart, XML and JSON would disagree
     * on this constant's text.
     */
    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown");

    private final String value;

    ClearChargingProfileStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ClearChargingProfileStatus fromValue(String v) {
        // "Unknown" is an ordinary member matched like any other. Input such as "Rejected" belongs
        // to no constant here and throws.
        for (ClearChargingProfileStatus c : ClearChargingProfileStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
