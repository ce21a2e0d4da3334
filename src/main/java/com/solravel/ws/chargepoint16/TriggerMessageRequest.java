package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TriggerMessageRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerMessageRequest", propOrder = {
    "requestedMessage",
    "connectorId"
})
public class TriggerMessageRequest {

    // JSON text is resolved through MessageTrigger.fromValue, which rejects unknown names. The
    // setter accepts null despite required.
    @XmlElement(required = true)
    protected MessageTrigger requestedMessage;
    // Optional. Null leaves connectorId out of the message, which differs from sending 0.
    protected Integer connectorId;

    /**
     * Gets the value of the requestedMessage property.
     *
     * @return
     *     possible object is
     *     {@link MessageTrigger }
     *
     */
    public MessageTrigger getRequestedMessage() {
        return requestedMessage;
    }

    /**
     * Sets the value of the requestedMessage property.
     *
     * @param value
     *     allowed object is
     *     {@link MessageTrigger }
     *
     */
    public void setRequestedMessage(MessageTrigger value) {
        this.requestedMessage = value;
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

}
