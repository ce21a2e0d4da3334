/*
 * Implements the limit manager interface with no behaviour: every getter returns null, zero or an
 * empty array, and every setter or report call does nothing. Code that needs an
 * IExternalLimitManager can run against it without anything being stored or enforced.
 */
package com.solravel.lccl.smart.external.limit.impl.mock;

import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.external.limit.IExternalLimitManager;
import com.solravel.lccl.smart.external.limit.IExternalLimitee;

public class MockExternalManager implements IExternalLimitManager {

	@Override
	public Currents getCurrentExternalLimit() {
		// The Currents getters return null rather than an empty value, so callers must handle
		// null.
		return null;
	}

	@Override
	public Currents getCurrentExternalUsage() {
		return null;
	}

	@Override
	public Currents getFallbacklimit() {
		return null;
	}

	@Override
	public double getMargin() {
		return 0;
	}

	@Override
	public Currents getMaxDeviceLimit() {
		return null;
	}

	@Override
	public Currents getMaxDeviceLowerBoundLimit() {
		return null;
	}

	@Override
	public void setMaxDeviceLimit(Currents maxDeviceLimit) {
		
	}

	@Override
	public int getWaitForStartupAgain() {
		return 0;
	}

	@Override
	public void setError(String error) {
		
	}

	@Override
	public void setLimitee(IExternalLimitee limitee) {
		
	}


	@Override
	public double[] getCurrentAllowedCurrentUsage() {
		// The array getters return a new zero-length array on each call, never null, so a caller
		// looping over the result sees no elements.
		return  new double[0];
	}

	@Override
	public double[] getCurrentCurrentUsage() {
		return  new double[0];
	}

	@Override
	public double[] getOfflineCurrentUsage() {
		return  new double[0];
	}

	@Override
	public void reportErrorExternalLimit(String error) {
		
	}

	@Override
	public void setExternalLimit(Currents current) {
		
	}

	@Override
	public void setExternalLimit(Currents current, boolean overrule) {
		
	}

	@Override
	public void removeExternalLimit() {
		
	}

}
