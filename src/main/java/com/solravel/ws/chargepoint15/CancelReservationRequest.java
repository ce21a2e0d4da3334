package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CancelReservationRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CancelReservationRequest", propOrder = {
    "reservationId"
})
public class CancelReservationRequest {

    // This field has no required flag, but as a primitive int it always holds a value. A request
    // whose id was never set is sent as 0.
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
