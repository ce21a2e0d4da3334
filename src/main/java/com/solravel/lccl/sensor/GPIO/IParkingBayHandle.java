/*
 * Parking-bay sensor contract: read a pin's current state, or register a listener for its changes.
 */
package com.solravel.lccl.sensor.GPIO;

import com.solravel.lccl.sensor.GPIO.AbstractGPIO.IPinWatch;

import java.io.IOException;

public interface IParkingBayHandle {

	public abstract void watch(int pin, IPinWatch watcher, String name) throws IOException;

	public abstract boolean getValue(int pin) throws IOException;

}
