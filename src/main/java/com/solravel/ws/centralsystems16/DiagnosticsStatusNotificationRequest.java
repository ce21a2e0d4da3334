/*
 * JAXB-bound diagnostics status notification body wrapping one required DiagnosticsStatus element.
 * The getter and setter only store and return it, and JAXB accesses the field directly.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosticsStatusNotificationRequest", propOrder = {
    "status"
})
public class DiagnosticsStatusNotificationRequest {

    @XmlElement(required = true)
    protected DiagnosticsStatus status;

    public DiagnosticsStatus getStatus() {
        return status;
    }

    public void setStatus(DiagnosticsStatus value) {
        this.status = value;
    }

}
