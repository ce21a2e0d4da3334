package com.solravel.lccl.ocpp;

/**
 * Diagnostics upload status of the charge point, independent of the OCPP version. The constant
 * names and wire values are those of the OCPP DiagnosticsStatus.
 */
public enum DiagnosticsStatus {

    //@formatter:off
    IDLE("Idle"),
    UPLOADING("Uploading"),
    UPLOADED("Uploaded"),
    UPLOAD_FAILED("UploadFailed");
    //@formatter:on

    private final String value;

    private DiagnosticsStatus(final String v) {
        this.value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Inverse of value(), matching the exact, case-sensitive wire string: "UploadFailed" gives
     * UPLOAD_FAILED, while any other string, including null, throws IllegalArgumentException.
     */
    public static DiagnosticsStatus fromValue(final String v) {
        for (final DiagnosticsStatus c : DiagnosticsStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
