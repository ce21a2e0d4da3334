package com.solravel.ws.chargepoint16;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetConfigurationResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetConfigurationResponse", propOrder = {
    "configurationKey",
    "unknownKey"
})
public class GetConfigurationResponse {

    // There are no setters. Both lists are filled through their getters, which return the live
    // list.
    protected List<KeyValue> configurationKey;
    protected List<String> unknownKey;

    /**
     * Gets the value of the configurationKey property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KeyValue }
     *
     *
     */
    public List<KeyValue> getConfigurationKey() {
        // The field stays null until a getter runs or unmarshalling fills it. The getter itself
        // never returns null.
        if (configurationKey == null) {
            configurationKey = new ArrayList<KeyValue>();
        }
        return this.configurationKey;
    }

    /**
     * Gets the value of the unknownKey property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getUnknownKey() {
        // An empty list marshals to no elements.
        if (unknownKey == null) {
            unknownKey = new ArrayList<String>();
        }
        return this.unknownKey;
    }

}
