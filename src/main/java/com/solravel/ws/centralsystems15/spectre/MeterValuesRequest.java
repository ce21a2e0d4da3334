package com.solravel.ws.centralsystems15.spectre;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MeterValuesRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeterValuesRequest", propOrder = {
    "connectorId",
    "transactionId",
    "values"
})
public class MeterValuesRequest {

    // Because this is a primitive int, an unset connectorId reads as 0 and is written as 0; it is
    // never omitted.
    protected int connectorId;
    // Optional; null omits the element.
    protected Integer transactionId;
    protected List<MeterValue> values;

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
     * Gets the value of the transactionId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setTransactionId(Integer value) {
        this.transactionId = value;
    }

    /**
     * Gets the value of the values property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MeterValue }
     *
     */
    public List<MeterValue> getValues() {
        // Created on first call and returned live. There is no setter, so fill it with
        // getValues().add(...).
        if (values == null) {
            values = new ArrayList<MeterValue>();
        }
        return this.values;
    }

}
