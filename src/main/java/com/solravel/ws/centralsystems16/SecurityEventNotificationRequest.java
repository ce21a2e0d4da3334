package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for SecurityEventNotificationRequest complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SecurityEventNotificationRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="type"&gt;
 *             &lt;simpleType&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *                 &lt;maxLength value="50"/&gt;
 *               &lt;/restriction&gt;
 *             &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="timestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="techInfo" minOccurs="0"&gt;
 *             &lt;simpleType&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *                 &lt;maxLength value="255"/&gt;
 *               &lt;/restriction&gt;
 *             &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityEventNotificationRequest", propOrder = {
    "type",
    "timestamp",
    "techInfo"
})
public class SecurityEventNotificationRequest {

    // The 50-character limit from the schema is not checked here, so longer values pass through
    // unchanged.
    @XmlElement(required = true)
    protected String type;
    // The timestamp keeps the timezone as given in the message; nothing here normalizes it.
    @XmlElement(required = true)
    protected XMLGregorianCalendar timestamp;
    // This field is optional with a 255-character schema limit that is not checked here; it stays
    // null when absent.
    protected String techInfo;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the timestamp property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the techInfo property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTechInfo() {
        return techInfo;
    }

    /**
     * Sets the value of the techInfo property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTechInfo(String value) {
        this.techInfo = value;
    }

}
