package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CertificateSignedResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateSignedResponse", propOrder = { "status" })
public class CertificateSignedResponse {

    // No required flag, so a null status is simply left out of the marshalled XML.
    protected CertificateSignedStatus status;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateSignedStatus }
     *     
     */
    public CertificateSignedStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateSignedStatus }
     *     
     */
    public void setStatus(CertificateSignedStatus value) {
        // Null is accepted and clears the status.
        this.status = value;
    }

}
