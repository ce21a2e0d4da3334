/*
 * Names the event or schedule behind a meter reading, with one string per constant shared by XML
 * binding and Jackson JSON; MeterValue.Value falls back to SAMPLE_PERIODIC when no context
 * attribute is sent.
 */
package com.solravel.ws.centralsystems15.smart;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReadingContext.
 */
@XmlType(name = "ReadingContext")
@XmlEnum
public enum ReadingContext {

    @XmlEnumValue("Interruption.Begin")
    INTERRUPTION_BEGIN("Interruption.Begin"),
    @XmlEnumValue("Interruption.End")
    INTERRUPTION_END("Interruption.End"),
    @XmlEnumValue("Sample.Clock")
    SAMPLE_CLOCK("Sample.Clock"),
    @XmlEnumValue("Sample.Periodic")
    SAMPLE_PERIODIC("Sample.Periodic"),
    @XmlEnumValue("Transaction.Begin")
    TRANSACTION_BEGIN("Transaction.Begin"),
    @XmlEnumValue("Transaction.End")
    TRANSACTION_END("Transaction.End");

    private final String value;

    ReadingContext(String v) {
        value = v;
    }

    @org.codehaus.jackson.annotate.JsonValue
    public String value() {
        return value;
    }

    @org.codehaus.jackson.annotate.JsonCreator
    public static ReadingContext fromValue(String v) {
        // Exact, case-sensitive match against each constant's string: "Sample.Clock" yields
        // SAMPLE_CLOCK, and anything unmatched, null included, ends in IllegalArgumentException.
        for (ReadingContext c : ReadingContext.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
