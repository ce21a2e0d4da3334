/*
 * Maps the two diagnostics upload outcomes to their wire strings, for JAXB through @XmlEnumValue
 * and for Jackson through value() and fromValue().
 */
package com.solravel.ws.centralsystems15.spectre;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosticsStatus.
 */
@XmlType(name = "DiagnosticsStatus")
@XmlEnum
public enum DiagnosticsStatus {

    @XmlEnumValue("Uploaded")
    UPLOADED("Uploaded"),
    @XmlEnumValue("UploadFailed")
    UPLOAD_FAILED("UploadFailed");

    private final String value;

    DiagnosticsStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * Compares with String.equals, so "UploadFailed" gives UPLOAD_FAILED, but "uploadfailed" or
     * null throws IllegalArgumentException.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static DiagnosticsStatus fromValue(String v) {
        for (DiagnosticsStatus c : DiagnosticsStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
