/*
 * Event message with a serial number, event name and string parameters, plus a parser and a
 * serializer for a colon-separated parameter text.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.ArrayList;
import java.util.List;

public class MessageEvent implements IMessage {

    final String serialNumber;
    final String event;
    final List<String> params;

    public MessageEvent(final String serialNumber, final String event, final List<String> params) {
        this.serialNumber = serialNumber;
        this.event = event;
        this.params = params;
    }

    /**
     * Splits on ':', trims each piece and drops empty ones; null or blank input gives an empty
     * list. Example: " a: b ::c " splits into " a", " b ", "", "c " and yields [a, b, c].
     */
    public static List<String> parseParams(final String group) {
        final List<String> ret = new ArrayList<String>();
        if (group != null) {
            final String[] splitted = group.split(":");
            if (splitted != null) {
                for (final String s : splitted) {
                    final String trim = s.trim();
                    if (!trim.isEmpty()) {
                        ret.add(trim);
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getEvent() {
        return this.event;
    }

    public List<String> getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        return "EventLine [serialNumber=" + serialNumber + ", event=" + event + ", params=" + params + "]";
    }

    /**
     * Example: serial S1, event start, params [a, b] give "event[S1]:start;a:b:"; parseParams
     * drops the trailing empty piece again.
     */
    public String serialize() {
        return "event[" + this.serialNumber + "]:" + this.event + ";" + serializeParams(this.params);
    }

    /**
     * Every parameter is followed by ':', including the last; a null list throws
     * NullPointerException in the loop.
     */
    private String serializeParams(final List<String> paramList) {
        final StringBuilder b = new StringBuilder();
        for (final String s : paramList) {
            b.append(s).append(":");
        }
        return b.toString();
    }

}
