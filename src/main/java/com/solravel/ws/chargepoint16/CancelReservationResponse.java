package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CancelReservationResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CancelReservationResponse", propOrder = {
    "status"
})
public class CancelReservationResponse {

    // Required by the schema, not enforced here. Without setStatus the field stays null, and the
    // element is omitted when written.
    @XmlElement(required = true)
    protected CancelReservationStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link CancelReservationStatus }
     *
     */
    public CancelReservationStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link CancelReservationStatus }
     *
     */
    public void setStatus(CancelReservationStatus value) {
        this.status = value;
    }

}
