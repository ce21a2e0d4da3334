package com.solravel.lccl.chargepoint.driver.message;

/**
 * Message to notify CP about close of client transport.
 *
 *
 */
public class CloseClientTransportMessage implements IMessage {

    /**
     * No serial number is attached, so a fixed placeholder is returned.
     */
    @Override
    public String getSerialNumber() {
        return "unknown";
    }

}
