package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ReserveNowRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReserveNowRequest", propOrder = {
    "connectorId",
    "expiryDate",
    "idTag",
    "parentIdTag",
    "reservationId"
})
public class ReserveNowRequest {

    // Primitive int, so it is always written. An unset value goes out as 0, and an absent element
    // reads back as 0.
    protected int connectorId;
    // Required expiry. The setter still accepts null, which leaves the element out.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expiryDate;
    @XmlElement(required = true)
    protected String idTag;
    // The only optional field of the five. Null omits it.
    protected String parentIdTag;
    // Primitive like connectorId, so it is always sent and defaults to 0. There is no uniqueness
    // or range check here.
    protected int reservationId;

    /**
     * Gets the value of the connectorId property.
     *
     */
    public int getConnectorId() {
        return connectorId;
    }

    /**
     * Sets the value of the connectorId property.
     *
     */
    public void setConnectorId(int value) {
        this.connectorId = value;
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
        // Keeps the caller's calendar reference rather than a copy.
        this.expiryDate = value;
    }

    /**
     * Gets the value of the idTag property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIdTag() {
        return idTag;
    }

    /**
     * Sets the value of the idTag property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIdTag(String value) {
        this.idTag = value;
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

    /**
     * Gets the value of the reservationId property.
     *
     */
    public int getReservationId() {
        return reservationId;
    }

    /**
     * Sets the value of the reservationId property.
     *
     */
    public void setReservationId(int value) {
        this.reservationId = value;
    }

}
