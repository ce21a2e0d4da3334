/*
 * Decides whether a driver change event should end a charging transaction, returning true when it
 * stops and null when it makes no stop decision. For a Mode 3 driver it reads the CP value and
 * proximity pin reading from the driver status, and the online state, the open flag and the
 * configuration profile settings choose between cancelling the transaction, only stopping
 * charging, or doing nothing. A Schuko driver is judged only by whether it is still plugged in.
 * The open flag is fixed at construction.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.schuko.ISchukoDriver;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.util.settings.Settings;

public abstract class AbstractChargingChargeStep extends AbstractChargeStep {
	/**
	 * CP value that every check below treats as the cable being disconnected on the car side.
	 */
	static final int CABLE_EV_SIDE_DISCONNECTED_12V = 12;
	static final int CABLE_EVSE_SIDE_DISCONNECTED_0A = 0;
	protected final boolean open;
	
	/**
	 * @param open whether the charge point is currently open for the transaction that is running
	 */
	public AbstractChargingChargeStep(boolean open) {
		this.open = open;
	}

	/**
	 * Branches are tried in order and the first match wins. Example: offline, unlock-in-state-A
	 * enabled and CP 12 returns true from the first branch without calling cancelTransaction, just
	 * as the open branch does; the later branches cancel with PLUGGED_OUT themselves. Null is
	 * returned whenever no branch stops the transaction, including the unlock-only path.
	 */
	protected Boolean handleDriverChangedEvent(IChargeContext context, IDriver driver) {
		if (driver instanceof IMode3Driver) {
			final DriverStatus status = ((IMode3Driver)driver).getMode3Status();
			if (status != null) {
				if (!context.getChargePoint().isOnline() &&
						context.getTransaction().isUnlockInStateAduringOfflineWithPP() &&
						status.getCPP() == CABLE_EV_SIDE_DISCONNECTED_12V) {
					context.getLogger().info("Stopping the transaction, we are offline and the driver is in state A.");
					return true;
				} else if (open) {
					// When open, a CP of 12 is enough to stop, whatever the proximity pin reads.
					if (status.getCPP() == CABLE_EV_SIDE_DISCONNECTED_12V) {
						context.getLogger().info("Stopping the transaction, cable removed on the car side; chargepoint is open.");
						return true;
					}
				} else if (status.getCPP() == CABLE_EV_SIDE_DISCONNECTED_12V &&
						status.getPPStat().getValue() != 0) {
					// Reached only when not open, CP is 12 and the proximity pin reading is
					// nonzero; a zero reading takes the next branch instead.
					final Settings settings = context.getSettings();
					// Stop-on-disconnect wins over unlock-on-disconnect; with neither set nothing
					// happens and null is returned.
					if (settings.getConfigProfileSettings().isStopTransactionOnEVSideDisconnect()) {
						context.getLogger().info("Stopping the transaction, the driver is in state A.");
						context.cancelTransaction(null, "", EStopReason.PLUGGED_OUT);
						return true;
					} else if (settings.getConfigProfileSettings().isUnlockConnectorOnEVSideDisconnect()) {
						context.getLogger().info("EV side is disconnected: stop charging, but transaction is stil active.");
						// Charging stops but the method still returns null, so the transaction
						// stays active.
						context.stopCharging();
					}
				} else if (status.getCPP() == CABLE_EV_SIDE_DISCONNECTED_12V &&
						status.getPPStat().getValue() == 0) {
					context.getLogger().info("Stopping the transaction: cable is disconnected from the chargepoint.");
					context.cancelTransaction(null, "", EStopReason.PLUGGED_OUT);
					return true;
				}
			} else {
				context.getLogger().severe("invalid status ??");
			}
		} else if (driver instanceof ISchukoDriver) {
			// Schuko drivers have no CP status, so unplugging is the only stop condition.
			if (!driver.isPluggedIn()) {
				context.getLogger().info("Stopping the transaction: cable is disconnected from the chargepoint.");
				context.cancelTransaction(null, "", EStopReason.PLUGGED_OUT);
				return true;
			}
		} else {
			context.getLogger().severe("invalid driver ??");
		}
		return null;
	}
}
