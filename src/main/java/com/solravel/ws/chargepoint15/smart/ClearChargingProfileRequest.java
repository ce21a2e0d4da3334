package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearChargingProfileRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearChargingProfileRequest", propOrder = {
    "chargingProfileId"
})
public class ClearChargingProfileRequest {

    // Integer, unlike the int id in ChargingProfile, so null omits the element. Only this form can
    // leave the profile id unspecified.
    protected Integer chargingProfileId;

    /**
     * Gets the value of the chargingProfileId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getChargingProfileId() {
        return chargingProfileId;
    }

    /**
     * Sets the value of the chargingProfileId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setChargingProfileId(Integer value) {
        this.chargingProfileId = value;
    }

}
