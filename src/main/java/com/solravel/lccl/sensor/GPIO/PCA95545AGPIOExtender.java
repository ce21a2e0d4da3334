/*
 * Drives an eight-pin I2C port extender through I2CBridge: init() writes the configuration
 * registers from the exported pins, getValue() and the polling thread read input register 0x00,
 * and output changes are pushed as one whole byte to register 0x01. The watch thread (runWatch)
 * polls all pins once per waitWatcher milliseconds and lets each Pin compare its bit with its
 * cached currentValue. A true value passed to changed() wakes that thread early. init() configures
 * only the pins present in watchedPins when it runs, so pins exported later are not in the
 * direction byte until init() runs again.
 */
package com.solravel.lccl.sensor.GPIO;

import com.solravel.lccl.board.io.I2CBridge;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * GPIO extender driven over I2C. Input pins are polled by the watch thread,
 * output pins are written to the output register.
 */
public class PCA95545AGPIOExtender extends AbstractGPIO<PCA95545AGPIOExtender.Pin> implements
		AbstractGPIO.IPinWatch, IParkingBayHandle {
	private static final Logger log = Logger.getLogger(PCA95545AGPIOExtender.class.getSimpleName());
	private final int address;

	private final int bus;

	public PCA95545AGPIOExtender() {
		// Uses bus 0, address 0x38 and a 1000 ms pause between polls of the watch thread.
		this(0x38, 0, 1000l);
	}

	public PCA95545AGPIOExtender(int address, int bus, long msecWaitWatcher) {
		this.address = address;
		this.bus = bus;
		this.waitWatcher = msecWaitWatcher;
	}

	@Override
	public synchronized void start() {
		// A failed init is only logged, so the watch thread still starts and polls with whatever
		// configuration the chip already holds.
		try {
			init();
		} catch (IOException e) {
			log.log(Level.SEVERE, "", e);
		}
		super.start();
	}

	public void init() throws IOException {
		log.info("init");
		log.info("Read " + Integer.toBinaryString(I2CBridge.readByte(bus, address, 0x03)) + " on register "
				+ Integer.toString(0x03));
		log.info("init pins: " + watchedPins);
		// Register 0x02 is cleared before the direction byte is written to 0x03.
		byte b = 0;
		I2CBridge.writeByte(bus, address, 0x02, b);
		// Walking from pin 7 down and shifting before each OR puts pin i at bit i; for example,
		// pin 0 IN and pin 3 OUT give 00000001. Unexported pins stay 0, the same as outputs.
		for (int i = 7; i >= 0; i--) {
			b <<= 1;
			PCA95545AGPIOExtender.Pin p = watchedPins.get(i);
			if (p != null) {
				byte c;
				c = (byte) (p.direction == EDirection.IN ? 1 : 0);
				b |= c;
			}
		}
		I2CBridge.writeByte(bus, address, 0x03, b);
	}

	/**
	 * The shift widens pinValues with sign extension, but masking with 1 still yields exactly bit
	 * 'pin' for pins 0 to 7.
	 */
	private boolean extractPinValue(int pin, byte pinValues) {
		pinValues >>= pin; // ignore bits after 'pin' index, now lowest bit is read pin
		return ((pinValues & 1) == 1);      // compare with mask
	}

	/**
	 * Sets the given pin to the given value.
	 * 
	 * @param pin
	 *            Pin [0,1,2,3,4,5,6,7] on the extender
	 * @param value
	 *            Value as a boolean
	 * @throws IOException
	 */
	private void write(int pin, boolean value) throws IOException {
		// Register 0x01 is written as one byte, so the byte is rebuilt from every exported OUT
		// pin, with bit i for pin i; a pin's bit is 0 when its value is true and 1 when false, and
		// inputs and unexported pins get 0.
		byte b = 0;
		for (int i = 7; i >= 0; i--) {
			b <<= 1;
			PCA95545AGPIOExtender.Pin p = watchedPins.get(i);
			if (p != null && p.getDirection() == EDirection.OUT) {
				if (pin == i && p.currentValue != value) {
					b |= value ? 0 : 1;
					p.currentValue = value;
				} else {
					b |= p.currentValue ? 0 : 1;
				}
			}
		}
		I2CBridge.writeByte(bus, address, 0x01, b);
		log.info("write " + Integer.toBinaryString(b) + " on register " + Integer.toString(0x01));
	}

	@Override
	public void setValue(int pin, boolean value) throws IOException {
		// Unknown pins are ignored; Pin.setValue caches the value for every pin but writes only
		// for outputs.
		PCA95545AGPIOExtender.Pin p = watchedPins.get(pin);
		if (p != null) {
			p.setValue(value);
		}
	}

	@Override
	public boolean getValue(int pin) throws IOException {
		PCA95545AGPIOExtender.Pin p = watchedPins.get(pin);
		if (null != p) {
			// Output pins answer from the cache without bus traffic; input pins read register 0x00
			// on each call, so an I2C failure surfaces here as IOException.
			if (EDirection.IN != p.getDirection()) {
				return p.currentValue;
			} else {
				byte pinValues = I2CBridge.readByte(bus, address, 0x00);
				return extractPinValue(p.pin, pinValues);
			}
		}
		// Unexported pins read as false.
		return false;
	}

	@Override
	public void watch(int pin, IPinWatch watcher, String name) throws IOException {
		super.watch(pin, watcher, name);
	}

	@Override
	public void changed(int pin, boolean value) {
		log.info("Interrupt triggered " + pin + " val " + value);
		// Only a true value wakes runWatch from its wait, so the next poll runs at once instead of
		// after waitWatcher ms.
		if (value) {
			synchronized (this) {
				notifyAll();
			}
		}
	}

	@Override
	protected Pin exportInternal(PinDescription desc) throws IOException {
		return new Pin(desc.getPin(), desc.getName(), desc.getDirection(), desc.isFlip());
	}

	/**
	 * Output/input pin
	 */
	public class Pin extends AbstractPin {

		protected Pin(int pin, String name, EDirection direction, boolean flip) throws IOException {
			super(pin, name, direction, flip);
		}

		/**
		 * export() : Not implemented for the GPIO Extender
		 */
		@Override
		void export() throws IOException {
			// nothing to do here
		}

		/**
		 * An output pin compares currentValue with itself, so only input pins can reach
		 * changed(v).
		 */
		private void check(byte pinValues) {
			boolean v;
			if (EDirection.IN == direction) {
				v = extractPinValue(pin, pinValues);
			} else {
				v = currentValue;
			}
			if (v != currentValue) {
				changed(v);
			}
		}

		@Override
		public void setDirection(EDirection dir) throws IOException {
			// Only the cached direction changes; the chip's direction register is rewritten only
			// by init().
			this.direction = dir;
		}

		public void setValue(boolean value) throws IOException {
			currentValue = value;
			if (direction == EDirection.OUT) { // only set value if pin is out, otherwise only save value
				write(pin, value);
			}
		}
	}

	/**
	 * One register read serves all pins. On IOException it yields and recurses, so a poll makes at
	 * most four reads (retries 0 to 3) before giving up until the next cycle.
	 */
	private void checkPins(int retries) {
		try {
			byte pinValues = I2CBridge.readByte(bus, address, 0x00);
			for (Pin p : watchedPins.values()) {
				p.check(pinValues);
			}
		} catch (IOException e) {
			if (retries < 3) {
				log.info("Failed to check pins over I2C. We'll try again");
				Thread.yield();
				checkPins(retries + 1);
			} else {
				log.warning("Checking pins failed 3 times. Giving up for now. " + e.getMessage());
			}
		}
	}

	@Override
	protected void runWatch() {
		// Runs until running is false; an InterruptedException, thrown directly or as the cause of
		// another throwable, ends the loop, while any other error is logged and polling continues.
		while (running) {
			try {
				checkPins(0);
				synchronized (this) {
					this.wait(waitWatcher);
				}
			} catch (InterruptedException e) {
				break;
			} catch (Throwable t) {
				if (t.getCause() instanceof InterruptedException) {
					break;
				}
				log.log(Level.SEVERE, "Unexpected error in watch thread.", t);
			}
		}
	}

	@Override
	public void setDirection(int pin, EDirection dir) {
		// Direction by pin number is refused; a Pin's own setDirection stores the direction
		// instead.
		throw new UnsupportedOperationException();
	}
}
