/*
 * Maps each unit label used in XML and JSON to an enum constant and back: JAXB reads the
 * XmlEnumValue strings, while Jackson writes through value() and reads through fromValue.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnitOfMeasure.
 */
@XmlType(name = "UnitOfMeasure")
@XmlEnum
public enum UnitOfMeasure {

    @XmlEnumValue("Wh")
    WH("Wh"),
    @XmlEnumValue("kWh")
    K_WH("kWh"),
    @XmlEnumValue("varh")
    VARH("varh"),
    @XmlEnumValue("kvarh")
    KVARH("kvarh"),
    @XmlEnumValue("W")
    W("W"),
    @XmlEnumValue("kW")
    K_W("kW"),
    @XmlEnumValue("VA")
    VA("VA"),
    @XmlEnumValue("kVA")
    K_VA("kVA"),
    @XmlEnumValue("var")
    VAR("var"),
    @XmlEnumValue("kvar")
    KVAR("kvar"),
    @XmlEnumValue("A")
    A("A"),
    @XmlEnumValue("V")
    V("V"),
    @XmlEnumValue("Celsius")
    CELSIUS("Celsius"),
    @XmlEnumValue("Fahrenheit")
    FAHRENHEIT("Fahrenheit"),
    @XmlEnumValue("K")
    K("K"),
    @XmlEnumValue("Percent")
    PERCENT("Percent");

    private final String value;

    UnitOfMeasure(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static UnitOfMeasure fromValue(String v) {
        for (UnitOfMeasure c : UnitOfMeasure.values()) {
            // Matching is exact and case-sensitive, so "kWh" gives K_WH, but "KWH" or "kwh" falls
            // through to the exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown or null input ends here; a null label still reaches this line because
        // equals(null) is false, and the input becomes the exception message.
        throw new IllegalArgumentException(v);
    }

}
