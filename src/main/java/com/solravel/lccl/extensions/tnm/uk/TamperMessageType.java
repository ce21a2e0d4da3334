/*
 * Defines a fixed set of tamper events and turns each one into a single pipe-separated log line.
 * Each constant pairs a log level, a domain and a short description with an error number.
 * toString(info) writes the current local time, then the level, domain, description, a hex code
 * and the caller's text. The hex code combines the domain's numeric code from the nested
 * DomainType with the constant's error number.
 */
package com.solravel.lccl.extensions.tnm.uk;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/***
 * Tamper message type with the specified LogLevel, Domain, ActionType and ErrorCode
 * in a string format
 */
public enum TamperMessageType {

    /* Device hardware */
    ERROR_CLEARED               (LogLevel.INFO,     DomainType.NONE,            "Error cleared",                            1),
    /**
     * Error numbers restart at 1 in each domain, so a number is only unique together with its
     * domain code; ERROR_CLEARED also uses 1 but sits in domain NONE.
     */
    BOOTLOADER_NOT_SECURED      (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Bootloader not secure",                    1),
    NETWORK_PORT                (LogLevel.WARNING,  DomainType.DEVICE_HARDWARE, "Network port",                             2),
    SERIAL_PORT                 (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Serial port",                              3),
    EXTERNALLY_REBOOTED         (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Externally rebooted through serial port",  4),
    METER_SERIAL_CHANGED        (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Meterserial changed",                      5),
    JUMP_IN_METER_VALUE         (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Jump in metervalue",                       6),
    TAMPER_METER_PROTOCOL_VERSION_CHANGED   (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Power meter protocol version change detected",7),
    TAMPER_METER_SW_VERSION_CHANGED   (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Power meter software version change detected",8),
    TAMPER_METER_HW_VERSION_CHANGED   (LogLevel.ERROR,    DomainType.DEVICE_HARDWARE, "Power meter hardware version change detected",9),

    /* Access */
    SSH_AUTH_ATTEMPT            (LogLevel.ERROR,    DomainType.ACCESS,          "SSH authentication attempt",               1),
    WEB_UI_AUTH_ATTEMPT         (LogLevel.ERROR,    DomainType.ACCESS,          "Web UI authentication attempt",            2),
    BLUETOOTH_AUTH_ATTEMPT      (LogLevel.ERROR,    DomainType.ACCESS,          "BT authentication attempt",                3),

    /* Cellular */
    SIM_CARD_CHANGED            (LogLevel.ERROR,    DomainType.CELLULAR,        "SIM card changed",                         1);

    /**
     * Second resolution on a 24-hour clock; the time is formatted without any zone or offset.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private LogLevel loglevel;
    private DomainType domain;
    private String actiontype;
    private int errorcode;

    TamperMessageType(LogLevel loglevel, DomainType domain, String actiontype, int errorcode) {
        this.loglevel = loglevel;
        this.domain = domain;
        this.actiontype = actiontype;
        this.errorcode = errorcode;
    }


    /***
     * Creates the string version of the tamper message.
     * @param info A custom information message
     * @return the message string.
     */
    public String toString(String info) {
        final StringBuilder builder = new StringBuilder();
        // The time is read from the system clock on every call, so two calls for the same constant
        // can produce different strings.
        builder.append(LocalDateTime.now().format(DATE_FORMAT));
        builder.append("|");
        // Appending an enum writes its constant name, such as ERROR or DEVICE_HARDWARE.
        builder.append(loglevel);
        builder.append("|");
        builder.append(domain);
        builder.append("|");
        builder.append(actiontype);
        builder.append("|");
        // Example: SERIAL_PORT has domain code 1 and error 3, giving "0x0103"; SIM_CARD_CHANGED
        // has domain code 3 and error 1, giving "0x0301".
        builder.append(String.format("0x%02X%02X", domain.code, errorcode));
        builder.append("|");
        // The text is appended unchanged, and a null info appears as the word "null".
        builder.append(info);
        return builder.toString();
    }

    enum LogLevel {INFO, ERROR, WARNING}
    enum DomainType {
        NONE            (0),
        DEVICE_HARDWARE (1),
        ACCESS          (2),
        CELLULAR        (3);

        /**
         * The enclosing enum's toString reads this field directly, which is allowed because
         * DomainType is nested inside it.
         */
        private int code;

        DomainType(int code) {
            this.code = code;
        }
    }
}
