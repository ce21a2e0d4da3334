/*
 * Common type of driver messages, each exposing a serial number string.
 */
package com.solravel.lccl.chargepoint.driver.message;

public interface IMessage {
    public String getSerialNumber();
}
