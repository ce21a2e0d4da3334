/*
 * Accepted/Rejected result of a connector unlock, with one string per constant serving both XML
 * binding and JSON.
 */
package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnlockStatus.
 */
@XmlType(name = "UnlockStatus")
@XmlEnum
public enum UnlockStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    UnlockStatus(String v) {
        value = v;
    }

    /**
     * Jackson writes the constant as this string, so REJECTED becomes "Rejected" rather than the
     * constant name.
     */
    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static UnlockStatus fromValue(String v) {
        for (UnlockStatus c : UnlockStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
