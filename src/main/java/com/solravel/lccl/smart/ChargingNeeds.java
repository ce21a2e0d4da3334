/*
 * Holds six Current limits (maxCar, minStartForCar, minToken, maxToken, cable, needs), a
 * suspectedAsFull flag and a ChargingRate as a JSON extension bean. limit clamps a proposed
 * Current against four of these limits. makeStatusString uses limit to build a one-line summary in
 * kW, phase name and amps. equals and hashCode compare only the six Current fields, so
 * suspectedAsFull and chargingRate never affect equality or hashing.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.util.IOUtils;

import java.io.Serializable;

public class ChargingNeeds extends AbstractJsonExtensionRequest<ChargingNeeds> implements Serializable {
	private static final long serialVersionUID = 1L;
	private Current maxCar;
	private Current minStartForCar;
	private Current minToken;
	private Current maxToken;
	private Current cable;
	private Current needs;
	private boolean suspectedAsFull;
	private ChargingRate chargingRate;

	public Current getMaxCar() {
		return maxCar;
	}

	public void setMaxCar(Current maxCar) {
		this.maxCar = maxCar;
	}

	public Current getMinStartForCar() {
		return minStartForCar;
	}

	public void setMinStartForCar(Current minStartForCar) {
		this.minStartForCar = minStartForCar;
	}

	public Current getMinToken() {
		return minToken;
	}

	public void setMinToken(Current minToken) {
		this.minToken = minToken;
	}

	public Current getMaxToken() {
		return maxToken;
	}

	public void setMaxToken(Current maxToken) {
		this.maxToken = maxToken;
	}

	public Current getCable() {
		return cable;
	}

	public void setCable(Current cable) {
		this.cable = cable;
	}

	public Current getNeeds() {
		return needs;
	}

	public void setNeeds(Current needs) {
		this.needs = needs;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cable == null) ? 0 : cable.hashCode());
		result = prime * result + ((maxCar == null) ? 0 : maxCar.hashCode());
		result = prime * result + ((maxToken == null) ? 0 : maxToken.hashCode());
		result = prime * result + ((minStartForCar == null) ? 0 : minStartForCar.hashCode());
		result = prime * result + ((minToken == null) ? 0 : minToken.hashCode());
		result = prime * result + ((needs == null) ? 0 : needs.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This uses instanceof, unlike the getClass check in AbstractElectricNotation, so a
		// subclass instance can equal a ChargingNeeds that has the same six limits.
		if (!(obj instanceof ChargingNeeds))
			return false;
		ChargingNeeds other = (ChargingNeeds) obj;
		if (cable == null) {
			if (other.cable != null)
				return false;
		} else if (!cable.equals(other.cable))
			return false;
		if (maxCar == null) {
			if (other.maxCar != null)
				return false;
		} else if (!maxCar.equals(other.maxCar))
			return false;
		if (maxToken == null) {
			if (other.maxToken != null)
				return false;
		} else if (!maxToken.equals(other.maxToken))
			return false;
		if (minStartForCar == null) {
			if (other.minStartForCar != null)
				return false;
		} else if (!minStartForCar.equals(other.minStartForCar))
			return false;
		if (minToken == null) {
			if (other.minToken != null)
				return false;
		} else if (!minToken.equals(other.minToken))
			return false;
		if (needs == null) {
			if (other.needs != null)
				return false;
		} else if (!needs.equals(other.needs))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ChargingNeeds [maxCar=" + maxCar + ", minStartForCar=" + minStartForCar + ", minToken=" + minToken + ", maxToken=" + maxToken + ", cable="
				+ cable + ", needs=" + needs + "]";
	}

	public Current limit(Current n) {
		// Applies Current.limit with cable, maxToken, maxCar and needs in that order, each result
		// feeding the next; minToken and minStartForCar take no part here. The argument must be
		// non-null, because its limit method is called directly on it.
		n = n.limit(cable);
		n = n.limit(maxToken);
		n = n.limit(maxCar);
		n = n.limit(needs);
		return n;
	}

	public boolean isSuspectedAsFull() {
		return suspectedAsFull;
	}

	public void setSuspectedAsFull(boolean suspectedAsFull) {
		this.suspectedAsFull = suspectedAsFull;
	}

	public ChargingRate getChargingRate() {
		return chargingRate;
	}

	public void setChargingRate(ChargingRate chargingRate) {
		this.chargingRate = chargingRate;
	}

	public String makeStatusString(EnergyCalculator energyCalculator) {
		StringBuilder b = new StringBuilder();
		// The starting value of -1 with UNKNOWN phase is passed through limit, so the reported
		// need and its phase are whatever the four limits turn it into.
		Current need = limit(new Current(-1, EPhase.UNKNOWN));
		Power p = need.toPower(energyCalculator);
		b.append("Need: ");
		// The power value is divided by 1000 before formatting, matching the kw label appended
		// next.
		b.append(IOUtils.DECIMALFORMAT.format(p.getPower()/1000d));
		b.append("kw ");
		b.append(p.getPhases().getRealName());
		b.append(" [");
		b.append(IOUtils.DECIMALFORMAT.format(need.getCurrent()));
		b.append("A ");
		b.append("] ");
		// The flag only adds a suffix to the text; it does not change the computed need.
		if (suspectedAsFull) {
			b.append("(suspected to be full)");
		}
		return b.toString();
	}
}
