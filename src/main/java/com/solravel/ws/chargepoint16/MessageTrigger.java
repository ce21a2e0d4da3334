/*
 * Maps each kind of message that can be asked for to an enum constant and its fixed wire text,
 * which JAXB uses for XML and Jackson for JSON, so both formats carry the same strings.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MessageTrigger.
 */
@XmlType(name = "MessageTrigger")
@XmlEnum
public enum MessageTrigger {

    @XmlEnumValue("BootNotification")
    BOOT_NOTIFICATION("BootNotification"),
    @XmlEnumValue("DiagnosticsStatusNotification")
    DIAGNOSTICS_STATUS_NOTIFICATION("DiagnosticsStatusNotification"),
    @XmlEnumValue("FirmwareStatusNotification")
    FIRMWARE_STATUS_NOTIFICATION("FirmwareStatusNotification"),
    @XmlEnumValue("Heartbeat")
    HEARTBEAT("Heartbeat"),
    @XmlEnumValue("MeterValues")
    METER_VALUES("MeterValues"),
    @XmlEnumValue("StatusNotification")
    STATUS_NOTIFICATION("StatusNotification"),
    @XmlEnumValue("LogStatusNotification")
    LOG_STATUS_NOTIFICATION("LogStatusNotification"),
    @XmlEnumValue("SignChargePointCertificate")
    SIGN_CHARGEPOINT_CERTIFICATE("SignChargePointCertificate");

    /**
     * The text that is written and read, not the constant's name, so SIGN_CHARGEPOINT_CERTIFICATE
     * still travels as "SignChargePointCertificate".
     */
    private final String value;

    MessageTrigger(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static MessageTrigger fromValue(String v) {
        for (MessageTrigger c : MessageTrigger.values()) {
            // The match is exact and case-sensitive: "Heartbeat" returns HEARTBEAT, while
            // "heartbeat" or null matches nothing.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text fails here, with the text as the message, instead of returning null.
        throw new IllegalArgumentException(v);
    }

}
