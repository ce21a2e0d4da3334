/*
 * Maps the three configuration outcomes to the exact strings used on the wire, so JAXB reads and
 * writes them through the enum value annotations and Jackson through value() and fromValue().
 */
package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfigurationStatus.
 */
@XmlType(name = "ConfigurationStatus")
@XmlEnum
public enum ConfigurationStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("NotSupported")
    NOT_SUPPORTED("NotSupported");

    private final String value;

    ConfigurationStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ConfigurationStatus fromValue(String v) {
        for (ConfigurationStatus c : ConfigurationStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so a null or unknown string such as "notsupported"
        // ends here, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
