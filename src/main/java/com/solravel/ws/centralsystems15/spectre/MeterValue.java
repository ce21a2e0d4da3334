package com.solravel.ws.centralsystems15.spectre;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for MeterValue complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeterValue", propOrder = {
    "timestamp",
    "value"
})
public class MeterValue {

    // One timestamp paired with one or more sampled values; the schema requires both elements.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // Stays null until first read; getValue() creates it.
    @XmlElement(required = true)
    protected List<MeterValue.Value> value;

    /**
     * Gets the value of the timestamp property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the value property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MeterValue.Value }
     *
     */
    public List<MeterValue.Value> getValue() {
        // Creates the list on first call and returns the live list. There is no setter, so
        // readings are added with getValue().add(...). An unmarshalled object with no value
        // elements yields an empty list here.
        if (value == null) {
            value = new ArrayList<MeterValue.Value>();
        }
        return this.value;
    }

    /**
     * <p>Java class for the anonymous complex type of the value element: a string with
     * optional attributes; an absent attribute reads as its schema default.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Value {

        // The reading is kept as the text received. It is not parsed here, and how to read it
        // depends on format.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "context")
        protected ReadingContext context;
        @XmlAttribute(name = "format")
        protected ValueFormat format;
        @XmlAttribute(name = "measurand")
        protected Measurand measurand;
        @XmlAttribute(name = "location")
        protected Location location;
        @XmlAttribute(name = "unit")
        protected UnitOfMeasure unit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        // The getters below report the schema default when the attribute is null, but the field
        // itself stays null, so marshalling omits the attribute. A getter result therefore cannot
        // tell an explicit default from an absent attribute.
        public ReadingContext getContext() {
            if (context == null) {
                return ReadingContext.SAMPLE_PERIODIC;
            } else {
                return context;
            }
        }

        public void setContext(ReadingContext value) {
            this.context = value;
        }

        public ValueFormat getFormat() {
            if (format == null) {
                return ValueFormat.RAW;
            } else {
                return format;
            }
        }

        public void setFormat(ValueFormat value) {
            this.format = value;
        }

        public Measurand getMeasurand() {
            if (measurand == null) {
                return Measurand.ENERGY_ACTIVE_IMPORT_REGISTER;
            } else {
                return measurand;
            }
        }

        public void setMeasurand(Measurand value) {
            this.measurand = value;
        }

        public Location getLocation() {
            if (location == null) {
                return Location.OUTLET;
            } else {
                return location;
            }
        }

        public void setLocation(Location value) {
            this.location = value;
        }

        public UnitOfMeasure getUnit() {
            if (unit == null) {
                return UnitOfMeasure.WH;
            } else {
                return unit;
            }
        }

        public void setUnit(UnitOfMeasure value) {
            this.unit = value;
        }

    }

}
