/*
 * Runnable tilt monitor that is configured and scheduled by start from a server and settings.
 */
package com.solravel.lccl.sensor.tilt;

import com.solravel.lccl.IServer;
import com.solravel.lccl.util.settings.Settings;

public interface ITiltSensorWatch extends Runnable {
	void start(final IServer server, final Settings settings);
}
