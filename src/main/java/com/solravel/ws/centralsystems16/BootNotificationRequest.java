/*
 * JAXB-bound boot notification body: vendor and model are marked required, while the seven other
 * identifiers for the charge point, box, firmware, modem and meter are optional. Each getter and
 * setter only stores or returns its field, and JAXB reads the fields directly.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list fixes the element sequence in the XML. Every mapped field must appear in it,
 * so a field added to the class needs a matching entry here.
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

    // The required flag marks this element as mandatory in the schema that JAXB derives from the
    // class.
    @XmlElement(required = true)
    protected String chargePointVendor;
    @XmlElement(required = true)
    protected String chargePointModel;
    // Fields without @XmlElement map to optional elements, and a null value is left out when
    // marshalling.
    protected String chargePointSerialNumber;
    protected String chargeBoxSerialNumber;
    protected String firmwareVersion;
    protected String iccid;
    protected String imsi;
    protected String meterType;
    protected String meterSerialNumber;

    public String getChargePointVendor() {
        return chargePointVendor;
    }

    public void setChargePointVendor(String value) {
        this.chargePointVendor = value;
    }

    public String getChargePointModel() {
        return chargePointModel;
    }

    public void setChargePointModel(String value) {
        this.chargePointModel = value;
    }

    public String getChargePointSerialNumber() {
        return chargePointSerialNumber;
    }

    public void setChargePointSerialNumber(String value) {
        this.chargePointSerialNumber = value;
    }

    public String getChargeBoxSerialNumber() {
        return chargeBoxSerialNumber;
    }

    public void setChargeBoxSerialNumber(String value) {
        this.chargeBoxSerialNumber = value;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String value) {
        this.firmwareVersion = value;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String value) {
        this.iccid = value;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String value) {
        this.imsi = value;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String value) {
        this.meterType = value;
    }

    public String getMeterSerialNumber() {
        return meterSerialNumber;
    }

    public void setMeterSerialNumber(String value) {
        this.meterSerialNumber = value;
    }

}
