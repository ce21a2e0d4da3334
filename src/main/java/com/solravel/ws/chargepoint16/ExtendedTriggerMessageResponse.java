package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExtendedTriggerMessageResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtendedTriggerMessageResponse", propOrder = { "status" })
public class ExtendedTriggerMessageResponse {

    // Required and written as a string; a null status still marshals by dropping the element.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TriggerMessageStatus status;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link TriggerMessageStatus }
     *     
     */
    public TriggerMessageStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link TriggerMessageStatus }
     *     
     */
    public void setStatus(TriggerMessageStatus value) {
        // Null is accepted here.
        this.status = value;
    }

}
