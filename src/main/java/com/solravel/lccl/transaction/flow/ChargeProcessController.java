/*
 * Turns outside calls on one charge process (suspend, stop, token, cable, charging start and stop)
 * into event types posted to the shared ChargeContext, and runs the timers that adjust that
 * process while it lives. start() posts START and starts the usage history tasks and the full-car
 * check. startedCharging() starts the energy limit task and, if enabled, the LED task. Installing
 * a schedule starts a chain of timers that walk its sections. Most timed tasks read and write the
 * same context, connector and ChargeTransaction, and stoppedProcess() cancels the schedule,
 * energy, history, PSA, full-car and extension tasks when the process ends.
 */
package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.message.MessageEvent;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.smart.AVGCurrentUsage;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.ChargingNeeds;
import com.solravel.lccl.smart.ChargingRate;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.util.HistoryQueu;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChargeProcessController {

	/**
	 * Number of settle-time releases the driver-state guard may still schedule. The constructor
	 * replaces the initial 10 with the profile's max retries. Each trip of the guard decrements
	 * it, and once it goes negative the zero current limit set by the guard stays with no release
	 * timer.
	 */
	private int triesLeft = 10;
	/**
	 * Number of driver state changes inside countPeriod that trips the guard in
	 * checkDriverStateHistory. Zero or less turns the guard off.
	 */
	final int maxCountPer;
	/**
	 * Window for counting driver state changes, in milliseconds; the profile gives it in seconds.
	 */
	final long countPeriod;
	/**
	 * How long the guard keeps the zero current limit before releasing it, in milliseconds; zero
	 * or less turns the guard off.
	 */
	final long settleTimeForSuspend;
	private final ChargeProcess.ChargeContext context;
	private final IChargeStep first;
	private final boolean supportLimitPSASleep;
	/**
	 * Guards the three usage-history timer fields, and makes the record, need-check and
	 * phase-check tasks run one at a time.
	 */
	private final Object currentHistoryLock = new Object();
	/**
	 * Guards schedule, currentScheduleSection and scheduleFuture across the public schedule calls
	 * and the timer that advances sections.
	 */
	private final Object scheduleLock = new Object();
	/**
	 * Guards transactionEnergyAmountSchedule so that a reschedule from charging start, charging
	 * stop or a new energy limit cannot race with cancellation.
	 */
	private final Object transactionEnergyAmountScheduleLock = new Object();

	/**
	 * Driver state changes with their times, added only while the transaction is CHARGING;
	 * checkDriverStateHistory reads the newest entries after each add.
	 */
	private final HistoryQueu<DriverStateChangeHistoryElement> driverStateHistory = new HistoryQueu<DriverStateChangeHistoryElement>(
			10);

	private final boolean pulseLedDuringSmartcharging;

	/**
	 * Handles returned by extensions for this process, keyed by vendor ID; getExtensions reads
	 * them and stoppedProcess stops and clears them.
	 */
	private final Map<String, List<IExtension.IExtensionChargeProcessHandle>> extensionsSchedules = Collections
			.synchronizedMap(new HashMap<String, List<IExtension.IExtensionChargeProcessHandle>>());

	private Schedule schedule;
	private ScheduledFuture<Void> checkSuspectAsFull;
	private ScheduledFuture<Void> currentHistoryScheduler;
	private ScheduledFuture<Void> currentHistoryCheckScheduler;
	private ScheduledFuture<Void> currentSinglePhaseCheckScheduler;
	private volatile ScheduledFuture scheduleFuture = null;
	/**
	 * After updateScheduleToNext this holds the index of the next section waiting to start, not
	 * the active one. It is -1 after cancelSchedule.
	 */
	private int currentScheduleSection = -1;
	private ScheduledFuture<?> transactionEnergyAmountSchedule;

	/**
	 * Set the first time the PSA check suspects a full car. From then on one failed check is
	 * enough, and the hourly retry is not scheduled again.
	 */
	private boolean wasOnceFull = false;

	/**
	 * Count of PSA checks that found under 3 A, capped at 200; doCheckIfFull compares it to the
	 * required number of failures.
	 */
	private int psaSleepDoesNotStartCharging = 0;

	private ScheduledFuture<?> checkIfFull = null;
	private ScheduledFuture<?> recheckEveryHourPSAResetRetries = null;
	private ScheduledFuture checkSmartChargingLedPulse;

	/**
	 * Reads the driver-state guard and feature flags from the config profile once, so later
	 * profile changes do not reach this controller. Periods and settle time are given in seconds
	 * and stored in milliseconds.
	 */
	public ChargeProcessController(ChargeProcess.ChargeContext context, IChargeStep first) {
		this.context = context;
		this.first = first;
		IConfigProfileSettings profile = this.context.getSettings().getConfigProfileSettings();
		this.maxCountPer = profile.getDriverChangeStateChangeMaxCountPerPeriod();
		this.countPeriod = profile.getDriverChangeStateChangePeriod() * 1000L;
		this.settleTimeForSuspend = profile.getDriverChangeStateChangeSettletime() * 1000L;
		this.triesLeft = profile.getDriverChangeStateChangeMaxRetries();
		this.supportLimitPSASleep = profile.isDriverLimitPsasleep();
		this.pulseLedDuringSmartcharging = profile.isTransactionPulseLedDuringSmartcharging();
	}

	/**
	 * Reports the suspend with an empty message before posting SUSPENDED; an interrupt while
	 * posting is swallowed.
	 */
	public void suspend() {
		CumulativeEventReporter.getInstance().reportTransactionSuspend(getContext().getTransaction().getPrivateID(),
				"");
		this.context.getLogger().info("Suspending charge process");
		try {
			this.context.addEvent(EChargeProcessEventType.SUSPENDED);
		} catch (InterruptedException e) {
			// can only happen when stopping the chargeprocess
		}
	}

	/**
	 * Returns true once SUSPENDED is posted and false if posting is interrupted; the energy limit
	 * task uses this with its own message.
	 */
	public boolean suspend(String message) {
		CumulativeEventReporter.getInstance()
				.reportTransactionSuspend(getContext().getTransaction().getPrivateID(), message);
		this.context.getLogger().info("Suspending charge process: " + message);
		try {
			this.context.addEvent(EChargeProcessEventType.SUSPENDED);
			return true;
		} catch (InterruptedException e) {
			// can only happen when stopping the chargeprocess
			return false;
		}
	}

	public void proceed() throws InterruptedException {
		this.context.addEvent(EChargeProcessEventType.PROCEED);
	}

	/**
	 * Asks the context to stop with the error, then retries up to 10 more times, sleeping one
	 * second between tries, until isStoppedTransaction reports true. So the caller may block for
	 * about ten seconds. An interrupt during the sleep ends the loop at once without restoring the
	 * interrupt flag.
	 */
	public void stopWithError(LCCException error) {
		this.context.stopErrored(error);
		int tries = 0;
		while (!this.context.isStoppedTransaction() && tries++ < 10) { // make
																		// sure
																		// it's
																		// really
																		// stopped
			this.context.stopErrored(error);
			if (this.context.isStoppedTransaction()) {
				return;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void cancel() throws InterruptedException {
		this.context.addEvent(EChargeProcessEventType.CANCELED);
	}

	public void abort() throws InterruptedException {
		this.context.addEvent(EChargeProcessEventType.ABORTED);
	}

	public void cableDisconnected() throws InterruptedException {
		this.context.addEvent(EChargeProcessEventType.CABLEPLUGGEDOUT);
	}

	/**
	 * Records the token and posts TOKENPRESENTED, exactly as tokenPresented does, so the process
	 * steps decide from the token whether it stops anything.
	 */
	public void stop(Token token) throws InterruptedException {
		this.context.setTokenPresented(token);
		this.context.addEvent(EChargeProcessEventType.TOKENPRESENTED);
	}

	public void tokenPresented(Token token) throws InterruptedException {
		this.context.setTokenPresented(token);
		this.context.addEvent(EChargeProcessEventType.TOKENPRESENTED);
	}

	/**
	 * Ignores a null connector or one whose status is not ON. Otherwise it binds the connector,
	 * clears the no-connector flag, posts CABLEPLUGGEDIN and tells the charge point the
	 * transaction started on it.
	 */
	public void cableConnected(Connector con) throws InterruptedException {
		if (con != null && con.getStatus() == StatusCode.ON) {
			this.context.setCon(con);
			this.context.setTransactionWithoutConnector(false);
			this.context.addEvent(EChargeProcessEventType.CABLEPLUGGEDIN);
			this.context.getChargePoint().startedTransaction(this.context.getTransaction(), this.context.getConnector());
		}
	}

	/**
	 * Stamps the start of this charging run so updateTimeSpentCharging can add elapsed seconds. It
	 * then restarts the energy limit task and, when the profile enables it, the LED task.
	 */
	public void startedCharging() throws InterruptedException {
		this.context.getTransaction().setPreviouslyStartedChargingCar(this.context.getClock().getCurrentDate());
		this.context.addEvent(EChargeProcessEventType.STARTEDCHARGING);
		updateTransactionEnergyAmountSchedule();
		if (this.pulseLedDuringSmartcharging) {
			checkSmartChargingLedPulse();
		}
	}

	/**
	 * Folds the time since the last stamp into the total before clearing the stamp, so the current
	 * run is not lost. It then restarts the energy task, which only works while charging, and
	 * stops the LED task.
	 */
	public void stoppedCharging() throws InterruptedException {
		ChargeTransaction transaction = this.context.getTransaction();
		if (transaction != null) {
			updateTimeSpentCharging(transaction);
			transaction.setPreviouslyStartedChargingCar(null);
		}
		this.context.addEvent(EChargeProcessEventType.STOPPEDCHARGING);
		updateTransactionEnergyAmountSchedule();
		if (this.checkSmartChargingLedPulse != null) {
			this.checkSmartChargingLedPulse.cancel(false);
		}
	}

	/**
	 * Adds whole seconds since the stamp to the stored total and moves the stamp to now. For
	 * example, 120 s stored and a stamp at 10:00:00 read at 10:00:45.7 gives 165 s with the new
	 * stamp at 10:00:45.7. The sub-second part of each interval is not carried over. Does nothing
	 * when no stamp is set.
	 */
	private void updateTimeSpentCharging(ChargeTransaction transaction) {
		Date previouslyStarted = transaction.getPreviouslyStartedChargingCar();
		if (previouslyStarted != null) {
			Date currentDate = this.context.getClock().getCurrentDate();
			long currentDateTime = currentDate.getTime();
			int old = transaction.getTimeSpentChargingSeconds();
			int timeSpentChargingSeconds = (int) (old + ((currentDateTime - previouslyStarted.getTime()) / 1000L));
			transaction.setTimeSpentChargingSeconds(timeSpentChargingSeconds);
			transaction.setPreviouslyStartedChargingCar(currentDate);

			// Only pushes to the screen when the whole-second total changed, so ten-second ticks
			// under one second apart in effect cause no screen update.
			if (timeSpentChargingSeconds != old) {
				this.context.server.getScreen().updateTimeSpentCharging(transaction, this.context.cp,
						this.context.getConnector(), timeSpentChargingSeconds);
			}
		}
	}

	public final IChargeContext getContext() {
		return this.context;
	}

	public final IChargeStep getFirst() {
		return this.first;
	}

	/**
	 * Null ids give null without asking the context; otherwise the context's match is returned as
	 * is.
	 */
	public Token hasToken(String tokenId) {
		if (tokenId == null) {
			return null;
		}
		Token t = this.context.hasToken(tokenId);
		if (t != null) {
			return t;
		}
		return null;
	}

	/**
	 * Returns true without posting if the transaction is already stopped. Returns false only when
	 * posting FORCESTOP is interrupted.
	 */
	public boolean stop() {
		if (this.context.isStoppedTransaction()) {
			return true;
		}
		try {
			this.context.getLogger().info("stopping charge process");
			this.context.addEvent(EChargeProcessEventType.FORCESTOP);
			return true;
		} catch (InterruptedException e) {
			// can only happen when stopping the chargeprocess
			return false;
		}
	}

	/**
	 * Maps each listed stop reason to its own event type, and any other reason falls back to a
	 * plain FORCESTOP through stop(). The already-stopped check happens first, so nothing is
	 * posted then.
	 */
	public boolean stop(EStopReason reason) {
		if (this.context.isStoppedTransaction()) {
			return true;
		}
		try {
			switch (reason) {
			case ERROR:
				this.context.addEvent(EChargeProcessEventType.ERRORED);
				return true;
			case REMOTESTOP:
				this.context.addEvent(EChargeProcessEventType.REMOTESTOP);
				return true;
			case SOFTRESET:
				this.context.addEvent(EChargeProcessEventType.RESETSOFT);
				return true;
			case HARDRESET:
				this.context.addEvent(EChargeProcessEventType.RESETHARD);
				return true;
			case UNLOCKCONNECTOR:
				this.context.addEvent(EChargeProcessEventType.UNLOCKCONNECTOR);
				return true;
			case CANCELED:
				this.context.addEvent(EChargeProcessEventType.CANCELED);
				return true;
			case NOTALLOWED:
				this.context.addEvent(EChargeProcessEventType.NOTALLOWED);
				return true;
			case POWEROUTAGE:
				this.context.addEvent(EChargeProcessEventType.POWEROUTAGE);
				return true;
			default:
				return stop();
			}
		} catch (InterruptedException e) {
			// can only happen when stopping the chargeprocess
			return false;
		}
	}

	/**
	 * Same as stop() but posts UNLOCKCONNECTOR, the event stop(EStopReason.UNLOCKCONNECTOR) also
	 * posts.
	 */
	public boolean remoteUnlockStop() {
		if (this.context.isStoppedTransaction()) {
			return true;
		}
		try {
			this.context.getLogger().info("remote unlock stopping charge process");
			this.context.addEvent(EChargeProcessEventType.UNLOCKCONNECTOR);
			return true;
		} catch (InterruptedException e) {
			// can only happen when stopping the chargeprocess
			return false;
		}
	}

	public boolean isStartChargingCommandGiven() {
		return this.context.isStartChargingCommandGiven();
	}

	/**
	 * START is posted before the timers are started, so a process that cannot accept events throws
	 * before any timer exists.
	 */
	public void start() throws InterruptedException {
		this.context.addEvent(EChargeProcessEventType.START);
		startScheduleCurrentHistory();
		startCheckSuspectAsFull();
	}

	/**
	 * Every 2 minutes after a 5-minute wait, checks whether low usage suggests the car is full.
	 * The flag is set when at least 2 usage points exist and the highest phase average is at most
	 * 3 A, or at most 10 A with a power factor under 0.4. Once set, it is not re-evaluated until a
	 * reset run clears it.
	 */
	private void startCheckSuspectAsFull() {
		cancelCheckSuspectAsFull();
		boolean enable = this.context.getSettings().getConfigProfileSettings().isSmartLocalUsageGatheringEnabled();
		if (enable) {
			checkSuspectAsFull = this.context.getServer().scheduleWithFixedDelay(new Runnable() {
				// Counts runs starting from 1 and is bumped before use, so the first run sees 2.
				// Runs where it is a multiple of 20 (the 19th, 39th run and so on) take the else
				// branch and clear the flag, which lets a stale suspicion be rebuilt.
				int count = 1;

				@Override
				public void run() {
					if (ChargeProcessController.this.context.getConnector() == null) {
						return;
					}
					this.count++;

					ChargingRate chargingRate = ChargeProcessController.this.context.getConnector()
							.calculateChargingRate();
					AVGCurrentUsage avgUsage = ChargeProcessController.this.context.calculateAVGCurrentUsage();
					// A missing average or charging rate also clears the flag rather than leaving
					// the old value.
					if (avgUsage != null && chargingRate != null && this.count % 20 != 0) {
						if (!ChargeProcessController.this.context.getTransaction().isSuspectedAsFull()) {
							boolean isSuspectedAsfull = false;
							if (avgUsage.getUsedPoints() >= 2) {
								if (avgUsage.getHighest() <= 3) {
									isSuspectedAsfull = true;
								} else if (avgUsage.getHighest() <= 10) {
									double avgPF = chargingRate.calculatePowerFactor(
											ChargeProcessController.this.context.getServer().getEnergyCalculator());
									if (avgPF < 0.4) {
										isSuspectedAsfull = true;
									}
								}
							}
							ChargeProcessController.this.context.getTransaction().setSuspectedAsFull(isSuspectedAsfull);
						}
					} else {
						ChargeProcessController.this.context.getTransaction().setSuspectedAsFull(false);
					}
				}
			}, 5, 2L, TimeUnit.MINUTES);
		}
	}

	private void cancelCheckSuspectAsFull() {
		ScheduledFuture<Void> f = this.checkSuspectAsFull;
		if (f != null) {
			f.cancel(false);
		}
		this.checkSuspectAsFull = null;
	}

	/**
	 * Restarts the usage-history tasks from scratch; any running record or need-check task is
	 * cancelled first so a second start() does not double them. Nothing starts unless local usage
	 * gathering is enabled.
	 */
	private void startScheduleCurrentHistory() {
		synchronized (this.currentHistoryLock) {
			if (this.currentHistoryScheduler != null) {
				this.currentHistoryScheduler.cancel(false);
			}
			if (this.currentHistoryCheckScheduler != null) {
				this.currentHistoryCheckScheduler.cancel(false);
			}
			final Settings settings = this.context.getSettings();
			IConfigProfileSettings profile = settings.getConfigProfileSettings();
			boolean enable = profile.isSmartLocalUsageGatheringEnabled();
			if (enable) {
				// periodically record the current usage and, when enabled, compare
				// the average usage against the limit to lower or raise it
				final Logger log = Logger.getLogger(this.context.getLogger().getName() + ".current.usage.history");

				// The gathering time is in seconds; each task here first runs after twice its
				// interval and then every interval.
				final int timeBetweenCurrentUsageHistorytaking = profile.getSmartCurrentUsageHistoryGatheringTime();
				final int maxUsageHistory = profile.getSmartCurrentUsageHistoryGatheringMax();
				this.currentHistoryScheduler = this.context.getServer().scheduleFixedRate(new Runnable() {
					@Override
					public void run() {
						synchronized (ChargeProcessController.this.currentHistoryLock) {
							try {
								// Passes one more than the configured history maximum to the
								// context's history recorder.
								ChargeProcessController.this.context.addCurrentUsageHistory(maxUsageHistory + 1);
							} catch (InterruptedException | IOException e) {
								log.log(Level.SEVERE, "Unable to add current history usage", e);
							}
						}
					}
				}, timeBetweenCurrentUsageHistorytaking * 2, timeBetweenCurrentUsageHistorytaking, TimeUnit.SECONDS);

				final boolean enabledCheckChargingNeed = profile.isSmartCurrentUsageHistoryCheckNeedEnabled();
				final int timeBetweenChecks = profile.getSmartCurrentUsageHistoryCheckTime();

				// The need check only runs when enabled and given a positive interval; otherwise
				// the history is still recorded but no limit is changed.
				if (enabledCheckChargingNeed && timeBetweenChecks > 0) {
					final double percentage = profile.getSmartCurrentUsageHistoryCheckDiffPercentage();
					final double changePercentage = profile.getSmartCurrentUsageHistoryCheckChangePercentage();
					final double minampsCP = getContext().getChargePoint().getMinAmpPerPhase();
					final double minampsL = profile.getSmartCurrentUsageHistoryCheckChangeToMinAmps();
					final double minAmps;
					// The floor for any lowered limit is the larger of the charge point's minimum
					// per phase and the profile's minimum, for example max(6, 8) = 8 A.
					if (minampsCP > minampsL) {
						minAmps = minampsCP;
					} else {
						minAmps = minampsL;
					}

					// Raising needs fewer averaged points than lowering. With a history maximum of
					// 20, raising needs 6 points and lowering needs 12, the int cast dropping
					// fractions.
					final int minPointsRequiredToUp = (int) (maxUsageHistory * 0.30);
					final int minPointsRequiredToDown = (int) (maxUsageHistory * 0.60);

					this.currentHistoryCheckScheduler = this.context.getServer().scheduleFixedRate(new Runnable() {
						@Override
						public void run() {
							synchronized (ChargeProcessController.this.currentHistoryLock) {

								if (ChargeProcessController.this.context.getConnector() == null) {
									return;
								}
								log.info("Starting check current usage history");
								try {
									AVGCurrentUsage avgUsage = ChargeProcessController.this.context
											.calculateAVGCurrentUsage();
									// Without an average there is no basis for a lowered need, so
									// any earlier one is dropped without recalculating the power
									// schedule.
									if (avgUsage == null) {
										ChargeProcessController.this.context.getTransaction()
												.setMinimizedRequiredLoweredCurrent(null);
										return;
									}

									log.info("AVG usage: " + avgUsage);

									double avgUsageAmps = avgUsage.getHighest();
									log.info("AVG highest usage of all phases: " + avgUsageAmps);

									Current limitSet = ChargeProcessController.this.context.getConnector()
											.getLimitSet();
									// A missing or zero limit on the connector leaves everything
									// as it is.
									if (limitSet == null || limitSet.getCurrent() == 0) {
										return;
									}
									double limitSetAmps = limitSet.getCurrent();
									// Using more than the limit set means the earlier reduction is
									// too tight. With enough points the reduction is dropped and
									// the schedule recalculated, but the limit is never adjusted
									// while in overcurrent.
									if (limitSetAmps < avgUsageAmps) {
										log.info("Currently in overcurrent");
										if (avgUsage.getUsedPoints() >= minPointsRequiredToUp
												&& ChargeProcessController.this.context.getTransaction()
														.getMinimizedRequiredLoweredCurrent() != null) {
											log.info("Currently in overcurrent => removing minimizedRequiredLoweredCurrent");
											ChargeProcessController.this.context.getTransaction()
													.setMinimizedRequiredLoweredCurrent(null);
											ChargeProcessController.this.context.getConnector()
													.recalculatePowerSchedule();
										}
										return; // do not touch when in
												// overcurrent!
									}

									Current currentlyTransactionLimit = ChargeProcessController.this.context
											.getConnector().getCurrentMaxCurrentForCharging();
									double oldLimit = currentlyTransactionLimit.getCurrent();

									// A transaction limit of -1 is treated as having no limit, so
									// there is nothing to reduce.
									if (oldLimit == -1) {
										log.info("Unlimited current for connector?");
										return;
									}

									if (oldLimit == 0) {
										log.info("Current limit does no allow for charging, => removing minimizedRequiredLoweredCurrent");
										if (ChargeProcessController.this.context.getTransaction()
												.getMinimizedRequiredLoweredCurrent() != null) {
											ChargeProcessController.this.context.getTransaction()
													.setMinimizedRequiredLoweredCurrent(null);
											ChargeProcessController.this.context.getConnector()
													.recalculatePowerSchedule();
										}
										return; // do not touch when the limit
												// does not allow charging
									}

									// Below the floor the feature stands aside, dropping any
									// earlier reduction so it does not keep the limit low.
									if (oldLimit < minAmps) {
										log.info("Current limit does is already lower than " + minAmps
												+ "Amps, not applying this feature");
										if (ChargeProcessController.this.context.getTransaction()
												.getMinimizedRequiredLoweredCurrent() != null) {
											ChargeProcessController.this.context.getTransaction()
													.setMinimizedRequiredLoweredCurrent(null);
											ChargeProcessController.this.context.getConnector()
													.recalculatePowerSchedule();
										}
										return; // do not touch when current is
												// already lowered below min
									}

									// The percentages are fractions. With a 16 A limit and a diff
									// of 0.2 the lower bound is 12.8 A. An average of 10 A with at
									// least the lowering points gives 16 × (1 − 0.1) = 14.4 A at a
									// change of 0.1; an average of 14 A gives 16 × 1.1 = 17.6 A.
									double lowerLimit = limitSetAmps * (1 - percentage);
									log.info("lower limit: " + lowerLimit);
									Double newLimit = null;
									if (avgUsageAmps < lowerLimit) {

										if (avgUsage.getUsedPoints() < minPointsRequiredToDown) {
											log.info("not yet stepping in to lower because the avg did not use enough points.");
											return;
										}

										newLimit = limitSetAmps * (1 - changePercentage);
									} else if (avgUsageAmps >= lowerLimit) {

										if (avgUsage.getUsedPoints() < minPointsRequiredToUp) {
											log.info("not yet stepping in to increase because the avg did not use enough points.");
											return;
										}

										newLimit = limitSetAmps * (1 + changePercentage);
									}

									if (newLimit != null) {
										// Example: 8 A × 0.9 = 7.2 A under an 8 A floor becomes 8
										// A.
										if (newLimit < minAmps) {
											log.info("the new calculated limit (" + newLimit
													+ "A) would drop below " + minAmps + "A, so using " + minAmps
													+ "A");
											newLimit = minAmps;
										}

										log.info("oldLimit: " + limitSetAmps);
										log.info("newLimit: " + newLimit);

										// The result is stored as the transaction's lowered need
										// with the phases of the current transaction limit;
										// recalculatePowerSchedule is what applies it to the
										// connector.
										ChargeProcessController.this.context.getTransaction()
												.setMinimizedRequiredLoweredCurrent(
														new Current(newLimit, currentlyTransactionLimit.getPhases()));
										ChargeProcessController.this.context.getConnector().recalculatePowerSchedule();
									}
								} catch (Throwable e) {
									log.log(Level.SEVERE, "Unable to check current history usage", e);
								} finally {
									log.info("Done check current usage history");
								}
							}
						}
					}, timeBetweenChecks * 2, timeBetweenChecks, TimeUnit.SECONDS);
				}

				// The phase check is started only under the gathering flag, next to the other
				// history tasks, and shares their lock.
				boolean enabledChecksSinglePhase = profile.isSmartPhaseUsageHistoryCheckEnabled();
				if (enabledChecksSinglePhase) {
					if (this.currentSinglePhaseCheckScheduler != null) {
						this.currentSinglePhaseCheckScheduler.cancel(false);
					}
					final Logger logPhase = Logger
							.getLogger(this.context.getLogger().getName() + ".phase.usage.history");

					final int timeBetweenChecksSinglePhase = profile.getSmartPhaseUsageHistoryCheckTime();
					// Uses the same 30% point threshold as raising, for example 6 points for a
					// history maximum of 20.
					final int minPointsToLimitToSinglePhase = (int) (maxUsageHistory * 0.30);
					this.currentSinglePhaseCheckScheduler = this.context.getServer().scheduleFixedRate(new Runnable() {
						@Override
						public void run() {
							synchronized (ChargeProcessController.this.currentHistoryLock) {

								if (ChargeProcessController.this.context.getConnector() == null) {
									return;
								}
								logPhase.info("Start check phase usage history");

								try {
									AVGCurrentUsage avgUsage = ChargeProcessController.this.context
											.calculateAVGCurrentUsage();
									// A missing average resets the single-phase flag to null,
									// meaning not known.
									if (avgUsage == null) {
										ChargeProcessController.this.context.setEVOnlySupportsSinglePhaseCharge(null);
									} else if (avgUsage.getUsedPoints() >= minPointsToLimitToSinglePhase) {
										// Only a positive result is written; a later multi-phase
										// average does not clear a true flag here.
										boolean singlePhaseCharging = avgUsage.isSinglePhaseCharging();
										if (singlePhaseCharging) {
											logPhase.info(
													"This ev is only charging on phase 1, limiting it then on phase 1.");
											ChargeProcessController.this.context
													.setEVOnlySupportsSinglePhaseCharge(singlePhaseCharging);
										}
									} else {
										logPhase.info("not enough points in the avg to check.");
									}
								} finally {
									logPhase.info("Done check phase usage history");
								}
							}
						}
					}, timeBetweenChecksSinglePhase * 2, timeBetweenChecksSinglePhase, TimeUnit.SECONDS);
				}
			}
		}
	}

	/**
	 * Cancels all three history tasks; the fields keep the cancelled futures, which
	 * startScheduleCurrentHistory cancels again harmlessly.
	 */
	private void stopScheduleCurrentHistory() {
		synchronized (this.currentHistoryLock) {
			if (this.currentHistoryScheduler != null) {
				this.currentHistoryScheduler.cancel(false);
			}
			if (this.currentHistoryCheckScheduler != null) {
				this.currentHistoryCheckScheduler.cancel(false);
			}
			if (this.currentSinglePhaseCheckScheduler != null) {
				this.currentSinglePhaseCheckScheduler.cancel(false);
			}
		}
	}

	/**
	 * Installs a schedule, or with null removes it, and always returns true. The old timer is
	 * cancelled, the section index is reset to 0, and updateScheduleToNext activates the right
	 * section at once.
	 */
	public boolean scheduleTransactionSchedule(Schedule schedule) {
		synchronized (this.scheduleLock) {
			cancelSchedule();
			this.schedule = schedule;
			this.currentScheduleSection = 0;

			if (schedule != null && schedule.getSchedule().size() > 0) {
				ScheduleSection first = schedule.getSection(0);
				long currentDateTime = this.context.getClock().getCurrentDateTime();
				// A first section starting up to 2.5 s ahead is moved to now. For example, now =
				// 1000 ms and first = 3000 ms becomes 1000.
				if (first.getTimestamp() > currentDateTime && first.getTimestamp() <= currentDateTime + 2500) {
					// eliminate the small gap in case there is one.
					first.setTimestamp(currentDateTime);
				}
				// A first section still in the future, such as 5000 at now 1000, gets a 0 A
				// section at now placed before it, so nothing charges until the schedule begins.
				if (first.getTimestamp() > currentDateTime) {
					schedule.getSchedule().add(0,
							new ScheduleSection(currentDateTime, new Current(0, this.context.cp.getChargepointPhaseConnection())));
				}
			}

			updateScheduleToNext();
		}
		return true;
	}

	/**
	 * Runs on install and from its own timer. It skips forward past every section that has already
	 * started and hands the last started one to the context as the active section. It then posts
	 * SCHEDULE_TRIGGER and sets a timer for the next section's start.
	 */
	protected void updateScheduleToNext() {

		synchronized (this.scheduleLock) {
			Date currentDate = this.context.getClock().getCurrentDate();
			ScheduleSection section = null;

			if (this.schedule != null && this.currentScheduleSection >= 0
					&& this.currentScheduleSection < this.schedule.getSchedule().size()) {
				// Example: sections start at 0, 100 and 200 ms, the index is 0 and now is 150. The
				// index moves to 1, section 1 becomes active, the index becomes 2, and the next
				// run is set for 200.
				while ((this.currentScheduleSection + 1) < this.schedule.size()
						&& this.schedule.getSection(this.currentScheduleSection + 1).getTimestamp() <= currentDate
								.getTime()) {
					this.currentScheduleSection++;
				}
				section = this.schedule.getSection(this.currentScheduleSection);
			}
			// With no schedule or an index out of range, null is handed over, which clears the
			// active section in the context.
			this.context.setCurrentScheduleSection(section);
			try {
				this.context.addEvent(EChargeProcessEventType.SCHEDULE_TRIGGER);
			} catch (InterruptedException e1) {
			}

			// The index now points at the section waiting to start; getCurrentScheduleSection
			// reports this value.
			this.currentScheduleSection++;

			if (this.schedule != null) {
				ScheduleSection nextSection = this.currentScheduleSection < this.schedule.getSchedule().size()
						? this.schedule.getSection(this.currentScheduleSection)
						: null;
				if (nextSection != null) {
					// No timer is set after the last section, so the final section stays active
					// until the schedule is replaced.
					this.scheduleFuture = this.context.server.scheduleAt(new Runnable() {
						@Override
						public void run() {
							ChargeProcessController.this.updateScheduleToNext();
						}
					}, nextSection != null ? new Date(nextSection.getTimestamp()) : this.context.getClock().getCurrentDate());
				}
			}
		}
	}

	/**
	 * Cancels every timer this controller keeps for the process, each under its own lock where it
	 * has one, and stops the extension handles.
	 */
	public void stoppedProcess() {
		synchronized (this.scheduleLock) {
			cancelSchedule();
		}
		synchronized (this.transactionEnergyAmountScheduleLock) {
			cancelTransactionEnergyAmountSchedule();
		}
		stopScheduleCurrentHistory();
		ScheduledFuture<?> s = this.checkIfFull;
		if (s != null) {
			s.cancel(false);
		}
		this.checkIfFull = null;
		s = this.recheckEveryHourPSAResetRetries;
		if (s != null) {
			s.cancel(false);
		}
		this.recheckEveryHourPSAResetRetries = null;

		cancelCheckSuspectAsFull();
		stopScheduleSchedulesExtensions();

	}

	/**
	 * Asks the process to re-evaluate the active schedule without changing the section index.
	 */
	public void recalculateSchedule() {
		try {
			this.context.addEvent(EChargeProcessEventType.SCHEDULE_TRIGGER);
		} catch (InterruptedException e) {
		}
	}

	public Schedule getSchedule() {
		return this.schedule;
	}

	public int getCurrentScheduleSection() {
		return this.currentScheduleSection;
	}

	/**
	 * A token matches when either its own code or its parent code is known to the context.
	 */
	public boolean hasToken(Token token) {
		if (token != null) {
			return hasToken(token.getTokenCode()) != null || hasToken(token.getParentCode()) != null;
		} else {
			return false;
		}
	}

	public void scheduledChanged() {
		try {
			this.context.addEvent(EChargeProcessEventType.SCHEDULECHANGED);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The energy task captures the limit when it is scheduled, so it is restarted here to pick up
	 * the new value; null removes the limit check.
	 */
	public void limitTransactionEnergyAmount(Integer energyAmount) {
		this.context.getTransaction().setMaxEnergyAmount(energyAmount);
		updateTransactionEnergyAmountSchedule();
	}

	/**
	 * Consumption is the meter reading minus the start reading, for example 3500 − 1000 = 2500 Wh.
	 * It is skipped while either reading is missing, and the screen is updated only when the value
	 * changed.
	 */
	private void updateEnergyAmount() {
		Integer meter = this.context.getMeter();
		Integer meterStart = this.context.getTransaction().getMeterStart();
		if (meterStart != null && meter != null) {
			int old = this.context.getTransaction().getCurrentEnergyAmount();
			int consumption = meter - meterStart;
			this.context.getTransaction().setCurrentEnergyAmount(consumption);
			if (consumption != old) {
				this.context.getLogger().info("Transaction consumed now " + consumption + "wh");
				this.context.server.getScreen().updateEnergyAmount(this.context.getTransaction(), this.context.cp,
						this.context.getConnector(), consumption);
			}
		}
	}

	/**
	 * The context handles the new state first; the history is then updated and may trip the
	 * flapping guard.
	 */
	public void driverStateChanged(DriverStatus.EDriverState state) {
		this.context.driverStateChanged(state);
		addDriverStateHistory(state);
	}

	/**
	 * Only removes the schedule whose ID matches; returns false when none is installed, it has no
	 * ID or the IDs differ.
	 */
	public boolean unInstallSchedule(int id) {
		if (this.schedule != null && this.schedule.getScheduleID() != null && this.schedule.getScheduleID() == id) {
			return scheduleTransactionSchedule(null);
		}
		return false;
	}

	/**
	 * Converts whatever limit the schedule gives for that date to a current with the charge
	 * point's energy calculator; null when no schedule or no limit.
	 */
	public Current findScheduleLimit(Date date) {
		if (this.schedule != null) {
			AbstractElectricNotation s = this.schedule.findScheduleLimit(date);
			if (s != null) {
				return s.toCurrent(this.context.getChargePoint().getEnergyCalculator());
			}
		}
		return null;
	}

	public boolean updateTransactionFromOCPP(Long privateID, int transactionId) {
		// update the client side transaction id of this chargetransaction
		return this.context.updateTransactionFromOCPP(privateID, transactionId);
	}

	/**
	 * Each connector reading is tried on its own, so a failed read is logged and leaves just that
	 * field unset.
	 */
	public ChargingState getChargingState() {
		ChargingState state = new ChargingState();
		Connector connector = this.context.getConnector();
		if (connector != null) {
			try {
				state.setCurrentOffered(connector.getCurrentOfferedCurrentForPhase());
			} catch (InterruptedException | IOException e) {
				this.context.getLogger().log(Level.SEVERE, "", e);
			}
			try {
				state.setCurrentUsage(connector.getCurrentUsedCurrentForPhase());
			} catch (InterruptedException | IOException e) {
				this.context.getLogger().log(Level.SEVERE, "", e);
			}
		}
		state.setNeeds(getChargingNeeds());
		return state;
	}

	/**
	 * The cable figure is the plug maximum when plugged in, else the connector maximum, and the
	 * charge point maximum when no connector is bound. A lowered need from the usage-history check
	 * is passed on as the needs.
	 */
	public ChargingNeeds getChargingNeeds() {
		ChargingNeeds needs = new ChargingNeeds();
		Connector connector = this.context.getConnector();
		if (connector != null) {
			if (connector.isPluggedIn()) {
				needs.setCable(connector.getPlugMaxCurrent());
			} else {
				needs.setCable(connector.getMaxCurrent());
			}
		} else {
			needs.setCable(this.context.getChargePoint().getMaxCurrent());
		}

		ChargeTransaction transaction = this.context.getTransaction();
		needs.setSuspectedAsFull(transaction.isSuspectedAsFull());
		if (connector != null) {
			needs.setChargingRate(connector.calculateChargingRate());
		}

		Current n = transaction.getMinimizedRequiredLoweredCurrent();
		if (n != null) {
			needs.setNeeds(n);
		}
		return needs;
	}

	/**
	 * Only PSA_SLEEP events are acted on; every non-null event is logged.
	 */
	public void handleDriverEvent(MessageEvent m) {

		if (m != null) {
			this.context.getLogger().info("Driver event: '" + m.getEvent() + "' with params: " + m.getParams());

			if (m.getEvent().equals("PSA_SLEEP")) {
				handlePSASleepDriverEvent(m.getParams());
			}
		}
	}

	/**
	 * Only when the transaction holds this token, by own or parent code, is each of its token,
	 * reservation token and stop token with the same code replaced by the new one.
	 */
	public void updateTokenFromOCPPAsync(Token token, int transactionId) {
		ChargeTransaction trans = this.context.getTransaction();
		if (trans != null && hasToken(token)) {
			Token t = trans.getToken();
			if (isSameToken(token, t)) {
				trans.setToken(token);
			}
			t = trans.getReservationToken();
			if (isSameToken(token, t)) {
				trans.setReservationToken(token);
			}

			t = trans.getStopToken();
			if (isSameToken(token, t)) {
				trans.setStopToken(token);
			}

		}
	}

	/**
	 * Copies the extensions into a set, so one extension stored under several keys starts once. An
	 * extension that throws is logged and the rest still start. Only non-empty handle lists are
	 * kept, and a second list under the same vendor ID replaces the first.
	 */
	public void startSchedulesExtensions() {

		for (final IExtension entry : new HashSet<IExtension>(this.context.getServer().getExtensions().values())) {
			try {
				final List<IExtension.IExtensionChargeProcessHandle> futures = entry.startOnChargeprocess(this,
						this.context);
				if (futures != null && !futures.isEmpty()) {
					this.extensionsSchedules.put(entry.getVendorID(), futures);
				}
			} catch (Throwable t) {
				this.context.getLogger().log(Level.SEVERE, "error starting extension on chargeprocess", t);
			}
		}
	}

	/**
	 * A STOP parameter starts a single check two minutes later, replacing any check still pending,
	 * to see whether the car began drawing current.
	 */
	private void handlePSASleepDriverEvent(List<String> params) {
		if (this.supportLimitPSASleep && params.contains("STOP")) {
			// number of failed checks before the car is suspected as full
			int t = this.wasOnceFull ? 1 : 3;
			ScheduledFuture<?> f = this.checkIfFull;
			if (f != null) {
				f.cancel(false);
			}
			this.context.getLogger().severe("Checking if psa has worked after 2 minutes");
			// let the car have some time to start charging
			this.checkIfFull = this.context.server.schedule(new Runnable() {
				@Override
				public void run() {
					ChargeProcessController.this.context.getLogger().severe("Checking if psa has worked");
					doCheckIfFull(t);
					ChargeProcessController.this.context.getLogger().severe("Checked if psa has worked");

				}
			}, 2, TimeUnit.MINUTES);
		}
	}

	public List<IExtension.IExtensionChargeProcessHandle> getExtensions(String vendorID) {
		return this.extensionsSchedules.get(vendorID);
	}

	/**
	 * A current under 3 A, computed from the connector's charging rate, counts as a failed check.
	 * Without a connector the check counts as passed, which clears the full suspicion.
	 */
	protected void doCheckIfFull(int t) {
		boolean psaSleepDidNotHelp = false;
		Connector<?> connector = this.context.getConnector();
		if (connector != null) {
			ChargingRate calculateChargingRate = connector.calculateChargingRate();
			Current c = calculateChargingRate.calculateCurrent(this.context.server.getEnergyCalculator());
			if (c.getCurrent() < 3) {
				psaSleepDidNotHelp = true;
			}
		}
		this.context.getLogger()
				.severe("PSA SLEEP RESET did not help: " + this.psaSleepDoesNotStartCharging + " " + psaSleepDidNotHelp
						+ " " + this.wasOnceFull);
		if (psaSleepDidNotHelp) {
			if (this.psaSleepDoesNotStartCharging < 200) {
				this.psaSleepDoesNotStartCharging++;
			}
			// Example with t = 3: failed checks number 1 and 2 only raise the count, and the third
			// sets the suspicion and wasOnceFull. Since wasOnceFull then gives t = 1, any later
			// failed check sets the suspicion at once.
			if (this.psaSleepDoesNotStartCharging >= t) {
				this.context.getTransaction().setSuspectedAsFull(true);
				this.context.getLogger().info("Car suspected to be full");
				// even if full, periodically retry
				if (!this.wasOnceFull) {

					ScheduledFuture<?> f = this.recheckEveryHourPSAResetRetries;
					if (f != null) {
						f.cancel(false);
					}
					// Every hour, while the transaction is CHARGING on a mode 3 driver, clears a
					// full suspicion the driver does not supply power for and asks the driver for
					// one PSA sleep retry. The task cancels itself once the transaction is no
					// longer CHARGING.
					this.recheckEveryHourPSAResetRetries = this.context.server
							.scheduleWithFixedDelay(new Runnable() {
								@Override
								public void run() {
									ChargeTransaction transaction = ChargeProcessController.this.context
											.getTransaction();
									if (transaction.getStatus() == EChargingStatusCode.CHARGING) {
										// Uses the connector read when the check ran, not a fresh
										// one from the context.
										IDriver driver = connector.getDriver();
										if (driver instanceof IMode3Driver) {
											if (transaction.isSuspectedAsFull()
													&& !driver.isSupplyingPower()) {
												transaction.setSuspectedAsFull(false);
												try {
                                                    ((IMode3Driver) driver).setPSASleepRetry(1);
                                                } catch (Throwable e) {
                                                    ChargeProcessController.this.context.getLogger()
                                                            .log(Level.SEVERE, "", e);
                                                }
											}
										}
									} else {
										cancelRecheckEveryHourPSAResetRetries();
									}
								}
							}, 1, 1, TimeUnit.HOURS);
				}
				// Set after the hourly task is scheduled, so the task is only scheduled for the
				// first full suspicion.
				this.wasOnceFull = true;
			}
		} else {
			this.context.getTransaction().setSuspectedAsFull(false);
			this.context.getLogger().info("Car suspected to be not yet full");
			// Current flowing again means the hourly retries are no longer needed.
			cancelRecheckEveryHourPSAResetRetries();
		}
	}

	/**
	 * Compares token codes only, not parent codes; null on either side never matches.
	 */
	private boolean isSameToken(Token token, Token t) {
		if (token == null || t == null) {
			return false;
		}
		if (token.getTokenCode().equals(t.getTokenCode())) {
			return true;
		}
		return false;
	}

	/**
	 * Errors from recording or checking are logged so a driver state change is never lost because
	 * of the guard.
	 */
	private void addDriverStateHistory(DriverStatus.EDriverState state) {
		if (this.context.getTransaction().getStatus() == EChargingStatusCode.CHARGING) {

			try {
				this.driverStateHistory
						.add(new DriverStateChangeHistoryElement(state, this.context.getClock().getCurrentDate()));
				checkDriverStateHistory();
			} catch (Throwable t) {
				this.context.getLogger().log(Level.SEVERE, "Unable to handle driver state change history", t);
			}

		}
	}

	/**
	 * Trips when the newest maxCountPer changes all fall inside countPeriod of the newest one. It
	 * then forces a 0 A temporary limit and, while retries remain, lifts it after the settle time.
	 */
	private void checkDriverStateHistory() {
		if (this.context.getTransaction().getStatus() == EChargingStatusCode.CHARGING) {
			if (this.maxCountPer <= 0) {
				return;
			}
			if (this.countPeriod <= 0) {
				return;
			}
			if (this.settleTimeForSuspend <= 0) {
				return;
			}
			if (this.maxCountPer <= this.driverStateHistory.size()) {

				Object[] elements = this.driverStateHistory.toArray();

				if (this.maxCountPer <= elements.length) {

					List<DriverStateChangeHistoryElement> els = new ArrayList<ChargeProcessController.DriverStateChangeHistoryElement>();

					// Takes the last maxCountPer entries and reverses them so the newest comes
					// first.
					int start = elements.length - this.maxCountPer;
					for (int i = start; i < elements.length; i++) {
						els.add((DriverStateChangeHistoryElement) elements[i]);
					}

					Collections.reverse(els);

					int inSamePeriod = 1;
					Iterator<DriverStateChangeHistoryElement> it = els.iterator();
					DriverStateChangeHistoryElement last = null;
					if (it.hasNext()) {
						last = it.next();
					}
					if (last != null) {
						// Example: maxCountPer 5, a 60000 ms window and the newest change at t =
						// 100000. Changes after 40000 count; if all five do, inSamePeriod reaches
						// 5 and the guard trips.
						long toOld = last.getDate().getTime() - this.countPeriod;
						while ((it.hasNext())) {
							DriverStateChangeHistoryElement el = it.next();
							if (el.getDate().getTime() <= toOld) {
								break;
							}
							inSamePeriod++;
						}

						// An existing temporary limit blocks a second trip, so triesLeft drops at
						// most once per settle cycle.
						if (inSamePeriod >= this.maxCountPer
								&& this.context.getTransaction().getTemporyCurrentLimit() == null) {
							this.context.getLogger()
									.severe("To many switches between state " + inSamePeriod
											+ " of the driver in period " + this.countPeriod + "ms, waiting "
											+ this.settleTimeForSuspend + "ms before starting the charge again.");

							this.context.getTransaction().setTemporyCurrentLimit(new Current(0, EPhase.UNKNOWN));
							// tell chargeprocess we changed the schedule, so
							// it tries to
							// lower the schedule
							try {
								this.context.addEvent(EChargeProcessEventType.SCHEDULE_TRIGGER);
							} catch (InterruptedException e1) {
								// will only happen when stopping
							}

							// The decrement happens before the check, so a profile value of N
							// allows N + 1 releases.
							this.triesLeft--;

							// too much changes happened, wait for settle time
							// and try again
							if (this.triesLeft >= 0) {
								// The release only clears the limit if the transaction is still
								// CHARGING when the settle time ends.
								this.context.getServer().schedule(new Runnable() {
									@Override
									public void run() {
										if (ChargeProcessController.this.context.getTransaction()
												.getStatus() == EChargingStatusCode.CHARGING) {
											ChargeProcessController.this.context.getLogger().severe(
													"Settle time expired, allowing again to start the charge");
											ChargeProcessController.this.context.getTransaction()
													.setTemporyCurrentLimit(null);
											// tell chargeprocess we changed the
											// schedule, so it tries to remove
											// the limit
											try {
												ChargeProcessController.this.context
														.addEvent(EChargeProcessEventType.SCHEDULE_TRIGGER);
											} catch (InterruptedException e) {
												// will only happen when stopping
											}
										}
									}
								}, this.settleTimeForSuspend, TimeUnit.MILLISECONDS);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Every 5 seconds sets the connector LED to charging, charging with a DPM limit, or not
	 * charging from the supply and capacity flags. The task cancels itself once the transaction
	 * has stopped.
	 */
	private void checkSmartChargingLedPulse() {
		if (this.checkSmartChargingLedPulse != null) {
			this.checkSmartChargingLedPulse.cancel(false);
		}
		this.checkSmartChargingLedPulse = this.context.getServer().scheduleFixedRate(new Runnable() {
			@Override
			public void run() {
				if (ChargeProcessController.this.context.isStoppedTransaction()) {
					if (ChargeProcessController.this.checkSmartChargingLedPulse != null) {
						ChargeProcessController.this.checkSmartChargingLedPulse.cancel(false);
					}
					return;
				}

				Connector<?> c = ChargeProcessController.this.context.getConnector();
				if (c != null) {
					if (c.isEvseSupplyingPower()) {
						if (c.isChargingAtFullCapacity()) {
							c.getLedStatusAndActionListener()
									.setLedActionEnum(LedActionEnum.TRANSACTION_ACTIVE_CHARGING);
						} else {
							c.getLedStatusAndActionListener()
									.setLedActionEnum(LedActionEnum.TRANSACTION_ACTIVE_CHARGING_WITH_DPM_LIMIT_ON);
						}
					} else {
						c.getLedStatusAndActionListener().setLedActionEnum(LedActionEnum.TRANSACTION_ACTIVE_NO_CHARGING);
					}
				}
			}
		}, 5, 5, TimeUnit.SECONDS);
	}

	/**
	 * Cancels the hourly PSA retry and clears the field, so a later full suspicion can schedule a
	 * new one.
	 */
	private void cancelRecheckEveryHourPSAResetRetries() {

		ScheduledFuture<?> f = this.recheckEveryHourPSAResetRetries;
		if (f != null) {
			f.cancel(false);
		}
		this.recheckEveryHourPSAResetRetries = null;
	}

	private void cancelTransactionEnergyAmountSchedule() {
		if (this.transactionEnergyAmountSchedule != null) {
			this.transactionEnergyAmountSchedule.cancel(false);
		}

	}

	/**
	 * The index is reset only when a schedule and its timer both exist; callers that install a new
	 * schedule set it again themselves.
	 */
	private void cancelSchedule() {
		if (this.schedule != null && this.scheduleFuture != null) {
			this.scheduleFuture.cancel(false);
			this.currentScheduleSection = -1;
		}
	}

	/**
	 * Replaces the energy task with one that first runs after 1 s and then every 10 s. It does
	 * nothing unless the context reports charging, and it updates the consumed energy and charging
	 * time on each run.
	 */
	private void updateTransactionEnergyAmountSchedule() {
		synchronized (this.transactionEnergyAmountScheduleLock) {
			// Read once here, so the limit checked by the task is the one in force when it was
			// scheduled.
			final Integer maxEnergyAmount = this.context.getTransaction().getMaxEnergyAmount();

			cancelTransactionEnergyAmountSchedule();

			this.transactionEnergyAmountSchedule = this.context.server.scheduleFixedRate(new Runnable() {
				@Override
				public void run() {
					if (ChargeProcessController.this.context.isCharging()) {
						ChargeProcessController.this.updateEnergyAmount();
						final ChargeTransaction transaction = ChargeProcessController.this.context.getTransaction();
						if (transaction != null) {
							if (maxEnergyAmount != null
									&& transaction.getStatus() == EChargingStatusCode.CHARGING) {
								final int currentEnergyAmount = transaction.getCurrentEnergyAmount();
								// At or above the limit, for example 10000 Wh used against a 10000
								// Wh limit, the transaction is suspended with a message giving the
								// limit.
								if (maxEnergyAmount <= currentEnergyAmount) {
									ChargeProcessController.this.context.getLogger()
											.severe("Transaction exceeded max energy amount " + maxEnergyAmount
													+ "wh, so suspending the transaction.");
									ChargeProcessController.this
											.suspend("Transaction exceeded max energy amount " + maxEnergyAmount
													+ "wh, so suspending the transaction.");
								}
							}

							// Also folds charging time, so the screen total grows while charging
							// and not only at stop.
							updateTimeSpentCharging(transaction);
						}
					}
				}
			}, 1, 10, TimeUnit.SECONDS);

		}
	}

	/**
	 * Stops every extension handle and logs any that throw, so one failure does not keep the
	 * others running, then empties the map.
	 */
	private void stopScheduleSchedulesExtensions() {
		for (List<IExtension.IExtensionChargeProcessHandle> list : this.extensionsSchedules.values()) {
			for (final IExtension.IExtensionChargeProcessHandle s : list) {
				try {
					s.stop();
				} catch (Throwable e) {
					this.context.getLogger().log(Level.SEVERE, "", e);
				}
			}
		}
		this.extensionsSchedules.clear();
	}

	/**
	 * One timestamped driver state in driverStateHistory. It sorts by date, and two elements are
	 * equal only when both date and state match.
	 */
	public static final class DriverStateChangeHistoryElement
			implements Comparable<ChargeProcessController.DriverStateChangeHistoryElement> {
		private final DriverStatus.EDriverState state;
		private final Date date;

		public DriverStateChangeHistoryElement(DriverStatus.EDriverState state, Date date) {
			this.state = state;
			this.date = date;
		}

		public DriverStatus.EDriverState getState() {
			return this.state;
		}

		public Date getDate() {
			return this.date;
		}

		/**
		 * Orders by date alone, so two elements with the same date and different states compare as
		 * 0 while equals reports them unequal.
		 */
		@Override
		public int compareTo(DriverStateChangeHistoryElement o) {
			return this.date.compareTo(o.date);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.date == null) ? 0 : this.date.hashCode());
			result = prime * result + ((this.state == null) ? 0 : this.state.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			DriverStateChangeHistoryElement other = (DriverStateChangeHistoryElement) obj;
			if (this.date == null) {
				if (other.date != null) {
					return false;
				}
			} else if (!this.date.equals(other.date)) {
				return false;
			}
			if (this.state != other.state) {
				return false;
			}
			return true;
		}

	}
}
