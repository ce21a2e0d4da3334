package com.solravel.lccl.sensor.temperature;

import com.solravel.lccl.board.io.I2CBridge;

import java.io.IOException;

/**
 * <pre>
 * This temperature sensor is based on the TI TMP102 I2C linked temperature
 * sensor which offers .0625°C precision.
 * </pre>
 */
public class TMP102Sensor implements ITemperatureSensor {

	private final int address;

	private final int bus;

	public TMP102Sensor() {
		this(0x48, 0);
	}

	public TMP102Sensor(final int address, final int bus) {
		this.address = address;
		this.bus = bus;
	}

	/**
	 * Turns the 12-bit register value into Celsius, 16 steps per degree. For example 0x190 (400)
	 * gives 25.0625, and 0xFFF gives -0.0625.
	 */
	private static double convertDataToCelcius(final int data) {
		// Useful data is encoded in the first 12 bits of the two registers.
		// Values above 0x800 represent a sub-zero temperature.

		// check for uninitialized device or error
		if (data == 0x0000) {
			// A raw value of zero is taken as an uninitialised or failed device, so a real reading
			// of 0°C cannot be told apart.
			return 0;
		}

		else if (data > 0x0800) // sub-zero
		{
			return -1 * (4095 - data) / 16.0 - 0.0625;
		}

		else {
			return (data / 16.0) + 0.0625;
		}
	}

	@Override
	public double read() throws IOException {
		// Starts at register 0x00; the result is used as two bytes, the high byte at [0] and the
		// low byte at [1].
		final int[] rawTemp = I2CBridge.readBytes(bus, address, 0x00, 1);

		// combine and transform into useful 12 bit temperature data
		rawTemp[1] = rawTemp[1] >> 4;
		// The high byte supplies the upper 8 of the 12 bits and the top nibble of the low byte the
		// lower 4, so 0x19 and 0x00 give 0x190.
		rawTemp[0] = rawTemp[0] << 4;
		rawTemp[1] = rawTemp[1] | rawTemp[0];

		return convertDataToCelcius(rawTemp[1]);
	}
}
