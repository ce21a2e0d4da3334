/*
 * Maps the two value formats, Raw and SignedData, to and from their wire strings;
 * MeterValue.Value.getFormat treats a missing format attribute as RAW.
 */
package com.solravel.ws.centralsystems15.spectre;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValueFormat.
 */
@XmlType(name = "ValueFormat")
@XmlEnum
public enum ValueFormat {

    @XmlEnumValue("Raw")
    RAW("Raw"),
    @XmlEnumValue("SignedData")
    SIGNED_DATA("SignedData");

    private final String value;

    ValueFormat(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ValueFormat fromValue(String v) {
        // Exact match only: "SignedData" gives SIGNED_DATA, and any other text, null included,
        // throws.
        for (ValueFormat c : ValueFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
