/*
 * Converts between the two registration outcomes, Accepted and Rejected, and their wire strings,
 * for JAXB XML and Jackson JSON alike.
 */
package com.solravel.ws.centralsystems15.spectre;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegistrationStatus.
 */
@XmlType(name = "RegistrationStatus")
@XmlEnum
public enum RegistrationStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    RegistrationStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static RegistrationStatus fromValue(String v) {
        // Exact string match only, so any other text, including null or "accepted", throws
        // IllegalArgumentException with the input as its message.
        for (RegistrationStatus c : RegistrationStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
