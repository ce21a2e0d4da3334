package com.solravel.ws.chargepoint15.smart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ChargingSchedule complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargingSchedule", propOrder = {
    "chargingScheduleId",
    "duration",
    "startSchedule",
    "chargingSchedulePeriod"
})
public class ChargingSchedule {

    protected int chargingScheduleId;
    // Integer rather than int, so null leaves the element out. Unlike chargingScheduleId, an
    // absent duration is distinguishable from 0.
    protected Integer duration;
    // Optional xs:dateTime; null omits the element.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startSchedule;
    // There is no setter. JAXB fills this field directly, and callers fill it through the list the
    // getter returns.
    @XmlElement(required = true)
    protected List<ChargingSchedulePeriod> chargingSchedulePeriod;

    /**
     * Gets the value of the chargingScheduleId property.
     *
     */
    public int getChargingScheduleId() {
        return chargingScheduleId;
    }

    /**
     * Sets the value of the chargingScheduleId property.
     *
     */
    public void setChargingScheduleId(int value) {
        this.chargingScheduleId = value;
    }

    /**
     * Gets the value of the duration property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setDuration(Integer value) {
        this.duration = value;
    }

    /**
     * Gets the value of the startSchedule property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStartSchedule() {
        return startSchedule;
    }

    /**
     * Sets the value of the startSchedule property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setStartSchedule(XMLGregorianCalendar value) {
        this.startSchedule = value;
    }

    /**
     * Gets the value of the chargingSchedulePeriod property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChargingSchedulePeriod }
     *
     */
    public List<ChargingSchedulePeriod> getChargingSchedulePeriod() {
        // The list is created on first access, so callers never get null, even on a hand-built
        // object or one unmarshalled with no periods.
        if (chargingSchedulePeriod == null) {
            chargingSchedulePeriod = new ArrayList<ChargingSchedulePeriod>();
        }
        // This returns the live list, not a copy. Adding or removing entries changes what gets
        // marshalled.
        return this.chargingSchedulePeriod;
    }

}
