package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SignedUpdateFirmwareRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedUpdateFirmwareRequest", propOrder = {
    "retries",
    "retryInterval",
    "requestId",
    "firmware"
})
public class SignedUpdateFirmwareRequest {

    // retries and retryInterval are optional wrappers. Null leaves the element out, which differs
    // from sending 0.
    protected Integer retries;
    protected Integer retryInterval;
    // requestId is primitive, so it is always written and reads as 0 when absent from input.
    @XmlElement(required = true)
    protected int requestId;
    // propOrder puts the optional elements before requestId and firmware. Reordering the fields
    // does not change the output, but editing propOrder does.
    @XmlElement(required = true)
    protected Firmware firmware;

    /**
     * Gets the value of the retries property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getRetries() {
        return retries;
    }

    /**
     * Sets the value of the retries property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setRetries(Integer value) {
        this.retries = value;
    }

    /**
     * Gets the value of the retryInterval property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getRetryInterval() {
        return retryInterval;
    }

    /**
     * Sets the value of the retryInterval property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setRetryInterval(Integer value) {
        this.retryInterval = value;
    }

    /**
     * Gets the value of the requestId property.
     *
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * Sets the value of the requestId property.
     *
     */
    public void setRequestId(int value) {
        this.requestId = value;
    }

    /**
     * Gets the value of the firmware property.
     *
     * @return
     *     possible object is
     *     {@link Firmware }
     *
     */
    public Firmware getFirmware() {
        return firmware;
    }

    /**
     * Sets the value of the firmware property.
     *
     * @param value
     *     allowed object is
     *     {@link Firmware }
     *
     */
    public void setFirmware(Firmware value) {
        this.firmware = value;
    }

}
