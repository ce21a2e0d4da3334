package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SignedFirmwareStatusNotificationRequest complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SignedFirmwareStatusNotificationRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="status" type="{urn://Ocpp/Cs/2015/10/}SignedFirmwareStatus"/&gt;
 *         &lt;element name="requestId"&gt;
 *             &lt;simpleType&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}integer"&gt;
 *               &lt;/restriction&gt;
 *             &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedFirmwareStatusNotificationRequest", propOrder = {
    "status",
    "requestId"
})
public class SignedFirmwareStatusNotificationRequest {

    @XmlElement(required = true)
    protected SignedFirmwareStatus status;
    // Because requestId is a primitive int, a missing element reads as 0 and cannot be told apart
    // from a real 0.
    @XmlElement(required = true)
    protected int requestId;

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link SignedFirmwareStatus }
     *
     */
    public SignedFirmwareStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link SignedFirmwareStatus }
     *
     */
    public void setStatus(SignedFirmwareStatus value) {
        this.status = value;
    }

    // Returns 0 when the message had no requestId.
    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

}
