package com.solravel.ws.chargepoint16;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SendLocalListRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendLocalListRequest", propOrder = {
    "listVersion",
    "localAuthorizationList",
    "updateType"
})
public class SendLocalListRequest {

    // listVersion is primitive, so if absent from input it reads as 0.
    @XmlElement(required = true)
    protected int listVersion;
    // No setter. JAXB fills this field directly, and callers add entries to the list the getter
    // returns.
    protected List<AuthorizationData> localAuthorizationList;
    @XmlElement(required = true)
    protected UpdateType updateType;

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
     * Gets the value of the localAuthorizationList property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AuthorizationData }
     *
     *
     */
    public List<AuthorizationData> getLocalAuthorizationList() {
        // Created on first access so the getter never returns null. An empty list writes no
        // entries, the same as null.
        if (localAuthorizationList == null) {
            localAuthorizationList = new ArrayList<AuthorizationData>();
        }
        return this.localAuthorizationList;
    }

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

}
