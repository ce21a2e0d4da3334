/*
 * One entry of a schedule: a start time in milliseconds plus the limit that applies from then on.
 * It can serialize to the [seconds, limit] form that the Schedule parsers read, scale its limit
 * down by a divisor, and print itself with either a formatted date or the raw millisecond value.
 */
package com.solravel.lccl.transaction.flow.schedule;

import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.util.LCCLogFormatter;

import java.io.Serializable;
import java.util.Date;

public final class ScheduleSection<T extends AbstractElectricNotation> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored in milliseconds; the parsers multiply incoming seconds by 1000 and serialize divides
     * by 1000.
     */
    private long timestamp;
    private T limit;

    protected ScheduleSection() {

    }

    public ScheduleSection(long timestamp, T limit) {
        super();
        this.timestamp = timestamp;
        this.limit = limit;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getLimit() {
        return limit;
    }

    protected void setLimit(T limit) {
        this.limit = limit;
    }

    @Override
    public String toString() {
        return toString(true);
    }

    @SuppressWarnings("unchecked")
    public ScheduleSection<T> divide(int div) {
        return new ScheduleSection<>(timestamp, (T) limit.divide(div));
    }

    public String serialize() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        // Integer division drops sub-second precision, e.g. 1396967089500 ms is written as
        // 1396967089.
        b.append(getTimestamp() / 1000);
        b.append(",");
        b.append(limit.serialize());
        b.append("]");
        return b.toString();
    }

    /**
     * A negative timestamp prints "no_date". When absolute is true, the shared
     * LCCLogFormatter.date formatter is used while holding its lock; otherwise the raw
     * milliseconds are printed. Any Throwable while formatting is swallowed, which leaves the
     * timestamp empty in the output.
     */
    public String toString(boolean absolute) {
        StringBuilder builder = new StringBuilder();
        builder.append("ScheduleSection [timestamp=");

        try {
            synchronized (LCCLogFormatter.date) {
                builder.append(timestamp < 0 ? "no_date" : absolute ? LCCLogFormatter.date.format(new Date(timestamp)) : timestamp);
            }
        } catch (Throwable e) {
        }

        builder.append(", limit=");
        builder.append(limit);
        builder.append("]");
        return builder.toString();
    }

}
