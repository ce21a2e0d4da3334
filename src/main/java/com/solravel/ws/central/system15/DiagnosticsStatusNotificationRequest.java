package com.solravel.ws.central.system15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosticsStatusNotificationRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosticsStatusNotificationRequest", propOrder = {
    "status"
})
public class DiagnosticsStatusNotificationRequest {

    // This is the only element and it is required. setStatus accepts null, so a caller that never
    // sets it produces XML lacking this required element.
    @XmlElement(required = true)
    protected DiagnosticsStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link DiagnosticsStatus }
     *
     */
    public DiagnosticsStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link DiagnosticsStatus }
     *
     */
    public void setStatus(DiagnosticsStatus value) {
        this.status = value;
    }

}
