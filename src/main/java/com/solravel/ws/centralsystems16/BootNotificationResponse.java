/*
 * JAXB-bound boot notification reply carrying the registration status, a dateTime current time and
 * an interval, all mapped through their fields.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BootNotificationResponse", propOrder = {
    "status",
    "currentTime",
    "interval"
})
public class BootNotificationResponse {

    @XmlElement(required = true)
    protected RegistrationStatus status;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar currentTime;
    // Because interval is a primitive int, it is always written, and an element missing on input
    // leaves it at 0.
    protected int interval;

    public RegistrationStatus getStatus() {
        return status;
    }

    public void setStatus(RegistrationStatus value) {
        this.status = value;
    }

    public XMLGregorianCalendar getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(XMLGregorianCalendar value) {
        this.currentTime = value;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int value) {
        this.interval = value;
    }

}
