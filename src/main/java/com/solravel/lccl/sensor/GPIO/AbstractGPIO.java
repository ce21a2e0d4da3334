/*
 * Keeps a registry of exported pins and lets callers attach change listeners to them, while
 * subclasses do the actual pin access and watching. Exporting a PinDescription first records it in
 * exportedPins. It then has the subclass build a pin through exportInternal, exports the pin and
 * sets its direction, and stores it in watchedPins by pin number. watch exports a pin as input on
 * first use and adds the listener to that pin object. start launches a daemon thread running the
 * subclass's runWatch until stop clears running and interrupts it, and pins notify their own
 * listeners through AbstractPin.changed.
 */
package com.solravel.lccl.sensor.GPIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractGPIO<T extends AbstractPin> implements Thread.UncaughtExceptionHandler {

	/**
	 * Receives a pin number and its new logical value, on whichever thread detected the change.
	 */
	public interface IPinWatch {
		public void changed(int pin, boolean value);
	}

	public enum EDirection {
		IN, OUT;
		/**
		 * Trims and ignores case, so " OUT\n" read from a file gives OUT; any other text yields
		 * null, which callers compare with ==.
		 */
		public static EDirection find(String d) {
			d = d.trim();
			for (EDirection dir : values()) {
				if (dir.name().equalsIgnoreCase(d)) {
					return dir;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			// Lowercase so that writing a direction as text yields "in" or "out".
			return name().toLowerCase();
		}
	}

	/**
	 * Immutable request for one pin: number, direction, label and whether its logical value is
	 * inverted.
	 */
	public static final class PinDescription {
		private final int pin;
		private final EDirection direction;
		private final String name;
		private final boolean flip;

		public PinDescription(int pin, EDirection direction, String name) {
			this(pin, direction, name, false);
		}

		public PinDescription(int pin, EDirection direction, String name, boolean flip) {
			this.pin = pin;
			this.direction = direction;
			this.name = name;
			this.flip = flip;
		}

		/**
		 * flip is left out of hashCode and equals, so two descriptions differing only in inversion
		 * compare equal.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((direction == null) ? 0 : direction.hashCode());
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + pin;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PinDescription other = (PinDescription) obj;
			if (direction != other.direction)
				return false;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (pin != other.pin)
				return false;
			return true;
		}

		public boolean isFlip() {
			return flip;
		}

		public int getPin() {
			return pin;
		}

		public EDirection getDirection() {
			return direction;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("PinDescription [pin=");
			builder.append(pin);
			builder.append(", ");
			if (direction != null) {
				builder.append("direction=");
				builder.append(direction);
				builder.append(", ");
			}
			if (name != null) {
				builder.append("name=");
				builder.append(name);
				builder.append(", ");
			}
			builder.append("flip=");
			builder.append(flip);
			builder.append("]");
			return builder.toString();
		}
		
		
	}

	private class WatchHandler implements Runnable {
		public void run() {
			runWatch();
		}
	}

	private static final Logger log = Logger.getLogger(AbstractGPIO.class.getSimpleName());

	/**
	 * Pin objects by pin number; every successfully built pin lands here, not only watched ones,
	 * and the watcher thread iterates it while other threads add entries.
	 */
	protected final ConcurrentSkipListMap<Integer, T> watchedPins = new ConcurrentSkipListMap<Integer, T>();
	/**
	 * Last requested description per pin number; a later export of the same number replaces it,
	 * and it is recorded even when building the pin fails.
	 */
	protected final ConcurrentSkipListMap<Integer, PinDescription> exportedPins = new ConcurrentSkipListMap<Integer, PinDescription>();
	/**
	 * Guards only the check-then-create step in watch.
	 */
	final Object watchedPinsLock = new Object();
	protected long waitWatcher = 100;
	/**
	 * Read by the watcher loop without locking and cleared by stop; start sets it again because
	 * restart depends on the thread, not on this flag.
	 */
	protected volatile boolean running = true;
	Thread watcherThread;
    WatchHandler watchHandler;

	public AbstractGPIO() {
	}

	/**
	 * remove all watches. Note that this is global!
	 */
	public void removeAllWatches(IPinWatch watcher) {
		// Removes the given listener from every pin it is registered on.
		for (T t : watchedPins.values()) {
			t.removeWatcher(watcher);
		}
	}

	protected abstract void runWatch();

	public abstract void setValue(int pin, boolean value) throws IOException;

	public abstract boolean getValue(int pin) throws IOException;

	public abstract void setDirection(int pin, EDirection direction);

	/**
	 * The unlocked get is the fast path; the second get under the lock keeps two callers from
	 * exporting the same pin. An already registered pin is reused in whatever direction it has,
	 * and name is then ignored. If the export fails, p stays null and the listener is dropped
	 * without an error.
	 */
	public void watch(int pin, IPinWatch watcher, String name) throws IOException {
		log.info("add watch: " + pin + " name: " + name);

		T p = watchedPins.get(pin);
		if (p == null) {
			synchronized (watchedPinsLock) {
				p = watchedPins.get(pin);
				if (p == null) {
					// exportDescription already puts the pin into watchedPins, so the put below
					// writes the same key again.
					p = exportDescription(new PinDescription(pin, EDirection.IN, name));
					if (p != null) {
						watchedPins.put(pin, p);
					}
				}
			}
		}
		if (p != null) {
			log.info("Adding watch on pin " + pin + ": " + name);
			p.addWatcher(watcher);
		}
	}

	/**
	 * Failed exports are left out, so the list can be shorter than descs and positions need not
	 * match.
	 */
	public final List<T> export(PinDescription... descs) throws IOException {
		log.info("exporting: " + Arrays.toString(descs));
		List<T> ret = new ArrayList<T>();
		for (PinDescription desc : descs) {
			T exportDescription = exportDescription(desc);
			if (exportDescription != null) {
				ret.add(exportDescription);
			}
		}
		return ret;
	}

	public final List<PinDescription> getPinsDescriptions() {
		return new ArrayList<PinDescription>(exportedPins.values());
	}

	/**
	 * Failures in export or setDirection are only logged and the pin is still registered. Any
	 * other failure, including one from exportInternal, is logged and turned into null instead of
	 * an exception.
	 */
	protected T exportDescription(PinDescription desc) throws IOException {
		try {
			exportedPins.put(desc.pin, desc);
			T ret = exportInternal(desc);
			if (ret != null) {
				try {
					ret.export();
				} catch (Throwable t) {
					log.log(Level.SEVERE, "", t);
				}
				try {
					ret.setDirection(desc.direction);
				} catch (Throwable t) {
					log.log(Level.SEVERE, "", t);
				}
				// Keyed by the number the pin reports, which is the value it was built from.
				watchedPins.put(ret.getPin(), ret);
			}
			return ret;
		} catch (Throwable t) {
			log.log(Level.SEVERE, "", t);
			return null;
		}
	}

	public void export(int pin, EDirection in, String name) throws IOException {
		export(pin, in, name, false);
	}

	public void export(int pin, EDirection in, String name, boolean flip) throws IOException {
		export(new PinDescription(pin, in, name, flip));
	}

	protected abstract T exportInternal(PinDescription desc) throws IOException;

	public void removeWatch(int pin, IPinWatch watcher) throws IOException {
		T p = watchedPins.get(pin);
		if (p != null) {
			log.info("Removing watch on pin " + pin + ": " + p.name);
			p.removeWatcher(watcher);
		}
	}

	/**
	 * Synchronized with stop and isRunning so at most one watcher is launched here; because
	 * isRunning checks liveness, a thread that ended on its own is replaced by calling start
	 * again.
	 */
	public synchronized void start() {
		if (isRunning()) {
			return;
		}
		running = true;
		watchHandler = new WatchHandler();
		watcherThread = new Thread(watchHandler);
		// Daemon, so the watcher does not keep the JVM alive.
		watcherThread.setDaemon(true);
		watcherThread.setName(getClass().getSimpleName() + " watcher");
		watcherThread.setPriority(Thread.NORM_PRIORITY + 1);
		watcherThread.setUncaughtExceptionHandler(this);
		watcherThread.start();
		log.info("Started gpio");
	}

	/**
	 * The interrupt wakes the thread from sleep or take, where runWatch returns; clearing the
	 * fields lets a later start build a fresh thread.
	 */
	public synchronized void stop() {
		if (!isRunning()) {
			return;
		}
		running = false;
		watcherThread.interrupt();
		watcherThread = null;
		watchHandler = null;
		log.info("Stopped gpio");
	}

	public synchronized boolean isRunning() {
		return watcherThread != null && watchHandler != null && watcherThread.isAlive();
	}

	/**
	 * Installed on the watcher thread at start; the thread still ends after the error, and
	 * isRunning then reports false.
	 */
	public void uncaughtException(Thread t, Throwable e) {
		log.log(Level.SEVERE, "", e);
	}

}
