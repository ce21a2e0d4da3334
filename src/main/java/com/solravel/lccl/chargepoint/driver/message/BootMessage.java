/*
 * Immutable message carrying a device serial number and a version string, with the serial exposed
 * through the shared message interface getter.
 */
package com.solravel.lccl.chargepoint.driver.message;

public class BootMessage implements IMessage {
    final String serialNumber;
    final String version;

    public BootMessage(String serialNumber, String version) {
        this.serialNumber = serialNumber;
        this.version = version;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVersion() {
        return version;
    }
    
    
}
