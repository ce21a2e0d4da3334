/*
 * JAXB-bound firmware status notification body wrapping one required FirmwareStatus element. JAXB
 * accesses the field directly, and the getter and setter only store and return it.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirmwareStatusNotificationRequest", propOrder = {
    "status"
})
public class FirmwareStatusNotificationRequest {

    @XmlElement(required = true)
    protected FirmwareStatus status;

    public FirmwareStatus getStatus() {
        return status;
    }

    public void setStatus(FirmwareStatus value) {
        this.status = value;
    }

}
