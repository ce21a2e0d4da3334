/*
 * Records timestamped current and active-power samples and averages the recent ones into a
 * ChargingRate. add stamps each sample with System.currentTimeMillis. calculateChargingRate keeps
 * only samples newer than maxAge milliseconds, sums them per index and divides by their count.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.util.HistoryQueu;

import java.io.Serializable;

public class ChargingRateHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	final HistoryQueu<Charge> history;
	final long maxAge;

	public ChargingRateHistory(int maxPoints, long maxAge) {
		this.maxAge = maxAge;
		this.history = new HistoryQueu<Charge>(maxPoints);
	}

	public void add(final double[] usage, final double[] activePowerusage) {
		history.add(new Charge(usage, activePowerusage, System.currentTimeMillis()));
	}

	/*
	 * average the samples that are not older than maxAge
	 */
	public ChargingRate calculateChargingRate() {
		double[] rate = { 0, 0, 0 };
		double[] powerRate = { 0, 0, 0 };
		Object[] charges = history.toArray();
		final long max = System.currentTimeMillis() - maxAge;
		int count = 0;
		for (Object c : charges) {
			if (c != null && c instanceof Charge) {
				Charge cc = (Charge) c;
				// Both arrays are read at indexes 0 to 2, so each sample needs at least three
				// values; two recent samples with usage {10, 0, 0} and {6, 0, 0} average to {8, 0,
				// 0}.
				if (cc.time > max) {
					count++;
					for (int i = 0; i < 3; i++) {
						rate[i] += cc.usage[i];
						powerRate[i] += cc.activePowerusage[i];
					}
				}
			}
		}
		// average over the counted samples
		if (count != 0) {
			// With no recent samples the division is skipped, and all-zero arrays are returned.
			for (int i = 0; i < 3; i++) {
				rate[i] = rate[i] / count;
				powerRate[i] = powerRate[i] / count;
			}
		}
		return new ChargingRate(rate, powerRate);
	}

	private static final class Charge {
		final double[] usage;
		final double[] activePowerusage;
		final long time;

		public Charge(final double[] usage, final double[] activePowerusage, final long time) {
			this.usage = usage;
			this.time = time;
			this.activePowerusage = activePowerusage;
		}
	}
}
