/*
 * Drives pins through the Linux sysfs interface under /sys/class/gpio, reading and writing
 * direction and value as text files in each pin's directory. Pin objects are built by
 * exportInternal and registered by the base class, and inverted pins have their values negated on
 * both read and write. runWatch either polls each registered input once a second or, with useNIO,
 * watches each input's directory and re-reads a pin when its value file is modified. A failed
 * value write triggers an unexport and re-export, and errors are logged unless the server runs
 * mocked.
 */
package com.solravel.lccl.sensor.GPIO;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GPIO extends AbstractGPIO<GPIO.Pin> {
	private static final Logger log = Logger.getLogger(GPIO.class.getSimpleName());

	private static final File BASEDIR = new File("/sys/class/gpio");

	public class Pin extends AbstractPin {
		protected final File valueFile;

		/**
		 * Every step is best effort: export and direction failures are swallowed, and the first
		 * value is read only if the pin directory exists, otherwise staying false. Direction
		 * reaches super as null and is then assigned by setDirection before it touches any file.
		 */
		private Pin(int pin, String name, boolean flip, EDirection direction) throws IOException {
			super(pin, name, null, flip);
			valueFile = getPinValueFile(pin);
			try {
				export();
			} catch (Throwable e) {
			}
			try {
			    setDirection(direction);
			}catch(Throwable e) {}
			try {
				if (isExported(pin)) {
					// Seeds currentValue so that the first check reports only real changes.
					currentValue = getValue(pin, valueFile, flip);
				}
			} catch (Throwable t) {
				currentValue = false;
			}
		}

		public boolean unExport() throws IOException {
			if (isExported(pin)) {
				GPIO.this.echo(pin + "", new File(BASEDIR, "unexport"));
				return true;
			}
			return false;
		}

		/**
		 * The field is updated before and regardless of the write, and the file is written only
		 * when its current content names a different direction.
		 */
		public void setDirection(EDirection dir) throws IOException {
			this.direction = dir;
			if (!isDirection(pin, dir)) {
				GPIO.this.echo(dir, new File(getPinDirectory(pin), "direction"));
			}
		}

		public void export() throws IOException {
			// The existence check makes the second export from exportDescription a no-op.
			if (!isExported(pin)) {
				GPIO.this.echo(pin + "", new File(BASEDIR, "export"));
			}
		}

		/**
		 * Compares a fresh reading with currentValue; changed then stores the new one.
		 */
		public void check() throws IOException {
			boolean v = getValue(pin, valueFile, flip);
			if (v != currentValue) {
				changed(v);
			}
		}
	}

	private final boolean useNIO;

	public GPIO(boolean useNIO) {
		this.useNIO = useNIO;
	}

	@Override
	protected Pin exportInternal(PinDescription desc) throws IOException {
		Pin p = new Pin(desc.getPin(), desc.getName(), desc.isFlip(), desc.getDirection());
		return p;
	}

	/**
	 * Converts any failure into false instead of throwing, with logging suppressed when mocked.
	 */
	private boolean echo(Object data, File file) throws IOException {
		try {
			IOUtils.echo(data, file);
			return true;
		} catch (Throwable t) {
			if (!AbstractServer.isMocked()) {
				log.log(Level.SEVERE, "unable to echo " + data + " to " + file, t);
			}
			return false;
		}
	}

	private boolean isDirection(int pin, EDirection direction) throws IOException {
		// A read error makes cat log and return text that no direction matches, so the result is
		// false.
		return direction == EDirection.find(cat(new File(getPinDirectory(pin), "direction")));
	}

	private String cat(File file) throws IOException {
		try {
			return IOUtils.cat(file);
		} catch (Throwable t) {
			log.log(Level.SEVERE, "", t);
			return "";
		}
	}

	private boolean isExported(int pin) {
		return getPinDirectory(pin).isDirectory();
	}

	protected File getPinDirectory(int pin) {
		return new File(BASEDIR, "gpio" + pin);
	}

	/**
	 * Only registered pins can be unexported here; the registry entry is removed only when the pin
	 * directory existed.
	 */
	public boolean unExport(int pin) throws IOException {
		Pin p = watchedPins.get(pin);
		if (p != null) {
			boolean done = p.unExport();
			if (done) {
				watchedPins.remove(pin);
				log.info("unExported " + p);
			}
			return done;
		}
		return false;
	}

	/**
	 * Inversion happens before writing: logical true on an inverted pin writes "0". After a failed
	 * write outside mocked mode, the pin is unexported and re-exported as an output with an empty
	 * label, which replaces its description; the value is not written again.
	 */
	protected void setValue(int pin, boolean value, File f, boolean flip) throws IOException {
		if (flip) {
			value = !value;
		}
		try {
			boolean done = echo(value ? "1" : "0", f == null ? getPinValueFile(pin) : f);
			if (!done && !AbstractServer.isMocked()) {
				try {
					unExport(pin);
				} catch (Throwable e) {
				}
				try {
					export(pin, EDirection.OUT, "");
				} catch (Throwable e) {
				}
			}
		} catch (Throwable t) {
			if (!AbstractServer.isMocked()) {
				log.log(Level.SEVERE, "unable to set value", t);
				log.severe("try unexport and exporting again");
				try {
					unExport(pin);
				} catch (Throwable e) {
				}
				try {
					export(pin, EDirection.OUT, "");
				} catch (Throwable e) {
				}
			}
		}
	}

	/**
	 * Skipped entirely when mocked; the Pin's direction field, which the watch loops filter on, is
	 * left unchanged.
	 */
	protected void setDirection(int pin, EDirection dir, File f) {
		if (!AbstractServer.isMocked()) {
			try {
				echo(dir == EDirection.IN ? "in" : "out", f == null ? getPinDirectionFile(pin) : f);
			} catch (Throwable t) {
				log.log(Level.SEVERE, "unable to set direction ??", t);
			}
		}
	}

	protected boolean getValue(int pin, File f, boolean flip) throws IOException {
		// Only a reading equal to "1" counts as high before inversion is applied.
		boolean ret = "1".equals(getPinValue(pin, f));
		return flip ? !ret : ret;
	}

	protected String getPinValue(int pin, File f) throws IOException {
		return cat(f == null ? getPinValueFile(pin) : f);
	}

	protected File getPinValueFile(int pin) {
		return new File(getPinDirectory(pin), "value");
	}

	protected File getPinDirectionFile(int pin) {
		return new File(getPinDirectory(pin), "direction");
	}

	@Override
	public void setValue(int pin, boolean value) throws IOException {
		// Inversion comes from the registered pin; an unregistered pin is written without it.
		Pin p = watchedPins.get(pin);
		setValue(pin, value, p != null ? p.flip : false);
	}

	public void setValue(int pin, boolean value, boolean flip) throws IOException {
		setValue(pin, value, null, flip);
	}

	@Override
	public boolean getValue(int pin) throws IOException {
		Pin p = watchedPins.get(pin);
		// Uses the registered pin's flip, like setValue; an unknown pin gets no inversion.
		return getValue(pin, null, p != null ? p.flip : false);
	}

	public void setDirection(int pin, EDirection dir) {
		Pin p = watchedPins.get(pin);
		setDirection(pin, dir, null);
	}

	@Override
	protected void runWatch() {
		log.info("starting watching...");
		// The outer loop rebuilds the NIO watch after an error, following a five-second pause.
		while (running) {
			if (useNIO) {
				try {
					// Only inputs registered at this moment are watched; pins exported later are
					// picked up only when the service is rebuilt after an error.
					WatchService watcher = FileSystems.getDefault().newWatchService();
					try {
						createFileWatchers(watcher);
						// Drains any keys already queued before waiting for new ones.
						while (watcher.poll() != null) {
						}
						while (running) {
							try {
								// take blocks until an event; an interrupt from stop ends
								// runWatch.
								WatchKey watchKey = watcher.take();
								if (watchKey != null && running) {
									List<WatchEvent<?>> events = watchKey.pollEvents();
									if (events != null) {
										log.info("WatchEvents " + events);
										for (WatchEvent<?> event : events) {
											if (event.kind() == StandardWatchEventKinds.ENTRY_MODIFY) {
												Path p = ((Path) watchKey.watchable()).resolve((Path) event.context());
												changed(p);
											}
										}
									}
								}
							} catch (InterruptedException e) {
								return;
							}
						}
					} finally {
						watcher.close();
					}
				} catch (Throwable t) {
					log.log(Level.SEVERE, "Unexpected error in watch thread.", t);
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						return;
					}
				}
			} else {
				// Polling mode checks only pins whose direction field is IN, then sleeps one
				// second.
				for (Pin pin : watchedPins.values()) {
					if (pin.direction == EDirection.IN) {
						try {
							pin.check();
						} catch (Throwable e) {
							log.log(Level.SEVERE, "Unexpected error when checking pin.", e);
						}
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		log.info("Done watching.");
	}

	private void changed(Path p) {
		// The path is the event's file name resolved against the watched directory, so it is
		// compared to the full value path.
		if (p.endsWith("value")) {
			for (Pin pin : watchedPins.values()) {
				if (pin.direction == EDirection.IN && pin.valueFile.toPath().equals(p)) {
					try {
						pin.check();
					} catch (IOException e) {
						log.log(Level.SEVERE, "Unexpected error when checking pin.", e);
					}
				}
			}
		}
	}

	/**
	 * Each input's pin directory is registered for modify events; a missing directory makes
	 * register throw, which sends runWatch to its retry pause.
	 */
	private void createFileWatchers(WatchService watcher) throws IOException {
		for (Pin pin : watchedPins.values()) {
			if (pin.direction == EDirection.IN) {
				Path p = pin.valueFile.toPath();
				log.info("created file watcher on " + p.getParent());
				p.getParent().register(watcher, StandardWatchEventKinds.ENTRY_MODIFY);
			}
		}
	}
}
