/*
 * Simulates an on/off-peak limit device whose only state is a digital input status, set through
 * changeExternalCurrents. getDiStatus replaces the parent's input reading with that stored value,
 * and the sending commands do nothing.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.smart.external.limit.impl.onoffpeak.OnOffPeakExternalLimitDevice;

public class MockOnOffPeakExternalLimitDevice extends OnOffPeakExternalLimitDevice implements IMockExternalLimitDevice {

	private int DIStatus=0;
	private String name;

	public MockOnOffPeakExternalLimitDevice(String device) {
		name = device;
	}

	@Override
	public void changeExternalCurrents(double l1, double l2, double l3, boolean withCP, String device) {
		// Only l1 is used. It is clamped to 0..2 and truncated: 1.7 gives 1, 5 gives 2 and -3
		// gives 0.
		DIStatus=(int) Math.max(0,Math.min(l1,2));
	}

	@Override
	public void startSending(String device) {

	}

	@Override
	public void stopSending(String device) {

	}

	@Override
	public void stop() {

	}

	@Override
	public int getDiStatus(){
		return DIStatus;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public MockExternalLimitData createStatusData() {
		MockExternalLimitData externalLimitData = new MockExternalLimitData();
		// Reports the status in the first slot and -1 in the other two, without charge point usage
		// and always as sending.
		externalLimitData.addDevice(name,new double[]{DIStatus,-1,-1},false,true);
		return externalLimitData;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}

}
