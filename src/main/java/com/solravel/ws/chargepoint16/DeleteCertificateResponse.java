package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeleteCertificateResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeleteCertificateResponse", propOrder = { "status" })
public class DeleteCertificateResponse {

    // Not marked required, so an unset status is omitted on output.
    protected DeleteCertificateStatus status;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link DeleteCertificateStatus }
     *     
     */
    public DeleteCertificateStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeleteCertificateStatus }
     *     
     */
    public void setStatus(DeleteCertificateStatus value) {
        // Null is accepted.
        this.status = value;
    }

}
