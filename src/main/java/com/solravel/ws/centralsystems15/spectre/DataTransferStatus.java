/*
 * Maps each result status of a data transfer to its wire string. JAXB uses it through
 * @XmlEnumValue and Jackson through value() and fromValue().
 */
package com.solravel.ws.centralsystems15.spectre;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataTransferStatus.
 */
@XmlType(name = "DataTransferStatus")
@XmlEnum
public enum DataTransferStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    /**
     * The wire text is camel case while the constant uses underscores, so a lookup by text must go
     * through fromValue, not Enum.valueOf.
     */
    @XmlEnumValue("UnknownMessageId")
    UNKNOWN_MESSAGE_ID("UnknownMessageId"),
    @XmlEnumValue("UnknownVendorId")
    UNKNOWN_VENDOR_ID("UnknownVendorId");

    private final String value;

    DataTransferStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static DataTransferStatus fromValue(String v) {
        for (DataTransferStatus c : DataTransferStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
