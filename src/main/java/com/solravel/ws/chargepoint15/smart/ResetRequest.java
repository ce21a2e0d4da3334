package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResetRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResetRequest", propOrder = {
    "type"
})
public class ResetRequest {

    // Required, but a null type is omitted on output rather than rejected. ResetType offers only
    // Hard and Soft.
    @XmlElement(required = true)
    protected ResetType type;

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link ResetType }
     *
     */
    public ResetType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link ResetType }
     *
     */
    public void setType(ResetType value) {
        this.type = value;
    }

}
