/*
 * Lists the three results of a log request and maps each one to its wire string, in both
 * directions.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LogStatusType.
 */
@XmlType(name = "LogStatusType")
@XmlEnum
public enum LogStatusType {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),

    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),

    /**
     * "AcceptedCanceled" is matched as a whole value; fromValue() does no splitting, so "Accepted"
     * alone maps only to ACCEPTED.
     */
    @XmlEnumValue("AcceptedCanceled")
    ACCEPTED_CANCELED("AcceptedCanceled");

    private final String value;

    LogStatusType(String v)
    {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value()
    {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static LogStatusType fromValue(String v)
    {
        for (LogStatusType c : LogStatusType.values())
        {
            if (c.value.equals(v))
                return c;
        }
        // Throws for null or unmatched text, e.g. "Canceled".
        throw new IllegalArgumentException(v);
    }

}
