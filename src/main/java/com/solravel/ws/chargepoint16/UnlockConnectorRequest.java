package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnlockConnectorRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnlockConnectorRequest", propOrder = {
    "connectorId"
})
public class UnlockConnectorRequest {

    // Primitive, so it is always written, and an input without the element unmarshals to 0.
    @XmlElement(required = true)
    protected int connectorId;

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

}
