package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetLogResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetLogResponse", propOrder = {
    "status",
    "filename"
})
public class GetLogResponse {

    // Required in the schema, but the class itself accepts a null status.
    @XmlElement(required = true)
    protected LogStatusType status;
    // The lowercase filename is the element name, taken from the field. Renaming the field to
    // fileName would change the XML, and propOrder would have to match.
    protected String filename;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link LogStatusType }
     *
     */
    public LogStatusType getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link LogStatusType }
     *
     */
    public void setStatus(LogStatusType value) {
        this.status = value;
    }

    /**
     * Gets the value of the filename property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFilename(String value) {
        this.filename = value;
    }

}
