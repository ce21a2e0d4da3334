package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResetResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResetResponse", propOrder = {
    "status"
})
public class ResetResponse {

    // Bound by field, and the element name comes from the field name. Renaming status changes the
    // XML unless an explicit name is added.
    @XmlElement(required = true)
    protected ResetStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ResetStatus }
     *
     */
    public ResetStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ResetStatus }
     *
     */
    public void setStatus(ResetStatus value) {
        this.status = value;
    }

}
