/*
 * Periodically samples an ITiltSensor and raises or clears a TILTED exception on the charge point.
 * start reads the tilt settings and schedules this object on the server. Each run calls checkTilt,
 * which updates a counter of consecutive out-of-range samples, then checkTiltCount, which turns
 * that counter into report state. tiltCount, tiltSample and tiltReported carry state from one run
 * to the next.
 */
package com.solravel.lccl.sensor.tilt;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TiltSensorWatch implements ITiltSensorWatch {

	private final static Logger log = Logger.getLogger("TiltSensor");
	protected IServer server;
	protected Settings settings;
	protected ITiltSensor sensor;
	protected int tiltCount;
	protected int tiltSamples;
	protected int tiltInterval;
	/**
	 * Both arrays hold the limit and the correction as {phi, theta}, in the same order that
	 * ITiltSensor.read returns its angles.
	 */
	protected int[] tiltDelta, tiltOffset;
	protected int[] tiltSample;
	protected boolean tiltReported;

	public TiltSensorWatch(final ITiltSensor sensor) {
		this.sensor = sensor;
	}

	@Override
	public void start(final IServer server, final Settings settings) {
		this.server = server;
		// Under a mock server nothing is scheduled, although server has already been stored.
		if (AbstractServer.isMocked())
			return;

		if (settings.getConfigProfileSettings().isSensorTiltEnabled()) {
			this.tiltCount = 0;
			tiltDelta = new int[] { settings.getConfigProfileSettings().getSensorTiltDeltaPhy(), settings.getConfigProfileSettings().getSensorTiltDeltaTheta() };
			tiltOffset = new int[] { settings.getConfigProfileSettings().getSensorTiltOffsetPhi(), settings.getConfigProfileSettings().getSensorTiltOffsetTheta() };
			tiltSamples = settings.getConfigProfileSettings().getSensorTiltCheckSamples();
			tiltInterval = settings.getConfigProfileSettings().getSensorTiltCheckInterval();
			tiltReported = false;
			if (tiltInterval > 0) {
				// The first check comes after 5 seconds, then one every tiltInterval seconds; a
				// zero or negative interval leaves the watch unscheduled.
				server.scheduleWithFixedDelay(this, 5, tiltInterval, TimeUnit.SECONDS);
			}
		}
	}

	@Override
	public void run() {
		// Exceptions from the sensor or the report are logged here and are not thrown out of run.
		try {
			checkTilt();
			checkTiltCount();
		} catch (final IOException e) {
			log.log(Level.SEVERE, "Could not read the tilt sensor ??", e);
		} catch (final Throwable e) {
			log.log(Level.SEVERE, "Could not read the tilt sensor value ??", e);
		}
	}

	protected void checkTilt() throws IOException {

		tiltSample = sensor.read();
		tiltSample[0] += tiltOffset[0];
		tiltSample[1] += tiltOffset[1];

		// The offset is added before the comparison, so with offset {-2, 0} and delta {5, 5} a raw
		// reading of {6, 3} becomes {4, 3} and counts as level.
		if (Math.abs(tiltSample[0]) <= tiltDelta[0] && Math.abs(tiltSample[1]) <= tiltDelta[1]) {
			tiltCount = 0;
		} else {
			log.info("current angle: " + tiltSample[0] + " phi, " + tiltSample[1] + " theta");
			// The counter stops at tiltSamples; with tiltSamples 0 it never leaves 0, so no tilt
			// is ever reported.
			if (tiltCount < tiltSamples) {
				tiltCount++;
			}
		}
	}

	protected void checkTiltCount() {
		// Reports are edge-triggered: a resolved report is sent once after a sample returns to
		// range, and a tilt report is sent once when tiltSamples consecutive out-of-range samples
		// are reached. Counts between 0 and tiltSamples change nothing.
		if (tiltCount == 0) {
			if (tiltReported == true) {
				log.info("Reporting tilt exception resolved !");
				tiltReported = false;
				if (server instanceof ChargePointServer) {
					final ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();
					chargePoint.reportExceptionValue(ExceptionType.TILTED, tiltReported, "");
				}
			}
		} else if (tiltCount >= tiltSamples && tiltReported == false) {
			log.info("Reporting tilt exception !");
			tiltReported = true;
			if (server instanceof ChargePointServer) {
				final ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();
				chargePoint.reportExceptionValue(ExceptionType.TILTED, tiltReported, "angle: " + tiltSample[0] + " phi, " + tiltSample[1] + " theta");
			}
		}
	}
}
