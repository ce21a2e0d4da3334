/*
 * Lists the states of an RFID read test, from a read request through reading to success, timeout,
 * missing reader or error. Each constant carries a string equal to its own name, and
 * getEnumOptions exposes those strings.
 */
package com.solravel.lccl.dbus.bluez.types.compoundEnums;


import java.util.Arrays;

public enum RFIDTestEnumOptions {

    IDLE("IDLE"),
    READ_NEXT_RFID_REQUEST_WITH_TIMEOUT("READ_NEXT_RFID_REQUEST_WITH_TIMEOUT"),
    IS_READING("IS_READING"),
    READ_SUCCESS_WITH_UID("READ_SUCCESS_WITH_UID"),
    READ_TIMEOUT("READ_TIMEOUT"),
    RFID_READER_NOT_AVAILABLE("RFID_READER_NOT_AVAILABLE"),
    ERROR("ERROR");

    private final String value;

    RFIDTestEnumOptions(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static String[] getEnumOptions() {
        // getEnumConstants returns the constants in declaration order, so the array begins with
        // "IDLE" and ends with "ERROR". The strings come from getValue, not name(), so changing a
        // constructor argument changes the published option.
        return Arrays.stream(RFIDTestEnumOptions.class.getEnumConstants())
                .map(RFIDTestEnumOptions::getValue)
                .toArray(String[]::new);
    }

}
