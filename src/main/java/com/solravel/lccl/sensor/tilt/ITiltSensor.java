package com.solravel.lccl.sensor.tilt;

import java.io.IOException;

/**
 * A source of tilt angles, returned as whole degrees.
 */
public interface ITiltSensor {
	/**
	 * @return current tilt in degrees: phy and theta
	 */
	int[] read() throws IOException;
}
