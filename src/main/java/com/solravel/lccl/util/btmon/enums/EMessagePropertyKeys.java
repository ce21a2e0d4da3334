/*
 * Property names read from btmon message lines, used as keys in the Map<Object, String> property
 * maps from which BtMon reads MTU values.
 */
package com.solravel.lccl.util.btmon.enums;

public enum EMessagePropertyKeys {

    ATT_CLIENT_RX_MTU("Client RX MTU"),

    ATT_SERVER_RX_MTU("Server RX MTU"),

    L2CAP_MTU("MTU"),

    UNKNOWN(null);

    private final String key;

    EMessagePropertyKeys(String key) {
        this.key = key;
    }

    /**
     * Calls equals on each constant's own text, so a null key gives UNKNOWN. Any unmatched key
     * ends at UNKNOWN, which is declared last.
     */
    public static Object fromKey(final String key) {
        for (EMessagePropertyKeys propertyKey : EMessagePropertyKeys.values()) {
            if (propertyKey == EMessagePropertyKeys.UNKNOWN) {
                return EMessagePropertyKeys.UNKNOWN;
            }
            if (propertyKey.key.equals(key)) {
                return propertyKey;
            }
        }
        return key;
    }
}
