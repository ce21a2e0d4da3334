/*
 * Plain holder for one sample, with unchecked getters and setters, typed on itself as a JSON
 * extension request and Serializable.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * One sample of the current drawn per phase, with the current offered and whether power was
 * supplied at that time.
 */
public class CurrentUsage extends AbstractJsonExtensionRequest<CurrentUsage> implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date date;
	/**
	 * Indexed 0..2 for phases 1..3; the array is stored and returned as given, not copied, so a
	 * caller's later changes show through.
	 */
	private double[] current;
	/**
	 * The highest offered phase when CurrentUsageHistory builds the sample from a slave's state;
	 * stays 0 for samples from meter values.
	 */
	private double currentOffered;
	private boolean charging;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public double[] getCurrent() {
		return current;
	}

	public void setCurrent(double[] current) {
		this.current = current;
	}

	public double getCurrentOffered() {
		return currentOffered;
	}

	public void setCurrentOffered(double currentOffered) {
		this.currentOffered = currentOffered;
	}

	public boolean isCharging() {
		return charging;
	}

	public void setCharging(boolean charging) {
		this.charging = charging;
	}

	@Override
	public String toString() {
		return "CurrentUsage [date=" + date + ", current=" + Arrays.toString(current) + ", currentOffered=" + currentOffered + ", charging=" + charging + "]";
	}
}
