package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearCacheResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearCacheResponse", propOrder = {
    "status"
})
public class ClearCacheResponse {

    // The schema requires status, but without schema validation a missing element unmarshals as
    // null. Callers should check before switching on it.
    @XmlElement(required = true)
    protected ClearCacheStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ClearCacheStatus }
     *
     */
    public ClearCacheStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ClearCacheStatus }
     *
     */
    public void setStatus(ClearCacheStatus value) {
        this.status = value;
    }

}
