/*
 * Maps the name text or code of an ATT error response to a known type, and anything else to
 * UNKNOWN.
 */
package com.solravel.lccl.util.btmon.enums;

public enum EErrorResponseType {

    EXCHANGE_MTU_REQUEST("Exchange MTU Request", "0x02"),

    UNKNOWN(null, null);


    private final String value;
    private final String code;

    EErrorResponseType(String value, String code) {
        this.value = value;
        this.code = code;
    }

    /**
     * Looks up by name text, so "Exchange MTU Request" gives EXCHANGE_MTU_REQUEST. The scan
     * returns at UNKNOWN, so UNKNOWN must stay the last constant. A null value throws
     * NullPointerException because equals is called on the argument.
     */
    public static EErrorResponseType fromValue(final String value) {
        for (EErrorResponseType errorResponseType : EErrorResponseType.values()) {
            if (errorResponseType == UNKNOWN) {
                return UNKNOWN;
            }
            if (value.equals(errorResponseType.value)) {
                return errorResponseType;
            }
        }

        return UNKNOWN;
    }

    /**
     * Does the same scan by code: "0x02" gives EXCHANGE_MTU_REQUEST, and any other non-null code
     * gives UNKNOWN.
     */
    public static EErrorResponseType fromCode(String code) {
        for (EErrorResponseType errorResponseType : EErrorResponseType.values()) {
            if (errorResponseType == UNKNOWN) {
                return UNKNOWN;
            }
            if (code.equals(errorResponseType.code)) {
                return errorResponseType;
            }
        }

        return UNKNOWN;
    }

}
