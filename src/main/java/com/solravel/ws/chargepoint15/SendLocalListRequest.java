package com.solravel.ws.chargepoint15;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SendLocalListRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendLocalListRequest", propOrder = {
    "updateType",
    "listVersion",
    "localAuthorisationList",
    "hash"
})
public class SendLocalListRequest {

    @XmlElement(required = true)
    protected UpdateType updateType;
    // As a primitive this is never omitted. An unset version is written as 0, so an empty request
    // and version 0 look the same.
    protected int listVersion;
    // There is no setter. Fill the list through the getter. A null list and an empty list both
    // produce no entries in the XML.
    protected List<AuthorisationData> localAuthorisationList;
    // Optional. A null hash is left out of the message.
    protected String hash;

    /**
     * Gets the value of the updateType property.
     *
     * @return
     *     possible object is
     *     {@link UpdateType }
     *
     */
    public UpdateType getUpdateType() {
        return updateType;
    }

    /**
     * Sets the value of the updateType property.
     *
     * @param value
     *     allowed object is
     *     {@link UpdateType }
     *
     */
    public void setUpdateType(UpdateType value) {
        this.updateType = value;
    }

    /**
     * Gets the value of the listVersion property.
     *
     */
    public int getListVersion() {
        return listVersion;
    }

    /**
     * Sets the value of the listVersion property.
     *
     */
    public void setListVersion(int value) {
        this.listVersion = value;
    }

    /**
     * Gets the value of the localAuthorisationList property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AuthorisationData }
     *
     */
    public List<AuthorisationData> getLocalAuthorisationList() {
        // Created on first access, so this never returns null. The live list is returned, and
        // changes to it go straight into the request.
        if (localAuthorisationList == null) {
            localAuthorisationList = new ArrayList<AuthorisationData>();
        }
        return this.localAuthorisationList;
    }

    /**
     * Gets the value of the hash property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setHash(String value) {
        this.hash = value;
    }

}
