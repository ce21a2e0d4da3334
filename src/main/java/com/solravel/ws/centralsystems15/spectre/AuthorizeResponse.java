package com.solravel.ws.centralsystems15.spectre;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AuthorizeResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorizeResponse", propOrder = {
    "idTagInfo"
})
public class AuthorizeResponse {

    // Required in the schema, but nothing here rejects null. A null IdTagInfo produces a response
    // without this element.
    @XmlElement(required = true)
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
