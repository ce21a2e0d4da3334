/*
 * Lists the three outcomes of a certificate deletion and converts them to and from their wire
 * strings through value() and fromValue().
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeleteCertificateStatus.
 */
@XmlType(name = "DeleteCertificateStatus")
@XmlEnum
public enum DeleteCertificateStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Failed")
    FAILED("Failed"),
    /**
     * The wire text is "NotFound" in camel case, while the constant uses an underscore;
     * fromValue() matches the string, not the constant name.
     */
    @XmlEnumValue("NotFound")
    NOT_FOUND("NotFound");

    private final String value;

    DeleteCertificateStatus(String value) {
        this.value = value;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static DeleteCertificateStatus fromValue(String value) {
        for (DeleteCertificateStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        // Thrown for null or any unlisted string, e.g. "Not Found".
        throw new IllegalArgumentException(value);
    }

}
