/*
 * Lists the five connector statuses and ties each constant to its exact wire string. JAXB uses
 * XmlEnumValue for XML, and Jackson uses value and fromValue for JSON.
 */
package com.solravel.ws.centralsystems15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargePointStatus.
 */
@XmlType(name = "ChargePointStatus")
@XmlEnum
public enum ChargePointStatus {

    @XmlEnumValue("Available")
    AVAILABLE("Available"),
    @XmlEnumValue("Occupied")
    OCCUPIED("Occupied"),
    @XmlEnumValue("Faulted")
    FAULTED("Faulted"),
    @XmlEnumValue("Unavailable")
    UNAVAILABLE("Unavailable"),
    @XmlEnumValue("Reserved")
    RESERVED("Reserved");

    /**
     * Each annotation string and its matching constructor argument must stay identical, or XML and
     * JSON would write different strings for the same constant.
     */
    private final String value;

    ChargePointStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargePointStatus fromValue(String v) {
        for (ChargePointStatus c : ChargePointStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
