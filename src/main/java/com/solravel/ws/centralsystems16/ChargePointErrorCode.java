/*
 * Maps each error code to the exact string it has on the wire. JAXB reads it through @XmlEnumValue
 * for XML, and Jackson through value() and fromValue for JSON, so both formats spell a constant
 * the same way.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargePointErrorCode.
 */
@XmlType(name = "ChargePointErrorCode")
@XmlEnum
public enum ChargePointErrorCode {

    @XmlEnumValue("ConnectorLockFailure")
    CONNECTOR_LOCK_FAILURE("ConnectorLockFailure"),
    @XmlEnumValue("EVCommunicationError")
    EV_COMMUNICATION_ERROR("EVCommunicationError"),
    @XmlEnumValue("GroundFailure")
    GROUND_FAILURE("GroundFailure"),
    @XmlEnumValue("HighTemperature")
    HIGH_TEMPERATURE("HighTemperature"),
    @XmlEnumValue("InternalError")
    INTERNAL_ERROR("InternalError"),
    @XmlEnumValue("LocalListConflict")
    LOCAL_LIST_CONFLICT("LocalListConflict"),
    @XmlEnumValue("NoError")
    NO_ERROR("NoError"),
    @XmlEnumValue("OtherError")
    OTHER_ERROR("OtherError"),
    @XmlEnumValue("OverCurrentFailure")
    OVER_CURRENT_FAILURE("OverCurrentFailure"),
    @XmlEnumValue("OverVoltage")
    OVER_VOLTAGE("OverVoltage"),
    @XmlEnumValue("PowerMeterFailure")
    POWER_METER_FAILURE("PowerMeterFailure"),
    @XmlEnumValue("PowerSwitchFailure")
    POWER_SWITCH_FAILURE("PowerSwitchFailure"),
    @XmlEnumValue("ReaderFailure")
    READER_FAILURE("ReaderFailure"),
    @XmlEnumValue("ResetFailure")
    RESET_FAILURE("ResetFailure"),
    @XmlEnumValue("UnderVoltage")
    UNDER_VOLTAGE("UnderVoltage"),
    @XmlEnumValue("WeakSignal")
    WEAK_SIGNAL("WeakSignal");

    private final String value;

    ChargePointErrorCode(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargePointErrorCode fromValue(String v) {
        for (ChargePointErrorCode c : ChargePointErrorCode.values()) {
            // Matching is exact and case-sensitive: "NoError" gives NO_ERROR, while "noerror" or a
            // null argument matches nothing.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any unmatched input ends here as an IllegalArgumentException whose message is the
        // rejected string.
        throw new IllegalArgumentException(v);
    }

}
