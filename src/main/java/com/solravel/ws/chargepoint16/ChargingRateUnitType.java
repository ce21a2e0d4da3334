/*
 * Represents the charging rate unit as W or A, converting to and from the single-letter strings
 * for JSON.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargingRateUnitType.
 */
@XmlType(name = "ChargingRateUnitType")
@XmlEnum
public enum ChargingRateUnitType {

    @XmlEnumValue("W")
    W("W"),
    @XmlEnumValue("A")
    A("A");

    private final String value;

    private ChargingRateUnitType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargingRateUnitType fromValue(String v) {
        for (ChargingRateUnitType c : ChargingRateUnitType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unlike the other enums here, an unknown or null string yields null instead of an
        // exception, so callers must check the result.
        return null;
    }

}
