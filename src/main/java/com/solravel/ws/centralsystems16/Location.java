/*
 * Supplies the five location values a SampledValue can carry, each tied to one exact string that
 * JAXB writes in XML and Jackson writes in JSON.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Location.
 */
@XmlType(name = "Location")
@XmlEnum
public enum Location {

    @XmlEnumValue("Body")
    BODY("Body"),
    @XmlEnumValue("Cable")
    CABLE("Cable"),
    @XmlEnumValue("EV")
    EV("EV"),
    @XmlEnumValue("Inlet")
    INLET("Inlet"),
    @XmlEnumValue("Outlet")
    OUTLET("Outlet");

    private final String value;

    Location(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static Location fromValue(String v) {
        // "EV" matches EV and "Outlet" matches OUTLET; lookups are case-sensitive, so "ev" throws
        // IllegalArgumentException.
        for (Location c : Location.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
