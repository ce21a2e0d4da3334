package com.solravel.ws.chargepoint16;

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
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargingSchedule", propOrder = {
    "duration",
    "startSchedule",
    "chargingRateUnit",
    "chargingSchedulePeriod"
})
public class ChargingSchedule {

    // This is optional. When the element is absent it stays null rather than zero, so callers must
    // not unbox it without a null check.
    protected Integer duration;
    // Mapped to xsd:dateTime and also optional, so it is null when absent.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startSchedule;
    @XmlElement(required = true)
    protected ChargingRateUnitType chargingRateUnit;
    // There is no setter for this list. Callers add periods to the live list that the getter
    // returns, in the order they should be written.
    @XmlElement(required = true)
    protected List<ChargingSchedulePeriod> chargingSchedulePeriod;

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
     * Gets the value of the chargingRateUnit property.
     *
     * @return
     *     possible object is
     *     {@link ChargingRateUnitType }
     *
     */
    public ChargingRateUnitType getChargingRateUnit() {
        return chargingRateUnit;
    }

    /**
     * Sets the value of the chargingRateUnit property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingRateUnitType }
     *
     */
    public void setChargingRateUnit(ChargingRateUnitType value) {
        this.chargingRateUnit = value;
    }

    /**
     * Gets the value of the chargingSchedulePeriod property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChargingSchedulePeriod }
     *
     *
     */
    public List<ChargingSchedulePeriod> getChargingSchedulePeriod() {
        // The list is created lazily, so this never returns null, even when no periods were read.
        // An empty list marshals to no elements, so calling the getter alone does not change the
        // output.
        if (chargingSchedulePeriod == null) {
            chargingSchedulePeriod = new ArrayList<ChargingSchedulePeriod>();
        }
        return this.chargingSchedulePeriod;
    }

}
