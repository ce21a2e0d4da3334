package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for UpdateFirmwareRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateFirmwareRequest", propOrder = {
    "retrieveDate",
    "location",
    "retries",
    "retryInterval"
})
public class UpdateFirmwareRequest {

    // Serialised as xs:dateTime. Any timezone held in the calendar is written as it stands.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar retrieveDate;
    // Typed anyURI in the schema but stored as a plain String. Nothing here parses or checks it as
    // a URI.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String location;
    // Integer rather than int, so that null can leave the element out. Zero would be written as 0.
    protected Integer retries;
    // Nullable for the same reason as retries. A null value writes no element.
    protected Integer retryInterval;

    /**
     * Gets the value of the retrieveDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getRetrieveDate() {
        // Returns null if no date was set.
        return retrieveDate;
    }

    /**
     * Sets the value of the retrieveDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setRetrieveDate(XMLGregorianCalendar value) {
        this.retrieveDate = value;
    }

    /**
     * Gets the value of the location property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLocation() {
        // Returns the text exactly as it was set or read.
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
        this.location = value;
    }

    /**
     * Gets the value of the retries property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getRetries() {
        // Null means the element was absent.
        return retries;
    }

    /**
     * Sets the value of the retries property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setRetries(Integer value) {
        this.retries = value;
    }

    /**
     * Gets the value of the retryInterval property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getRetryInterval() {
        // Null means the element was absent, not 0.
        return retryInterval;
    }

    /**
     * Sets the value of the retryInterval property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setRetryInterval(Integer value) {
        this.retryInterval = value;
    }

}
