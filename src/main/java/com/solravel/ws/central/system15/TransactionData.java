package com.solravel.ws.central.system15;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransactionData complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionData", propOrder = {
    "values"
})
public class TransactionData {

    protected List<MeterValue> values;

    /**
     * Gets the value of the values property.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MeterValue }
     *
     */
    public List<MeterValue> getValues() {
        // Created lazily so callers never see null. With no setter, adding to this live list is
        // the only way to fill it.
        if (values == null) {
            values = new ArrayList<MeterValue>();
        }
        return this.values;
    }

}
