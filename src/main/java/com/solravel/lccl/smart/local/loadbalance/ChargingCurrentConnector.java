package com.solravel.lccl.smart.local.loadbalance;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;

/**
 * Plan for one connector: its usable current plus the same value spread over the cable phases it
 * uses.
 */
public final class ChargingCurrentConnector {
	/** Amount of current usable per phase. */
	private final Currents currents;
	
	/** Whether the current is fixed. A fixed current is no longer taken into account while calculating load balance. */
	private final boolean fixed;

	/** The reason the current is fixed. */
	private final String fixedReason;
	
	/** the usable current. */
	private Current current;

	/**
	 * currents is kept by reference, and the methods below change it in place.
	 */
	public ChargingCurrentConnector(Current current, Currents currents, boolean fixed, String fixedReason) {
		this.current = current;
		this.currents = currents;
		this.fixed = fixed;
		this.fixedReason = fixedReason;
	}

	/**
	 * Flags if this is a fixed charging connector. When a charging connector is fixed it will not take part in any load balancing
	 * algorithm calculation. This is used when a chargepoint won't respond to charging current set messages.
	 *
	 * @return true when this current connector is fixed to a current that cannot be changed.
	 */
	public boolean isFixed() {
		return fixed;
	}

	public Current getCurrent() {
		return current;
	}

	public Currents getCurrents() {
		return currents;
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("ChargingCurrentConnector [");
		if (getCurrent() != null) {
			builder.append("current=");
			builder.append(getCurrent());
			builder.append(", ");
		}
		if (currents != null) {
			builder.append("currents=");
			builder.append(currents);
			builder.append(", ");
		}
		builder.append("fixed=");
		builder.append(fixed);
		builder.append(", ");
		if (fixed && fixedReason != null) {
			builder.append("fixedReason=");
			builder.append(fixedReason);
		}
		builder.append("]");
		return builder.toString();
	}

	public String toCompactString() {
		final StringBuilder builder = new StringBuilder();
		if (current != null) {
			builder.append(current.toCompactString()).append(", ");
		}
		if (currents != null) {
			builder.append(currents.toCompactString()).append(", ");
		}
		builder.append(fixed);
		if (fixed && fixedReason != null) {
			builder.append(", ").append(fixedReason);
		}
		builder.append("; ");
		return builder.toString();
	}

	/** Equalizes the phase currents.
	 * Single phase: keeps only the phases with the highest value and zeroes the others.
	 * Three phase: sets all phases to the lowest value.
	 * The "current" field is updated to the chosen value. */
	public void make3PhasesTheSameToLowest() {
		if (getCurrent().getPhases() == EPhase.PHASE1) {
			// Equal values are compared exactly, so on a tie every phase holding the highest value
			// keeps it.
			double higest = currents.highestCurrent();
			setCurrent(new Current(higest, getCurrent().getPhases()));
			for (int i = 0; i < 3; i++) {
				if (currents.getPhaseCurrent(i+1) != higest) {
					currents.setPhase(i+1, 0d);
				}
			}
		} else if (getCurrent().getPhases() == EPhase.PHASE3) {
			// Three-phase charging draws the same on every phase, so the weakest phase sets all
			// three.
			double lowest = currents.lowestCurrent();
			currents.setPhase(1, lowest);
			currents.setPhase(2, lowest);
			currents.setPhase(3, lowest);
			setCurrent(new Current(lowest, getCurrent().getPhases()));
		} else{
			// Any phase count other than PHASE1 or PHASE3 throws, including unknown.
			throw new IllegalArgumentException(String.format("Unexpected phase value. Only Single phase and 3 phase supported, got %s instead", getCurrent().getPhases().getRealName()));
		}
	}

	/** Sets all phase currents and the "current" field to 0. */
	public void set3PhasesToZero() {
		// The phase count of current is kept; only the value becomes zero.
		currents.setPhase(1, 0d);
		currents.setPhase(2, 0d);
		currents.setPhase(3, 0d);
		setCurrent(new Current(0, getCurrent().getPhases()));
	}

	public void setCurrent(Current current) {
		this.current = current;
	}
}
