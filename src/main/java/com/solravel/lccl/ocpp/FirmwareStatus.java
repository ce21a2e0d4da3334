package com.solravel.lccl.ocpp;

/**
 * Firmware update status of the charge point, independent of the OCPP version. The wire values
 * are those of the OCPP 1.6 (Signed)FirmwareStatus, so each OCPP version converts by value().
 */
public enum FirmwareStatus {

    //@formatter:off
    IDLE("Idle"),
    DOWNLOAD_SCHEDULED("DownloadScheduled"),
    DOWNLOADING("Downloading"),
    DOWNLOAD_PAUSED("DownloadPaused"),
    DOWNLOADED("Downloaded"),
    DOWNLOAD_FAILED("DownloadFailed"),
    SIGNATURE_VERIFIED("SignatureVerified"),
    INVALID_SIGNATURE("InvalidSignature"),
    INSTALL_SCHEDULED("InstallScheduled"),
    INSTALLING("Installing"),
    INSTALL_VERIFICATION_FAILED("InstallVerificationFailed"),
    INSTALLED("Installed"),
    INSTALLATION_FAILED("InstallationFailed"),
    REBOOTING("InstallRebooting");
    //@formatter:on

    private final String value;

    private FirmwareStatus(final String v) {
        this.value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Inverse of value(), matching the exact, case-sensitive wire string rather than the constant
     * name, so "InstallRebooting" gives REBOOTING and Enum.valueOf would not work; any other
     * string, including null, throws IllegalArgumentException.
     */
    public static FirmwareStatus fromValue(final String v) {
        for (final FirmwareStatus c : FirmwareStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
