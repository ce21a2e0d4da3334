/*
 * Simulates an external current limit meter reached over Modbus RS485, without any hardware. The
 * constructor replaces the inherited board and Modbus master with an inert board and an in-process
 * master that answers register reads with canned data. changeExternalCurrents and the start and
 * stop methods set the state that getCurrents reads. While sending is on, the configured currents
 * can be combined with the manager's latest charge point usage. createStatusData reports the
 * configured state, not the combined reading.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.board.digi.EPBCBoard;
import com.solravel.lccl.mock.IMockMasterManager;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.impl.modbus.ModbusOverRS485ExternalLimitDevice;
import com.intelligt.modbus.jlibmodbus.exception.ModbusNumberException;
import com.intelligt.modbus.jlibmodbus.master.ModbusMasterSerial;
import com.intelligt.modbus.jlibmodbus.msg.base.AbstractDataRequest;
import com.intelligt.modbus.jlibmodbus.msg.base.ModbusRequest;
import com.intelligt.modbus.jlibmodbus.msg.base.ModbusResponse;
import com.intelligt.modbus.jlibmodbus.msg.response.ReadHoldingRegistersResponse;

import java.util.Random;

public class MockModbusExternalLimitDevice extends ModbusOverRS485ExternalLimitDevice implements IMockExternalLimitDevice {

	private double[] currents=new double[3];
	private boolean withCP=true;
	private final IMockMasterManager mockManager;

	/**
	 * Until startSending is called, getCurrents reports zeros.
	 */
	private boolean isSending = false;

	public MockModbusExternalLimitDevice(IMockMasterManager mockManager, EModbusDevice device) {
		super(device);
		this.mockManager = mockManager;
		// These assignments must follow super(device) so that the mock board and master replace
		// what the parent uses for communication.
		board = new EPBCBoard(null, 0, 0);
		master = new MockModbusMaster();
	}

	@Override
	protected double[] getCurrents() {
		if (isSending) {
			Currents p1Usage = new Currents(currents);
			// When withCP is set, the charge point's own latest usage is combined with the
			// configured currents through Currents.add.
			if (withCP) {
				p1Usage = p1Usage.add(new Currents(mockManager.getLatestCurrentUsageWithoutDelay()));
			}
			return p1Usage.getCurrentArray();
		}
		return new double[] { 0, 0, 0};
	}

	/**
	 * Only stores the values, which take effect in getCurrents while sending. The device argument
	 * is not used here.
	 */
	@Override
	public void changeExternalCurrents(double l1, double l2, double l3, boolean withCP, String device) {
		currents[0]=l1;
		currents[1]=l2;
		currents[2]=l3;
		this.withCP=withCP;
	}

	@Override
	public void startSending(String device) {
		isSending = true;
	}

	@Override
	public void stopSending(String device) {
		isSending = false;
	}

	private class MockModbusMaster extends ModbusMasterSerial {

		private boolean connected=false;

		public MockModbusMaster() {
			super(null);
		}

		/**
		 * Every request gets a holding-register response. The request must be an
		 * AbstractDataRequest, or the cast throws ClassCastException.
		 */
		public ModbusResponse processRequest(ModbusRequest request) {
			ReadHoldingRegistersResponse response = new ReadHoldingRegistersResponse();
			// Errors from setBuffer are dropped, and the response is returned as built so far.
			try {
				switch (((AbstractDataRequest) request).getStartAddress()) {
					// Start address 0x4002 returns one register holding a device code chosen at
					// random from the enum below.
					case 0x4002:
						response.setBuffer(ExternalLimitModbusDevice.getRandomDevice());
						break;
					// Start address 0x5014 returns six zero registers. Any other address returns a
					// response with no buffer set.
					case 0x5014:
						response.setBuffer(new int[6]);
						break;
					default:
						break;
				}
			} catch (ModbusNumberException ignore) {

			}

			return response;
		}

		/**
		 * No port is opened; this flag alone drives isConnected.
		 */
		protected void connectImpl() {
			connected=true;
		}

		protected void disconnectImpl() {
			connected=false;
		}

		@Override
		public boolean isConnected() {
			return connected;
		}
	}

	@Override
	public MockExternalLimitData createStatusData() {
		MockExternalLimitData externalLimitData = new MockExternalLimitData();
		externalLimitData.addDevice(getName(),currents,withCP,isSending);
		return externalLimitData;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}

	private enum ExternalLimitModbusDevice {
		PM_INEPRO2(new int[]{0x0101}),
		PM_INEPRO380(new int[]{0x0102}),
		PM_INEPRO1CT(new int[]{0x3201}),
		PM_INEPRO380CT(new int[]{0x3203}),
		PM_XEMEX(new int[]{0x5142}),
		PM_P1_MODBUS_XEMEX(new int[]{0x5343});

		private int[] code;

		ExternalLimitModbusDevice(int[] code) {
			this.code = code;
		}

		/**
		 * Picks one constant uniformly, with a fresh Random on each call, so repeated reads may
		 * report different devices.
		 */
		private static int[] getRandomDevice() {
			return ExternalLimitModbusDevice.values()[new Random().nextInt(ExternalLimitModbusDevice.values().length)].code;
		}
	}

}
