package com.solravel.ws.chargepoint15.spectre;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetConfigurationRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetConfigurationRequest", propOrder = {
    "key"
})
public class GetConfigurationRequest {

    protected List<String> key;

    /**
     * Gets the value of the key property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     */
    public List<String> getKey() {
        // Created on first access and never null. There is no setter, so callers add keys to this
        // returned live list. An empty list marshals no key element.
        if (key == null) {
            key = new ArrayList<String>();
        }
        return this.key;
    }

}
