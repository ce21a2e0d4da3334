/*
 * Lists fourteen signed-firmware states, each tied to the wire string that JAXB and Jackson both
 * use. All seven FirmwareStatus strings are among them.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SignedFirmwareStatus.
 */
@XmlType(name = "SignedFirmwareStatus")
@XmlEnum
public enum SignedFirmwareStatus {

    @XmlEnumValue("Downloaded")
    DOWNLOADED("Downloaded"),
    @XmlEnumValue("DownloadFailed")
    DOWNLOAD_FAILED("DownloadFailed"),
    @XmlEnumValue("Downloading")
    DOWNLOADING("Downloading"),
    /**
     * DownloadScheduled, DownloadPaused, InstallRebooting, InstallScheduled,
     * InstallVerificationFailed, InvalidSignature and SignatureVerified exist only here; the other
     * seven strings also appear in FirmwareStatus.
     */
    @XmlEnumValue("DownloadScheduled")
    DOWNLOAD_SCHEDULED("DownloadScheduled"),
    @XmlEnumValue("DownloadPaused")
    DOWNLOAD_PAUSED("DownloadPaused"),
    @XmlEnumValue("Idle")
    IDLE("Idle"),
    @XmlEnumValue("InstallationFailed")
    INSTALLATION_FAILED("InstallationFailed"),
    @XmlEnumValue("Installing")
    INSTALLING("Installing"),
    @XmlEnumValue("Installed")
    INSTALLED("Installed"),
    @XmlEnumValue("InstallRebooting")
    INSTALL_REBOOTING("InstallRebooting"),
    @XmlEnumValue("InstallScheduled")
    INSTALL_SCHEDULED("InstallScheduled"),
    @XmlEnumValue("InstallVerificationFailed")
    INSTALL_VERIFICATION_FAILED("InstallVerificationFailed"),
    @XmlEnumValue("InvalidSignature")
    INVALID_SIGNATURE("InvalidSignature"),
    @XmlEnumValue("SignatureVerified")
    SIGNATURE_VERIFIED("SignatureVerified");

    /**
     * Compared with equals in fromValue, so case and spelling must match the wire text exactly.
     */
    private final String value;

    SignedFirmwareStatus(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static SignedFirmwareStatus fromValue(String v) {
        // Returns the first constant whose string equals v, so "InvalidSignature" yields
        // INVALID_SIGNATURE on the thirteenth comparison; null or unknown text throws.
        for (SignedFirmwareStatus c : SignedFirmwareStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
