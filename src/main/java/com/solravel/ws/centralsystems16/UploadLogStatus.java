package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * UploadLogStatus
 *
 *
 * Java class for UploadLogStatus.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="UploadLogStatus"&gt;
 *    &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *      &lt;enumeration value="BadMessage"/&gt;
 *      &lt;enumeration value="Idle"/&gt;
 *      &lt;enumeration value="NotSupportedOperation"/&gt;
 *      &lt;enumeration value="PermissionDenied"/&gt;
 *      &lt;enumeration value="Uploaded"/&gt;
 *      &lt;enumeration value="UploadFailure"/&gt;
 *      &lt;enumeration value="Uploading"/&gt;
 *    &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "UploadLogStatus")
@XmlEnum
public enum UploadLogStatus {

    /**
     * BadMessage
     *
     */
    @XmlEnumValue("BadMessage")
    BAD_MESSAGE("BadMessage"),
    @XmlEnumValue("Idle")
    IDLE("Idle"),
    /**
     * The constant name is shorter than the wire value; lookups use the wire string
     * "NotSupportedOperation".
     */
    @XmlEnumValue("NotSupportedOperation")
    NOT_SUPPORTED("NotSupportedOperation"),
    @XmlEnumValue("PermissionDenied")
    PERMISSION_DENIED("PermissionDenied"),
    @XmlEnumValue("Uploaded")
    UPLOADED("Uploaded"),
    @XmlEnumValue("UploadFailure")
    UPLOAD_FAILURE("UploadFailure"),
    @XmlEnumValue("Uploading")
    UPLOADING("Uploading");
    private final String value;

    UploadLogStatus(String v) {
        value = v;
    }

    @JsonValue
    public String value() {
        return value;
    }

    @JsonCreator
    public static UploadLogStatus fromValue(String v) {
        for (UploadLogStatus c : UploadLogStatus.values()) {
            // The match is exact and case-sensitive against the wire string, so constant names
            // like "IDLE" do not match.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null or unknown input always ends here, which makes JSON deserialization fail instead of
        // yielding null.
        throw new IllegalArgumentException(v);
    }

}
