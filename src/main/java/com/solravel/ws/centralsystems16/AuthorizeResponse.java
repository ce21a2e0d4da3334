/*
 * JAXB-bound authorize reply carrying one required IdTagInfo element, marshalled through the field
 * directly; the getter and setter only store and return it.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorizeResponse", propOrder = {
    "idTagInfo"
})
public class AuthorizeResponse {

    @XmlElement(required = true)
    protected IdTagInfo idTagInfo;

    public IdTagInfo getIdTagInfo() {
        return idTagInfo;
    }

    public void setIdTagInfo(IdTagInfo value) {
        this.idTagInfo = value;
    }

}
