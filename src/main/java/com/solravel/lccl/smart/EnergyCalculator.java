/*
 * Converts between charge-signal duty cycle, current and power using a per-instance voltage (230 V
 * by default) and power factor (1 by default). The static duty-cycle mapping feeds the max-power
 * methods, and the Power and Current overloads wrap the raw formulas, carrying -1 through
 * unchanged. An unknown phase is computed the same way as three-phase.
 */
package com.solravel.lccl.smart;

public class EnergyCalculator {
	private int volt = 230;
	private double powerFactor = 1;

	public EnergyCalculator(int volt, double powerFactor) {
		this.volt = volt;
		this.powerFactor = powerFactor;
	}
	
	public EnergyCalculator() {
	}

	/**
	 * Maps a PWM duty cycle (in %) to the maximum current in amps.
	 */
	public static double calculateMaxAmp(double pwm) {
		if (pwm >= 100) {
			return 0;
		}
		if (pwm <= 0) {
			return 0;
		}
		// Below 85 the current is 0.6 A per percent, so 50 gives 30 A; from 85 up it is 2.5 A per
		// percent above 64, so 90 gives 65 A.
		if (pwm < 85) {
			return (pwm - 0) * (0.6);
		} else {
			return (pwm - 64) * 2.5;
		}
	}

	public int getVolt() {
		return volt;
	}

	public void setVolt(int volt) {
		this.volt = volt;
	}

	public double getPowerFactor() {
		return powerFactor;
	}

	public void setPowerFactor(double powerFactor) {
		this.powerFactor = powerFactor;
	}

	/**
	 * Maps a current in amps to a PWM duty cycle (in %); 100 means no charging.
	 */
	public final double calculatePWM(double amp) {
		if (Double.isNaN(amp) || amp < 0) {
			amp = 0;
		}
		double pwm = 100.0;
		// Below 6 A the result is 100. Otherwise 30 A gives 50 and 80 A gives 96, while 100 A
		// gives 104, which the range check below turns into 100.
		if (amp < 6) {
			pwm = 100;
		} else if (amp < 51) {
			pwm = amp / 0.6;
		} else {
			pwm = amp / 2.5 + 64;
		}
		if (pwm < 0 || pwm > 100 || Double.isNaN(pwm)) {
			pwm = 100.0;
		}
		return pwm;
	}

	public final double calculateAmp(double watt, EPhase phase) {
		return calculateAmp(watt, volt, phase, powerFactor);
	}

	public final double calculateAmp(double watt, int volt, EPhase phase, double powerfactor) {
		double amp = 0;
		// 6900 W at 230 V and factor 1 gives 10 A here, against 30 A single-phase.
		if (phase == EPhase.PHASE3 || phase == EPhase.UNKNOWN) {
			amp = watt / (volt * powerfactor * 3);
		} else {
			amp = watt / (volt * powerfactor);
		}
		if (amp < 0) {
			amp = 0;
		}
		if (Double.isNaN(amp)) {
			return -1;
		}
		return amp;
	}

	public double calculateMaxPower(final double pwm, final EPhase phases) {
		return calculateMaxPower(pwm, phases, this.volt, this.powerFactor);
	}

	public double calculateMaxPower(final double pwm, final EPhase phases3, int volt, double powerfactor) {
		if (pwm > 100) {
			return -1;
		}
		// A duty of exactly 100 passes this check and yields 0 W through calculateMaxAmp; anything
		// outside (0, 100] gives -1.
		if (pwm <= 0) {
			return -1;
		}

		final double maxAmp = calculateMaxAmp(pwm);
		return calculateMaxPower(phases3, volt, powerfactor, maxAmp);

	}

	public double calculateMaxPower(final EPhase phase, int volt, double powerfactor, double maxAmp) {
		double ret = -1;
		if (phase == EPhase.PHASE3 || phase == EPhase.UNKNOWN) {
			ret = (maxAmp) * volt * powerfactor * 3;
		} else {
			ret = (maxAmp) * volt * powerfactor;
		}
		if (Double.isNaN(ret)) {
			return -1;
		}
		return ret;
	}

	public Power calculateMaxPower(Current current) {
		if (current == null) {
			return null;
		}
		if (current.getCurrent() == -1) {
			return new Power(current.getPhases(), -1, current.overRuled);
		} else {
			return new Power(current.getPhases(),
					calculateMaxPower(current.getPhases(), volt, powerFactor, current.getCurrent()),
					current.overRuled);
		}
	}

	public long getCurrentUsedConsummedPower(Integer l1, Integer l2, Integer l3) {
		if (l1 == null) {
			l1 = 0;
		}
		if (l2 == null) {
			l2 = 0;
		}
		if (l3 == null) {
			l3 = 0;
		}
		// Inputs are milliamps per line, so 10000 mA on one line at 230 V and factor 1 gives 2300
		// W.
		return Math.round((l1 / 1000.0 * volt + l2 / 1000.0 * volt + l3 / 1000.0 * volt) * powerFactor);
	}

	public Current calculateAmp(Power limit) {
		if (limit == null || limit.getPower() < 0) {
			// A null limit becomes 0 A on unknown phase. A power of exactly -1 stays -1, and any
			// other negative power becomes 0 A.
			return new Current(limit == null || limit.getPower() != -1 ? 0.0 : -1, limit == null ? EPhase.UNKNOWN : limit.getPhases());
		}
		return new Current(limit.getPhases(), calculateAmp(limit.getPower(), limit.getPhases()), limit.overRuled);
	}

	public Power calculateCPPower(double[] currents, EPhase phases) {
		// The array needs at least three entries in amps; each is truncated to whole milliamps, so
		// 7.4999 A becomes 7499.
		return new Power(getCurrentUsedConsummedPower((int) (currents[0] * 1000), (int) (currents[1] * 1000),
				(int) (currents[2] * 1000)), phases);
	}

}
