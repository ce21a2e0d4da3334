/*
 * Standalone handle on one sysfs pin, outside the GPIO registry. Construction exports the pin if
 * its directory is absent and writes the direction. Reads and writes go straight to the value
 * file, close unexports the pin, and IOUtils failures propagate to the caller.
 */
package com.solravel.lccl.sensor.GPIO;

import com.solravel.lccl.util.IOUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class IO implements Closeable {
	/**
	 * BASE is shared by every IO, while each instance keeps its own BASE_GPIO for its own
	 * pin.
	 */
	protected static File BASE = new File("/sys/class/gpio");
	protected File BASE_GPIO;
	protected int pin;
	protected boolean input;

	public IO(int pin, boolean input) throws IOException {
		this.pin = pin;
		this.input = input;
		BASE = new File("/sys/class/gpio");
		BASE_GPIO = new File(BASE, "gpio" + pin);
		setExport(true);
		setDirection();
	}

	protected boolean isExported() {
		return BASE_GPIO.isDirectory();
	}

	protected void setExport(boolean export) throws IOException {
		// Writes only when the requested state differs from whether the pin directory exists, so
		// repeating an export or an unexport does nothing.
		if (export != isExported()) {
			if (export) {
				IOUtils.echo(Integer.toString(pin), new File(BASE, "export"));
			} else {
				IOUtils.echo(Integer.toString(pin), new File(BASE, "unexport"));
			}
		}
	}

	protected void setDirection() throws IOException {
		// Written on every call, without checking the current direction.
		IOUtils.echo(input ? "in" : "out", new File(BASE_GPIO, "direction"));
	}

	public boolean getValue() throws IOException {
		String val = IOUtils.cat(new File(BASE_GPIO, "value"));
		// Any reading containing "1" counts as high and null counts as low; no inversion applies.
		if (val != null && val.contains("1")) {
			return true;
		}
		return false;

	}

	public void setValue(boolean value) throws IOException {
		IOUtils.echo(value ? "1" : "0", new File(BASE_GPIO, "value"));
	}

	@Override
	public void close() throws IOException {
		setExport(false);
	}

}
