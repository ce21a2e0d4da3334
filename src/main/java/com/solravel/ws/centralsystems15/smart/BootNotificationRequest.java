package com.solravel.ws.centralsystems15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BootNotificationRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BootNotificationRequest", propOrder = {
    "chargePointVendor",
    "chargePointModel",
    "chargePointSerialNumber",
    "chargeBoxSerialNumber",
    "firmwareVersion",
    "iccid",
    "imsi",
    "meterType",
    "meterSerialNumber"
})
public class BootNotificationRequest {

    // Access is by field, so these fields are written as elements in propOrder order, and renaming
    // a field renames its element. chargePointVendor is required in the schema, but a missing
    // element still unmarshals as null unless a schema is set.
    @XmlElement(required = true)
    protected String chargePointVendor;
    // Required in the same schema-only way as chargePointVendor, so it can also arrive null.
    @XmlElement(required = true)
    protected String chargePointModel;
    // This and the six fields below are optional. A null value omits the element entirely, while
    // an empty string still writes an empty one. None of them is checked for length or format
    // here.
    protected String chargePointSerialNumber;
    // Kept apart from chargePointSerialNumber. Each is stored and written on its own, with no
    // fallback from one to the other.
    protected String chargeBoxSerialNumber;
    protected String firmwareVersion;
    protected String iccid;
    protected String imsi;
    protected String meterType;
    protected String meterSerialNumber;

    /**
     * Gets the value of the chargePointVendor property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChargePointVendor() {
        return chargePointVendor;
    }

    /**
     * Sets the value of the chargePointVendor property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChargePointVendor(String value) {
        this.chargePointVendor = value;
    }

    /**
     * Gets the value of the chargePointModel property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChargePointModel() {
        return chargePointModel;
    }

    /**
     * Sets the value of the chargePointModel property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChargePointModel(String value) {
        this.chargePointModel = value;
    }

    /**
     * Gets the value of the chargePointSerialNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChargePointSerialNumber() {
        return chargePointSerialNumber;
    }

    /**
     * Sets the value of the chargePointSerialNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChargePointSerialNumber(String value) {
        this.chargePointSerialNumber = value;
    }

    /**
     * Gets the value of the chargeBoxSerialNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getChargeBoxSerialNumber() {
        return chargeBoxSerialNumber;
    }

    /**
     * Sets the value of the chargeBoxSerialNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setChargeBoxSerialNumber(String value) {
        this.chargeBoxSerialNumber = value;
    }

    /**
     * Gets the value of the firmwareVersion property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Sets the value of the firmwareVersion property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFirmwareVersion(String value) {
        this.firmwareVersion = value;
    }

    /**
     * Gets the value of the iccid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIccid() {
        return iccid;
    }

    /**
     * Sets the value of the iccid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIccid(String value) {
        this.iccid = value;
    }

    /**
     * Gets the value of the imsi property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getImsi() {
        return imsi;
    }

    /**
     * Sets the value of the imsi property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setImsi(String value) {
        this.imsi = value;
    }

    /**
     * Gets the value of the meterType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMeterType() {
        return meterType;
    }

    /**
     * Sets the value of the meterType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMeterType(String value) {
        this.meterType = value;
    }

    /**
     * Gets the value of the meterSerialNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMeterSerialNumber() {
        return meterSerialNumber;
    }

    /**
     * Sets the value of the meterSerialNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMeterSerialNumber(String value) {
        this.meterSerialNumber = value;
    }

}
