/*
 * Lists the registration states a charge point can have with the backend, each with a display name
 * and a value string. fromValue and fromName look up a constant by one of these strings and throw
 * IllegalArgumentException when none matches.
 */
package com.solravel.lccl.ocpp;

/**
 * Registration status with the backend
 * 
 */
public enum RegistrationStatus {

    //@formatter:off
	ACCEPTED("Accepted", "Accepted"),
	OFFLINE("Offline", "Offline"),
	PENDING("Pending by backend", "Pending"),
	REJECTED("Rejected by backend", "Rejected"),
	NOT_YET_BOOTED("Offline: Not yet booted", "NotYetBooted"),
	ISNOTBOOTEDONCE("Offline: Not yet booted once on this backend", "notBootedOnce");
	//@formatter:on

    private final String value;
    private final String name;

    /**
     * The first argument becomes name and the second becomes value, so PENDING has the name
     * "Pending by backend" and the value "Pending".
     */
    private RegistrationStatus(final String v, final String n) {
        this.value = n;
        this.name = v;
    }

    /**
     * Compares exactly and case-sensitively against each constant in turn. A null or unknown
     * string matches none, so it ends in the exception, which carries that string.
     */
    public static RegistrationStatus fromValue(final String v) {
        for (final RegistrationStatus c : RegistrationStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public static RegistrationStatus fromName(final String n) {
        for (final RegistrationStatus c : RegistrationStatus.values()) {
            if (c.name.equals(n)) {
                return c;
            }
        }
        throw new IllegalArgumentException(n);
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
