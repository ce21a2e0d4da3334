/*
 * Binds the three charging profile purposes to their wire text. JAXB uses that text for XML, and
 * Jackson uses it for JSON through value() and fromValue.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargingProfilePurposeType.
 */
@XmlType(name = "ChargingProfilePurposeType")
@XmlEnum
public enum ChargingProfilePurposeType {

    /**
     * The annotation text and the constructor argument must stay identical, or XML and JSON would
     * spell this constant differently.
     */
    @XmlEnumValue("ChargePointMaxProfile")
    CHARGE_POINT_MAX_PROFILE("ChargePointMaxProfile"),
    @XmlEnumValue("TxDefaultProfile")
    TX_DEFAULT_PROFILE("TxDefaultProfile"),
    @XmlEnumValue("TxProfile")
    TX_PROFILE("TxProfile");

    private final String value;

    ChargingProfilePurposeType(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargingProfilePurposeType fromValue(String v) {
        // The scan matches the wire text, not the Java name, so "TxProfile" returns TX_PROFILE
        // while "TX_PROFILE" throws IllegalArgumentException.
        for (ChargingProfilePurposeType c : ChargingProfilePurposeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
