package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for GetCompositeScheduleResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetCompositeScheduleResponse", propOrder = {
    "status",
    "connectorId",
    "scheduleStart",
    "chargingSchedule"
})
public class GetCompositeScheduleResponse {

    // status is the only required element. connectorId, scheduleStart and chargingSchedule are
    // optional and are omitted when null.
    @XmlElement(required = true)
    protected GetCompositeScheduleStatus status;
    // An Integer here, unlike the int connectorId on GetCompositeScheduleRequest, so it can be
    // left out.
    protected Integer connectorId;
    // Marshalled in xsd:dateTime form. If the calendar has no timezone set, the text carries no
    // offset.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar scheduleStart;
    protected ChargingSchedule chargingSchedule;

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link GetCompositeScheduleStatus }
     *
     */
    public GetCompositeScheduleStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link GetCompositeScheduleStatus }
     *
     */
    public void setStatus(GetCompositeScheduleStatus value) {
        this.status = value;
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

    /**
     * Gets the value of the scheduleStart property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getScheduleStart() {
        // Returns the stored calendar itself, not a copy, so changing it changes this response.
        return scheduleStart;
    }

    /**
     * Sets the value of the scheduleStart property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setScheduleStart(XMLGregorianCalendar value) {
        this.scheduleStart = value;
    }

    /**
     * Gets the value of the chargingSchedule property.
     *
     * @return
     *     possible object is
     *     {@link ChargingSchedule }
     *
     */
    public ChargingSchedule getChargingSchedule() {
        // Likewise, the caller receives the held ChargingSchedule object.
        return chargingSchedule;
    }

    /**
     * Sets the value of the chargingSchedule property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingSchedule }
     *
     */
    public void setChargingSchedule(ChargingSchedule value) {
        this.chargingSchedule = value;
    }

}
