/*
 * Lists the five firmware-update outcomes, two of them about certificates, each bound to one wire
 * string used by JAXB through XmlEnumValue and by Jackson through value() and fromValue.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UpdateFirmwareStatus.
 */
@XmlType(name = "UpdateFirmwareStatus")
@XmlEnum
public enum UpdateFirmwareStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("AcceptedCanceled")
    ACCEPTED_CANCELED("AcceptedCanceled"),
    @XmlEnumValue("InvalidCertificate")
    INVALID_CERTIFICATE("InvalidCertificate"),
    @XmlEnumValue("RevokedCertificate")
    REVOKED_CERTIFICATE("RevokedCertificate");

    private final String value;

    UpdateFirmwareStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Returns the constant whose string equals v exactly, e.g. "AcceptedCanceled" gives
     * ACCEPTED_CANCELED, while "Accepted_Canceled" or null throws IllegalArgumentException
     * carrying v as its message.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static UpdateFirmwareStatus fromValue(String v) {
        for (UpdateFirmwareStatus c : UpdateFirmwareStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
