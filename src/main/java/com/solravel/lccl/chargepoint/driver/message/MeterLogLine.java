/*
 * Message pairing a device serial number with a meter status object. toString delegates to that
 * status to build its text, and addTemperature passes a value to the status's meters under the
 * temperature measurand.
 */
package com.solravel.lccl.chargepoint.driver.message;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.MeterStatus;

public class MeterLogLine implements IMessage {
    final String serialNumber;
    final MeterStatus message;

    public MeterLogLine(String serialNumber, MeterStatus message) {
            this.serialNumber = serialNumber;
            this.message = message;
    }

    @Override
    public final String getSerialNumber() {
            return serialNumber;
    }

    public final MeterStatus getMessage() {
            return message;
    }

    @Override
    public String toString() {
            return "meter[" + serialNumber + "]: " + message.createStatusString();
    }

    public void addTemperature(double temperature) {
        // A null status is skipped here without error, but toString would still throw on it.
        if (message != null) {
            message.getMeters().add(DriverStatus.Measurand.TEMPERATURE, temperature);
        }
    }

}
