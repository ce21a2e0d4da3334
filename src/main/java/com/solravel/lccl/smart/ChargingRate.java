/*
 * Per-phase snapshot of measured current and active power, from which a representative Current,
 * its Power, a phase setting and a power factor are derived for status output. The arrays are
 * stored as passed and returned by the getters, so callers share them. calculateCurrent and
 * calculatePhase read only usage. The power factor combines the summed powerRate with that Current
 * and the calculator's voltage.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.util.IOUtils;

public final class ChargingRate extends AbstractJsonExtensionRequest<ChargingRate> {

	/*
	 * in Amps, for each phase
	 */
	double[] usage = { 0, 0, 0 };
	/*
	 * active power in W, for each phase
	 */
	double[] powerRate = { 0, 0, 0 };

	public ChargingRate() {
	}

	public ChargingRate(final double[] usage, final double[] powerRate) {
		this.usage = usage;
		this.powerRate = powerRate;
	}

	/**
	 * calc is not used here; the result is the highest usage value with the phase from
	 * calculatePhase, so usage {8, 0.3, 0} gives 8 A on PHASE1.
	 */
	public Current calculateCurrent(final EnergyCalculator calc) {
		final EPhase p = calculatePhase();
		double highest = 0;
		for (double u : usage) {
			if (u > highest) {
				highest = u;
			}
		}
		return new Current(highest, p);
	}

	/*
	 * Return the power for the current charging rate
	 */
	public Power calculateWh(final EnergyCalculator calc) {
		return calculateCurrent(calc).toPower(calc);
	}

	public EPhase calculatePhase() {
		int countAsHigh = 0;
		for (double u : usage) {
			// A phase counts as active above 0.6 A; exactly one active phase gives PHASE1, while
			// none or several give PHASE3.
			if (u > 0.6) {
				countAsHigh++;
			}
		}
		if (countAsHigh == 0) {
			return EPhase.PHASE3;
		}
		if (countAsHigh > 1) {
			return EPhase.PHASE3;
		}
		return EPhase.PHASE1;
	}

	public double[] getUsage() {
		return usage;
	}

	protected void setUsage(double[] usage) {
		this.usage = usage;
	}

	public double[] getPowerRate() {
		return powerRate;
	}

	public void setPowerRate(double[] powerRate) {
		this.powerRate = powerRate;
	}

	public String makeStatusString(EnergyCalculator calc) {
		StringBuilder b = new StringBuilder();
		Power p = calculateWh(calc);
		b.append("Charging rate: ");
		b.append(IOUtils.DECIMALFORMAT.format(p.getPower()/1000d));
		b.append("kw ");
		b.append(p.getPhases().getRealName());

		b.append(" [");
		Current c = calculateCurrent(calc);
		b.append(IOUtils.DECIMALFORMAT.format(c.getCurrent()));
		b.append("A ");
		double powerFactor = calculatePowerFactor(calc, c, powerRate);
		// A zero current makes the ratio NaN or infinite, and in that case only the pf label is
		// printed, without a number.
		if (!Double.isInfinite(powerFactor) && !Double.isNaN(powerFactor)) {
			b.append(IOUtils.DECIMALFORMAT.format(powerFactor));
		}
		b.append("pf ");
		b.append("] ");
		return b.toString();
	}

	private double calculatePowerFactor(final EnergyCalculator calc, final Current c, final double[] powerRate) {
		final double power = powerRate[0] + powerRate[1] + powerRate[2];
		if (c.getPhases() == EPhase.PHASE3) {
			// For example 3000 W at 10 A and 230 V single phase gives 3000/2300, which is
			// about 1.30.
			return (power / (c.current * calc.getVolt() * 3));
		} else {
			// In the single-phase case, 2000 W at 10 A and 230 V gives 2000 / 2300, about 0.87.
			return (power / (c.current * calc.getVolt()));
		}
	}

	public double calculatePowerFactor(final EnergyCalculator calc) {
		return calculatePowerFactor(calc, calculateCurrent(calc), powerRate);
	}
}
