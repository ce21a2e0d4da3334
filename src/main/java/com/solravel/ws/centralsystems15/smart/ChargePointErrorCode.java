/*
 * Maps each error code a charge point can report to the exact string used on the wire. JAXB uses
 * the XmlEnumValue annotations for XML, and Jackson uses value and fromValue for JSON.
 */
package com.solravel.ws.centralsystems15.smart;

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
    @XmlEnumValue("HighTemperature")
    HIGH_TEMPERATURE("HighTemperature"),
    /**
     * The constant name MODE_3_ERROR differs from its wire string Mode3Error, so serialize with
     * value(), not name() or toString().
     */
    @XmlEnumValue("Mode3Error")
    MODE_3_ERROR("Mode3Error"),
    @XmlEnumValue("NoError")
    NO_ERROR("NoError"),
    @XmlEnumValue("PowerMeterFailure")
    POWER_METER_FAILURE("PowerMeterFailure"),
    @XmlEnumValue("PowerSwitchFailure")
    POWER_SWITCH_FAILURE("PowerSwitchFailure"),
    @XmlEnumValue("ReaderFailure")
    READER_FAILURE("ReaderFailure"),
    @XmlEnumValue("ResetFailure")
    RESET_FAILURE("ResetFailure"),
    @XmlEnumValue("GroundFailure")
    GROUND_FAILURE("GroundFailure"),
    @XmlEnumValue("OverCurrentFailure")
    OVER_CURRENT_FAILURE("OverCurrentFailure"),
    @XmlEnumValue("UnderVoltage")
    UNDER_VOLTAGE("UnderVoltage"),
    @XmlEnumValue("WeakSignal")
    WEAK_SIGNAL("WeakSignal"),
    @XmlEnumValue("OtherError")
    OTHER_ERROR("OtherError");

    private final String value;

    ChargePointErrorCode(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Finds the match by a case-sensitive linear scan: fromValue("Mode3Error") returns
     * MODE_3_ERROR, while "mode3error", null or any unlisted string throws
     * IllegalArgumentException carrying that input.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static ChargePointErrorCode fromValue(String v) {
        for (ChargePointErrorCode c : ChargePointErrorCode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
