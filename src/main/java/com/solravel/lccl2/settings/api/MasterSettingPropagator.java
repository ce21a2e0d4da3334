package com.solravel.lccl2.settings.api;

import java.io.IOException;

/**
 * Represents an object used to propagate settings from the master to a specific slave
 */
public interface MasterSettingPropagator {

    /**
     * Sets a property on a slave
     * @param slaveName the address of the slave
     * @param key the key of the property to set
     * @param value the new value of the property
     * @throws IOException if something goes wrong
     */
    public void setPropertyOnSlave(String slaveName, String key, String value)
            throws IOException;
}
