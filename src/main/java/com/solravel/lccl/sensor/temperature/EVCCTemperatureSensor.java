/*
 * Reads a connector's temperature through the charge point held by the server. It looks up the
 * connector with the configured id and, if that connector's driver is an ITemperatureDriver,
 * returns its reading. Every failure path logs at SEVERE and returns 0 instead of throwing, so
 * callers cannot tell a failed read from a real reading of 0.
 */
package com.solravel.lccl.sensor.temperature;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.ITemperatureDriver;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EVCCTemperatureSensor implements ITemperatureSensor {
	private static final Logger log = Logger.getLogger(EVCCTemperatureSensor.class.getSimpleName());

	private final ChargePointServer server;

	private final int connectorid;

	public EVCCTemperatureSensor(final ChargePointServer server, final int connectorid) {
		this.server = server;
		this.connectorid = connectorid;
	}

	@Override
	public double read() throws IOException {
		final ChargePoint chargePoint = server.getChargePoint();
		if (chargePoint != null) {
			final Connector connector = chargePoint.getConnector(connectorid);
			// A connector that is updating its firmware is not queried; that case, like a driver
			// without temperature support, falls through to the config error below.
			if (connector != null && !connector.isUpdatingFirmware()) {
				try {
					final IDriver driver = connector.getDriver();
					if (driver instanceof ITemperatureDriver) {
						return ((ITemperatureDriver) driver).getTemperature();
					}
				} catch (final Throwable e) {
					log.log(Level.SEVERE, "Unable to retrieve temperature", e);
					return 0;
				}
			}
		}
		log.severe("Wrong config, unable to retrieve temperature.");
		return 0;
	}
}
