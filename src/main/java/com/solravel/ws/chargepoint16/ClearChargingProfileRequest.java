package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClearChargingProfileRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearChargingProfileRequest", propOrder = {
    "id",
    "connectorId",
    "chargingProfilePurpose",
    "stackLevel"
})
public class ClearChargingProfileRequest {

    // Field access means JAXB reads and writes these fields directly and skips the setters.
    // Renaming a field renames its XML element, and the new name must also go into propOrder.
    protected Integer id;
    // All four fields are optional wrappers. A null one is left out of the XML, so a request with
    // none set marshals as an empty element.
    protected Integer connectorId;
    protected ChargingProfilePurposeType chargingProfilePurpose;
    // stackLevel is written last because propOrder lists it last. The order of these fields in the
    // class does not set the element order.
    protected Integer stackLevel;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setId(Integer value) {
        this.id = value;
    }

    /**
     * Gets the value of the connectorId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getConnectorId() {
        return connectorId;
    }

    /**
     * Sets the value of the connectorId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setConnectorId(Integer value) {
        this.connectorId = value;
    }

    /**
     * Gets the value of the chargingProfilePurpose property.
     *
     * @return
     *     possible object is
     *     {@link ChargingProfilePurposeType }
     *
     */
    public ChargingProfilePurposeType getChargingProfilePurpose() {
        return chargingProfilePurpose;
    }

    /**
     * Sets the value of the chargingProfilePurpose property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingProfilePurposeType }
     *
     */
    public void setChargingProfilePurpose(ChargingProfilePurposeType value) {
        this.chargingProfilePurpose = value;
    }

    /**
     * Gets the value of the stackLevel property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getStackLevel() {
        return stackLevel;
    }

    /**
     * Sets the value of the stackLevel property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setStackLevel(Integer value) {
        this.stackLevel = value;
    }

}
