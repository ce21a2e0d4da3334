/*
 * Defines the ten phase labels a sample can carry with their wire strings, which JAXB uses for XML
 * and Jackson uses for JSON.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Phase.
 */
@XmlType(name = "Phase")
@XmlEnum
public enum Phase {

    @XmlEnumValue("L1")
    L_1("L1"),
    @XmlEnumValue("L2")
    L_2("L2"),
    @XmlEnumValue("L3")
    L_3("L3"),
    @XmlEnumValue("N")
    N("N"),
    /**
     * Hyphens in the wire strings become underscores in the constant names, so "L1-N" maps to
     * L_1_N and "L3-L1" maps to L_3_L_1.
     */
    @XmlEnumValue("L1-N")
    L_1_N("L1-N"),
    @XmlEnumValue("L2-N")
    L_2_N("L2-N"),
    @XmlEnumValue("L3-N")
    L_3_N("L3-N"),
    @XmlEnumValue("L1-L2")
    L_1_L_2("L1-L2"),
    @XmlEnumValue("L2-L3")
    L_2_L_3("L2-L3"),
    @XmlEnumValue("L3-L1")
    L_3_L_1("L3-L1");

    private final String value;

    Phase(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static Phase fromValue(String v) {
        for (Phase c : Phase.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no label matches exactly, such as "l1" or "L1 - N".
        throw new IllegalArgumentException(v);
    }

}
