/*
 * Marker message for a closed transport; its serial number is always "unknown".
 */
package com.solravel.lccl.chargepoint.driver.message;

public class MessageTransportClose implements IMessage {

    @Override
    public String getSerialNumber() {
        return "unknown";
    }

}
