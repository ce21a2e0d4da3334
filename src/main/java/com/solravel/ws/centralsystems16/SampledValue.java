package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SampledValue complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SampledValue", propOrder = {
    "value",
    "context",
    "format",
    "measurand",
    "phase",
    "location",
    "unit"
})
public class SampledValue {

    // This is the only required field, and the reading is kept as a string, so any numeric parsing
    // happens outside this class. Element order is fixed by propOrder: a new field must be added
    // there too, or JAXB rejects the class.
    @XmlElement(required = true)
    protected String value;
    // Every field from here on is optional. Null omits the element, and no defaults are filled in
    // here, so a sample may carry only its value.
    protected ReadingContext context;
    // Nothing here checks that value is consistent with format, measurand or unit.
    protected ValueFormat format;
    protected Measurand measurand;
    protected Phase phase;
    protected Location location;
    protected UnitOfMeasure unit;

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValue(String value) {
        // The parameter shadows the field, hence the this. qualifier.
        this.value = value;
    }

    /**
     * Gets the value of the context property.
     *
     * @return
     *     possible object is
     *     {@link ReadingContext }
     *
     */
    public ReadingContext getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     *
     * @param value
     *     allowed object is
     *     {@link ReadingContext }
     *
     */
    public void setContext(ReadingContext value) {
        this.context = value;
    }

    /**
     * Gets the value of the format property.
     *
     * @return
     *     possible object is
     *     {@link ValueFormat }
     *
     */
    public ValueFormat getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     *
     * @param value
     *     allowed object is
     *     {@link ValueFormat }
     *
     */
    public void setFormat(ValueFormat value) {
        this.format = value;
    }

    /**
     * Gets the value of the measurand property.
     *
     * @return
     *     possible object is
     *     {@link Measurand }
     *
     */
    public Measurand getMeasurand() {
        return measurand;
    }

    /**
     * Sets the value of the measurand property.
     *
     * @param value
     *     allowed object is
     *     {@link Measurand }
     *
     */
    public void setMeasurand(Measurand value) {
        this.measurand = value;
    }

    /**
     * Gets the value of the phase property.
     *
     * @return
     *     possible object is
     *     {@link Phase }
     *
     */
    public Phase getPhase() {
        return phase;
    }

    /**
     * Sets the value of the phase property.
     *
     * @param value
     *     allowed object is
     *     {@link Phase }
     *
     */
    public void setPhase(Phase value) {
        this.phase = value;
    }

    /**
     * Gets the value of the location property.
     *
     * @return
     *     possible object is
     *     {@link Location }
     *
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * @param value
     *     allowed object is
     *     {@link Location }
     *
     */
    public void setLocation(Location value) {
        this.location = value;
    }

    /**
     * Gets the value of the unit property.
     *
     * @return
     *     possible object is
     *     {@link UnitOfMeasure }
     *
     */
    public UnitOfMeasure getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     *
     * @param value
     *     allowed object is
     *     {@link UnitOfMeasure }
     *
     */
    public void setUnit(UnitOfMeasure value) {
        this.unit = value;
    }

}
