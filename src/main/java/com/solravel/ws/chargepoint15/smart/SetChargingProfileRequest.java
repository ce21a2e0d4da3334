package com.solravel.ws.chargepoint15.smart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetChargingProfileRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetChargingProfileRequest", propOrder = {
    "connectorId",
    "csChargingProfiles"
})
public class SetChargingProfileRequest {

    // Primitive int, so a missing connectorId element reads back as 0 rather than null.
    protected int connectorId;
    @XmlElement(required = true)
    protected List<ChargingProfile> csChargingProfiles;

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
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChargingProfile }
     *
     */
    public List<ChargingProfile> getCsChargingProfiles() {
        // Created on first access, so this never returns null. There is no setter, so callers add
        // profiles to the returned live list.
        if (csChargingProfiles == null) {
            csChargingProfiles = new ArrayList<ChargingProfile>();
        }
        return this.csChargingProfiles;
    }

}
