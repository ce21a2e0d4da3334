/*
 * Maps the three certificate outcomes to and from their wire strings. value() feeds JAXB and
 * Jackson output, and fromValue rebuilds a constant from input.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CertificateStatus.
 */
@XmlType(name = "CertificateStatus")
@XmlEnum
public enum CertificateStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Failed")
    FAILED("Failed"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    /**
     * Set once per constant and never changed, this is the string that both value() returns and
     * fromValue compares against.
     */
    private final String value;

    CertificateStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static CertificateStatus fromValue(String v) {
        for (CertificateStatus c : CertificateStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
