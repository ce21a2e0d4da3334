package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for HashAlgorithm.
 */
@XmlType(name = "HashAlgorithm")
@XmlEnum
public enum HashAlgorithm {

    /**
     * The stored value has a hyphen ("SHA-256") but the XML name does not ("SHA256"). value()
     * strips the hyphen so JSON output matches the XML.
     */
    @XmlEnumValue("SHA256")
    SHA256("SHA-256"),
    @XmlEnumValue("SHA384")
    SHA384("SHA-384"),
    @XmlEnumValue("SHA512")
    SHA512("SHA-512");

    private final String value;

    HashAlgorithm(final String value) {
        this.value = value;
    }

    /**
     * <p>
     * The value of this hash algorithm without the hyphen character.
     *
     * @return The value of this hash algorithm.
     */
    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        // JSON output always uses the form without the hyphen.
        return this.value(true);
    }

    /**
     * <p>
     * The value of this hash algorithm. Optionally with the hyphen characters filtered out.
     *
     * @param filterHyphen Remove the hyphen characters.
     * @return The value of this hash algorithm.
     */
    public String value(final boolean filterHyphen) {
        if (filterHyphen) {
            // For example, "SHA-384" becomes "SHA384".
            return this.value.replace("-", "");
        }
        return this.value;
    }

    /**
     * <p>
     * Convert from string to hash algorithm.
     *
     * @param value String that indicates the requested hash algorithm.
     * @return The hash algorithm matching the provided {@code value}.
     */
    @org.codehaus.jackson.annotate.JsonCreator
    public static HashAlgorithm fromValue(String value) {
        // Hyphens are ignored by default, so both "SHA-256" and "SHA256" map to SHA256.
        return HashAlgorithm.fromValue(value, true);
    }

    /**
     * <p>
     * Convert from string to hash algorithm.
     *
     * @param value        String that indicates the requested hash algorithm.
     * @param filterHyphen Remove the hyphen characters.
     * @return The hash algorithm matching the provided {@code value}.
     */
    public static HashAlgorithm fromValue(String value, final boolean filterHyphen) {
        for (final HashAlgorithm status : HashAlgorithm.values()) {
            String statusValue = status.value;
            if (filterHyphen) {
                statusValue = statusValue.replace("-", "");
                // This rewrites the input on each pass, which has no further effect after the
                // first. A null value throws NullPointerException here, not
                // IllegalArgumentException.
                value = value.replace("-", "");
            }

            if (statusValue.equals(value)) {
                return status;
            }
        }
        // When filtering, the message shows the input with hyphens already removed.
        throw new IllegalArgumentException(value);
    }
}
