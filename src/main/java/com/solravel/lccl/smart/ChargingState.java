/*
 * Bean grouping a ChargingNeeds with three double arrays for current usage, offered current and
 * active power usage, with no derived values or checks.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.Serializable;

public class ChargingState extends AbstractJsonExtensionRequest<ChargingState> implements Serializable {
	private static final long serialVersionUID = 1L;
	private ChargingNeeds needs;

	/**
	 * The setters store the given arrays and the getters return those same arrays, so a change
	 * made through either side is shared.
	 */
	private double[] currentUsage;
	private double[] currentOffered;
	private double[] activePowerUsage;
	
	public double[] getActivePowerUsage() {
		return activePowerUsage;
	}

	public void setActivePowerUsage(double[] activePowerUsage) {
		this.activePowerUsage = activePowerUsage;
	}

	public ChargingNeeds getNeeds() {
		return needs;
	}

	public void setNeeds(ChargingNeeds needs) {
		this.needs = needs;
	}

	public double[] getCurrentUsage() {
		return currentUsage;
	}

	public void setCurrentUsage(double[] usage) {
		this.currentUsage = usage;
	}

	public double[] getCurrentOffered() {
		return currentOffered;
	}

	public void setCurrentOffered(double[] offered) {
		this.currentOffered = offered;
	}
}
