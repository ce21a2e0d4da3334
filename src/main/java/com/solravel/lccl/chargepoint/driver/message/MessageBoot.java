/*
 * Boot message holding either a serial number and version or a parameter map, depending on the
 * constructor; in each form the fields it does not set are empty strings or null.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.Map;

public class MessageBoot implements IMessage {


    final String serialNumber;
    final String version;
    final Map<String, Object> parametersMap;

    public MessageBoot(final Map<String, Object> parameterMap) {
        this.version = "";
        this.serialNumber = "";
        this.parametersMap = parameterMap;
    }

    public MessageBoot(final String serialNumber, final String version) {
        this.version = version;
        this.serialNumber = serialNumber;
        this.parametersMap = null;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Null when built from serial number and version; the map is held by reference, not copied.
     */
    public Map<String, Object> getParameter() {
        return this.parametersMap;
    }

}
