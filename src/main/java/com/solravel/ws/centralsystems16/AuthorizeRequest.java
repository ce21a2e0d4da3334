/*
 * JAXB-bound authorize request body holding a single required idTag element, read and written
 * directly through the field because of FIELD access.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorizeRequest", propOrder = {
    "idTag"
})
public class AuthorizeRequest {

    @XmlElement(required = true)
    protected String idTag;

    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String value) {
        this.idTag = value;
    }

}
