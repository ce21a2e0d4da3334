package com.solravel.lccl.smart;

import com.solravel.lccl.IServer;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse.ConnectorChargingNeeds;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.Phase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The latest current usage samples of a connector, at most maxSize of them, cleared when a
 * transaction starts or stops.
 */
public class CurrentUsageHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	private final LinkedList<CurrentUsage> history = new LinkedList<CurrentUsage>();
	/**
	 * Lowering the size takes effect only on the next add.
	 */
	private int maxSize = 20;

	public CurrentUsageHistory() {
	}

	public CurrentUsageHistory(int maxSize) {
		this.maxSize = maxSize;
	}

	public synchronized void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/** The oldest samples are dropped beyond maxSize. */
	public synchronized void add(CurrentUsage usage) {
		history.add(usage);
		while (history.size() > maxSize) {
			history.removeFirst();
		}
	}

	/**
	 * Averages per phase the samples of the latest run of charging samples (the latest mode 3
	 * session). Null when no sample was taken while charging.
	 */
	public synchronized AVGCurrentUsage calculateAverageFromLatestChargingMode3Session() {
		final double[] sum = { 0, 0, 0 };
		int points = 0;
		// Walks from the newest sample. Non-charging samples are skipped until the first charging
		// one, and the walk stops at the next non-charging one. For example, flags T,F,T,T,F
		// (oldest first) average only the two middle T samples.
		for (int i = history.size() - 1; i >= 0; i--) {
			final CurrentUsage u = history.get(i);
			if (u.isCharging() && u.getCurrent() != null) {
				// A shorter array adds only its own phases but still counts as a point, so the
				// missing phases lower their averages.
				for (int p = 0; p < 3 && p < u.getCurrent().length; p++) {
					sum[p] += u.getCurrent()[p];
				}
				points++;
			} else if (points > 0) {
				break;
			}
		}
		if (points == 0) {
			return null;
		}
		for (int p = 0; p < 3; p++) {
			sum[p] = sum[p] / points;
		}
		final AVGCurrentUsage avg = new AVGCurrentUsage();
		avg.setCurrent(sum);
		avg.setUsedPoints(points);
		return avg;
	}

	/**
	 * The current of the latest sample on the phase (1..3); 0 without a transaction or a sample.
	 */
	public synchronized double getLatestCurrentUsage(int phase, boolean transactionRunning) {
		if (!transactionRunning || history.isEmpty()) {
			return 0;
		}
		final double[] current = history.getLast().getCurrent();
		return current != null && phase >= 1 && phase <= current.length ? current[phase - 1] : 0;
	}

	/** A sample from the current import per phase in the meter values, when they hold any. */
	public void meterValues(IProxyOcpp.LatestMeterValues latestMeterValues, Integer transactionId, DataChargeTransaction transaction) {
		final List<IProxyOcpp.SampledValue> values = latestMeterValues.find(Measurand.CURRENT_IMPORT);
		if (values.isEmpty()) {
			return;
		}
		final double[] current = { 0, 0, 0 };
		boolean charging = false;
		for (IProxyOcpp.SampledValue sv : values) {
			// L2 and L3 map to indexes 1 and 2. Every other phase, or none, goes to index 0.
			final int index = sv.getPhase() == Phase.L_2 ? 1 : sv.getPhase() == Phase.L_3 ? 2 : 0;
			try {
				current[index] = Double.parseDouble(sv.getValue());
			} catch (NumberFormatException e) {
				return;
			}
			charging |= current[index] > 0;
		}
		final CurrentUsage usage = new CurrentUsage();
		// Falls back to the time of arrival when the meter values carry no timestamp.
		usage.setDate(latestMeterValues.getTimestamp() != null ? latestMeterValues.getTimestamp() : new Date());
		usage.setCurrent(current);
		usage.setCharging(charging);
		add(usage);
	}

	/** A sample from the state a slave reported; charging when its status is Charging. */
	public void update(ConnectorChargingNeeds needs, IServer server) {
		final ChargingState state = needs.getState();
		if (state == null || state.getCurrentUsage() == null) {
			return;
		}
		final CurrentUsage usage = new CurrentUsage();
		usage.setDate(server.getClock().getCurrentDate());
		// Stored as given, not copied.
		usage.setCurrent(state.getCurrentUsage());
		if (state.getCurrentOffered() != null) {
			usage.setCurrentOffered(new Currents(state.getCurrentOffered()).highestCurrent());
		}
		usage.setCharging(needs.getStatus() == ChargePointStatus.CHARGING);
		add(usage);
	}

	public synchronized void startedTransaction(DataChargeTransaction transaction) {
		history.clear();
	}

	public synchronized void stoppedTransaction(DataChargeTransaction transaction) {
		history.clear();
	}

	@Override
	public synchronized String toString() {
		// Copied so the printed list is a snapshot.
		return "CurrentUsageHistory [maxSize=" + maxSize + ", history=" + new ArrayList<CurrentUsage>(history) + "]";
	}
}
