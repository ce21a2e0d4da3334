package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnlockConnectorResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnlockConnectorResponse", propOrder = {
    "status"
})
public class UnlockConnectorResponse {

    // The schema requires status, but the field is null until setStatus is called. Nothing here
    // rejects null, so callers must check before reading it.
    @XmlElement(required = true)
    protected UnlockStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link UnlockStatus }
     *
     */
    public UnlockStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link UnlockStatus }
     *
     */
    public void setStatus(UnlockStatus value) {
        this.status = value;
    }

}
