package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChangeAvailabilityResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeAvailabilityResponse", propOrder = {
    "status"
})
public class ChangeAvailabilityResponse {

    // Required only in the schema. It stays null until set or read.
    @XmlElement(required = true)
    protected AvailabilityStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link AvailabilityStatus }
     *
     */
    public AvailabilityStatus getStatus() {
        // May be null if the response lacked a status.
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link AvailabilityStatus }
     *
     */
    public void setStatus(AvailabilityStatus value) {
        this.status = value;
    }

}
