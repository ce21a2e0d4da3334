package com.solravel.ws.chargepoint16;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChargingSchedulePeriod complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargingSchedulePeriod", propOrder = {
    "startPeriod",
    "limit",
    "numberPhases"
})
public class ChargingSchedulePeriod {

    // This is a primitive int, so an unset or absent startPeriod reads as 0 and is always written
    // out. It cannot be told apart from an explicit 0.
    @XmlElement(required = true)
    protected int startPeriod;
    // BigDecimal keeps the decimal limit exact, so 16.5 stays 16.5 rather than becoming a binary
    // approximation. Null leaves the required element out.
    @XmlElement(required = true)
    protected BigDecimal limit;
    // Optional. Null means the element is omitted when marshalled.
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
     * Gets the value of the limit property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getLimit() {
        return limit;
    }

    /**
     * Sets the value of the limit property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setLimit(BigDecimal value) {
        this.limit = value;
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
