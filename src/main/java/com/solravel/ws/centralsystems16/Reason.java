/*
 * Lists the eleven reasons with the exact strings that JAXB uses for XML and Jackson, through
 * value() and fromValue, uses for JSON.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Reason.
 */
@XmlType(name = "Reason")
@XmlEnum
public enum Reason {

    /**
     * The wire string keeps mixed-case runs as written, while the constant name splits them:
     * "DeAuthorized" becomes DE_AUTHORIZED and "EVDisconnected" becomes EV_DISCONNECTED.
     */
    @XmlEnumValue("DeAuthorized")
    DE_AUTHORIZED("DeAuthorized"),
    @XmlEnumValue("EmergencyStop")
    EMERGENCY_STOP("EmergencyStop"),
    @XmlEnumValue("EVDisconnected")
    EV_DISCONNECTED("EVDisconnected"),
    @XmlEnumValue("HardReset")
    HARD_RESET("HardReset"),
    @XmlEnumValue("Local")
    LOCAL("Local"),
    @XmlEnumValue("Other")
    OTHER("Other"),
    @XmlEnumValue("PowerLoss")
    POWER_LOSS("PowerLoss"),
    @XmlEnumValue("Reboot")
    REBOOT("Reboot"),
    @XmlEnumValue("Remote")
    REMOTE("Remote"),
    @XmlEnumValue("SoftReset")
    SOFT_RESET("SoftReset"),
    @XmlEnumValue("UnlockCommand")
    UNLOCK_COMMAND("UnlockCommand");

    private final String value;

    Reason(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static Reason fromValue(String v) {
        // Compares with equals, so letter case counts: "DeAuthorized" returns DE_AUTHORIZED, while
        // "Deauthorized" throws IllegalArgumentException.
        for (Reason c : Reason.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also ends here, since no constant's string equals null.
        throw new IllegalArgumentException(v);
    }

}
