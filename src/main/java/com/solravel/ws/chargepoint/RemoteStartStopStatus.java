/*
 * Accepted/Rejected result shared by the remote start and remote stop responses, carried as the
 * same string in XML and in JSON.
 */
package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoteStartStopStatus.
 */
@XmlType(name = "RemoteStartStopStatus")
@XmlEnum
public enum RemoteStartStopStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");

    /**
     * Must equal the matching XmlEnumValue text, or the JSON spelling would differ from the XML
     * one.
     */
    private final String value;

    RemoteStartStopStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static RemoteStartStopStatus fromValue(String v) {
        for (RemoteStartStopStatus c : RemoteStartStopStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
