package com.solravel.ws.central.system15;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StopTransactionResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StopTransactionResponse", propOrder = {
    "idTagInfo"
})
public class StopTransactionResponse {

    // Not marked required here, unlike in StartTransactionResponse. A null idTagInfo is left out
    // of the response.
    protected IdTagInfo idTagInfo;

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
