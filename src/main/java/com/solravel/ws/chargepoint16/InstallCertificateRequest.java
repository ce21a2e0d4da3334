package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InstallCertificateRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallCertificateRequest", propOrder = {"certificateType", "certificate"})
public class InstallCertificateRequest {

    // Both fields are required, but neither setter checks for null.
    @XmlElement(required = true)
    protected CertificateUse certificateType;
    @XmlElement(required = true)
    protected String certificate;

    /**
     * Gets the value of the certificateType property.
     *
     * @return
     *     possible object is
     *     {@link CertificateUse }
     *
     */
    public CertificateUse getCertificateType() {
        return certificateType;
    }

    /**
     * Sets the value of the certificateType property.
     *
     * @param certificateUse
     *     allowed object is
     *     {@link CertificateUse }
     *
     */
    public void setCertificateType(CertificateUse certificateUse) {
        this.certificateType = certificateUse;
    }

    /**
     * Gets the value of the certificate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCertificate() {
        return certificate;
    }

    /**
     * Sets the value of the certificate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCertificate(String value) {
        // The certificate string is stored as given, with no parsing or validation.
        this.certificate = value;
    }

}
