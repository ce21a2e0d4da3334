package com.solravel.ws.centralsystems16;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for MeterValue complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeterValue", propOrder = {
    "timestamp",
    "sampledValue"
})
public class MeterValue {

    // Required, but the setter does not check for null, and a null timestamp is omitted on output.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // There is no setter. JAXB fills the field directly, and callers add samples through
    // getSampledValue().
    @XmlElement(required = true)
    protected List<SampledValue> sampledValue;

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
     * Gets the value of the sampledValue property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SampledValue }
     *
     *
     */
    public List<SampledValue> getSampledValue() {
        // Created on first access, so callers never see null. The returned list is live, not a
        // copy, and an empty list writes no elements.
        if (sampledValue == null) {
            sampledValue = new ArrayList<SampledValue>();
        }
        return this.sampledValue;
    }

}
