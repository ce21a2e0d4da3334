/*
 * Lists the states of local RFID card management: idle, add, list and delete requests, execution
 * progress, and error. getEnumOptions returns each constant's name in declaration order, starting
 * with IDLE.
 */
package com.solravel.lccl.dbus.bluez.types.compoundEnums;


import java.util.Arrays;

public enum LocalRFIDState {
    IDLE,

    ADD_SINGLE_RFIDCARD_BYSWIPING_REQUEST_WITH_TIMEOUT,
    ADD_SINGLE_RFIDCARD_BYAPP_REQUEST_WITH_UID,
    GET_ALL_RFID_CARDS_REQUEST,

    DELETE_SINGLE_RFIDCARD_REQUEST_WITH_UID,
    DELETE_ALL_RFID_CARDS_REQUEST,

    IS_EXECUTING,
    DONE_EXECUTING,

    ERROR;

    public static String[] getEnumOptions() {
        return Arrays.stream(LocalRFIDState.values())
                .map(Enum::name)
                .toArray(String[]::new);
    }
}
