package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CertificateSignedRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateSignedRequest", propOrder = { "certificateChain" })
public class CertificateSignedRequest {

    // Required in the schema, but JAXB does not enforce this on its own, so a null chain is still
    // marshalled by omitting the element.
    @XmlElement(required = true)
    protected String certificateChain;

    /**
     * Gets the value of the certificateChain property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCertificateChain() {
        return certificateChain;
    }

    /**
     * Sets the value of the certificateChain property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCertificateChain(String value) {
        // Stored as given, with no check on format or emptiness.
        this.certificateChain = value;
    }

}
