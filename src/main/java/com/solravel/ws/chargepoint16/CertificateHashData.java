package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CertificateHashData complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateHashData", propOrder = {
    "hashAlgorithm",
    "issuerNameHash",
    "issuerKeyHash",
    "serialNumber"
})
public class CertificateHashData {

    // All four fields are required by the schema, and propOrder fixes their output order. Nothing
    // in this class checks for null or validates contents.
    @XmlElement(required = true)
    protected HashAlgorithm hashAlgorithm;
    // Held as text alongside hashAlgorithm. No check on its encoding or length happens here.
    @XmlElement(required = true)
    protected String issuerNameHash;
    // Same as issuerNameHash: stored as given, with no format check.
    @XmlElement(required = true)
    protected String issuerKeyHash;
    // Kept as a String rather than a number, so its text passes through unchanged.
    @XmlElement(required = true)
    protected String serialNumber;

    /**
     * Gets the value of the hashAlgorithm property.
     *
     * @return
     *     possible object is
     *     {@link HashAlgorithm }
     *
     */
    public HashAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    /**
     * Sets the value of the hashAlgorithm property.
     *
     * @param value
     *     allowed object is
     *     {@link HashAlgorithm }
     *
     */
    public void setHashAlgorithm(HashAlgorithm value) {
        this.hashAlgorithm = value;
    }

    /**
     * Gets the value of the issuerNameHash property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIssuerNameHash() {
        return issuerNameHash;
    }

    /**
     * Sets the value of the issuerNameHash property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIssuerNameHash(String value) {
        this.issuerNameHash = value;
    }

    /**
     * Gets the value of the issuerKeyHash property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIssuerKeyHash() {
        return issuerKeyHash;
    }

    /**
     * Sets the value of the issuerKeyHash property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIssuerKeyHash(String value) {
        this.issuerKeyHash = value;
    }

    /**
     * Gets the value of the serialNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

}
