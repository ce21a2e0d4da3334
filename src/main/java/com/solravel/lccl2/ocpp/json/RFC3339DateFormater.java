package com.solravel.lccl2.ocpp.json;

import java.time.OffsetDateTime;
import java.util.Date;
import java.util.Locale;

/**
 * Parses RFC 3339 date-times, such as 2015-03-01T10:00:00Z or 2015-03-01T11:00:00.123+01:00.
 */
public class RFC3339DateFormater {

    /**
     * The separator 'T' and the zone 'Z' may be lower case; the fraction of a second may have any
     * length. Throws DateTimeParseException on anything else.
     */
    public static Date parseRFC3339Date(String datestring) {
        return Date.from(OffsetDateTime.parse(datestring.trim().toUpperCase(Locale.ROOT)).toInstant());
    }
}
