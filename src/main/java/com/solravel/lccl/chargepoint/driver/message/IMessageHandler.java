/*
 * Receiver of driver messages, plus a callback for when the transport closes.
 */
package com.solravel.lccl.chargepoint.driver.message;

public interface IMessageHandler {
    public boolean handleMessage(IMessage msg) throws InterruptedException;

    public void transportClosed();

}
