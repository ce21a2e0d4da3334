/*
 * The two reset kinds, Hard and Soft, converted to and from their wire strings for JAXB and
 * Jackson alike.
 */
package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResetType.
 */
@XmlType(name = "ResetType")
@XmlEnum
public enum ResetType {

    @XmlEnumValue("Hard")
    HARD("Hard"),
    @XmlEnumValue("Soft")
    SOFT("Soft");

    private final String value;

    ResetType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Jackson calls this when reading JSON: fromValue("Soft") returns SOFT, while "SOFT" throws,
     * because matching uses the wire spelling, not the constant name.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static ResetType fromValue(String v) {
        for (ResetType c : ResetType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
