/*
 * Carries the inputs for starting a new charge process in one object. Settings, charge point and
 * server are required, and the constructor throws NullPointerException if any of them is null;
 * transaction, schedule and profile may be null. No method changes a field after construction, so
 * each getter returns the value the constructor stored.
 */
package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.settings.Settings;

import java.util.Objects;

public final class NewChargeProcessContext {

	private final Settings settings;
	private final ChargePoint chargePoint;
	private final ChargeTransaction transaction;
	private final ChargePointServer server;
	/**
	 * These four fields are not final, but nothing in the class reassigns them after the
	 * constructor.
	 */
	private SmartProfile profile;
	private Schedule<?> schedule;
	private boolean remoteStart;
	private boolean open;

	public NewChargeProcessContext(
			Settings settings,
			ChargePoint chargePoint,
			ChargeTransaction transaction,
			ChargePointServer server,
			Schedule<?> schedule,
			SmartProfile profile,
			boolean remoteStart,
			boolean open) {
		this.settings = Objects.requireNonNull(settings);
		this.chargePoint = Objects.requireNonNull(chargePoint);
		// Not null-checked, so getTransaction may return null.
		this.transaction = transaction;
		this.server = Objects.requireNonNull(server);
		this.schedule = schedule;
		this.profile = profile;
		this.remoteStart = remoteStart;
		this.open = open;
	}

	public Settings getSettings() {
		return settings;
	}

	public ChargePoint getChargePoint() {
		return chargePoint;
	}

	public ChargeTransaction getTransaction() {
		return transaction;
	}

	public ChargePointServer getServer() {
		return server;
	}

	public SmartProfile getProfile() {
		return profile;
	}

	public Schedule<?> getSchedule() {
		return schedule;
	}

	public boolean isRemoteStart() {
		return remoteStart;
	}

	public boolean isOpen() {
		return open;
	}
}
