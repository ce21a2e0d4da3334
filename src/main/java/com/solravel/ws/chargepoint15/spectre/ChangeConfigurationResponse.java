package com.solravel.ws.chargepoint15.spectre;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChangeConfigurationResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeConfigurationResponse", propOrder = {
    "status"
})
public class ChangeConfigurationResponse {

    // Required in the schema, but the setter accepts null, and an unset status is omitted when
    // marshalled.
    @XmlElement(required = true)
    protected ConfigurationStatus status;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ConfigurationStatus }
     *
     */
    public ConfigurationStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ConfigurationStatus }
     *
     */
    public void setStatus(ConfigurationStatus value) {
        this.status = value;
    }

}
