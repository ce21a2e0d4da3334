package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ChargingProfile complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargingProfile", propOrder = {"chargingProfileId", "transactionId", "stackLevel", "chargingProfilePurpose", "chargingProfileKind", "recurrencyKind", "validFrom", "validTo", "chargingSchedule"})
public class ChargingProfile {

    // These required flags match the schema, but the setters never check them, so a caller can
    // leave any of these fields null.
    @XmlElement(required = true)
    protected Integer chargingProfileId;
    // Optional in the schema, so a null value leaves the element out of the XML.
    protected Integer transactionId;
    // Boxed Integer rather than int, so "not set" stays distinguishable from zero.
    @XmlElement(required = true)
    protected Integer stackLevel;
    @XmlElement(required = true)
    protected ChargingProfilePurposeType chargingProfilePurpose;
    @XmlElement(required = true)
    protected ChargingProfileKindType chargingProfileKind;
    // Optional; a null recurrency kind is omitted, not sent as an empty element.
    protected RecurrencyKindType recurrencyKind;
    // Marshalled as an xsd:dateTime; the XMLGregorianCalendar keeps whatever timezone it was
    // given.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validFrom;
    // Nothing here checks that validTo is later than validFrom.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validTo;
    // Required, but the schedule is held by reference, so later changes to it show up in this
    // profile.
    @XmlElement(required = true)
    protected ChargingSchedule chargingSchedule;

    /**
     * Gets the value of the chargingProfileId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getChargingProfileId() {
        return chargingProfileId;
    }

    /**
     * Sets the value of the chargingProfileId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setChargingProfileId(Integer value) {
        // Null is accepted here even though the field is required.
        this.chargingProfileId = value;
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
        // Setting null removes the optional transactionId from the output.
        this.transactionId = value;
    }

    /**
     * Gets the value of the stackLevel property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getStackLevel() {
        return stackLevel;
    }

    /**
     * Sets the value of the stackLevel property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setStackLevel(Integer value) {
        this.stackLevel = value;
    }

    /**
     * Gets the value of the chargingProfilePurpose property.
     *
     * @return
     *     possible object is
     *     {@link ChargingProfilePurposeType }
     *
     */
    public ChargingProfilePurposeType getChargingProfilePurpose() {
        return chargingProfilePurpose;
    }

    /**
     * Sets the value of the chargingProfilePurpose property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingProfilePurposeType }
     *
     */
    public void setChargingProfilePurpose(ChargingProfilePurposeType value) {
        this.chargingProfilePurpose = value;
    }

    /**
     * Gets the value of the chargingProfileKind property.
     *
     * @return
     *     possible object is
     *     {@link ChargingProfileKindType }
     *
     */
    public ChargingProfileKindType getChargingProfileKind() {
        return chargingProfileKind;
    }

    /**
     * Sets the value of the chargingProfileKind property.
     *
     * @param value
     *     allowed object is
     *     {@link ChargingProfileKindType }
     *
     */
    public void setChargingProfileKind(ChargingProfileKindType value) {
        this.chargingProfileKind = value;
    }

    /**
     * Gets the value of the recurrencyKind property.
     *
     * @return
     *     possible object is
     *     {@link RecurrencyKindType }
     *
     */
    public RecurrencyKindType getRecurrencyKind() {
        return recurrencyKind;
    }

    /**
     * Sets the value of the recurrencyKind property.
     *
     * @param value
     *     allowed object is
     *     {@link RecurrencyKindType }
     *
     */
    public void setRecurrencyKind(RecurrencyKindType value) {
        this.recurrencyKind = value;
    }

    /**
     * Gets the value of the validFrom property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getValidFrom() {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setValidFrom(XMLGregorianCalendar value) {
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTo property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getValidTo() {
        return validTo;
    }

    /**
     * Sets the value of the validTo property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setValidTo(XMLGregorianCalendar value) {
        this.validTo = value;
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
        // The schedule is stored by reference, not copied.
        this.chargingSchedule = value;
    }

}
