/*
 * Holds a watt value with a phase setting and an overruled flag; it can be capped by another
 * limit, divided, written as text or turned into a Current through an EnergyCalculator. -1 is kept
 * as a distinct value: it survives division, passes isValid and gives way to a section's power
 * when limiting.
 */
package com.solravel.lccl.smart;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Power extends AbstractElectricNotation implements Serializable {
	private static final long serialVersionUID = 1L;

	protected double power;

	protected Power() {
	}

	public Power(double power, EPhase phases) {
		super(phases);
		this.power = power;
	}

	public Power(EPhase phases, double power, boolean overRuled) {
		super(phases, overRuled);
		this.power = power;
	}

	public double getPower() {
		return power;
	}

	protected void setPower(double power) {
		this.power = power;
	}

	/**
	 * Only the watt value counts; phases and overRuled are ignored, so equal watts on different
	 * phases compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(power);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Power other = (Power) obj;
		if (Double.doubleToLongBits(power) != Double.doubleToLongBits(other.power))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Power [power=" + power + "W, phases=" + phases + "]";
	}

	/**
	 * An overruled side wins outright, this one first. Otherwise 11000 W against a 7000 W section
	 * gives 7000 W, -1 against 7000 W gives 7000 W, and 5000 W against -1 stays 5000 W, with the
	 * smaller phase setting kept.
	 */
	public final Power limit(Power section) {
		if (this.overRuled) {
			return this;
		}
		if (section != null && section.overRuled) {
			return section;
		}
		double toMax = this.power;
		EPhase toPHase = this.phases;
		if (section != null) {
			if (toMax == -1 || (section.getPower() != -1 && toMax >= section.getPower())) {
				toMax = section.getPower();
			}
			if (toPHase.isBigger(section.getPhases())) {
				toPHase = section.getPhases();
			}
		}

		return new Power(toMax, toPHase);
	}

	@Override
	public String serialize() {
		StringBuilder b = new StringBuilder();
		// Watts are truncated, so 7400.9 becomes 7400.
		b.append((long) getPower());
		EPhase phse = getPhases();
		if (phse != null && phse != EPhase.UNKNOWN) {
			b.append(",");
			b.append(phse.getValue());
		}
		return b.toString();
	}

	@Override
	public AbstractElectricNotation divide(int div) {
		return new Power(this.phases, this.power == -1 ? -1 : this.power / div, this.overRuled);
	}

	@Override
	public Current toCurrent(EnergyCalculator calc) {
		return calc.calculateAmp(this);
	}

	@Override
	public Power toPower(EnergyCalculator calc) {
		return this;
	}

	@Override
	@JsonIgnore()
	public boolean isValid() {
		if (this.power < -1) {
			return false;
		}
		return true;
	}

}
