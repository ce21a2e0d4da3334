/*
 * Maps the four firmware update outcomes to the exact strings written and read by JAXB and
 * Jackson.
 */
package com.solravel.ws.central.system;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FirmwareStatus.
 */
@XmlType(name = "FirmwareStatus")
@XmlEnum
public enum FirmwareStatus {

    @XmlEnumValue("Downloaded")
    DOWNLOADED("Downloaded"),
    @XmlEnumValue("DownloadFailed")
    DOWNLOAD_FAILED("DownloadFailed"),
    @XmlEnumValue("InstallationFailed")
    INSTALLATION_FAILED("InstallationFailed"),
    @XmlEnumValue("Installed")
    INSTALLED("Installed");

    private final String value;

    FirmwareStatus(String v) {
        value = v;
    }

    /**
     * Jackson writes this string instead of the constant name, so INSTALLATION_FAILED appears as
     * "InstallationFailed" in JSON.
     */
    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    /**
     * The inverse of value(): an exact, case-sensitive match, where null or unknown text throws
     * IllegalArgumentException.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static FirmwareStatus fromValue(String v) {
        for (FirmwareStatus c : FirmwareStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
