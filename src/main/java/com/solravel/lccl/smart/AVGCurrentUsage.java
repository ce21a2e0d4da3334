/*
 * Serializable JSON bean holding an averaged current array and the number of points behind it. It
 * also offers two derived views that JsonIgnore keeps out of JSON: the highest value, and whether
 * exactly one entry counts as charging.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.beans.Transient;
import java.io.Serializable;
import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonIgnore;

public final class AVGCurrentUsage extends AbstractJsonExtensionRequest<CurrentUsage> implements Serializable {
	private static final long serialVersionUID = 1L;
	private double[] current;
	private int usedPoints;

	public double[] getCurrent() {
		return current;
	}

	public void setCurrent(double[] current) {
		this.current = current;
	}

	public int getUsedPoints() {
		return usedPoints;
	}

	public void setUsedPoints(int usedPoints) {
		this.usedPoints = usedPoints;
	}

	@Override
	public String toString() {
		return "AVGCurrentUsage [current=" + Arrays.toString(current) + ", usedPoints=" + usedPoints + ", getHighest()=" + getHighest()
				+ ", isSinglePhaseCharging()=" + isSinglePhaseCharging() + "]";
	}

	@JsonIgnore
	@Transient
	public double getHighest() {
		double ret = 0;
		// The search starts from 0, so an empty array or all non-positive values give 0; a null
		// array throws NullPointerException.
		for (double element : current) {
			if (element > ret) {
				ret = element;
			}
		}
		return ret;
	}
	
	@JsonIgnore
	@Transient
	public boolean isSinglePhaseCharging() {
		int[] c = new int[current.length];
		for (int i = 0; i < current.length; i++) {
			c[i] = (int)Math.round(current[i]);
		}
		
		int numberOfRealChargingPhases = 0;
		for (int element : c) {
			if (element >= 1) {
				numberOfRealChargingPhases++;
			}
		}
		
		// Values are rounded first, so {0.5, 0.4, 0} becomes {1, 0, 0} and gives true, while {1.2,
		// 0.7, 0} counts two and gives false.
		return numberOfRealChargingPhases == 1;
	}
}
