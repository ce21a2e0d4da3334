package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SignCertificateRequest complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SignCertificateRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="csr"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *               &lt;maxLength value="5500"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignCertificateRequest", propOrder = {
    "csr"
})
public class SignCertificateRequest {

    // The schema caps the CSR at 5500 characters, but the setter accepts any length and null.
    @XmlElement(required = true)
    protected String csr;

    /**
     * Gets the value of the csr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCsr() {
        return csr;
    }

    /**
     * Sets the value of the csr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCsr(String value) {
        this.csr = value;
    }

}
