package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SignedUpdateFirmwareResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedUpdateFirmwareResponse", propOrder = {
    "status"
})
public class SignedUpdateFirmwareResponse {

    // Reports an UpdateFirmwareStatus. It is null until set or unmarshalled, since the setter does
    // not enforce required.
    @XmlElement(required = true)
    protected UpdateFirmwareStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link UpdateFirmwareStatus }
     *
     */
    public UpdateFirmwareStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link UpdateFirmwareStatus }
     *
     */
    public void setStatus(UpdateFirmwareStatus value) {
        this.status = value;
    }

}
