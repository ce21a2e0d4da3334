package com.solravel.lccl.smart.local.loadbalance;

import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;

import java.util.List;
import java.util.Map;

public interface ILoadBalanceCalculator {
    /**
     * Joins each connector's compact string with its plan in map iteration order, with no
     * separator other than the "; " ending each plan.
     */
    public static String toString(Map<SlaveConnector, ChargingCurrentConnector> plan) {
        final StringBuilder result = new StringBuilder();
        plan.forEach((k, v) -> { result.append(k.toCompactString()).append(v.toCompactString()); });
        return result.toString();
    }
	/** Calculates a load balance for the given chargepoints, cable limit and reduction needed.
	 * @param chargepoints the chargepoints to calculate the balance for
	 * @param maxCableLimit the maximum current of the lowest current in any of the phases
	 * @param cableLimits the wire current limit
	 * @param reductionNeeded the reduction needed
	 * @return the load balance with the charging currents per connector
	 */
	LoadBalance calculateLoadBalance(List<SlaveChargepoint> chargepoints, Current maxCableLimit, Currents cableLimits, double reductionNeeded);
    
    /**
	 * @param connectors - the connectors with their current
	 * @param reductionNeeded - the reduction needed per phase
	 * @return the connectors to reduce with their new charging currents
	 */
	Map<SlaveConnector, ChargingCurrentConnector> reduceCurrent(Map<SlaveConnector, Current> connectors, double[] reductionNeeded);
}
