/*
 * Holds one pin's number, label, inversion flag, direction and last known value, plus its
 * listeners. Subclasses detect a new reading and call changed, which stores it and notifies each
 * listener on the calling thread. The logger is named after both the pin number and the label.
 */
package com.solravel.lccl.sensor.GPIO;

import com.solravel.lccl.sensor.GPIO.AbstractGPIO.EDirection;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public abstract class AbstractPin {
	protected final int pin;
	protected final String name;
	protected final boolean flip;
	private final Logger log;
	/**
	 * Copy-on-write so listeners can be added or removed while changed iterates; a listener added
	 * twice is called twice, and each remove drops one occurrence.
	 */
	private final CopyOnWriteArrayList<AbstractGPIO.IPinWatch> watchers = new CopyOnWriteArrayList<AbstractGPIO.IPinWatch>();
	protected EDirection direction;
	/**
	 * Volatile because the watcher thread writes it while subclass checks compare fresh readings
	 * against it.
	 */
	protected volatile boolean currentValue;

	protected AbstractPin(int pin, String name, EDirection direction, boolean flip) throws IOException {
		this.log = Logger.getLogger("GPIO.pin." + pin + "." + name);
		this.pin = pin;
		this.name = name;
		this.direction = direction;
		this.flip = flip;
	}

	public void addWatcher(AbstractGPIO.IPinWatch w) {
		watchers.add(w);
	}

	public void removeWatcher(AbstractGPIO.IPinWatch w) {
		watchers.remove(w);
	}

	protected void changed(boolean value) {
		// Stored before notifying, so the next comparison already sees the new value even if a
		// listener throws.
		currentValue = value;
		log.info("Changed to " + currentValue);
		for (AbstractGPIO.IPinWatch w : watchers) {
			w.changed(pin, value);
		}
	}

	public int getPin() {
		return pin;
	}

	public String getName() {
		return name;
	}

	public EDirection getDirection() {
		return direction;
	}

	public abstract void setDirection(EDirection direction) throws IOException;

	abstract void export() throws IOException;

	@Override
	public String toString() {
		return "GPIO pin " + pin + " (" + name + ": " + direction + ")";
	}

}
