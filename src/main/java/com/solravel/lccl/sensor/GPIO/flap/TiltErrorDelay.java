/*
 * Turns a tilt level that has lasted the notifier's delay into the charge point's TILTED
 * exception, raising it on the active level and clearing it on the other.
 */
package com.solravel.lccl.sensor.GPIO.flap;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.error.ExceptionType;

public class TiltErrorDelay implements FlappingHighSupport.Notifier {
	private final IServer server;
	private final boolean normalOpen;

	public TiltErrorDelay(IServer server) {
		this.server = server;
		normalOpen = server.getConfigProfileSettings().isSensorTiltedNormalOpen();
	}

	@Override
	public boolean notify(boolean value, long delay) {
		if (server instanceof ChargePointServer) {
			ChargePointServer chargePointServer = (ChargePointServer) server;
			ChargePoint chargePoint = chargePointServer.getChargePoint();
			if (null == chargePoint) {
				// Returning false keeps this notifier next in line, so FlappingHighSupport retries
				// it on each checkFlap until a charge point exists.
				return false;
			}
			if (!normalOpen) {
				value = !value;
			}
			// Both branches check hasException first, so repeated notifications never report the
			// same state twice.
			if (value && !chargePoint.hasException(ExceptionType.TILTED)) {
				chargePoint.reportExceptionValue(ExceptionType.TILTED, value, "");
			} else if (!value && chargePoint.hasException(ExceptionType.TILTED)) {
				chargePoint.reportExceptionValue(ExceptionType.TILTED, value, "");
			}
		}
		return true;
	}
}
