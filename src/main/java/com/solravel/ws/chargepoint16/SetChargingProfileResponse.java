package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetChargingProfileResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetChargingProfileResponse", propOrder = {
    "status"
})
public class SetChargingProfileResponse {

    // The status is a ChargingProfileStatus. It stays null until set or unmarshalled, as the
    // setter does not check required.
    @XmlElement(required = true)
    protected ChargingProfileStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ChargingProfileStatus }
     *
     */
    public ChargingProfileStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingProfileStatus }
     *
     */
    public void setStatus(ChargingProfileStatus value) {
        this.status = value;
    }

}
