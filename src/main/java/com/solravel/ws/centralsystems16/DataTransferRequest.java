/*
 * JAXB-bound data transfer request: vendorId is required, while messageId and data are optional
 * strings. All three are mapped through their fields in the order vendorId, messageId, data.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataTransferRequest", propOrder = {
    "vendorId",
    "messageId",
    "data"
})
public class DataTransferRequest {

    @XmlElement(required = true)
    protected String vendorId;
    // These two fields carry no @XmlElement, so they are optional and are omitted from the XML
    // when null.
    protected String messageId;
    protected String data;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String value) {
        this.vendorId = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

}
