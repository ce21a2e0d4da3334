/*
 * Lists the states of a remote stop-transaction request: idle, requested, accepted and rejected.
 * There is no error state here. getEnumOptions exposes the stored strings.
 */
package com.solravel.lccl.dbus.bluez.types.compoundEnums;


import java.util.Arrays;

public enum RemoteStopTransactionEnumOptions {

    IDLE( "IDLE"),
    STOP_REQUEST("STOP_REQUEST"),

    STOP_ACCEPTED("STOP_ACCEPTED"),
    STOP_REJECTED("STOP_REJECTED");

    private final String value;

    RemoteStopTransactionEnumOptions(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Yields four strings, in declaration order from "IDLE" to "STOP_REJECTED", taken from
     * getValue rather than the constant names.
     */
    public static String[] getEnumOptions() {
        return Arrays.stream(RemoteStopTransactionEnumOptions.values())
                .map(RemoteStopTransactionEnumOptions::getValue)
                .toArray(String[]::new);
    }
    
}
