package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoteStopTransactionRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoteStopTransactionRequest", propOrder = {
    "transactionId"
})
public class RemoteStopTransactionRequest {

    // Being a primitive int, transactionId is always written. If it is never set, the request
    // carries 0.
    @XmlElement(required = true)
    protected int transactionId;

    /**
     * Gets the value of the transactionId property.
     *
     */
    public int getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     *
     */
    public void setTransactionId(int value) {
        this.transactionId = value;
    }

}
