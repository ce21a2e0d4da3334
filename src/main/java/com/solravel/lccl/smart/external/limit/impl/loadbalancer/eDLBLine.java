/*
 * Turns the device's bracketed, comma-separated three-value reply into a per-phase current array,
 * moving the values according to a phase rotation offset before storing them.
 */
package com.solravel.lccl.smart.external.limit.impl.loadbalancer;

import com.solravel.lccl.chargepoint.connector.Connector;

import java.util.Arrays;

public class eDLBLine {

	private final double[] currents;

	public eDLBLine(String line, int rotation) {
		this( fixUpfase(parse(line), rotation) );
		
	}

	public eDLBLine(double[] currents) {
		super();
		this.currents = currents;
	}

	/**
	 * Places the three measured phase values on the phases given by the rotation offset.
	 * @param current
	 * @param offset
	 * @return
	 */
	public final static double[] fixUpfase(double[] current, int offset) {
		// A new array is filled and the input is left unchanged; each measured value goes to the
		// slot Connector.fixupPhase picks for its phase number, minus one for zero-based indexing.
		double[] ret  = { 0, 0, 0 };
		ret[Connector.fixupPhase(1, offset)-1] = current[0];
		ret[Connector.fixupPhase(2, offset)-1] = current[1];
		ret[Connector.fixupPhase(3, offset)-1] = current[2];
		return ret;
	}

	private static double[] parse(String line) throws IllegalArgumentException, NumberFormatException {
		double[] ret = { 0, 0, 0 };
		// Example: "[6.1, 0.5,2]" becomes "6.1, 0.5,2" and then {6.1, 0.5, 2.0}, since
		// Double.parseDouble accepts surrounding spaces. Any count other than three parts is
		// rejected, and a non-numeric part throws NumberFormatException.
		line = line.replace("[", "").replace("]", "");
		String[] splitted = line.split(",");
		if (splitted.length == 3) {
			for (int i = 0; i < 3; i++) {
				ret[i] = Double.parseDouble(splitted[i]);
			}
		} else {
			throw new IllegalArgumentException();
		}
		return ret;
	}


	public double[] getCurrents() {
		// Returns the stored array itself, so callers share it.
		return this.currents;
	}

	@Override
	public String toString() {
		return "eDLBLine [currents=" + Arrays.toString(currents) + "]";
	}

}
