package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearChargingProfileResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearChargingProfileResponse", propOrder = {
    "status"
})
public class ClearChargingProfileResponse {

    // required only marks the schema. Nothing in this class stops status from being null, so it
    // must be set before marshalling.
    @XmlElement(required = true)
    protected ClearChargingProfileStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ClearChargingProfileStatus }
     *
     */
    public ClearChargingProfileStatus getStatus() {
        // Null until set or filled by unmarshalling.
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ClearChargingProfileStatus }
     *
     */
    public void setStatus(ClearChargingProfileStatus value) {
        this.status = value;
    }

}
