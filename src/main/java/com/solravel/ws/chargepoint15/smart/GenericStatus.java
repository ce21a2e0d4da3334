/*
 * Accepted/Rejected result shared by responses such as ClearChargingProfileResponse; JAXB maps the
 * strings through the enum value annotations and Jackson through value() and fromValue.
 */
package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GenericStatus.
 */
@XmlType(name = "GenericStatus")
@XmlEnum
public enum GenericStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    GenericStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static GenericStatus fromValue(String v) {
        // Linear scan over the two constants; a string that matches neither, or null, falls
        // through to the exception.
        for (GenericStatus c : GenericStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
