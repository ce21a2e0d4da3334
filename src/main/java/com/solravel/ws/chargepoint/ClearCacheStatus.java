/*
 * Converts the two cache-clearing outcome labels between their wire strings and enum constants,
 * for both JAXB and Jackson.
 */
package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearCacheStatus.
 */
@XmlType(name = "ClearCacheStatus")
@XmlEnum
public enum ClearCacheStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    ClearCacheStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ClearCacheStatus fromValue(String v) {
        // The lookup compares against each constant's stored string, set in the constructor, not
        // against its name, so "Accepted" matches while "ACCEPTED" throws below.
        for (ClearCacheStatus c : ClearCacheStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
