/*
 * Lists the Modbus function codes sent to the device, each with a header length; the standard
 * codes 3, 6 and 16 sit beside custom codes from 65 upward.
 */
package com.solravel.lccl.smed;

public enum EModbusFunction {
	WriteSingleRegister(6, 0x00),
	ReadMultipleRegisters(3, 0x00),
	WriteMultipleRegisters(16, 0x00),
	/**
	 * Only UploadFirmware declares a nonzero header length, 4.
	 */
	UploadFirmware(65, 4),
	StartTransaction(100, 0x00),
	StopTransaction(101, 0x00),
	StartShowHistory(102, 0x00),
	StopShowHistory(103, 0x00),
	ResetApplication(104, 0x00),
	ResetWatchdog(105, 0x00),
	PowerFailure(106, 0x00),
	RefuseTransaction(107, 0x00),
	HardwareTest(108, 0x00),
	PrepareTransaction(109, 0x00);

	private int functionCode;
	private int headerLength;

	public int getFunctionCode() {
		return functionCode;
	}
	public int getHeaderLength() {
		return headerLength;
	}

	EModbusFunction(int c, int l) {
		this.functionCode = c;
		this.headerLength = l;
	}
}
