/*
 * Maps the three trigger-message outcomes to their wire strings: JAXB reads and writes the
 * XmlEnumValue names, and Jackson writes value() and reads through fromValue, so XML and JSON
 * share one spelling per constant.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TriggerMessageStatus.
 */
@XmlType(name = "TriggerMessageStatus")
@XmlEnum
public enum TriggerMessageStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("NotImplemented")
    NOT_IMPLEMENTED("NotImplemented");

    private final String value;

    TriggerMessageStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants, so "accepted" or null matches none and
     * throws IllegalArgumentException.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static TriggerMessageStatus fromValue(String v) {
        for (TriggerMessageStatus c : TriggerMessageStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
