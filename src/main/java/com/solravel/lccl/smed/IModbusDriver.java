/*
 * Declares the transport that sends a Modbus function with a data payload to a device address,
 * returning the response as ints or reporting success as a boolean, optionally with a number of
 * send tries.
 */
package com.solravel.lccl.smed;

import java.io.IOException;

public interface IModbusDriver {
	public int[] sendModbusCommand(int address, EModbusFunction function, byte[] data) throws InterruptedException,
																							   IOException;
	
	public int[] sendModbusCommand(int address, EModbusFunction function, byte[] data, int sendTries) throws InterruptedException,
																							   IOException;
	
	public boolean sendAndCheckModbusCommand(int address, EModbusFunction function, byte[] data, int sendTries) throws InterruptedException,
																										   IOException;
}
