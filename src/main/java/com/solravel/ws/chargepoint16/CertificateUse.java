/*
 * Enumerates the two certificate kinds as constants carrying their schema strings; value()
 * supplies the JSON text and fromValue() resolves it back, so the two must agree for round trips.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CertificateUse.
 */
@XmlType(name = "CertificateUse")
@XmlEnum
public enum CertificateUse {

    @XmlEnumValue("CentralSystemRootCertificate")
    CENTRAL_SYSTEM_ROOT_CERTIFICATE("CentralSystemRootCertificate"),
    @XmlEnumValue("ManufacturerRootCertificate")
    MANUFACTURER_ROOT_CERTIFICATE("ManufacturerRootCertificate");

    /**
     * Holds the exact string written by value() and compared in fromValue(); the XmlEnumValue text
     * on each constant repeats it for XML.
     */
    private final String value;

    CertificateUse(String value) {
        this.value = value;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static CertificateUse fromValue(String value) {
        for (CertificateUse certificateUse : values()) {
            if (certificateUse.value.equals(value)) {
                return certificateUse;
            }
        }
        // Any string not equal to a stored value ends here, including null or a different letter
        // case.
        throw new IllegalArgumentException(value);
    }

}
