package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LogStatusNotificationRequest complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="LogStatusNotificationRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="status" type="{urn://Ocpp/Cs/2015/10/}UploadLogStatus"/&gt;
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
@XmlType(name = "LogStatusNotificationRequest", propOrder = {
    "status",
    "requestId"
})
public class LogStatusNotificationRequest {

    // Marked required for schema output only; unmarshalling still leaves the field null if the
    // element is missing.
    @XmlElement(required = true)
    protected UploadLogStatus status;
    // This is a boxed Integer with no required flag, so it stays null when absent, although the
    // schema lists requestId as mandatory.
    protected Integer requestId;

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link UploadLogStatus }
     *
     */
    public UploadLogStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link UploadLogStatus }
     *
     */
    public void setStatus(UploadLogStatus value) {
        this.status = value;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

}
