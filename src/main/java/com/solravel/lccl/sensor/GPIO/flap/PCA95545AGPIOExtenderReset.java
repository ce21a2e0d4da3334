/*
 * Acts as a FlappingHighSupport notifier: when the tilt pin's latest level is the active one, it
 * reads that pin 50 times through the extender and then reruns init() to rewrite the chip's
 * configuration registers.
 */
package com.solravel.lccl.sensor.GPIO.flap;

import com.solravel.lccl.IServer;
import com.solravel.lccl.sensor.GPIO.PCA95545AGPIOExtender;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PCA95545AGPIOExtenderReset implements FlappingHighSupport.Notifier {
	/** The logger. */
	private static final Logger LOG = Logger.getLogger(PCA95545AGPIOExtenderReset.class.getSimpleName());

	private final PCA95545AGPIOExtender extender;
	private final boolean normalOpen;
	private final int tiltedPin;

	public PCA95545AGPIOExtenderReset(PCA95545AGPIOExtender extender, IServer server) {
		this.extender = extender;
		normalOpen = server.getConfigProfileSettings().isSensorTiltedNormalOpen();
		tiltedPin = server.getConfigProfileSettings().getSensorTiltedPin();
	}

	@Override
	public boolean notify(boolean value, long delay) {
		// With a normally closed sensor the raw level is inverted, so true means the active state.
		if (!normalOpen) {
			value = !value;
		}
		if (!value) {
			return true; // job done
		}
		LOG.info("About to go into tilted error... Trying to reset the I2C in an attempt to prevent this");
		for (int i = 0; i < 50; i++) {
			try {
				extender.getValue(tiltedPin);
			} catch (IOException e) {
			}
		}
		try {
			extender.init();
		} catch (IOException e) {
			LOG.log(Level.WARNING, "Resetting I2C bus failed", e);
		}
		// Returning true even after a failed reset lets FlappingHighSupport move on to the next
		// delay instead of calling again before the next change.
		return true;
	}
}
