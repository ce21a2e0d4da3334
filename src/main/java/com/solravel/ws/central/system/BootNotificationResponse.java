package com.solravel.ws.central.system;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for BootNotificationResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BootNotificationResponse", propOrder = {
    "status",
    "currentTime",
    "heartbeatInterval"
})
public class BootNotificationResponse {

    // FIELD access binds these fields directly, and propOrder fixes the element order. Renaming a
    // field means updating propOrder too.
    @XmlElement(required = true)
    protected RegistrationStatus status;
    // The setter does not check that status is set, so required is only declared in the schema and
    // not enforced on the object.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar currentTime;
    // When the element is absent this stays null, and unboxing it to int would throw
    // NullPointerException.
    protected Integer heartbeatInterval;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link RegistrationStatus }
     *
     */
    public RegistrationStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link RegistrationStatus }
     *
     */
    public void setStatus(RegistrationStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the currentTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getCurrentTime() {
        return currentTime;
    }

    /**
     * Sets the value of the currentTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setCurrentTime(XMLGregorianCalendar value) {
        this.currentTime = value;
    }

    /**
     * Gets the value of the heartbeatInterval property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * Sets the value of the heartbeatInterval property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setHeartbeatInterval(Integer value) {
        this.heartbeatInterval = value;
    }

}
