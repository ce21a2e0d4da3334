/*
 * Reads identification registers from one Modbus device through the injected IModbusDriver, sent
 * to the slave address fixed at construction. Each getter builds a read-multiple-registers request
 * for a fixed start register and a two-register length, sends it, and converts the returned
 * values. The version getters decode a float and the checksum getter produces a hex string. The
 * getters share no state beyond the two final fields, so they can be called in any order.
 */
package com.solravel.lccl.smed.inepro;

import com.solravel.lccl.smed.EModbusFunction;
import com.solravel.lccl.smed.IModbusDriver;
import com.solravel.lccl.smed.ModbusParser;

import java.io.IOException;

public class IneproDriver {
	private final IModbusDriver modbusDriver;
	private final int address;
	private static final int SW_VERSION_ADDRESS = 0x4007;
	/**
	 * Two Modbus registers of 16 bits each give the 32 bits that a Java float occupies.
	 */
	private static final int SW_VERSION_SIZE = 2;
	private static final int HW_VERSION_ADDRESS = 0x4009;
	private static final int HW_VERSION_SIZE = 2;
	private static final int CHECKSUM_ADDRESS = 0x401B;
	private static final int CHECKSUM_SIZE = 2;

	public IneproDriver(IModbusDriver modbusDriver, int address) {
		this.modbusDriver = modbusDriver;
		this.address = address;
	}

	public float getSoftwareVersion() throws InterruptedException, IOException {
		byte[] data = ModbusParser.createReadMultipleRegistersData(SW_VERSION_ADDRESS, SW_VERSION_SIZE);
		int[] response = modbusDriver.sendModbusCommand(address, EModbusFunction.ReadMultipleRegisters, data);
		return ModbusParser.parseByteArrayToFloat(response);
	}

	public float getHardwareVersion() throws InterruptedException, IOException {
		byte[] data = ModbusParser.createReadMultipleRegistersData(HW_VERSION_ADDRESS, HW_VERSION_SIZE);
		int[] response = modbusDriver.sendModbusCommand(address, EModbusFunction.ReadMultipleRegisters, data);
		return ModbusParser.parseByteArrayToFloat(response);
	}

	public String getChecksum() throws InterruptedException, IOException {
		byte[] data = ModbusParser.createReadMultipleRegistersData(CHECKSUM_ADDRESS, CHECKSUM_SIZE);
		int[] response = modbusDriver.sendModbusCommand(address, EModbusFunction.ReadMultipleRegisters, data);
		return ModbusParser.parseByteArrayToHexString(response);
	}
}
