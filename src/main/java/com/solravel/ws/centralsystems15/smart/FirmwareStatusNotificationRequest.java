package com.solravel.ws.centralsystems15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FirmwareStatusNotificationRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirmwareStatusNotificationRequest", propOrder = {
    "status"
})
public class FirmwareStatusNotificationRequest {

    // This is the message's only element and is required by the schema. A null status is omitted
    // when marshalled, not rejected.
    @XmlElement(required = true)
    protected FirmwareStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link FirmwareStatus }
     *
     */
    public FirmwareStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link FirmwareStatus }
     *
     */
    public void setStatus(FirmwareStatus value) {
        this.status = value;
    }

}
