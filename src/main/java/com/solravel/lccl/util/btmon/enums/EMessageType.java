/*
 * Btmon message names for the ATT MTU exchange and error messages and for the L2CAP configure
 * messages that BtMon acts on; any other name maps to UNKNOWN.
 */
package com.solravel.lccl.util.btmon.enums;

public enum EMessageType {
    // ATT MESSAGES
    ATT_EXCHANGE_MTU_REQUEST("Exchange MTU Request"),
    ATT_EXCHANGE_MTU_RESPONSE("Exchange MTU Response"),
    ATT_ERROR_RESPONSE("Error Response"),
    // L2CAP MESSAGES
    L2CAP_CONFIGURE_REQUEST("Configure Request"),
    L2CAP_CONFIGURE_RESPONSE("Configure Response"),

    UNKNOWN(null);

    private final String messageType;

    private EMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Exact, case-sensitive match on the name text, so "Configure Response" gives
     * L2CAP_CONFIGURE_RESPONSE. The scan returns at UNKNOWN, so new types must be declared before
     * it.
     */
    public static EMessageType fromMessageType(final String messageType) {
        for (EMessageType eMessageType : EMessageType.values()) {
            if (eMessageType == UNKNOWN) {
                return UNKNOWN;
            }
            if (eMessageType.messageType.equals(messageType)) {
                return eMessageType;
            }
        }
        return UNKNOWN;
    }
}
