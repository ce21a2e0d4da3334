/*
 * Pairs an IMessage with a long date value; both are fixed in the constructor and only read
 * through the final getters afterwards.
 */
package com.solravel.lccl.chargepoint.driver.evcc;

import com.solravel.lccl.chargepoint.driver.message.IMessage;

public class EVCCMessage {
    private final long date;
    private final IMessage message;

    public EVCCMessage(long date, IMessage message) {
        this.date = date;
        this.message = message;
    }

    public final long getDate() {
        return date;
    }

    public final IMessage getMessage() {
        return message;
    }
}
