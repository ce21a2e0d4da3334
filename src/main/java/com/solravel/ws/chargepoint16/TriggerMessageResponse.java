package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TriggerMessageResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerMessageResponse", propOrder = {
    "status"
})
public class TriggerMessageResponse {

    // Holds Accepted, Rejected or NotImplemented. It is null until set or unmarshalled, because
    // required is not checked here.
    @XmlElement(required = true)
    protected TriggerMessageStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link TriggerMessageStatus }
     *
     */
    public TriggerMessageStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link TriggerMessageStatus }
     *
     */
    public void setStatus(TriggerMessageStatus value) {
        this.status = value;
    }

}
