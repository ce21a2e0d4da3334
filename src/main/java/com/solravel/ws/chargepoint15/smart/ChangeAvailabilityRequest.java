package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChangeAvailabilityRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeAvailabilityRequest", propOrder = {
    "connectorId",
    "type"
})
public class ChangeAvailabilityRequest {

    // A primitive int, always sent. An unset value goes out as 0, which cannot be told apart from
    // an explicit 0.
    protected int connectorId;
    // Required in the schema, yet null until set. When null it is not written.
    @XmlElement(required = true)
    protected AvailabilityType type;

    /**
     * Gets the value of the connectorId property.
     *
     */
    public int getConnectorId() {
        // Returns 0 if it was never set.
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
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link AvailabilityType }
     *
     */
    public AvailabilityType getType() {
        // Returns null when no type was set.
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link AvailabilityType }
     *
     */
    public void setType(AvailabilityType value) {
        this.type = value;
    }

}
