package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CancelReservationRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CancelReservationRequest", propOrder = {
    "reservationId"
})
public class CancelReservationRequest {

    // As a primitive, the id is always written even if never set, in which case it goes out as 0.
    @XmlElement(required = true)
    protected int reservationId;

    /**
     * Gets the value of the reservationId property.
     *
     */
    public int getReservationId() {
        return reservationId;
    }

    /**
     * Sets the value of the reservationId property.
     *
     */
    public void setReservationId(int value) {
        this.reservationId = value;
    }

}
