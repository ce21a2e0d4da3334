package com.solravel.lccl.smart;

import com.solravel.lccl.smart.local.data.CableData;
import com.solravel.lccl.util.IOUtils;

import java.io.Serializable;

/**
 * A current per phase (index 0..2 for phases 1..3) next to the single current of {@link Current}.
 * Operations work phase by phase and return a new Currents whose single current is the highest
 * phase; -1 on a phase stands for no limit.
 */
public class Currents extends Current implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Always exactly three entries. Constructors copy values into this array and never keep the
	 * caller's array.
	 */
	private double[] currents = { 0, 0, 0 };

	protected Currents() {
		super();
	}

	/** The same current on all three phases. */
	public Currents(double current) {
		// The single current equals each phase, on PHASE3.
		this(new double[] { current, current, current }, current, EPhase.PHASE3);
	}

	/**
	 * The current on each phase the count covers; an unknown count covers all three. For example
	 * 16 A on PHASE1 gives [16, 0, 0].
	 */
	public Currents(double current, EPhase phases) {
		this(new double[] { current, phases == EPhase.PHASE1 ? 0 : current, phases == EPhase.PHASE1 || phases == EPhase.PHASE2 ? 0 : current }, current, phases);
	}

	/** A copy of the given per-phase currents, or of a single current spread as above. */
	public Currents(Current current) {
		this(current instanceof Currents ? ((Currents) current).currents : new Currents(current.getCurrent(), current.getPhases()).currents,
				current.getCurrent(), current.getPhases(), current.isOverRuled());
	}

	public Currents(double[] currents) {
		// The single current is the highest phase, on PHASE3.
		this(currents, highest(currents), EPhase.PHASE3);
	}

	public Currents(double[] currents, double current, EPhase phases) {
		this(currents, current, phases, false);
	}

	/**
	 * currents must hold at least three entries, and any extra ones are ignored. The single
	 * current is taken as given and is not checked against the array.
	 */
	public Currents(double[] currents, double current, EPhase phases, boolean overRuled) {
		super(phases, current, overRuled);
		for (int i = 0; i < 3; i++) {
			this.currents[i] = currents[i];
		}
	}

	private static double highest(double[] currents) {
		return Math.max(currents[0], Math.max(currents[1], currents[2]));
	}

	public double[] getCurrents() {
		// Returns the internal array. Writing to it does not update the single current; setPhase
		// does.
		return currents;
	}

	/** @param phase 1..3 */
	public double getPhaseCurrent(int phase) {
		// A phase outside 1..3 throws ArrayIndexOutOfBoundsException.
		return currents[phase - 1];
	}

	/** Changes this object: sets one phase (1..3) and the single current to the highest phase. */
	public void setPhase(int phase, double current) {
		currents[phase - 1] = current;
		this.current = highest(currents);
	}

	public double highestCurrent() {
		return highest(currents);
	}

	public double lowestCurrent() {
		return Math.min(currents[0], Math.min(currents[1], currents[2]));
	}

	/**
	 * Keeps this object's phase count and drops overRuled. -1 gets no special case here, unlike in
	 * multiply.
	 */
	public Currents add(Currents other) {
		double[] ret = new double[3];
		for (int i = 0; i < 3; i++) {
			ret[i] = currents[i] + other.currents[i];
		}
		return new Currents(ret, highest(ret), phases);
	}

	/**
	 * For example, [16,16,16] minus [10,6,0] gives [6,10,16] with a single current of 16.
	 */
	public Currents substract(Currents other) {
		double[] ret = new double[3];
		for (int i = 0; i < 3; i++) {
			ret[i] = currents[i] - other.currents[i];
		}
		return new Currents(ret, highest(ret), phases);
	}

	/** Every phase times the factor; a phase without limit (-1) stays -1. */
	public Currents multiply(double factor) {
		double[] ret = new double[3];
		// For example, [10,-1,6] times 0.5 gives [5,-1,3] with a single current of 5.
		for (int i = 0; i < 3; i++) {
			ret[i] = currents[i] == -1 ? -1 : currents[i] * factor;
		}
		return new Currents(ret, highest(ret), phases);
	}

	/**
	 * Phase by phase the same rules as {@link Current#limit(Current)}: the smaller current wins,
	 * -1 on either side means no limit, the phase count narrows and an overruled value wins. A
	 * single Current limits the phases it covers as in {@link #Currents(double, EPhase)}.
	 */
	@Override
	public Currents limit(Current argCurrent) {
		if (argCurrent == null || overRuled) {
			return this;
		}
		final Currents arg = new Currents(argCurrent);
		if (arg.overRuled) {
			return arg;
		}
		double[] ret = new double[3];
		// For example, [16,-1,10] limited by [10,20,-1] gives [10,20,10].
		for (int i = 0; i < 3; i++) {
			ret[i] = currents[i];
			if (ret[i] == -1 || arg.currents[i] != -1 && ret[i] >= arg.currents[i]) {
				ret[i] = arg.currents[i];
			}
		}
		EPhase retPhases = phases;
		if (retPhases == null || retPhases.isBigger(arg.getPhases())) {
			retPhases = arg.getPhases();
		}
		return new Currents(ret, highest(ret), retPhases);
	}

	/**
	 * Reorders the phases: phase i of the result takes the current of phase rotation[i - 1]; for
	 * example {2, 3, 1} moves L2 to L1.
	 */
	public Currents rotate(int[] rotation) {
		double[] ret = new double[3];
		for (int i = 0; i < 3; i++) {
			ret[i] = currents[rotation[i] - 1];
		}
		// Keeps the single current, the phase count and overRuled as they were.
		return new Currents(ret, current, phases, overRuled);
	}

	/**
	 * Rotates by a connector's switched phases offset: phase i of the result takes the current of
	 * the phase it is wired to, as {@link CableData#calculatePhaseRotated(int, int)} maps it.
	 */
	public Currents rotate(int offset) {
		return rotate(new int[] { CableData.calculatePhaseRotated(1, offset), CableData.calculatePhaseRotated(2, offset),
				CableData.calculatePhaseRotated(3, offset) });
	}

	@Override
	public Currents copy() {
		return new Currents(this);
	}

	@Override
	public double[] getCurrentArray() {
		// A copy, so callers cannot change this object through it.
		return currents.clone();
	}

	/** The power of all phases together; no limit (-1) stays -1. */
	@Override
	public Power toPower(EnergyCalculator energyCalculator) {
		if (current == -1) {
			return super.toPower(energyCalculator);
		}
		// Uses the per-phase currents, not the single current.
		return energyCalculator.calculateCPPower(currents, phases);
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		final Currents other = (Currents) obj;
		// Each phase is compared at 0.01 A by truncation, as in Current.
		for (int i = 0; i < 3; i++) {
			if ((int) (currents[i] * 100) != (int) (other.currents[i] * 100))
				return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Currents [currents=" + toCompactString() + ", current=" + IOUtils.DECIMALFORMAT.format(current) + "A, phases=" + phases + "]";
	}

	@Override
	public String toCompactString() {
		return "[" + IOUtils.DECIMALFORMAT.format(currents[0]) + "," + IOUtils.DECIMALFORMAT.format(currents[1]) + ","
				+ IOUtils.DECIMALFORMAT.format(currents[2]) + "]A";
	}
}
