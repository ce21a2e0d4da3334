package com.solravel.ws.central.system;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StatusNotificationRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusNotificationRequest", propOrder = {
    "connectorId",
    "status",
    "errorCode"
})
public class StatusNotificationRequest {

    // Elements go out as connectorId, status, errorCode per propOrder, whatever the field order.
    // Being primitive, an omitted connector id reads as 0.
    @XmlElement(required = true)
    protected int connectorId;
    // Both enums are marked required in the schema, yet an incoming message missing either one
    // still unmarshals unless validated, leaving that field null. Handlers must allow for null
    // here.
    @XmlElement(required = true)
    protected ChargePointStatus status;
    @XmlElement(required = true)
    protected ChargePointErrorCode errorCode;

    /**
     * Gets the value of the connectorId property.
     *
     */
    public int getConnectorId() {
        return connectorId;
    }

    /**
     * Sets the value of the connectorId property.
     *
     */
    public void setConnectorId(int value) {
        this.connectorId = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link ChargePointStatus }
     *
     */
    public ChargePointStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargePointStatus }
     *
     */
    public void setStatus(ChargePointStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorCode property.
     *
     * @return
     *     possible object is
     *     {@link ChargePointErrorCode }
     *
     */
    public ChargePointErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargePointErrorCode }
     *
     */
    public void setErrorCode(ChargePointErrorCode value) {
        this.errorCode = value;
    }

}
