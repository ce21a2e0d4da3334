package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeleteCertificateRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeleteCertificateRequest", propOrder = { "certificateHashData" })
public class DeleteCertificateRequest {

    // Required, but null is only caught when a schema-validating marshaller is used.
    @XmlElement(required = true)
    protected CertificateHashData certificateHashData;

    /**
     * Gets the value of the certificateHashData property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateHashData }
     *     
     */
    public CertificateHashData getCertificateHashData() {
        return certificateHashData;
    }

    /**
     * Sets the value of the certificateHashData property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateHashData }
     *     
     */
    public void setCertificateHashData(CertificateHashData value) {
        // The hash data is stored by reference.
        this.certificateHashData = value;
    }

}
