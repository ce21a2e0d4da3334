/*
 * Adapts a jssc SerialPort to the STM32UsartInterface so that the STM32 flashing code can send and
 * receive bytes through it. Call open before read or write, and call close to release the port.
 * open sets 115200 baud, 8 data bits, one stop bit and even parity. Each jssc SerialPortException
 * becomes an IOException.
 */
package com.solravel.lccl.chargepoint.driver.upgrade;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

import org.stm32flash.STM32UsartInterface;

/*
 * to "link" between the STM32Flasher and the internal serial port implementation
 */
public class STM32FlasherSerialPort extends STM32UsartInterface {

	private final SerialPort serialPort;

	public STM32FlasherSerialPort(final String portName) {
		this.serialPort = new SerialPort(portName);
	}

	public void open() throws IOException {
		try {
			serialPort.openPort();
			serialPort.setParams(SerialPort.BAUDRATE_115200,
									SerialPort.DATABITS_8,
									SerialPort.STOPBITS_1,
									SerialPort.PARITY_EVEN);
		} catch (SerialPortException e) {
			throw new IOException(e);
		}

	}
	/**
	 * Read bytes from serial port
	 *
	 * @throws IOException
	 * @throws TimeoutException
	 */
	@Override
	public byte[] read(final int bytesCount, final int timeout) throws IOException, TimeoutException {
		try {
			return serialPort.readBytes(bytesCount, timeout);
		} catch (SerialPortException e) {
			throw new IOException(e);
		} catch (SerialPortTimeoutException e) {
			// A jssc read timeout is turned into the checked TimeoutException that the interface
			// declares, keeping the method name, port name and timeout in milliseconds in the
			// message.
			throw new TimeoutException("Timeout " + e.getMethodName()  + " on " + e.getPortName() + " (" + e.getTimeoutValue() + "ms)");
		}
	}
	
    @Override
    public void write(final byte[] buffer) throws IOException {
    	try {
			serialPort.writeBytes(buffer);
		} catch (SerialPortException e) {
			throw new IOException(e);
		}
	}

	public void close() throws IOException {
		try {
			serialPort.closePort();
		} catch (SerialPortException e) {
			throw new IOException(e);
		}
	}
 
}
