/*
 * Event message holding a serial number, an event name and a list of parameters. parseParams turns
 * colon-separated text into trimmed, non-empty tokens, and serialize writes the event back as
 * event[serial]:name;p1:p2: with a colon after every parameter.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.ArrayList;
import java.util.List;

public class EventLine implements IMessage {
    final String serialNumber;
    final String event;
    final List<String> params;

    public EventLine(String serialNumber, String event, List<String> params) {
        this.serialNumber = serialNumber;
        this.event = event;
        this.params = params;
    }

    /**
     * Example: " a : :b " gives [a, b]; null input gives an empty list, never null.
     */
    public static List<String> parseParams(String input) {
        List<String> result = new ArrayList<>();
        
        if (input != null) {
            String[] inputs = input.split(":");
            if (inputs!=null) {
                for(String p:inputs) {
                    p = p.trim();
                    if (!p.isEmpty()) {
                        result.add(p);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    public String getEvent() {
        return event;
    }

    public List<String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "EventLine [serialNumber=" + serialNumber + ", event=" + event + ", params=" + params + "]";
    }


    /**
     * Throws NullPointerException if the constructor was given a null list; an empty list leaves
     * nothing after the semicolon.
     */
    public String serialize() {
        return "event[" + serialNumber + "]:"+event+";"+serializeParams(params);
    }

    private String serializeParams(List<String> params) {
        StringBuilder sb = new StringBuilder();
        for(String p:params) {
            sb.append(p);
            sb.append(":");
        }
        
        return sb.toString();
    }
    
    

}
