package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * GenericStatus
 *
 *
 * Java class for GenericStatus.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="GenericStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Accepted"/&gt;
 *     &lt;enumeration value="Rejected"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "GenericStatus")
@XmlEnum
public enum GenericStatus {

    /**
     * Accepted
     *
     */
    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    /**
     * Rejected
     *
     */
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");
    private final String value;

    GenericStatus(String v) {
        value = v;
    }

    @JsonValue
    public String value() {
        return value;
    }

    @JsonCreator
    public static GenericStatus fromValue(String v) {
        for (GenericStatus c : GenericStatus.values()) {
            // The match is exact and case-sensitive against the wire string, so "accepted" does
            // not match.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null or unknown input always ends here, which makes JSON deserialization fail instead of
        // yielding null.
        throw new IllegalArgumentException(v);
    }

}
