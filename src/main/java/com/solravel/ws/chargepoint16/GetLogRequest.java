package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetLogRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetLogRequest", propOrder = {
    "logType",
    "requestId",
    "retries",
    "retryInterval",
    "log"
})
public class GetLogRequest {

    // logType, requestId and log are required in the schema. retries and retryInterval are
    // optional.
    @XmlElement(required = true)
    protected LogType logType;
    // requestId is a primitive int, so it defaults to 0 and is always marshalled, even when never
    // set.
    @XmlElement(required = true)
    protected int requestId;
    // A null retries or retryInterval leaves that element out of the XML.
    protected Integer retries;
    protected Integer retryInterval;
    // log is an object reference, and nothing here stops it from being null.
    @XmlElement(required = true)
    protected LogParameters log;

    /**
     * Gets the value of the logType property.
     *
     * @return
     *     possible object is
     *     {@link LogType }
     *
     */
    public LogType getLogType() {
        return logType;
    }

    /**
     * Sets the value of the logType property.
     *
     * @param value
     *     allowed object is
     *     {@link LogType }
     *
     */
    public void setLogType(LogType value) {
        this.logType = value;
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
        // Under field access JAXB sets requestId directly, so this setter is not called during
        // unmarshalling.
        this.requestId = value;
    }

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
     * Gets the value of the log property.
     *
     * @return
     *     possible object is
     *     {@link LogParameters }
     *
     */
    public LogParameters getLog() {
        // Returns the held LogParameters itself, so changes made through it alter this request.
        return log;
    }

    /**
     * Sets the value of the log property.
     *
     * @param value
     *     allowed object is
     *     {@link LogParameters }
     *
     */
    public void setLog(LogParameters value) {
        this.log = value;
    }

}
