/*
 * Builds and runs one charging transaction as a linked chain of steps, and holds the shared state
 * those steps read and change. A factory method either builds the full chain for a new session or
 * builds a shorter chain that resumes a stored transaction, depending on which start and stop
 * commands it had already recorded. run() registers the transaction, walks the chain one step at a
 * time until a step aborts or the chain ends, then performs its cleanup in nested finally blocks.
 * ChargeContext is the object every step receives: it owns the event queue, the selected
 * connector, the driver commands and the rule for suspending EV charging.
 */
package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps.PrepareSMEDTransactionStep;
import com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps.SendLinkLocalIdToRemoteStep;
import com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps.StartSMEDTransactionStep;
import com.solravel.lccl.extensions.tnm.smed.chargeprocess.steps.StopSMEDTransactionStep;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.smart.AVGCurrentUsage;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.CurrentUsage;
import com.solravel.lccl.smart.CurrentUsageHistory;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smed.SMEDDriver;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.ETXAfterPowerFail;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.transaction.flow.step.AuthorizeStep;
import com.solravel.lccl.transaction.flow.step.ChargingStep;
import com.solravel.lccl.transaction.flow.step.CheckAbortStep;
import com.solravel.lccl.transaction.flow.step.CreateDefaultScheduleStep;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.transaction.flow.step.ReservationStep;
import com.solravel.lccl.transaction.flow.step.StartChargingStep;
import com.solravel.lccl.transaction.flow.step.StartTransactionStep;
import com.solravel.lccl.transaction.flow.step.StopChargingStep;
import com.solravel.lccl.transaction.flow.step.StopTransactionStep;
import com.solravel.lccl.transaction.flow.step.WaitForCableConnectedStep;
import com.solravel.lccl.transaction.flow.step.WaitForCableDisconnectedStep;
import com.solravel.lccl.transaction.flow.step.WaitForFirstSectionStep;
import com.solravel.lccl.transaction.flow.step.WaitForStoppedChargingStep;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChargeProcess implements Runnable {
	final private IChargeStep first;
	final private ChargePoint chargePoint;
	final private ChargeProcessController controller;
	final private ChargeContext context;

	/**
	 * Builds the context first and hands it to the controller; the context then gets the same
	 * controller back, so each holds a reference to the other.
	 */
	private ChargeProcess(final ChargePoint chargePoint,
			final IChargeStep first, final ChargeTransaction transaction,
			final CheckAbortStep abortStep, final ChargePointServer server) {
		this.chargePoint = chargePoint;
		this.first = first;
		this.context = new ChargeContext(chargePoint, transaction, abortStep,
				server);
		this.controller = new ChargeProcessController(context, first);
		this.context.setController(controller);
	}

	/**
	 * Returns null when the context carries no transaction; otherwise it sets transaction flags
	 * from the config profile and builds the step chain in its fixed order before wrapping it in a
	 * process.
	 */
	public static ChargeProcess createNewChargeProces(
			NewChargeProcessContext processContext) {

		Objects.requireNonNull(processContext);
		ChargeTransaction transaction = processContext.getTransaction();
		Settings settings = processContext.getSettings();
		if (transaction == null) {

			return null;
		}
		// A start date that is already set is kept; only a missing one gets the current time.
		if (transaction.getStartDate() == null) {
			transaction.setStartDate(new Date());
		}

		transaction
				.setAllowedToSwitchPhasesDuringTransaction(settings
						.getConfigProfileSettings()
						.isSmartTransactionAllowedSwitchPhases());

		// The unlock-in-state-A flag is true when the offline setting is on, or when this is a
		// remote start and the local-prior setting is on; for example, a remote start with only
		// the second setting enabled still yields true.
		transaction
				.setUnlockInStateAduringOfflineWithPP(settings
						.getConfigProfileSettings()
						.isTransactionWhenOfflineStopInStateA()
						|| (processContext.isRemoteStart() && settings
								.getConfigProfileSettings()
								.isSmartLocalPriorStartingTrans()));

		final List<IChargeStep> steps = new ArrayList<>();

		boolean containsSMED = processContext.getServer().getLicense()
				.isSMEDActive();

		// Open sessions skip authorization entirely; otherwise a reservation ID selects the
		// reservation check, which also receives the reservation's token, expiry and ID, instead
		// of the plain authorize step.
		if (!processContext.isOpen()) {
			if (transaction.getReservationID() != null) {
				steps.add(new ReservationStep(settings
						.getConfigProfileSettings().isAuthAllowConcurrent(),
						settings.getConfigProfileSettings()
								.isAuthCheckExpiry(), settings
								.getConfigProfileSettings()
								.getAuthHow_to_react_on_authorize_when_offline(),
						settings.getConfigProfileSettings()
								.getAuthCommandTimeout(), settings
								.getConfigProfileSettings()
								.isAuthBlinkDuringOcppAuthorize(),
						processContext.isRemoteStart(),
						transaction.getReservationToken(),
						transaction.getReservationExpire(),
						transaction.getReservationID()));

			} else {
				steps.add(new AuthorizeStep(settings.getConfigProfileSettings()
						.isAuthAllowConcurrent(), settings
						.getConfigProfileSettings().isAuthCheckExpiry(),
						settings.getConfigProfileSettings()
								.getAuthHow_to_react_on_authorize_when_offline(),
						settings.getConfigProfileSettings()
								.getAuthCommandTimeout(), settings
								.getConfigProfileSettings()
								.isAuthBlinkDuringOcppAuthorize(),
						processContext.isRemoteStart()));
			}
		}

		if (containsSMED) {
			steps.add(new PrepareSMEDTransactionStep());
		}

		// SMED preparation is placed before the cable wait and the SMED start after it, so both
		// surround the point where the cable becomes connected.
		steps.add(new WaitForCableConnectedStep(-1, settings
				.getConfigProfileSettings()
				.getTransactionIgnorePluggedinConnectorTimeout()));

		if (containsSMED) {
			steps.add(new StartSMEDTransactionStep());
		}

		steps.add(new StartChargingStep());

		// The default schedule is created and its first section awaited before the transaction
		// start step, so the transaction starts only once a section exists.
		steps.add(new CreateDefaultScheduleStep(processContext.getSchedule(),
				processContext.getProfile()));
		steps.add(new WaitForFirstSectionStep());

		steps.add(new StartTransactionStep());

		if (containsSMED
				&& settings.getConfigProfileSettings()
						.isSmedSendDatatransferLinkidtoremote()) {
			steps.add(new SendLinkLocalIdToRemoteStep());
		}

		steps.add(new ChargingStep(processContext.isOpen()));

		steps.add(new StopChargingStep());
		steps.add(new WaitForStoppedChargingStep());

		if (containsSMED) {
			steps.add(new StopSMEDTransactionStep());
		}

		steps.add(new StopTransactionStep());

		if (settings.getConfigProfileSettings()
				.isOcpp16ComplianceOnlyAvailableAfterDisconnect()) {
			steps.add(new WaitForCableDisconnectedStep());
		}

		// Every registered extension may edit the list before it is linked, so the final order can
		// differ from the one built above.
		Map<String, IExtension> extensions = processContext.getServer()
				.getExtensions();
		for (IExtension extension : extensions.values()) {
			extension.insertSteps(steps, processContext);
		}

		IChargeStep first = makePipe(steps);

		return new ChargeProcess(processContext.getChargePoint(), first,
				transaction, new CheckAbortStep(), processContext.getServer());
	}

	/**
	 * Rebuilds a chain for a stored transaction from its command flags. A stop that was given but
	 * not yet sent only finishes the stop; a start that was given resumes charging through to the
	 * stop; any other case, including a stop already sent, leaves the list empty and returns null.
	 */
	public static ChargeProcess createRecoverChargeProces(
			final Settings settings, final ChargePoint cp,
			final ChargeTransaction transaction, final ChargePointServer server,
			final boolean open, final ETXAfterPowerFail txAfterPowerFail) {
		if (transaction == null) {
			return null;
		}

		final List<IChargeStep> steps = new ArrayList<>();
		boolean containsSMED = server.getLicense().isSMEDActive();

		if (transaction.isStopChargingCommandGiven()) {
			if (!transaction.isStopChargingCommandSend()) {
				steps.add(new StopTransactionStep());

				if (containsSMED) {
					steps.add(new StopSMEDTransactionStep());
				}
			}
		} else if (transaction.isStartChargingCommandGiven()) {
			if (containsSMED) {
				steps.add(new PrepareSMEDTransactionStep());
			}

			if (containsSMED) {
				steps.add(new StartSMEDTransactionStep());
			}

			// The transaction start step is added only when the start command was not yet sent, so
			// a sent start is not repeated on recovery.
			if (!transaction.isStartChargingCommandSend()) {
				steps.add(new StartTransactionStep());
			}

			// This pause runs on the caller's thread while the chain is still being built; an
			// interrupt ends it early and is dropped.
			if (containsSMED) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}

			if (containsSMED) {
				steps.add(new SendLinkLocalIdToRemoteStep());
			}

			steps.add(new ChargingStep(open));

			steps.add(new StopChargingStep());
			steps.add(new WaitForStoppedChargingStep());

			// The wait for cable removal is left out when the after-power-fail mode is STOP, even
			// if the compliance setting asks for it.
			if (settings.getConfigProfileSettings()
					.isOcpp16ComplianceOnlyAvailableAfterDisconnect()
					&& (ETXAfterPowerFail.STOP != txAfterPowerFail)) {
				steps.add(new WaitForCableDisconnectedStep());
			}

			if (containsSMED) {
				steps.add(new StopSMEDTransactionStep());
			}

			steps.add(new StopTransactionStep());
		}

		if (steps.isEmpty()) {
			return null;
		}
		IChargeStep first = makePipe(steps);
		return new ChargeProcess(cp, first, transaction, new CheckAbortStep(),
				server);
	}

	/**
	 * Links each step to the next in list order and returns the head; the last step keeps whatever
	 * next it already had. The list must not be empty, since get(0) would throw; the recovery
	 * factory checks this before calling.
	 */
	private static IChargeStep makePipe(final List<IChargeStep> steps) {
		for (int i = 0; i < steps.size(); i++) {
			IChargeStep current = steps.get(i);
			if (i + 1 < steps.size()) {
				current.setNext(steps.get(i + 1));
			}
		}
		return steps.get(0);
	}

	/**
	 * Walks the chain from the given step; each name is followed by " => ", so steps A then B give
	 * "A => B => ".
	 */
	private static String printFlow(IChargeStep step) {
		final StringBuilder b = new StringBuilder();
		for (; step != null; step = step.getNext()) {
			b.append(step.getClass().getSimpleName());
			b.append(" => ");
		}
		return b.toString();
	}

	/**
	 * The outer catch logs any Throwable, so nothing escapes to the thread that runs this process.
	 */
	@Override
	public void run() {
		try {
			try {
				// The meter start is read from the connector only when the transaction has no
				// reservation and no meter start yet, so a recovered transaction keeps its stored
				// value.
				if (context.getTransaction().getReservationID() == null
						&& context.getTransaction().getMeterStart() == null) {
					context.getTransaction().setMeterStart(
							context.getMeter());
				}
				chargePoint.startedTransaction(context.getTransaction(),
						context.getConnector());
				context.getController().startSchedulesExtensions();
				chargePoint.getChargeTransactionStore().startTransaction(
						context.getTransaction());
				
				// Waits up to two seconds for a START event; a timeout just continues. Any other
				// event taken from the queue during this wait is consumed.
				context.waitForEvent(2000, EChargeProcessEventType.START);
				context.getLogger().info(
						"Starting chargeprocess "
								+ context.getTransaction().getPrivateID());

				// handle() returning true moves to the next step and the loop ends when there is
				// none; returning false ends the process at that step.
				IChargeStep step = first;
				while (true) {
					context.getLogger().info(
							"starting with step: "
									+ step.getClass().getSimpleName());
					context.getLogger().info("flow: " + printFlow(step));
					context.setCurrentStep(step);
					if (step.handle(context)) {
						step = step.getNext();
						context.getLogger().info(
								"ended with step: "
										+ context.getCurrentStep().getClass()
												.getSimpleName());
						if (step == null) {
							break;
						}
					} else {
						context.getLogger()
								.info("ended with aborted step: "
										+ context.getCurrentStep().getClass()
												.getSimpleName());
						break;
					}
				}
				
				context.getLogger().info("ended chargeprocess");
			} catch (InterruptedException e) {
				
			} finally {
				// Each cleanup stage sits in its own finally, so a failure in one stage does not
				// skip the later ones: controller stop and SMED check, then context stop and
				// temporary limit removal, then charge point and store notification.
				try {
					controller.stoppedProcess();
					if(context.getConnector() != null){
						final SMEDDriver driver = context.getConnector().getSMEDDriver();
						if(driver != null){
							driver.checkTransactionStopped();
						}
						
					}
				} finally {
					try {
						context.stopTransaction();
						if (context.getConnector() != null) {
							// Removes the temporary limit stored under this key, the same key that
							// setEVOnlySupportsSinglePhaseCharge uses to set it.
							context.getConnector().setTemporyLimit(null,
									"VDEARN4100");
						}
					} finally {
						try {
							chargePoint.stoppedTransaction(context
									.getTransaction());
						} finally {
							chargePoint.getChargeTransactionStore()
									.stopTransaction(context.getTransaction());
						}
					}
				}

				if (context.getConnector() != null) {
					IDriver driver = context.getConnector().getDriver();
					if (driver instanceof IDriverOldLed) {
						((IDriverOldLed) driver).stopBlinkColors();
					}

				}
			}
		} catch (Throwable e) {
			context.getLogger().log(Level.SEVERE, "", e);
		}
	}

	/**
	 * Calls start() on the controller every time before returning it, under this process's lock.
	 */
	public synchronized ChargeProcessController getController()
			throws InterruptedException {
		controller.start();
		return controller;
	}

	/**
	 * Per-transaction state passed to each step. Events arrive through addEvent and are consumed
	 * by waitForEvent. Once stopTransaction has run, new events are dropped and the controller
	 * reference is cleared.
	 */
	protected final static class ChargeContext implements IChargeContext {
		final ChargePoint cp;
		final ChargePointServer server;
		private final CheckAbortStep abortStep;
		private final ChargeTransaction transaction;
		private final Logger log;
		/**
		 * Bounded to 50 events; addEvent waits up to five seconds for space before it logs the
		 * event as lost.
		 */
		private final LinkedBlockingQueue<EChargeProcessEventType> events = new LinkedBlockingQueue<EChargeProcessEventType>(
				50);
		// handled with the driver state
		private final boolean changeAllowedByEVPending;
		/**
		 * Delay in seconds, read from the config profile, before a B2 driver state lowers the
		 * required current.
		 */
		private final long numberOfSecondsInEVPending;
		/**
		 * Guards the EV-pending flag, its timestamp, the pending timer and the required lowered
		 * current, which are touched both by driver callbacks and by the scheduled timer task.
		 */
		private final Object pendingEVStateLock = new Object();
		private Connector<?> con;
		/**
		 * Set once by stopTransaction and never cleared; it makes the stop run only once and makes
		 * addEvent drop its events.
		 */
		private volatile boolean stoppedTransaction = false;
		private volatile IChargeStep currentStep;
		private Token presentedToken;
		private LCCException error = null;
		private volatile ScheduleSection<?> currentScheduleSection = null;
		private Boolean monoPhase = null;
		private Integer latestKnownMeterValue = null;
		private ChargeProcessController controller;
		private ScheduledFuture<Void> timerInPending = null;
		private volatile boolean recievedPowerScheduleChanged = false;
		private Clock clock;

		/**
		 * The logger name carries the transaction's private ID, or -1 without a transaction, so
		 * log lines can be filtered per session. The connector is looked up only when the
		 * transaction already names one.
		 */
		public ChargeContext(final ChargePoint cp,
				final ChargeTransaction transaction,
				final CheckAbortStep abortStep, final ChargePointServer server) {
			this.server = server;
			this.abortStep = abortStep;
			this.cp = cp;
			this.con = null;
			this.transaction = transaction;
			if (transaction != null) {
				log = Logger.getLogger(ChargeProcess.class.getSimpleName()
						+ "." + transaction.getPrivateID());
				final Integer conID = transaction.getConnector();
				if (conID != null) {
					this.con = cp.getConnector(conID);
				}
			} else {
				log = Logger.getLogger(ChargeProcess.class.getSimpleName()
						+ "." + -1);
			}

			this.changeAllowedByEVPending = server.getConfigProfileSettings()
					.isSmartTransactionAllowedChangeEvPending();
			this.numberOfSecondsInEVPending = server.getConfigProfileSettings()
					.getSmartTransactionAllowedChangeEvPendingTime();
		}

		@Override
		public long getPrivateID() {
			return this.transaction.getPrivateID();
		}

		/**
		 * Joins the charge point serial number and the private ID with an underscore, so serial S
		 * and ID 42 give "S_42"; returns null when either part is missing.
		 */
		@Override
		public String getSMEDSessionId() {
			if (getChargePoint() != null && getTransaction() != null
					&& getChargePoint().getSerialNumber() != null) {
				return new StringBuilder()
						.append(getChargePoint().getSerialNumber()).append("_")
						.append(getTransaction().getPrivateID()).toString();
			}
			return null;
		}

		@Override
		public ChargeProcessController getController() {
			return controller;
		}

		public void setController(ChargeProcessController controller) {
			this.controller = controller;
		}

		/**
		 * Keeps the transaction's stored connector ID in step with the selected connector; passing
		 * null clears both.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void setCon(@SuppressWarnings("rawtypes") final Connector con) {
			this.con = con;
			Integer id = null;
			if (con != null) {
				id = con.getID();
			}
			transaction.setConnector(id);
		}

		@Override
		public Boolean isMonoPhase() {
			return monoPhase;
		}

		@Override
		public void setMonoPhase(final boolean monoPhase) {
			this.monoPhase = monoPhase;
		}

		/**
		 * Reuses the single CheckAbortStep instance: each call overwrites both targets, with
		 * notAbort as the true branch and abort as the false branch, so a caller must use the
		 * result before the next call.
		 */
		@Override
		public CheckAbortStep getAbortStep(final IChargeStep abort,
				final IChargeStep notAbort) {
			abortStep.setTrueStep(notAbort);
			abortStep.setFalseStep(abort);
			return abortStep;
		}

		/**
		 * Acts only when the status changes. A change is pushed to the screen, the LED action and
		 * the connector status. Five terminal or pausing codes also force a save.
		 */
		@Override
		public void updateChargeTransactionState(final EChargingStatusCode code) {
			if (transaction.getStatus() == null
					|| transaction.getStatus() != code) {
				log.info("Updating charging transaction state to "
						+ (null == code ? "null" : code));
				transaction.setStatus(code);
				server.getScreen().handle(code, transaction, cp, con);
				if (code == EChargingStatusCode.CHARGING
						|| code == EChargingStatusCode.IDLE
						|| code == EChargingStatusCode.SUSPENDED
						|| code == EChargingStatusCode.ERRORED
						|| code == EChargingStatusCode.NOTAUTHORIZED) {
					saveTransaction(true);
				}
				if (con != null) {
					con.getLedStatusAndActionListener().setLedActionEnum(
							LedActionEnum.fromEChargingStatusCode(code,
									con.isEvseSupplyingPower()));
					con.notifyStatus();
				}

				// When no connector is selected yet, or a cable has just been connected, every
				// idle connector in the transaction's EVSE (or on the whole charge point when no
				// EVSE is set) republishes its status.
				if (con == null
						|| code == EChargingStatusCode.CABLECONNECTED) {
					List<Connector<?>> availableConnectors = new ArrayList<Connector<?>>();
					Integer evseNumber = getEVSE();
					if (evseNumber != null) {
						availableConnectors.addAll(cp.getEvse(evseNumber)
								.getConnectors());
					} else {
						availableConnectors.addAll(cp.getConnectors());
					}

					for (Connector<?> connector : availableConnectors) {
						if (!connector.isTransactionInProgres()) {
							connector.notifyStatus();
						}
					}
				}
			}
		}

		/**
		 * Saving goes through the connector, so it does nothing before a connector is selected.
		 */
		@Override
		synchronized public void saveTransaction(final boolean forceSync) {
			if (con != null) {
				con.saveTransaction(forceSync);
			}
		}

		@Override
		public ChargeTransaction getTransaction() {
			return transaction;
		}

		@Override
		public IChargeStep getCurrentStep() {
			return currentStep;
		}

		public void setCurrentStep(final IChargeStep currentStep) {
			this.currentStep = currentStep;
		}

		public Token hasToken(final String tokenId) {
			if (transaction != null) {
				return transaction.hasToken(tokenId);
			}
			return null;
		}

		@Override
		public Logger getLogger() {
			return log;
		}

		@Override
		public boolean isRecievedPowerSchedule() {
			return recievedPowerScheduleChanged;
		}

		/**
		 * Once a schedule change has been seen the flag stays true, so later calls return at once
		 * without waiting.
		 */
		@Override
		public boolean waitForRecievedPowerScheduleChanged(long timeout)
				throws InterruptedException {
			if (!recievedPowerScheduleChanged) {
				waitForEvent(timeout, EChargeProcessEventType.SCHEDULECHANGED);
			}
			return recievedPowerScheduleChanged;
		}

		/**
		 * Takes events from the queue until one matches any of the given types or the time runs
		 * out; non-matching events are still handled here and then lost. Each event goes to the
		 * screen and the event reporter, and an ERRORED event also logs the stored error and sets
		 * the status to ERRORED.
		 */
		@Override
		public EChargeProcessEventType waitForEvent(long maxWait,
				final EChargeProcessEventType... type)
				throws InterruptedException {
			final long start = getClock().getCurrentDateTime();
			// With no types to wait for, it returns null at once without touching the queue.
			if (type == null || type.length == 0) {
				return null;
			}
			do {
				final EChargeProcessEventType e = events.poll(maxWait,
						TimeUnit.MILLISECONDS);
				if (e == null) {
					return null;
				}
				log.info("Event: " + e);

				if (e == EChargeProcessEventType.SCHEDULECHANGED) {
					recievedPowerScheduleChanged = true;
				}

				server.getScreen().handle(e, transaction, cp, con);
				CumulativeEventReporter.getInstance().reportTransactionEvent(
						this.transaction.getPrivateID(), e);
				if (e == EChargeProcessEventType.ERRORED) {
					final LCCException le = error;
					if (le != null) {
						getLogger().log(Level.SEVERE,
								"Stopped charging due to an error: " + le);
					} else {
						getLogger().log(Level.SEVERE,
								"Stopped charging due to an unknown error.");
					}
					updateChargeTransactionState(EChargingStatusCode.ERRORED);
				}
				for (EChargeProcessEventType t : type) {
					if (e == t) {
						return t;
					}
				}
				// After each non-matching event, the time elapsed since the call began is
				// subtracted from maxWait, and the loop continues while the result stays positive.
				maxWait -= getClock().getCurrentDateTime() - start;
			} while (maxWait > 0);
			return null;
		}

		/**
		 * A queue that is full for five seconds only logs the lost event; the caller is not told.
		 */
		void addEvent(final EChargeProcessEventType event)
				throws InterruptedException {
			log.fine("Adding event on charge process event queue " + event);
			if (this.stoppedTransaction) {
				this.events.clear();
				// transaction is alredy stopped, we need to skip adding this event.
				return;
			}
			final boolean added = events.offer(event, 5, TimeUnit.SECONDS);
			if (!added) {
				log.severe("Unable to offer event on the event queu: " + event);
			}
		}

		@Override
		public void cancelReservation(final Token t, final String reasonText,
				final EStopReason type) {
			log.info("Canceling reservation " + type + ": " + reasonText);
			cancelTransaction(t, reasonText, type);
		}

		/**
		 * Without a connector, the preparing flags on the candidate connectors are cleared first,
		 * and this happens even when the transaction is already stopped. After that, a stopped
		 * transaction ends the call.
		 */
		@Override
		public void cancelTransaction(final Token t, final String reasonText,
				EStopReason type) {
			log.info("CancelTransaction " + type + ": " + reasonText);
			if (transaction.getConnector() == null) {
				setTransactionWithoutConnector(false);
			}
			
			if (stoppedTransaction) {
				return;
			}
			
			log.info("Canceling transaction " + type + ": " + reasonText);
			CumulativeEventReporter.getInstance().reportCancelTransaction(getPrivateID(), t, reasonText, type);
			updateChargeTransactionState(EChargingStatusCode.CANCELED);
			transaction.setStopReason(type);
			// An explicit token wins. Without one, the configured external stop type decides: no
			// token, the start token, or a fixed token code for each of five stop reasons, while
			// other reasons leave the stop token unchanged.
			if (t != null) {
				transaction.setStopToken(t);
			} else {
				// valueOf throws IllegalArgumentException when the configured name matches no
				// constant.
				EExternalStopTransactionToken externalStop = EExternalStopTransactionToken
						.valueOf(getSettings().getConfigProfileSettings()
								.getTransactionExternalStopTokenType());
				switch (externalStop) {
				case NULL:
					transaction.setStopToken(null);
					break;
				case STARTTOKEN:
					transaction.setStopToken(transaction.getToken());
					break;
				default:
					switch (type) {
					case HARDRESET:
						transaction.setStopToken(createToken("000000HR"));
						break;
					case SOFTRESET:
						transaction.setStopToken(createToken("000000SR"));
						break;
					case UNLOCKCONNECTOR:
						transaction.setStopToken(createToken("000000CU"));
						break;
					case POWEROUTAGE:
						transaction.setStopToken(createToken("000000PO"));
						break;
					case REMOTESTOP:
						transaction.setStopToken(createToken("000000RS"));
						break;
					default:
						break;
					}
					break;
				}
			}

			// With SMED licensed, a failed authorization is sent to the SMED as a refusal and a
			// plain cancel stops the SMED transaction; other reasons do not contact the SMED.
			if (server.getLicense().isSMEDActive()) {
				if (type == EStopReason.AUTHORIZATIONFAILED) {
					try {
						new StopSMEDTransactionStep().handleRefuse(this);
					} catch (InterruptedException e) {
						log.severe("Failed to notify the SMED to refuse the transaction");
					}
				} else if (type == EStopReason.CANCELED) {
					try {
						new StopSMEDTransactionStep().handle(this);
					} catch (final InterruptedException e) {
						log.severe("Failed to stop the SMED transaction");
					}
				}
			}

			saveTransaction(false);
		}

		@Override
		public boolean isCableConnected() {
			if(con == null){
				log.info("Unable to know if cable is connected, no connector selected");
			}
			return con != null && con.isPluggedIn();
		}

		/**
		 * Runs once: a transaction ended as ERRORED or CANCELED keeps that status and any other
		 * becomes FINISHED. Afterwards pending events are cleared and the controller is released,
		 * so getExtensions returns null from then on.
		 */
		@Override
		public void stopTransaction() {
			if(stoppedTransaction){
				return;
			}
			
			EChargingStatusCode chargingStatusCode = transaction.getStatus();
			if (chargingStatusCode == null
					|| (chargingStatusCode != EChargingStatusCode.ERRORED && chargingStatusCode != EChargingStatusCode.CANCELED)) {
				updateChargeTransactionState(EChargingStatusCode.FINISHED);
			}
			saveTransaction(false);
			stoppedTransaction = true;
			events.clear();
			controller = null;
		}
		
		public final boolean isStoppedTransaction() {
			return stoppedTransaction;
		}

		/**
		 * Only the first non-null token is kept as the stop token; later calls only log.
		 */
		@Override
		public void stoppingTransaction(final Token token,
				final String reason, final EStopReason type) {
			if (log != null) {
				log.info("Stopping transaction : " + reason + " " + type
						+ " by token " + token);
			}
			if ((token != null) && (transaction.getStopToken() == null)) {
				transaction.setStopToken(token);
			}
		}

		@Override
		public Token getTokenPresented() {
			return presentedToken;
		}

		@Override
		public boolean isCharging() {
			if(con == null){
				log.info("Unable to know if is charging, no connector selected");
			}
			return con != null && con.isCharging();
		}

		@Override
		public void setTokenPresented(final Token token) {
			presentedToken = token;
		}

		@Override
		public final boolean isStartChargingCommandGiven() {
			return transaction.isStartChargingCommandGiven();
		}

		/**
		 * The start flag is saved with a forced sync, while the stop flag below uses a normal
		 * save.
		 */
		@Override
		public final void setStartChargingCommandGiven(
				final boolean startChargingCommandGiven) {
			transaction
					.setStartChargingCommandGiven(startChargingCommandGiven);
			saveTransaction(true);
		}

		@Override
		public final boolean isStopChargingCommandGiven() {
			return transaction.isStopChargingCommandGiven();
		}

		@Override
		public final void setStopChargingCommandGiven(
				final boolean stopChargingCommandGiven) {
			transaction.setStopChargingCommandGiven(stopChargingCommandGiven);
			saveTransaction(false);
		}

		public void stopErrored(final LCCException error) {
			log.severe("trying to stop transaction due to error" + error);
			this.error = error;
			try {
				addEvent(EChargeProcessEventType.ERRORED);
			} catch (InterruptedException e) {
			}

		}

		@Override
		public ChargePoint getChargePoint() {
			return cp;
		}

		@Override
		public Clock getClock() {
			if (clock == null) {
				clock = server.getClock();
			}
			return clock;
		}

		@Override
		public void setToken(final Token token) {
			transaction.setToken(token);
		}

		/**
		 * Sends start charging up to four times and returns true on the first OK result; a non-OK
		 * result or any exception is logged and the next attempt follows at once.
		 */
		@Override
		public boolean startCharging() {
			int tries = 4;
			while (tries-- > 0) {
				try {
					MessageResponse response = con.getDriver()
							.startCharging();
					if (response.getResult() == MessageResponse.EResult.OK) {
						return true;
					} else {
						log.severe("Was unable to start charging, result from evcc message: "
								+ response.getResult().toString());
						final String error = response.getString("error");
						if (error == null || error.isEmpty()) {
							log.severe("no error message was present.");
						} else {
							log.severe("Was unable to start charging due to the following error: "
									+ error);
						}
					}
				} catch (Throwable e) {
					log("Unable to send start charging to driver", e);
				}
			}

			return false;
		}

		/**
		 * Reports the start to OCPP and then starts transaction meter values; the status notify
		 * runs even if the meter value call throws.
		 */
		@Override
		public void notifyCommandStartTransaction(
				final ChargeTransaction transaction) {
			cp.getOcpp().startTransaction(transaction, false);
			if (con != null) {
				try {
					con.runTransactionMetervalues(true);
				} finally {
					con.notifyStatus();
				}
			}
		}

		/**
		 * Records each non-null reading as the latest known value and logs when it drops; for
		 * example, 1500 followed by 1400 logs a warning and stores 1400.
		 */
		@Override
		public Integer getMeter() {
			final Connector c = con;
			if (c == null) {
				log.info("Unable to know if is charging, no connector selected");
				return null;
			}
			final Integer meterValue = c.getMeterValue();
			if (meterValue != null) {
				final Integer oldLatestKnownMeterValue = latestKnownMeterValue;
				latestKnownMeterValue = meterValue;
				if ((oldLatestKnownMeterValue != null)
						&& (oldLatestKnownMeterValue > latestKnownMeterValue)) {
					log.severe("negative consumption?");
				}
			}
			return meterValue;
		}

		@Override
		public Integer getLatestKnownMeterValue() {
			return latestKnownMeterValue;
		}

		@Override
		public void notifyCommandStopTransaction(
				final ChargeTransaction transaction) {
			cp.getOcpp().stopTransaction(transaction, false);
			if (con != null) {
				try {
					con.runTransactionMetervalues(false);
				} finally {
					con.notifyStatus();
				}
			}
		}

		/**
		 * Without a connector there is nothing to stop, so true is returned; a driver exception
		 * gives false.
		 */
		@Override
		public boolean stopCharging() {
			if (con != null) {
				try {
					return con.getDriver().stopCharging().getResult() == MessageResponse.EResult.OK;
				} catch (Throwable e) {
					log("Unable to send stop charging to driver", e);
					return false;
				}
			} else {
				return true;
			}
		}

		/**
		 * Drivers that are not IMode3Driver have no lock to release, so true is returned; no
		 * connector also gives true.
		 */
		@Override
		public boolean unlock() {
			if (con != null) {
				try {
					IDriver driver = con.getDriver();
					if (driver instanceof IMode3Driver) {
						return ((IMode3Driver) driver).unlockConnector()
								.getResult() == MessageResponse.EResult.OK;
					} else {
						return true;
					}
				} catch (Throwable e) {
					log("Unable to send unlock to driver", e);
					return false;
				}
			} else {
				return true;
			}
		}

		@Override
		public boolean isLocked() {
			if(con == null){
				log.info("Unable to know if is locked, no connector selected");
			}
			return con != null && con.isLocked();
		}

		/**
		 * Unlike unlock, this has no connector check; without a connector the resulting exception
		 * is caught and false is returned.
		 */
		@Override
		public boolean lockConnector() {
			try {
				IDriver driver = con.getDriver();
				if (driver instanceof IMode3Driver) {
					return ((IMode3Driver) driver).lockConnector().getResult() == MessageResponse.EResult.OK;
				} else {
					return true;
				}
			} catch (Throwable e) {
				log("Unable to send lock to driver", e);
				return false;
			}
		}

		@Override
		public boolean suspendCharging() {
			try {
				return con.getDriver().suspendCharging().getResult() == MessageResponse.EResult.OK;
			} catch (Throwable e) {
				log("Unable to send lock to driver", e);
				return false;
			}
		}

		@Override
		public Settings getSettings() {
			return server.getSettings();
		}

		public ChargePointServer getServer() {
			return server;
		}

		@Override
		public void setStartChargingCommandSent(boolean b) {
			transaction.setStartChargingCommandSend(b);
			saveTransaction(true);
		}

		@Override
		public void setStopChargingCommandSent(boolean b) {
			transaction.setStopChargingCommandSend(b);
			saveTransaction(true);
		}

		@Override
		public ScheduleSection<?> getCurrentScheduleSection() {
			return currentScheduleSection;
		}

		public void setCurrentScheduleSection(
				ScheduleSection<?> currentPowerScheduleSection) {
			this.currentScheduleSection = currentPowerScheduleSection;
		}

		@Override
		public Connector<?> getConnector() {
			return con;
		}

		/**
		 * Applies the section's limit to the selected connector through the charge point; without
		 * a charge point, connector or transaction it only logs.
		 */
		@Override
		public void changeMaxPower(final ScheduleSection<?> s)
				throws InterruptedException, IOException {
			if (cp != null && con != null && transaction != null) {
				cp.changeLimit(con, s.getLimit());
			} else {
				getLogger()
						.severe("Unable to change max power because cp or connector or transactions is null");
			}
		}

		@Override
		public void setReserved() {
			if (con != null) {
				con.getLedStatusAndActionListener().setLedActionEnum(
						LedActionEnum.RESERVED);
			}
		}

		/**
		 * Only the first known phase is stored; later calls leave it as it is.
		 */
		@Override
		public void updateTransactionWithFirstPhase() {
			if (con != null && transaction.getStartedWith() == null) {
				transaction.setStartedWith((con.getCurrentPhase()));
			}
		}

		/**
		 * Every non-null state queues a DRIVERSTATE_CHANGED event while a connector is selected.
		 * The EV-pending rule then applies only while the transaction is CHARGING or SUSPENDED and
		 * the setting allows it.
		 */
		public void driverStateChanged(
				final DriverStatus.EDriverState state) {
			if (state == null) {
				return;
			}
			if (con == null) {
				return;
			}

			try {
				addEvent(EChargeProcessEventType.DRIVERSTATE_CHANGED);
			} catch (InterruptedException e) {
			}

			if (transaction.getStatus() == EChargingStatusCode.CHARGING
					|| transaction.getStatus() == EChargingStatusCode.SUSPENDED) {
				log.info("Driver state changed to " + state.name());

				if (changeAllowedByEVPending) {
					synchronized (pendingEVStateLock) {
						// B2 marks the EV as pending, stamps the time and schedules a check after
						// the configured delay, cancelling any earlier check so only the latest
						// stays active.
						if (state == DriverStatus.EDriverState.B2) {
							transaction.setEvPendedCharging(true);
							transaction
									.setLatestStatusChangeToEVPendedCharging(getClock()
											.getCurrentDate());

							if (timerInPending != null) {
								timerInPending.cancel(false);
								timerInPending = null;
							}
							if (timerInPending == null) {
								final Date finalLatestStatusChangeToEVPendedCharging = transaction
										.getLatestStatusChangeToEVPendedCharging();
								timerInPending = cp
										.getServer()
										.schedule(new Runnable() {
													@Override
													public void run() {
														synchronized (pendingEVStateLock) {
															// The timestamp is compared by reference with the
															// one captured when the task was scheduled, so a
															// newer B2 that stored a new Date turns this run
															// into a no-op.
															if (!transaction
																	.isEvPendedCharging()
																	|| finalLatestStatusChangeToEVPendedCharging != transaction
																			.getLatestStatusChangeToEVPendedCharging()) {
																return;
															}
															// With no temporary current limit on the
															// transaction, the required current is lowered to 0
															// A on the connector's current phase; with one, any
															// lowered current is cleared instead.
															if (transaction
																	.getTemporyCurrentLimit() == null) {
																log.info("ev charging has been suspended for more than "
																		+ numberOfSecondsInEVPending
																		+ " seconds");
																final Current requiredLoweredCurrent = new Current(
																		0.0,
																		con.getCurrentPhase());
																lowerRequiredCurrent(requiredLoweredCurrent);
															} else {
																lowerRequiredCurrent(null);
															}
														}
													}
												},
												numberOfSecondsInEVPending,
												TimeUnit.SECONDS);
							}
						} else {
							// Any state other than B2 cancels the pending check and clears the
							// pending mark; only C2 or D2 also remove the lowered current.
							if (timerInPending != null) {
								timerInPending.cancel(false);
							}
							if (transaction.isEvPendedCharging()) {
								transaction.setEvPendedCharging(false);
								transaction
										.setLatestStatusChangeToEVPendedCharging(null);
								if (state == DriverStatus.EDriverState.C2
										|| state == DriverStatus.EDriverState.D2) {
									log.info("ev started charging again, we need to remove our lowered current limit");
									lowerRequiredCurrent(null);
								}
							}
						}
					}
				}
			}
		}

		public boolean getEvPendedCharging() {
			synchronized (pendingEVStateLock) {
				return transaction.isEvPendedCharging();
			}
		}

		public Date getLatestStatusChangeToEVPendedCharging() {
			synchronized (pendingEVStateLock) {
				return transaction.getLatestStatusChangeToEVPendedCharging();
			}
		}

		@Override
		public Current getRequiredLoweredCurrent() {
			synchronized (pendingEVStateLock) {
				return transaction.getRequiredLoweredCurrent();
			}
		}

		/**
		 * Creates the history on first use with the given maximum size, then appends one sample
		 * with the time, the per-phase currents, the offered current and whether the driver is
		 * supplying power.
		 */
		public void addCurrentUsageHistory(final int maxUsageHistory)
				throws InterruptedException, IOException {
			if (con != null) {
				final Date date = getClock().getCurrentDate();
				final double[] usage = con.getCurrentUsedCurrentForPhase();

				CurrentUsageHistory history = transaction
						.getCurrentUsageHistory();
				if (history == null) {
					history = new CurrentUsageHistory();
					history.setMaxSize(maxUsageHistory);
					transaction.setCurrentUsageHistory(history);
				}

				final CurrentUsage u = new CurrentUsage();
				u.setCharging(con.getDriver().isSupplyingPower());
				u.setDate(date);
				u.setCurrent(usage);
				u.setCurrentOffered(con.getCurrentAllowedAmps().getCurrent());
				log.info("add current usage history: " + u);
				history.add(u);
			}
		}

		/**
		 * Returns null when no history was recorded for this transaction.
		 */
		public AVGCurrentUsage calculateAVGCurrentUsage() {
			final CurrentUsageHistory history = transaction
					.getCurrentUsageHistory();
			if (history != null) {
				log.info("Calculating avg current usage from history "
						+ history);
				return history.calculateAverageFromLatestChargingMode3Session();
			}
			return null;
		}

		/**
		 * Stores the value and, with the VDEARN4100 setting on, true sets a 20 A phase 1 temporary
		 * limit and false removes it; null leaves the limit as it is.
		 */
		public void setEVOnlySupportsSinglePhaseCharge(final Boolean yesNO) {
			final Boolean old = transaction
					.getEVOnlySupportsSinglePhaseCharge();
			transaction
					.setEVOnlySupportsSinglePhaseCharge(yesNO);
			if (getSettings().getConfigProfileSettings().isVDEARN4100()) {
				if ((yesNO != null)) {
					if (yesNO) {
						getConnector().setTemporyLimit(
								new Current(20.0, EPhase.PHASE1), "VDEARN4100");
					} else {
						getConnector().setTemporyLimit(null, "VDEARN4100");
					}
				}
			}

			// The power schedule is recalculated only when the value changes, counting null as a
			// distinct value; for example null to true recalculates, and true to true does not.
			if (old == null && yesNO != null || old != null && yesNO == null
					|| old != null
					&& yesNO != null
					&& old.booleanValue() != yesNO.booleanValue()) {
				getConnector().recalculatePowerSchedule();
			}
		}

		/**
		 * Applies the OCPP transaction ID only when the private ID matches this transaction; the
		 * result tells the caller whether it matched.
		 */
		public boolean updateTransactionFromOCPP(final Long privateID,
				final int transactionId) {
			if (privateID != null
					&& transaction.getPrivateID() == privateID.longValue()) {
				transaction.setId(transactionId);
				saveTransaction(true);
				log.info("OCPP id for this transaction recieved: "
						+ transactionId);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public List<IExtension.IExtensionChargeProcessHandle> getExtensions(
				String vendorID) {
			if (controller != null) {
				return controller.getExtensions(vendorID);
			} else {
				return null;
			}
		}

		@Override
		public Integer getEVSE() {
			return transaction.getEvse();
		}

		private Token createToken(String tokenCode) {
			return new Token(tokenCode);
		}

		private void log(final String message, final Throwable e) {
			log.log(Level.SEVERE, message, e);
		}

		/**
		 * Does nothing when the new value equals the stored one or both are null; otherwise it
		 * stores the value and recalculates the connector's power schedule.
		 */
		private void lowerRequiredCurrent(
				final Current requiredLoweredCurrent) {
			if ((requiredLoweredCurrent != null && requiredLoweredCurrent
					.equals(transaction.getRequiredLoweredCurrent()))
					|| (requiredLoweredCurrent == null && transaction
							.getRequiredLoweredCurrent() == null)) {
				return;
			}

			log.info("lowering virtual required current to "
					+ requiredLoweredCurrent);

			transaction
					.setRequiredLoweredCurrent(requiredLoweredCurrent);
			con.recalculatePowerSchedule();
		}

		/**
		 * Sets each connector in the transaction's EVSE, or every connector without an EVSE, to
		 * preparing only when the flag is true and it has no transaction of its own; false clears
		 * the flag on all of them.
		 */
		@Override
		public void setTransactionWithoutConnector(boolean transactionWithoutConnector) {
			List<Connector<?>> connectorsToSet = new ArrayList<Connector<?>>();
			Integer evseNumber = getEVSE();
			if (evseNumber != null) {
				EVSE evse = cp.getEvse(evseNumber);
				connectorsToSet.addAll(evse.getConnectors());
			} else {
				connectorsToSet.addAll(cp.getConnectors());
			}
			for (Connector<?> connector : connectorsToSet) {
				connector.setPreparingForTransaction(!connector.isTransactionInProgres() && transactionWithoutConnector);

			}
		}
	}
}
