package com.solravel.ws.centralsystems15.spectre;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for StopTransactionRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StopTransactionRequest", propOrder = {
    "transactionId",
    "idTag",
    "timestamp",
    "meterStop"
})
public class StopTransactionRequest {

    // Marshalled in propOrder: transactionId, idTag, timestamp, meterStop. An absent transactionId
    // unmarshals as 0 rather than null.
    protected int transactionId;
    // Optional here, unlike the required idTag in StartTransactionRequest. A null value omits the
    // element.
    protected String idTag;
    // A required xs:dateTime, but not enforced on unmarshalling without schema validation, so it
    // may still be null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // An absent meterStop reads as 0, so a missing reading looks like a zero reading.
    protected int meterStop;

    /**
     * Gets the value of the transactionId property.
     *
     */
    public int getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     *
     */
    public void setTransactionId(int value) {
        this.transactionId = value;
    }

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
     * Gets the value of the timestamp property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the meterStop property.
     *
     */
    public int getMeterStop() {
        return meterStop;
    }

    /**
     * Sets the value of the meterStop property.
     *
     */
    public void setMeterStop(int value) {
        this.meterStop = value;
    }

}
