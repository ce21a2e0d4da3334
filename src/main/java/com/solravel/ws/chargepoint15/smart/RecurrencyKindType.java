/*
 * Daily or weekly recurrence kind, stored as its wire string; JAXB binds that string through the
 * enum value annotations, and Jackson writes it through value() and parses it through fromValue.
 */
package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RecurrencyKindType.
 */
@XmlType(name = "RecurrencyKindType")
@XmlEnum
public enum RecurrencyKindType {

    @XmlEnumValue("Daily")
    DAILY("Daily"),
    @XmlEnumValue("Weekly")
    WEEKLY("Weekly");

    private final String value;

    RecurrencyKindType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static RecurrencyKindType fromValue(String v) {
        for (RecurrencyKindType c : RecurrencyKindType.values()) {
            // Case-sensitive, so "DAILY" throws; null input never matches either.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
