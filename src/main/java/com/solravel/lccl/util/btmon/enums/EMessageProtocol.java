/*
 * Protocol names as they appear in btmon output, ATT and L2CAP, with UNKNOWN for anything else.
 */
package com.solravel.lccl.util.btmon.enums;

public enum EMessageProtocol {
    ATT("ATT"),
    L2CAP("L2CAP"),
    UNKNOWN(null);

    private final String protocol;

    EMessageProtocol(String protocolString) {
        this.protocol = protocolString;
    }

    /**
     * Stops at UNKNOWN, the last constant. A null or unmatched name returns UNKNOWN because equals
     * is called on the constant's text.
     */
    public static EMessageProtocol fromProtocol(final String protocol) {
        for (EMessageProtocol messageProtocol : EMessageProtocol.values()) {
            if (messageProtocol == UNKNOWN) {
                return UNKNOWN;
            }
            if (messageProtocol.protocol.equals(protocol)) {
                return messageProtocol;
            }
        }
        return UNKNOWN;
    }
}
