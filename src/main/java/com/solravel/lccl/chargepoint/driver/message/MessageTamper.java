/*
 * Immutable message built from a key-value map, holding an integer ID and text, with no serial
 * number.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.Map;

public class MessageTamper implements IMessage {

    private final int id;
    private final String message;

    public MessageTamper(Map<String, Object> data) {
        // A missing "ID" key throws NullPointerException on unboxing, and a non-Integer value
        // throws ClassCastException.
        this.id = ((Integer) data.get("ID")).intValue();
        this.message = (String) data.get("Message");
    }

    public int getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String getSerialNumber() {
        // Always empty, since the map carries no serial number.
        return "";
    }

    @Override
    public String toString() {
        return "MessageTamper [id=" + id + ", message=" + message + "]";
    }

}
