/*
 * Maps the three charging profile kinds to their wire strings. JAXB uses the XmlEnumValue marks,
 * and Jackson writes with value() and reads with fromValue(), so both formats share one spelling.
 */
package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargingProfileKindType.
 */
@XmlType(name = "ChargingProfileKindType")
@XmlEnum
public enum ChargingProfileKindType {

    @XmlEnumValue("Absolute")
    ABSOLUTE("Absolute"),
    @XmlEnumValue("Recurring")
    RECURRING("Recurring"),
    @XmlEnumValue("Relative")
    RELATIVE("Relative");

    private final String value;

    ChargingProfileKindType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order. "Relative" gives RELATIVE, while "relative" or null
     * throws IllegalArgumentException.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargingProfileKindType fromValue(String v) {
        for (ChargingProfileKindType c : ChargingProfileKindType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
