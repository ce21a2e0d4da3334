/*
 * Four update outcomes, each paired with the string written to XML and JSON; the annotation and
 * the constructor argument must spell each string alike, or XML and JSON would use different
 * words.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UpdateStatus.
 */
@XmlType(name = "UpdateStatus")
@XmlEnum
public enum UpdateStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Failed")
    FAILED("Failed"),
    @XmlEnumValue("NotSupported")
    NOT_SUPPORTED("NotSupported"),
    @XmlEnumValue("VersionMismatch")
    VERSION_MISMATCH("VersionMismatch");

    private final String value;

    UpdateStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Linear search with equals, so the lookup is case-sensitive and any string not listed, null
     * included, ends in IllegalArgumentException.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static UpdateStatus fromValue(String v) {
        for (UpdateStatus c : UpdateStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
