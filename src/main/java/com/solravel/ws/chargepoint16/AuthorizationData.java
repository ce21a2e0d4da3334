package com.solravel.ws.chargepoint16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AuthorizationData complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorizationData", propOrder = {
    "idTag",
    "idTagInfo"
})
public class AuthorizationData {

    // Required by the schema but unchecked here. A null idTag is simply left out of the output.
    @XmlElement(required = true)
    protected String idTag;
    // Optional, and null omits the element. The setter stores the given object itself, so later
    // changes to that object show through.
    protected IdTagInfo idTagInfo;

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
     * Gets the value of the idTagInfo property.
     *
     * @return
     *     possible object is
     *     {@link IdTagInfo }
     *
     */
    public IdTagInfo getIdTagInfo() {
        return idTagInfo;
    }

    /**
     * Sets the value of the idTagInfo property.
     *
     * @param value
     *     allowed object is
     *     {@link IdTagInfo }
     *
     */
    public void setIdTagInfo(IdTagInfo value) {
        this.idTagInfo = value;
    }

}
