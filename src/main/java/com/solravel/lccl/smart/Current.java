package com.solravel.lccl.smart;

import com.solravel.lccl.util.IOUtils;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Current extends AbstractElectricNotation implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Amperes, since toString labels it with "A" and serialize scales it to milliamperes; -1 marks
	 * no limit and anything lower fails isValid.
	 */
	protected double current;

	protected Current() {
		super();
	}

	public Current(double current, EPhase phases) {
		super(phases);
		this.current = current;
	}

	public Current(EPhase phases, double current, boolean overRuled) {
		super(phases, overRuled);
		this.current = current;
	}

	public static void main(String[] args) throws IOException {
		final Current current = new Current(4, EPhase.PHASE3);
		final Current limit = current.limit(new Current(5, EPhase.PHASE1));
		System.out.println(limit.serializeJSON());
	}

	public double getCurrent() {
		return current;
	}

	protected void setCurrent(double current) {
		this.current = current;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		final long temp = Double.doubleToLongBits(current);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Current other = (Current) obj;
		// Compares currents truncated to hundredths, so 4.001 and 4.009 both become 400 and count
		// as equal.
		if ((int) (current * 100) != (int) (other.current * 100))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Current [current=" + IOUtils.DECIMALFORMAT.format(current) + "A, phases=" + phases + "]";
	}

	public String toCompactString() {
		return IOUtils.DECIMALFORMAT.format(current) + "A " + phases;
	}

	public Current copy() {
		return new Current(phases, current, overRuled);
	}

	@Override
	public String serialize() {
		final StringBuilder builder = new StringBuilder();

		// The current is scaled to milliamperes and then rounded. For example, 6.7 A
		// serializes as 6700.
		builder.append(Math.round(getCurrent() * 1000));

		final EPhase phases2 = getPhases();
		// The phase suffix is left out for null or UNKNOWN phases, so such a current serializes as
		// just "6700".
		if (phases2 != null && phases2 != EPhase.UNKNOWN) {
			builder.append(",");
			builder.append(phases2.getValue());
		}
		return builder.toString();
	}

	@Override
	public AbstractElectricNotation divide(int value) {
		// Builds the result with the two-argument constructor, so the overRuled flag is not
		// carried over.
		return new Current(current / value, phases);
	}

	@Override
	public Current toCurrent(EnergyCalculator energyCalculator) {
		return this;
	}

	@Override
	public Power toPower(EnergyCalculator energyCalculator) {
		return energyCalculator.calculateMaxPower(this);
	}

	/**
	 * Returns the tighter of this current and argCurrent: an overRuled operand wins outright,
	 * checking this one first. Otherwise a new, non-overRuled Current takes the smaller amperage
	 * and the other operand's phases where isBigger says this one's phases are bigger.
	 */
	public Current limit(Current argCurrent) {
		if (argCurrent == null) {
			return this;
		}
		if (overRuled)
			return this;
		if (argCurrent != null && argCurrent.overRuled)
			return argCurrent;
		double currentCurrent = current;
		EPhase currentPhases = phases;
		// -1 stands for no limit
		if (argCurrent != null) {
			// With this at 4 and the argument at 5, 4 is kept; with this at -1 (no limit), 5 is
			// taken; with the argument at -1, 4 is kept.
			if (currentCurrent == -1 || argCurrent.current != -1 && currentCurrent >= argCurrent.current)
				currentCurrent = argCurrent.current;
			if (currentPhases == null || currentPhases.isBigger(argCurrent.getPhases()))
				currentPhases = argCurrent.getPhases();
		}
		return new Current(currentCurrent, currentPhases);
	}

	@Override
	@JsonIgnore
	public boolean isValid() {
		if (current < -1)
			return false;
		return true;
	}

	public double[] getCurrentArray() {
		// Fills one slot per active phase: PHASE1 gives [I,0,0], PHASE2 gives [I,I,0], PHASE3
		// gives [I,I,I]; any other phase value fills only the first slot.
		double[] ret = new double[] { 0, 0, 0 };

		ret[0] = current;

		if (phases == EPhase.PHASE2 || phases == EPhase.PHASE3)
			ret[1] = current;

		if (phases == EPhase.PHASE3)
			ret[2] = current;
		return ret;
	}
}
