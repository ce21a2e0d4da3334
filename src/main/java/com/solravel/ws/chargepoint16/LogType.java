/*
 * Names the two log kinds a log request may ask for, converting to and from their wire strings.
 */
package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LogType.
 */
@XmlType(name = "LogType")
@XmlEnum
public enum LogType {

    @XmlEnumValue("DiagnosticsLog")
    DIAGNOSTICS_LOG("DiagnosticsLog"),

    @XmlEnumValue("SecurityLog")
    SECURITY_LOG("SecurityLog");

    /**
     * The constant's schema text, returned by value() and compared by fromValue().
     */
    private final String value;

    LogType(String v)
    {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value()
    {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static LogType fromValue(String v)
    {
        for (LogType c: LogType.values())
        {
            if (c.value.equals(v))
                return c;
        }
        // Any other input, null included, throws with that input as the message.
        throw new IllegalArgumentException(v);
    }

}
