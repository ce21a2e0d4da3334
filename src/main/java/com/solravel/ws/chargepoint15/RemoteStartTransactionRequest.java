package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemoteStartTransactionRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoteStartTransactionRequest", propOrder = {
    "idTag",
    "connectorId"
})
public class RemoteStartTransactionRequest {

    // idTag is required by the schema but not validated here. connectorId is optional; null omits
    // it.
    @XmlElement(required = true)
    protected String idTag;
    // Because connectorId is a boxed Integer, leaving it null is distinct from sending connector
    // 0.
    protected Integer connectorId;

    /**
     * Gets the value of the idTag property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIdTag() {
        return idTag;
    }

    /**
     * Sets the value of the idTag property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIdTag(String value) {
        this.idTag = value;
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
