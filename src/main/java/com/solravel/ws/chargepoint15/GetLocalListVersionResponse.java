package com.solravel.ws.chargepoint15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetLocalListVersionResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetLocalListVersionResponse", propOrder = {
    "listVersion"
})
public class GetLocalListVersionResponse {

    // A primitive int defaults to 0 and is always marshalled, so an unset version cannot be told
    // apart from a real 0.
    protected int listVersion;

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

}
