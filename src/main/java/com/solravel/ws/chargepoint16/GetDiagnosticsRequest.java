package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for GetDiagnosticsRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetDiagnosticsRequest", propOrder = {
    "location",
    "retries",
    "retryInterval",
    "startTime",
    "stopTime"
})
public class GetDiagnosticsRequest {

    // location is typed anyURI in the schema but held as a String. The setter takes any text
    // without checking that it is a URI.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String location;
    // retries and retryInterval are optional wrappers and are left out when null. The primitive
    // ints in other classes, by contrast, always marshal.
    protected Integer retries;
    protected Integer retryInterval;
    // startTime and stopTime are optional xsd:dateTime values. Nothing here checks that startTime
    // comes before stopTime.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar stopTime;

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
        // Field access means unmarshalling bypasses this setter. Any logic added here would not
        // run on incoming XML.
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

    /**
     * Gets the value of the startTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStartTime() {
        // Returns the stored calendar, not a copy.
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the stopTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStopTime() {
        // The same holds for stopTime: changing the returned calendar changes the request.
        return stopTime;
    }

    /**
     * Sets the value of the stopTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setStopTime(XMLGregorianCalendar value) {
        this.stopTime = value;
    }

}
