/*
 * The two availability states a connector can be asked to take, Inoperative and Operative, bound
 * to identical strings for XML and JSON.
 */
package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AvailabilityType.
 */
@XmlType(name = "AvailabilityType")
@XmlEnum
public enum AvailabilityType {

    @XmlEnumValue("Inoperative")
    INOPERATIVE("Inoperative"),
    @XmlEnumValue("Operative")
    OPERATIVE("Operative");

    private final String value;

    AvailabilityType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Linear search over the constants with case-sensitive equals: fromValue("Operative") returns
     * OPERATIVE, while fromValue("operative") throws.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static AvailabilityType fromValue(String v) {
        for (AvailabilityType c : AvailabilityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
