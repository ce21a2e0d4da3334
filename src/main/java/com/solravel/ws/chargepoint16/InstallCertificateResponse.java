package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InstallCertificateResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallCertificateResponse", propOrder = { "status" })
public class InstallCertificateResponse {

    // Optional, so a null status is omitted on output.
    protected CertificateStatus status;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateStatus }
     *     
     */
    public CertificateStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateStatus }
     *     
     */
    public void setStatus(CertificateStatus value) {
        this.status = value;
    }

}
