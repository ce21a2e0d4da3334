/*
 * Meter-status message pairing a serial number with a MeterStatus, with a method that appends a
 * temperature reading to that status's meters.
 */
package com.solravel.lccl.chargepoint.driver.message;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.MeterStatus;

public class MessageLogMeter implements IMessage {

    final String serialNumber;
    final MeterStatus message;

    public MessageLogMeter(final String serialNumber, final MeterStatus message) {
        this.serialNumber = serialNumber;
        this.message = message;
    }

    @Override
    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final MeterStatus getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        // Needs a non-null status, unlike addTemperature, which skips a null one.
        return "meter[" + this.serialNumber + "]: " + this.message.createStatusString();
    }

    /**
     * Adds the value under the TEMPERATURE measurand of the held status object itself, so every
     * holder of that MeterStatus sees it; a null status is left alone.
     */
    public void addTemperature(double temperatureSystem) {
        if (this.message != null) {
            this.message.getMeters().add(DriverStatus.Measurand.TEMPERATURE, temperatureSystem);
        }
    }
}
