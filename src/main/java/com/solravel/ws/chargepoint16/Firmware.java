package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Firmware complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Firmware", propOrder = {"location", "retrieveDateTime", "installDateTime", "signingCertificate", "signature"})
public class Firmware {

    // Four of the five fields are required, but none of the setters enforce it.
    @XmlElement(required = true)
    protected String location;
    // There is no @XmlSchemaType here, so the calendar's own type decides the lexical form.
    @XmlElement(required = true)
    protected XMLGregorianCalendar retrieveDateTime;
    // The only optional field; when null it is left out of the XML.
    @XmlElement(required = false)
    protected XMLGregorianCalendar installDateTime;
    // The certificate and signature are kept as raw strings and are not decoded or verified here.
    @XmlElement(required = true)
    protected String signingCertificate;
    @XmlElement(required = true)
    protected String signature;

    /**
     * Gets the value of the location property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLocation(String value) {
        // Stored unchanged, with no URI check.
        this.location = value;
    }

    /**
     * Gets the value of the retrieveDateTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getRetrieveDateTime() {
        return retrieveDateTime;
    }

    /**
     * Sets the value of the retrieveDateTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setRetrieveDateTime(XMLGregorianCalendar value) {
        this.retrieveDateTime = value;
    }

    /**
     * Gets the value of the installDateTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getInstallDateTime() {
        return installDateTime;
    }

    /**
     * Sets the value of the installDateTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setInstallDateTime(XMLGregorianCalendar value) {
        this.installDateTime = value;
    }

    /**
     * Gets the value of the signingCertificate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSigningCertificate() {
        return signingCertificate;
    }

    /**
     * Sets the value of the signingCertificate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSigningCertificate(String value) {
        this.signingCertificate = value;
    }

    /**
     * Gets the value of the signature property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSignature(String value) {
        // Null or empty values are accepted.
        this.signature = value;
    }

}
