/*
 * Maps the two wire strings for a certificate-signed result to constants, with value() as the JSON
 * form and fromValue() as the reverse lookup used by Jackson.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CertificateSignedStatus.
 */
@XmlType(name = "CertificateSignedStatus")
@XmlEnum
public enum CertificateSignedStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    private final String value;

    CertificateSignedStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static CertificateSignedStatus fromValue(String v) {
        // Linear scan with an exact, case-sensitive match: "Accepted" gives ACCEPTED, but
        // "accepted" matches nothing.
        for (CertificateSignedStatus c: CertificateSignedStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Also reached for null, since equals(null) is false for every constant.
        throw new IllegalArgumentException(v);
    }

}
