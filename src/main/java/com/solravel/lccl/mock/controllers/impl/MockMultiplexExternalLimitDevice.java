/*
 * Fans simulation commands out to the child devices held by the inherited multiplexed limit
 * device. Each command goes to the children whose name equals the given device, or to all children
 * when device is null. Children that are not mock devices are skipped. createStatusData merges the
 * status of every mock child into one report.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.smart.external.limit.IExternalLimitDevice;
import com.solravel.lccl.smart.external.limit.impl.multiplexed.MultiplexExternalLimitDevice;

public class MockMultiplexExternalLimitDevice extends MultiplexExternalLimitDevice implements IMockExternalLimitDevice {

	@Override
	public void changeExternalCurrents(double l1, double l2, double l3, boolean withCP, String device) {
		for (IExternalLimitDevice dev:devices) {
			// A null device name selects every child. A non-null name is passed on unchanged, so
			// the matched child receives its own name.
			if (device ==null || device.equals(dev.getName())) {
				if (dev instanceof IMockExternalLimitDevice) {
					((IMockExternalLimitDevice) dev).changeExternalCurrents(l1, l2, l3, withCP, device);
				}
			}
		}
	}

	@Override
	public void startSending(String device) {
		for (IExternalLimitDevice dev:devices) {
			if (device ==null || device.equals(dev.getName())) {
				if (dev instanceof IMockExternalLimitDevice) {
					((IMockExternalLimitDevice) dev).startSending(device);
				}
			}
		}
	}

	@Override
	public void stopSending(String device) {
		for (IExternalLimitDevice dev:devices) {
			if (device ==null || device.equals(dev.getName())) {
				if (dev instanceof IMockExternalLimitDevice) {
					((IMockExternalLimitDevice) dev).stopSending(device);
				}
			}
		}
	}

	@Override
	public void stop(){
		// Passing null stops sending on every mock child.
		stopSending(null);
	}

	@Override
	public MockExternalLimitData createStatusData() {
		MockExternalLimitData data=new MockExternalLimitData();
		for (IExternalLimitDevice device:devices) {
			if (device instanceof IMockExternalLimitDevice) {
				data.addDevice(((IMockExternalLimitDevice) device).createStatusData());
			}
		}
		return data;
	}

	@Override
	public void accept(IMockObject.IMockObjectVisitor vis) {
		vis.visit(this);
	}

}
