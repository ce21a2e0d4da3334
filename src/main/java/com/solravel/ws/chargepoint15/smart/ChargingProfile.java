package com.solravel.ws.chargepoint15.smart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ChargingProfile complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargingProfile", propOrder = {
    "chargingProfileId",
    "stackLevel",
    "chargingProfilePurpose",
    "chargingProfileKind",
    "recurrencyKind",
    "validFrom",
    "validTo",
    "chargingSchedule"
})
public class ChargingProfile {

    // Primitive int, so an absent element unmarshals as 0 and cannot be told apart from an
    // explicit 0. It is always written on marshalling.
    protected int chargingProfileId;
    // Like the id, this is a primitive: 0 doubles as "not set", and the element is always emitted.
    protected int stackLevel;
    // required only marks the element mandatory in the generated schema. The field can still be
    // null in Java, so callers must set it before sending.
    @XmlElement(required = true)
    protected ChargingProfilePurposeType chargingProfilePurpose;
    @XmlElement(required = true)
    protected ChargingProfileKindType chargingProfileKind;
    // Carries no required flag, so null leaves the element out of the output.
    protected RecurrencyKindType recurrencyKind;
    // Written as xs:dateTime. Null omits the element, so validFrom and validTo are each optional.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validFrom;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validTo;
    // The getter hands out this same object, so changes made through it alter this profile's
    // schedule.
    @XmlElement(required = true)
    protected ChargingSchedule chargingSchedule;

    /**
     * Gets the value of the chargingProfileId property.
     *
     */
    public int getChargingProfileId() {
        return chargingProfileId;
    }

    /**
     * Sets the value of the chargingProfileId property.
     *
     */
    public void setChargingProfileId(int value) {
        this.chargingProfileId = value;
    }

    /**
     * Gets the value of the stackLevel property.
     *
     */
    public int getStackLevel() {
        return stackLevel;
    }

    /**
     * Sets the value of the stackLevel property.
     *
     */
    public void setStackLevel(int value) {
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
        this.chargingSchedule = value;
    }

}
