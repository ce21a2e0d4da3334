package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearChargingProfileResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearChargingProfileResponse", propOrder = {
    "status"
})
public class ClearChargingProfileResponse {

    // Uses GenericStatus rather than a dedicated enum like ClearCacheStatus. required affects only
    // the schema, so the field stays null until set.
    @XmlElement(required = true)
    protected GenericStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link GenericStatus }
     *
     */
    public GenericStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link GenericStatus }
     *
     */
    public void setStatus(GenericStatus value) {
        this.status = value;
    }

}
