/*
 * Three charging profile statuses, each tied to one string that is used for both XML and JSON.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargingProfileStatus.
 */
@XmlType(name = "ChargingProfileStatus")
@XmlEnum
public enum ChargingProfileStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("NotSupported")
    NOT_SUPPORTED("NotSupported");

    /**
     * Holds the wire text, which the constructor sets once and value() returns when Jackson writes
     * JSON.
     */
    private final String value;

    ChargingProfileStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargingProfileStatus fromValue(String v) {
        // Only an exact match returns: "NotSupported" yields NOT_SUPPORTED. Unknown input,
        // including null, throws with the input as the message.
        for (ChargingProfileStatus c : ChargingProfileStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
