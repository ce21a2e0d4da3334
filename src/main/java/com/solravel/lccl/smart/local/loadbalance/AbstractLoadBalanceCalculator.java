/*
 * Shared load-balancing helpers that turn connectors into ChargingCurrentConnector plans, each
 * pairing a single Current with a three-slot per-phase Currents. The per-phase values come from
 * mapping each of the connector's phases onto its cable phase. mapChargingConnectorNeeds builds
 * one need per connector: online connectors with a transaction go through calculateChargingNeeds,
 * while offline ones get their offline limit, marked fixed. calculateLeft subtracts the planned
 * per-phase usage from the cable limit, and reduceCurrent zeroes connectors on phases that are
 * still over their limit.
 */
package com.solravel.lccl.smart.local.loadbalance;

import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.ChargingNeeds;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractLoadBalanceCalculator implements ILoadBalanceCalculator {
	@Override
	public Map<SlaveConnector, ChargingCurrentConnector> reduceCurrent(Map<SlaveConnector, Current> connectors, double[] reductionNeeded) {
		// Greedy pass in the map's iteration order. reductionNeeded is changed in place. For
		// example, with a reduction of [10,0,0] and a three-phase 16 A connector on cable phases
		// 1-3, phase 1 plans 0 A and its reduction drops to -6, so later connectors on phase 1 are
		// left alone. Connectors whose current is null are skipped.
		Map<SlaveConnector, ChargingCurrentConnector> planOfAttack = new HashMap<SlaveConnector, ChargingCurrentConnector>();
		Objects.requireNonNull(connectors);
		Objects.requireNonNull(reductionNeeded);
		for (SlaveConnector connector : connectors.keySet()) {
			Current current = connectors.get(connector);
			if (current != null) {
				for (int i = 1; i <= current.getPhases().getValue(); i++) {
					// getCablePhase gives a 1-based cable phase, so subtracting one yields the
					// array index. A connector using two overloaded phases is subtracted once for
					// each of them.
					if (reductionNeeded[connector.getCablePhase(i) - 1] > 0) {
						planOfAttack.put(connector, createChargingCurrentConnector(connector, new Current(0, current.getPhases())));
						reductionNeeded[connector.getCablePhase(i) - 1] = reductionNeeded[connector.getCablePhase(i) - 1] - current.getCurrent();
					}
				}
			}
		}
		return planOfAttack;
	}

	public Map<SlaveConnector, ChargingCurrentConnector> mapChargingConnectorNeeds(Iterable<SlaveConnector> chargingConnectors, Current maxCableLimit) {
		Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors = new HashMap<SlaveConnector, ChargingCurrentConnector>();
		Objects.requireNonNull(chargingConnectors);
		Objects.requireNonNull(maxCableLimit);
		for (SlaveConnector con : chargingConnectors) {
			DataChargeTransaction trans = con.getTransaction();
			// A connector that is accepted but has no transaction matches neither branch and gets
			// no entry in the result.
			if (trans != null && con.getChargepoint().getToSlaveCommunicationStatus() == RegistrationStatus.ACCEPTED) {
				Current chargingNeeds = calculateChargingNeeds(maxCableLimit, con, trans);
				chargingNeedConnectors.put(con, createChargingCurrentConnector(con, chargingNeeds));
			} else if (con.getChargepoint().getToSlaveCommunicationStatus() != RegistrationStatus.ACCEPTED) {
				// cp is offline, so cannot calculate any charging needs. Rely on the current limit set for offline situation.
				Current limitOffline = con.getChargepoint().getLimitCurrentOffline();
				
				chargingNeedConnectors.put(con, createChargingCurrentConnector(con, limitOffline, true, "Offline: " + con.getChargepoint().getToSlaveCommunicationStatus()));
			}
		}
		return chargingNeedConnectors;
	}

	/**
	 * Starts from the cable limit and caps it by the chargepoint and connector maximums. A
	 * transaction suspected full, or a FAULTED or UNAVAILABLE status, forces 0 A and skips the
	 * priority floor.
	 */
	protected Current calculateChargingNeeds(Current maxCableLimit, SlaveConnector con, DataChargeTransaction trans) {
		Current chargingNeeds = new Current(maxCableLimit.getCurrent(), maxCableLimit.getPhases());
		chargingNeeds = chargingNeeds.limit(con.getChargepoint().getMaxCurrent());
		chargingNeeds = chargingNeeds.limit(con.getMaxCurrent());
		boolean canCharge = true;
		ChargePointStatus state = con.getChargePointStatus();
		if (
			(trans != null && trans.isSuspectedAsFull())
			|| state == ChargePointStatus.FAULTED
			|| state == ChargePointStatus.UNAVAILABLE) {
			
			chargingNeeds = chargingNeeds.limit(new Current(0, EPhase.UNKNOWN));
			canCharge = false;
		}

		if (canCharge && con.isHasPriority()) {
			Current r = new Current(con.getMinCurrentPriority(), EPhase.UNKNOWN);
			// A negative minimum priority current means the priority connector asks for everything
			// its connector, chargepoint and cable allow.
			if (r.getCurrent() < 0) r = con.getMaxCurrent().limit(con.getChargepoint().getMaxCurrent()).limit(maxCableLimit);
			if (chargingNeeds.getCurrent() < r.getCurrent()) {
				chargingNeeds = new Current(r.getCurrent(), chargingNeeds.getPhases());
			}
		}

		// Applied last, so the calculated needs cap the result even when that is below the
		// priority floor.
		chargingNeeds = chargingNeeds.limit(con.getCalculatedChargingNeeds());
		return chargingNeeds;
	}

	protected static ChargingCurrentConnector createChargingCurrentConnector(SlaveConnector conector, Current chargingNeeds) {
		return createChargingCurrentConnector(conector, chargingNeeds, false, null);
	}
	
	protected static ChargingCurrentConnector createChargingCurrentConnector(SlaveConnector connector, Current chargingNeeds, boolean fixed, String fixedReason) {
		return new ChargingCurrentConnector(chargingNeeds, calculateCurrents(connector, chargingNeeds), fixed, fixedReason);
	}

	/**
	 * Builds a plan from a raw amperage using the connector's phase count. The value is capped by
	 * the connector and chargepoint maximums and, during a transaction with known needs, by the
	 * cable, car and token limits.
	 */
	protected final ChargingCurrentConnector createChargingCurrentConnector(SlaveConnector connector, double c) {
		Current current = new Current(c, connector.getMaxCurrent().getPhases());
		current = current.limit(connector.getMaxCurrent()).limit(connector.getChargepoint().getMaxCurrent());
		if (connector.getTransaction() != null) {
			ChargingState state = connector.getChargingState();
			if (state != null) {
				ChargingNeeds needs = state.getNeeds();
				if (needs != null) {
					current = current.limit(needs.getCable());
					current = current.limit(needs.getMaxCar());
					current = current.limit(needs.getMaxToken());
				}
			}
		}
		return new ChargingCurrentConnector(current, calculateCurrents(connector, current), false, null);
	}

	protected final Currents calculateLeft(Currents cableLimit, List<SlaveConnector> chargingConnectors,
			Map<SlaveConnector, ChargingCurrentConnector> chargingNeedConnectors) {

		Currents left = new Currents(cableLimit.getCurrents());
		// Connectors without a planned entry use no capacity here.
		for (SlaveConnector connector : chargingConnectors) {
			ChargingCurrentConnector chargingCurrentConnector = chargingNeedConnectors.get(connector);
			if (chargingCurrentConnector != null) {
				left = left.substract(chargingCurrentConnector.getCurrents());
			}
		}
		return left;
	}

	/**
	 * Returns true when any of the connector's first N phases, with N being the phase count of
	 * current, lands on the given cable phase.
	 */
	protected final boolean isConnectorUsingPhase(SlaveConnector connector, Current current, int phase) {
		for (int i = 1; i <= current.getPhases().getValue(); i++) {
			if (connector.getCablePhase(i) == phase) {
				return true;
			}
		}
		return false;
	}

	private static Currents calculateCurrents(SlaveConnector con, Current chargingNeeds) {
		double c = chargingNeeds.getCurrent();
		double[] usage = new double[] { 0, 0, 0 };
		// For example, a one-phase 10 A need on a connector whose phase 1 sits on cable phase 2
		// gives [0,10,0]. Unused slots stay 0.
		for (int i = 1; i <= chargingNeeds.getPhases().getValue(); i++) {
			usage[con.getCablePhase(i) - 1] = c;
		}
		return new Currents(usage);
	}
}
