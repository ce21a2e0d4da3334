package com.solravel.ws.chargepoint15.smart;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargingSchedulePeriod complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargingSchedulePeriod", propOrder = {
    "startPeriod",
    "maxCurrent",
    "maxPower",
    "numberPhases"
})
public class ChargingSchedulePeriod {

    // Primitive, so a missing startPeriod reads as 0 and is always written out.
    protected int startPeriod;
    // BigDecimal keeps the decimal text as given, with no binary rounding of fractional limits.
    // Null omits the element.
    protected BigDecimal maxCurrent;
    // Optional like maxCurrent. Nothing in this class requires either limit or forbids setting
    // both.
    protected BigDecimal maxPower;
    // Integer, so that null omits the element instead of sending 0.
    protected Integer numberPhases;

    /**
     * Gets the value of the startPeriod property.
     *
     */
    public int getStartPeriod() {
        return startPeriod;
    }

    /**
     * Sets the value of the startPeriod property.
     *
     */
    public void setStartPeriod(int value) {
        this.startPeriod = value;
    }

    /**
     * Gets the value of the maxCurrent property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getMaxCurrent() {
        return maxCurrent;
    }

    /**
     * Sets the value of the maxCurrent property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setMaxCurrent(BigDecimal value) {
        this.maxCurrent = value;
    }

    /**
     * Gets the value of the maxPower property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getMaxPower() {
        return maxPower;
    }

    /**
     * Sets the value of the maxPower property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setMaxPower(BigDecimal value) {
        this.maxPower = value;
    }

    /**
     * Gets the value of the numberPhases property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getNumberPhases() {
        return numberPhases;
    }

    /**
     * Sets the value of the numberPhases property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setNumberPhases(Integer value) {
        this.numberPhases = value;
    }

}
