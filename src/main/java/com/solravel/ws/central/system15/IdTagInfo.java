package com.solravel.ws.central.system15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for IdTagInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdTagInfo", propOrder = {
    "status",
    "expiryDate",
    "parentIdTag"
})
public class IdTagInfo {

    // Only status is required; expiryDate and parentIdTag may be null and are then left out.
    // Elements follow propOrder: status, expiryDate, parentIdTag.
    @XmlElement(required = true)
    protected AuthorizationStatus status;
    // Written as xs:dateTime. A missing element reads back as null, not as any default date.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expiryDate;
    // Optional; this is null when the element is missing from the input.
    protected String parentIdTag;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link AuthorizationStatus }
     *
     */
    public AuthorizationStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link AuthorizationStatus }
     *
     */
    public void setStatus(AuthorizationStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the expiryDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getExpiryDate() {
        return expiryDate;
    }

    /**
     * Sets the value of the expiryDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setExpiryDate(XMLGregorianCalendar value) {
        this.expiryDate = value;
    }

    /**
     * Gets the value of the parentIdTag property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getParentIdTag() {
        return parentIdTag;
    }

    /**
     * Sets the value of the parentIdTag property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setParentIdTag(String value) {
        this.parentIdTag = value;
    }

}
