package com.solravel.ws.central.system15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataTransferResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataTransferResponse", propOrder = {
    "status",
    "data"
})
public class DataTransferResponse {

    // The schema requires this element, but setStatus accepts null and nothing in this class
    // enforces it.
    @XmlElement(required = true)
    protected DataTransferStatus status;
    // This payload is optional, and null is omitted on output. Elements are written as status,
    // then data.
    protected String data;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link DataTransferStatus }
     *
     */
    public DataTransferStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link DataTransferStatus }
     *
     */
    public void setStatus(DataTransferStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the data property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setData(String value) {
        this.data = value;
    }

}
