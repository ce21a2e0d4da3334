/*
 * Base for electrical quantities tagged with a phase setting and an overRuled flag; conversion,
 * division, serialization and validity checks are left to subclasses. Equality and hashing here
 * use only the phases and the exact runtime class. As a result, two instances of one subclass with
 * the same phases are equal unless that subclass overrides these methods.
 */
package com.solravel.lccl.smart;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public abstract class AbstractElectricNotation extends AbstractJsonExtensionRequest<AbstractElectricNotation> implements Serializable {
	private static final long serialVersionUID = 1L;
	protected EPhase phases;
	/**
	 * JsonIgnore on its accessors keeps this flag out of JSON, and equals and hashCode ignore it.
	 */
	protected boolean overRuled = false;

	protected AbstractElectricNotation(EPhase phases) {
		this.phases = phases;
	}

	protected AbstractElectricNotation(EPhase phases, boolean overRuled) {
		this.phases = phases;
		this.overRuled = overRuled;
	}

	protected AbstractElectricNotation() {
	}

	@JsonIgnore
	public boolean isOverRuled() {
		return overRuled;
	}

	@JsonIgnore
	protected void setOverRuled(boolean overRuled) {
		this.overRuled = overRuled;
	}

	public EPhase getPhases() {
		return phases;
	}

	protected void setPhases(EPhase phases) {
		this.phases = phases;
	}

	public abstract AbstractElectricNotation divide(final int n);

	public abstract String serialize();

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((phases == null) ? 0 : phases.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This uses getClass rather than instanceof, so instances of different subclasses are
		// never equal here.
		if (getClass() != obj.getClass())
			return false;
		AbstractElectricNotation other = (AbstractElectricNotation) obj;
		if (phases != other.phases)
			return false;
		return true;
	}

	public abstract Current toCurrent(final EnergyCalculator calc);

	public abstract Power toPower(final EnergyCalculator calc);

	public abstract boolean isValid();
}
