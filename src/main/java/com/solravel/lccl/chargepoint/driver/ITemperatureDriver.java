/*
 * Adds a temperature reading, which may fail with IOException or interruption, to drivers.
 */
package com.solravel.lccl.chargepoint.driver;

import java.io.IOException;

public interface ITemperatureDriver extends IDriver {

    public double getTemperature() throws IOException, InterruptedException;
}
