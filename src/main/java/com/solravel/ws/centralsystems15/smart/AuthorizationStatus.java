/*
 * Lists the five authorization outcomes with their wire text, shared by the JAXB enum annotations
 * and the Jackson value and fromValue pair. This enum is a different type from RegistrationStatus,
 * even though both have an ACCEPTED constant for the text "Accepted".
 */
package com.solravel.ws.centralsystems15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AuthorizationStatus.
 */
@XmlType(name = "AuthorizationStatus")
@XmlEnum
public enum AuthorizationStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Blocked")
    BLOCKED("Blocked"),
    @XmlEnumValue("Expired")
    EXPIRED("Expired"),
    @XmlEnumValue("Invalid")
    INVALID("Invalid"),
    /**
     * The constant name differs from the wire text "ConcurrentTx", so map strings with fromValue
     * rather than valueOf.
     */
    @XmlEnumValue("ConcurrentTx")
    CONCURRENT_TX("ConcurrentTx");

    private final String value;

    AuthorizationStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static AuthorizationStatus fromValue(String v) {
        for (AuthorizationStatus c : AuthorizationStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unmatched text, null included, throws instead of returning null.
        throw new IllegalArgumentException(v);
    }

}
