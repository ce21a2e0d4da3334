package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoteStopTransactionResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoteStopTransactionResponse", propOrder = {
    "status"
})
public class RemoteStopTransactionResponse {

    // Same enum as the start response; the field stays null until set, despite required = true.
    @XmlElement(required = true)
    protected RemoteStartStopStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link RemoteStartStopStatus }
     *
     */
    public RemoteStartStopStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link RemoteStartStopStatus }
     *
     */
    public void setStatus(RemoteStartStopStatus value) {
        this.status = value;
    }

}
