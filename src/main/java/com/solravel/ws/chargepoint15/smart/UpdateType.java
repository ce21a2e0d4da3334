/*
 * Marks a local list update as Differential or Full, keeping one text form for both JAXB and
 * Jackson.
 */
package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UpdateType.
 */
@XmlType(name = "UpdateType")
@XmlEnum
public enum UpdateType {

    @XmlEnumValue("Differential")
    DIFFERENTIAL("Differential"),
    @XmlEnumValue("Full")
    FULL("Full");

    private final String value;

    UpdateType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static UpdateType fromValue(String v) {
        for (UpdateType c : UpdateType.values()) {
            // Exact equals on the stored string: "full" in lower case finds nothing and falls
            // through to the throw, whose message is the rejected input.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
