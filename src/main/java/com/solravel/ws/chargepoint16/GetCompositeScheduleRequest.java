package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetCompositeScheduleRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetCompositeScheduleRequest", propOrder = {
    "connectorId",
    "duration",
    "chargingRateUnit"
})
public class GetCompositeScheduleRequest {

    // A primitive int cannot be absent. An unset connectorId, or one missing from incoming XML,
    // reads 0 and cannot be told apart from an explicit 0.
    @XmlElement(required = true)
    protected int connectorId;
    // duration likewise defaults to 0 and is always written, because a primitive is never null.
    @XmlElement(required = true)
    protected int duration;
    // Optional. A null leaves the rate unit out of the XML entirely.
    protected ChargingRateUnitType chargingRateUnit;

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
     * Gets the value of the duration property.
     *
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     *
     */
    public void setDuration(int value) {
        this.duration = value;
    }

    /**
     * Gets the value of the chargingRateUnit property.
     *
     * @return
     *     possible object is
     *     {@link ChargingRateUnitType }
     *
     */
    public ChargingRateUnitType getChargingRateUnit() {
        return chargingRateUnit;
    }

    /**
     * Sets the value of the chargingRateUnit property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingRateUnitType }
     *
     */
    public void setChargingRateUnit(ChargingRateUnitType value) {
        this.chargingRateUnit = value;
    }

}
