package com.solravel.lccl.smart.local.loadbalance;

import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.local.model.SlaveConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Result of one balancing run: the per-connector plans plus the usage totals.
 */
public class LoadBalance {
	final private Map<SlaveConnector, ChargingCurrentConnector> connectorBalance;
	
	/**
	 * the expected usage
	 */
	final private Currents expectedUsage;
	
	/**
	 * the possible usage 
	 */
	final private Currents possibleUsage;

	public LoadBalance(Map<SlaveConnector, ChargingCurrentConnector> connectorBalance, Currents expectedUsage, Currents possibleUsage) {
		// Read-only view: callers cannot change it, but changes to the passed map still show
		// through.
		this.connectorBalance = Collections.unmodifiableMap(connectorBalance);
		this.expectedUsage = expectedUsage;
		this.possibleUsage = possibleUsage;
	}

	/**
	 * @return the connectorBalance
	 */
	public Map<SlaveConnector, ChargingCurrentConnector> getConnectorBalance() {
		return connectorBalance;
	}

	/**
	 * @return the expected usage calculated
	 */
	public Currents getExpectedUsage() {
		return expectedUsage;
	}

	/**
	 * @return the possible usage
	 */
	public Currents getPossibleUsage() {
		return possibleUsage;
	}

	/** @return The currents for the specified connector */
	public Currents getCurrents(final SlaveConnector connector) {
		// The connector must be in the balance; an unknown connector causes a
		// NullPointerException.
		return connectorBalance.get(connector).getCurrents();
	}

	/** @return The currents for each connector */
	public Iterable<Currents> getCurrents() {
		// Returns a new list in the map's value order; the Currents inside are not copies.
		final List<Currents> result = new ArrayList<>(this.connectorBalance.size());
		
		for (final ChargingCurrentConnector connector : this.connectorBalance.values()) {
			result.add(connector.getCurrents());
		}
		
		return result;
	}
	
}
