/*
 * Gives the two outcomes of an installed-certificate query, Accepted and NotFound, with value()
 * for JSON output and fromValue() for parsing.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetInstalledCertificateStatusEnumType.
 */
@XmlType(name = "GetInstalledCertificateStatusEnumType")
@XmlEnum
public enum GetInstalledCertificateStatusEnumType {

    /**
     * The XmlType name here is this type's own schema type name, distinct from the one on
     * TriggerMessageStatus.
     */
    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    /**
     * "NotFound" here is the exact text that fromValue() compares against.
     */
    @XmlEnumValue("NotFound")
    NOT_FOUND("NotFound");

    private final String value;

    GetInstalledCertificateStatusEnumType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static GetInstalledCertificateStatusEnumType fromValue(String v) {
        // Scans both constants in declaration order and returns the first exact match; the strings
        // are distinct, so at most one can match.
        for (GetInstalledCertificateStatusEnumType c: GetInstalledCertificateStatusEnumType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and unknown strings both throw, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
