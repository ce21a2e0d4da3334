package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for LogParameters complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogParameters", propOrder = { "remoteLocation", "oldestTimestamp", "latestTimestamp" })
public class LogParameters {

    // Only remoteLocation is required; both timestamps may be null.
    @XmlElement(required = true)
    protected String remoteLocation;
    // Nothing checks that oldestTimestamp comes before latestTimestamp.
    protected XMLGregorianCalendar oldestTimestamp;
    protected XMLGregorianCalendar latestTimestamp;

    /**
     * Gets the value of the remoteLocation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemoteLocation() {
        return remoteLocation;
    }

    /**
     * Sets the value of the remoteLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemoteLocation(String value) {
        this.remoteLocation = value;
    }

    /**
     * Gets the value of the oldestTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getOldestTimestamp() {
        return oldestTimestamp;
    }

    /**
     * Sets the value of the oldestTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setOldestTimestamp(XMLGregorianCalendar value) {
        // Null clears the lower bound.
        this.oldestTimestamp = value;
    }

    /**
     * Gets the value of the latestTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getLatestTimestamp() {
        return latestTimestamp;
    }

    /**
     * Sets the value of the latestTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setLatestTimestamp(XMLGregorianCalendar value) {
        // Null clears the upper bound.
        this.latestTimestamp = value;
    }

}
