/*
 * Lists charger error and status conditions, each bound to a fixed text value that fromValue maps
 * back to its constant and getValue returns. The text values differ in style: most are camel case,
 * but some start in lower case or contain spaces, slashes or underscores. Lookups must therefore
 * use the exact text rather than the constant name.
 */
package com.solravel.lccl.error;

public enum ExceptionType {
    CONNECTOR_LOCK_FAILURE("ConnectorLockFailure"),
    HIGH_TEMPERATURE("HighTemperature"),
    NO_ERROR("NoError"),
    POWER_METER_FAILURE("PowerMeterFailure"),
    POWER_SWITCH_FAILURE("PowerSwitchFailure"),
    POWER_SWITCH_FAILURE_STUCK_CLOSE("PowerSwitchFailureStuckClose"),
    POWER_SWITCH_FAILURE_STUCK_OPEN("PowerSwitchFailureStuckOpen"),
    READER_FAILURE("ReaderFailure"),
    RESET_FAILURE("ResetFailure"),
    GROUND_FAILURE("GroundFailure"),
    OVER_CURRENT_FAILURE("OverCurrentFailure"),
    UNDER_VOLTAGE("UnderVoltage"),
    OVER_VOLTAGE("OverVoltage"),
    WEAK_SIGNAL("WeakSignal"),
    OTHER_ERROR("OtherError"),
    SOFTWARE_BUG("SoftwareBug"),
    /**
     * The text value, not the constant name, is what fromValue matches and getValue returns.
     */
    UNSAVE_SITUATION("UnSafeSituation"),
    DOOR_OPEN("DoorOpen"),
    FORGOTTEN_PLUG("ForgottenPlug"),
    TILTED("Tilted"),
    DATABASEERROR("DatabaseError"),
    CHARGERERROR("chargerError"),
    MODE_3_ERROR("Mode3Error"),
    ERROR_SOLVED("ErrorSolved"),
    UNKNOWN_SITUATION("UnknownSituation"),
    COMMUNICATION_ERROR_MODULE("CommunicationErrorModule"),
    GROUND_FAILURE_DC("DCfaultDetected"),
    CONNECTOR_OVERLOAD("ConnectorOverLoad"),
    MODE_3_ERROR_nodiode("Mode3Error_nodiode"),
    MODE_3_UNRESPONSIVE("Mode3_unresponsive"),
    MODE_3_CP_VOLTAGE("Mode3_cp_voltage_out_of_range"),
    CP_SHORTED("CP_Shorted"),
    SMED_UNRESPONSIVE("SMED_unresponsive"),
    LOCAL_LIST_CONFLICT("LocalListConflict"),
    /**
     * The value contains a slash and spaces, so it must be passed verbatim to fromValue.
     */
    EV_ZE_NONCOMPLIANCE("EV/ZE NON COMPLIANCE"),
    DPM_METER_FAILURE("DPM METER FAILURE"),
    MAINS_FAILURE("MAINS_FAILURE");

    /**
     * External text form of the constant; compared case-sensitively.
     */
    private final String value;

    ExceptionType(String v) {
        value = v;
    }

    /**
     * Linear, case-sensitive search over all constants, e.g. "chargerError" gives CHARGERERROR but
     * "ChargerError" gives null. Null or unknown input returns null, so callers must check the
     * result.
     */
    public static ExceptionType fromValue(String v) {
        for (ExceptionType b : ExceptionType.values()) {
            if (b.value.equals(v)) {
                return b;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
