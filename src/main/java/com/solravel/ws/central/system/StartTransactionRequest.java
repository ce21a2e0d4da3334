package com.solravel.ws.central.system;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for StartTransactionRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StartTransactionRequest", propOrder = {
    "connectorId",
    "idTag",
    "timestamp",
    "meterStart"
})
public class StartTransactionRequest {

    // All four elements are required and go out in the propOrder sequence whatever the field
    // order. Renaming a field also renames its element and must be mirrored in propOrder. An
    // absent connectorId reads as 0.
    @XmlElement(required = true)
    protected int connectorId;
    @XmlElement(required = true)
    protected String idTag;
    // Written as xs:dateTime. It stays null if an incoming message omits it, since required is not
    // checked unless the unmarshaller validates.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // Primitive, so it is always marshalled, and an absent element reads as 0, the same as a real
    // meter start of 0.
    @XmlElement(required = true)
    protected int meterStart;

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
     * Gets the value of the timestamp property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the meterStart property.
     *
     */
    public int getMeterStart() {
        return meterStart;
    }

    /**
     * Sets the value of the meterStart property.
     *
     */
    public void setMeterStart(int value) {
        this.meterStart = value;
    }

}
