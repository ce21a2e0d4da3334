/*
 * Maps each event type to the exact string used on the wire and back: getValue gives the string
 * for an outgoing notification, and fromValue finds the constant for a received one by scanning
 * all constants.
 */
package com.solravel.lccl.security;

/**
 * Security event types of the OCPP 1.6 security extension, with the value sent in a
 * SecurityEventNotification.
 */
public enum SecurityEventType {

	FIRMWARE_UPDATED("FirmwareUpdated"),
	FAILED_TO_AUTHENTICATE_AT_CS("FailedToAuthenticateAtCentralSystem"),
	SETTING_SYSTEM_TIME("SettingSystemTime"),
	STARTUP_OF_DEVICE("StartupOfTheDevice"),
	RESET_OR_REBOOT("ResetOrReboot"),
	RECONFIGURATION_OF_SECURITY_PARAMS("ReconfigurationOfSecurityParameters"),
	INVALID_FIRMWARE_SIGNATURE("InvalidFirmwareSignature"),
	INVALID_FIRMWARE_SIGNING_CERTIFICATE("InvalidFirmwareSigningCertificate"),
	INVALID_CS_CERTIFICATE("InvalidCentralSystemCertificate"),
	INVALID_CHARGEPOINT_CERTIFICATE("InvalidChargePointCertificate");

	private final String value;

	private SecurityEventType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive, and a null or unknown string throws
	 * IllegalArgumentException with that string as its message.
	 */
	public static SecurityEventType fromValue(String value) {
		for (SecurityEventType type : SecurityEventType.values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		throw new IllegalArgumentException(value);
	}
}
