package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetChargingProfileRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetChargingProfileRequest", propOrder = {
    "connectorId",
    "csChargingProfiles"
})
public class SetChargingProfileRequest {

    // Primitive connectorId reads as 0 when absent from input.
    @XmlElement(required = true)
    protected int connectorId;
    // The element name is taken from the field name csChargingProfiles. Renaming the field changes
    // the XML element and must be matched in propOrder.
    @XmlElement(required = true)
    protected ChargingProfile csChargingProfiles;

    /**
     * Gets the value of the connectorId property.
     *
     */
    public int getConnectorId() {
        return connectorId;
    }

    /**
     * Sets the value of the connectorId property.
     *
     */
    public void setConnectorId(int value) {
        this.connectorId = value;
    }

    /**
     * Gets the value of the csChargingProfiles property.
     *
     * @return
     *     possible object is
     *     {@link ChargingProfile }
     *
     */
    public ChargingProfile getCsChargingProfiles() {
        return csChargingProfiles;
    }

    /**
     * Sets the value of the csChargingProfiles property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingProfile }
     *
     */
    public void setCsChargingProfiles(ChargingProfile value) {
        this.csChargingProfiles = value;
    }

}
