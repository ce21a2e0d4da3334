/*
 * Lists the states of a remote start-transaction request: idle, start with or without RFID,
 * accepted, rejected, and error. Each constant stores a string that matches its name, and
 * getEnumOptions publishes those strings.
 */
package com.solravel.lccl.dbus.bluez.types.compoundEnums;


import java.util.Arrays;

public enum RemoteStartTransactionEnumOptions {

    IDLE( "IDLE"),
    START_WITHOUT_RFID_REQUEST("START_WITHOUT_RFID_REQUEST"),
    START_WITH_RFID_REQUEST("START_WITH_RFID_REQUEST"),

    START_ACCEPTED("START_ACCEPTED"),
    START_REJECTED("START_REJECTED"),

    ERROR("ERROR");

    private final String value;

    RemoteStartTransactionEnumOptions(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Maps values() through getValue, so the result has one entry per constant, in declaration
     * order. Adding a constant adds an option automatically.
     */
    public static String[] getEnumOptions() {
        return Arrays.stream(RemoteStartTransactionEnumOptions.values())
                .map(RemoteStartTransactionEnumOptions::getValue)
                .toArray(String[]::new);
    }

}
