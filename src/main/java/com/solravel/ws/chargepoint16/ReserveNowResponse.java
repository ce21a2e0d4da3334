package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReserveNowResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReserveNowResponse", propOrder = {
    "status"
})
public class ReserveNowResponse {

    // Holds one of the five ReservationStatus outcomes. It is null until set or unmarshalled,
    // since required is not checked here.
    @XmlElement(required = true)
    protected ReservationStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ReservationStatus }
     *
     */
    public ReservationStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ReservationStatus }
     *
     */
    public void setStatus(ReservationStatus value) {
        this.status = value;
    }

}
