/*
 * Common contract for temperature sources that return one reading per read call.
 */
package com.solravel.lccl.sensor.temperature;

import java.io.IOException;

public interface ITemperatureSensor {

	double read() throws IOException;
}
