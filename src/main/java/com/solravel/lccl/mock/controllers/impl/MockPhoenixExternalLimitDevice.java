/*
 * Simulates a Phoenix external limit device that reports only current. changeExternalCurrents
 * stores three currents and the withCP flag, and startSending and stopSending toggle whether they
 * are reported. getMeasurement returns those currents, optionally combined with the manager's
 * latest charge point usage. Other measurement types and line data are not simulated.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.mock.IMockMasterManager;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.EExternalMeasurementType;
import com.solravel.lccl.smart.external.limit.ILine;
import com.solravel.lccl.smart.external.limit.impl.phoenix.PhoenixExternalLimitDevice;

public class MockPhoenixExternalLimitDevice extends PhoenixExternalLimitDevice implements IMockExternalLimitDevice {

	private double[] currents=new double[3];
	private boolean withCP=true;
	private final IMockMasterManager mockManager;
	private String name;

	private boolean isSending = false;

	public MockPhoenixExternalLimitDevice(IMockMasterManager mockManager, String name) {
		this.mockManager = mockManager;
		this.name = name;
	}

	@Override
	public double[] getMeasurement(EExternalMeasurementType type){
		switch (type) {
			case CURRENT:
				// When not sending, control falls through to the zero array below.
				if (isSending) {
					Currents p1Usage = new Currents(currents);
					if (withCP) {
						// Adds the charge point's latest usage from the mock manager on top of the
						// configured currents.
						p1Usage = p1Usage.add(new Currents(mockManager.getLatestCurrentUsageWithoutDelay()));
					}
					return p1Usage.getCurrentArray();
				}
				break;
			default:
				//Only current measurements are simulated
				break;
		}
		return new double[] { 0, 0, 0};
	}

	@Override
	protected ILine getData(Class<? extends ILine> clazz) {
		// Returns null for every line type, because readings come from getMeasurement instead.
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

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

	@Override
	public MockExternalLimitData createStatusData() {
		MockExternalLimitData externalLimitData = new MockExternalLimitData();
		// Reports the configured currents, not their sum with charge point usage.
		externalLimitData.addDevice(getName(), currents,withCP,isSending);
		return externalLimitData;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}

}
