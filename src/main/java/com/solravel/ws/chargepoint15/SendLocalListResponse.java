package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SendLocalListResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendLocalListResponse", propOrder = {
    "status",
    "hash"
})
public class SendLocalListResponse {

    // Required in the schema, though the field may still be null in Java.
    @XmlElement(required = true)
    protected UpdateStatus status;
    // Optional. May be null in a received response even when status is set.
    protected String hash;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link UpdateStatus }
     *
     */
    public UpdateStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link UpdateStatus }
     *
     */
    public void setStatus(UpdateStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the hash property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setHash(String value) {
        this.hash = value;
    }

}
