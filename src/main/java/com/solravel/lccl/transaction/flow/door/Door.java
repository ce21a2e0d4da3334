/*
 * Wraps one EVSE's door handler to open and close the door, report door and plug state, and run
 * the waiting loops a charge process needs. Each wait reads a timeout in seconds from the handler
 * and starts a blink pattern. It then checks the door every 300 ms, spending that interval inside
 * the charge context's event wait so that a listened-for event can end the wait early. Blinking is
 * always stopped in a finally block. An unforced close while the cable is plugged or the door is
 * open is deferred to a one-second repeating server task, and every new command cancels any
 * pending one first.
 */
package com.solravel.lccl.transaction.flow.door;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class Door implements IDoor {
	/**
	 * Poll period in milliseconds for the wait loops, and the time passed to each event wait.
	 */
	private final static int TIME_CHECK_INTERVAL = 300;
	private final Logger LOG;
	private final EVSE evse;
	private final IDoorHandler doorHandler;
	private final IServer server;
	private final IDriverOldLed.BlinkColors blinkPleaseOpenDoorInit;
	private final IDriverOldLed.BlinkColors blinkPleaseCloseDoorInit;
	private final IDriverOldLed.BlinkColors blinkPleaseUnplug;
	private final IDriverOldLed.BlinkColors blinkPleaseCloseDoorEnd;
	private final IDriverOldLed.BlinkColors blinkPleaseOpenDoorEnd;
	/**
	 * Pending deferred close, or null when there is none; the scheduled task also clears it, from
	 * the server's scheduling thread.
	 */
	private ScheduledFuture<Void> waitForUnPluggedSchedule;

	public Door(EVSE evse, IDoorHandler doorHandler, IServer server) {
		LOG = Logger.getLogger(Door.class.getSimpleName() + "." + evse.getId());
		this.server = Objects.requireNonNull(server);
		this.evse = Objects.requireNonNull(evse);
		this.doorHandler = Objects.requireNonNull(doorHandler);
		// Each pattern pairs the handler's value for index 1 with its value for index 2; all five
		// are read once, here.
		this.blinkPleaseOpenDoorInit = new IDriverOldLed.BlinkColors(doorHandler.getDoorExtensionDoorPleaseOpenInit(1), doorHandler.getDoorExtensionDoorPleaseOpenInit(2));
		this.blinkPleaseOpenDoorEnd = new IDriverOldLed.BlinkColors(doorHandler.getDoorExtensionDoorPleaseOpenEnd(1), doorHandler.getDoorExtensionDoorPleaseOpenEnd(2));
		this.blinkPleaseCloseDoorInit = new IDriverOldLed.BlinkColors(doorHandler.getDoorExtensionDoorPleaseCloseInit(1), doorHandler.getDoorExtensionDoorPleaseCloseInit(2));
		this.blinkPleaseCloseDoorEnd = new IDriverOldLed.BlinkColors(doorHandler.getDoorExtensionDoorPleaseCloseEnd(1), doorHandler.getDoorExtensionDoorPleaseCloseEnd(2));
		this.blinkPleaseUnplug = new IDriverOldLed.BlinkColors(doorHandler.getDoorExtensionDoorPleaseUnplug(1), doorHandler.getDoorExtensionDoorPleaseUnplug(2));

	}

	
	// An unforced close waits until the cable is unplugged and the door is shut
	@Override
	public void command(boolean open, boolean force) throws InterruptedException, IOException {
		// Cancelling first lets a later open or forced close override a close still waiting for
		// unplug; cancel(false) lets a check that is already running finish.
		cancelWaitForUnplugToClose();
		LOG.info("Door " + (open ? "open" : "close"));
		// Example: force=false, open=false and cable plugged gives the deferred path; force=true
		// or open=true moves the door at once.
		if (!force && !open && (evse.isPluggedIn() || isDoorOpen())) {
			LOG.info("wait to Door " + (open ? "open" : "close"));
			waitForUnPluggedSchedule = server.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {

					try {
						// Once the cable is unplugged and the door is shut, the door moves and the
						// task cancels itself. A move error is swallowed but still cancels the
						// task, while a failed state read leaves the task polling next second.
						if (!(evse.isPluggedIn() || isDoorOpen())) {
							try {
								commandDoorMove(open);
							} catch (InterruptedException | IOException x) {
							}
							cancelWaitForUnplugToClose();
						}
					} catch (InterruptedException | IOException x) {
					}
				}
			}, 1, 1, TimeUnit.SECONDS);
		} else {
			commandDoorMove(open);
		}

	}

	@Override
	public EVSE getEvse() {
		return evse;
	}

	@Override
	public boolean isSinglePluggedIn() {
		return evse.isSinglePluggedIn();
	}

	@Override
	public boolean isEvseAvailable() {
		// Available only when every connector has no transaction and status ON; an EVSE with no
		// connectors counts as available.
		for (Connector<?> connector : evse.getConnectors()) {
			if (connector.getTransaction() != null || connector.getStatus() != StatusCode.ON)
				return false;
		}
		return true;
	}

	@Override
	public boolean isDoorOpen() throws InterruptedException, IOException {
		return doorHandler.isDoorOpen();
	}

	@Override
	public void setOpenDoorOnMainsDisconnect() {
		doorHandler.setOpenDoorOnMainsDisconnect();
	}


	@Override
	public EChargeProcessEventType waitForDoorClosedAndSinglePLuggedIn(IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		// Seconds converted to milliseconds; zero or a negative value skips the loop and only the
		// final state check runs.
		long timeout = (doorHandler.getDoorExtensionDoorCloseTimeout()*1000L);
		EChargeProcessEventType event = null;
		if (timeout > 0) {
			long time = TIME_CHECK_INTERVAL;
			startBlinkingPleaseCloseDoorInit();
			try {
				while (timeout > 0) {
					long start = System.currentTimeMillis();
					if (!isDoorOpen() && isSinglePluggedIn()) {
						break;
					}
					// The budget drops by the check time plus the nominal 300 ms, not by how long
					// waitForEvent really blocked; for example, a 60 s timeout allows about 200
					// rounds.
					timeout -= System.currentTimeMillis() - start;
					event = waitForEvents(context, listenEvents, time);
					timeout -= time;
					if (event != null) {
						// A listened-for event returns at once, bypassing the final state check
						// below.
						return event;
					}
				}
			} finally {
				doorHandler.stopBlinking();
			}
		}
		// Reached on success or timeout; the state is read again, so a change after the last poll
		// still counts.
		return !isDoorOpen() && isSinglePluggedIn() ? EChargeProcessEventType.DOOR_CLOSED : EChargeProcessEventType.DOOR_OPEN_NOTSINGLEPLUGGEDIN;
	}

	@Override
	public EChargeProcessEventType waitForDoorClosed(IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		long timeout = (doorHandler.getDoorExtensionDoorCloseTimeout()*1000L);
		EChargeProcessEventType event = null;
		if (timeout > 0) {
			long time = TIME_CHECK_INTERVAL;
			// The end pattern, unlike the init pattern used by
			// waitForDoorClosedAndSinglePLuggedIn.
			startBlinkingPleaseCloseDoorEnd();
			try {
				while (timeout > 0) {
					long start = System.currentTimeMillis();
					if (!isDoorOpen()) {
						break;
					}
					timeout -= System.currentTimeMillis() - start;
					event = waitForEvents(context, listenEvents, time);
					timeout -= time;
					if (event != null) {
						return event;
					}
				}
			} finally {
				doorHandler.stopBlinking();
			}
		}
		return isDoorOpen() ? EChargeProcessEventType.DOOR_OPEN : EChargeProcessEventType.DOOR_CLOSED;
	}

	@Override
	public EChargeProcessEventType waitForDoorOpened(boolean init, IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		// Already in milliseconds, via getDoorExtensionDoorOpenTimeout.
		long timeout = getDoorExtensionDoorOpenTimeout();
		EChargeProcessEventType event = null;
		if (timeout > 0) {
			// init selects the start-of-session or end-of-session open pattern.
			if (init)
				startBlinkingPleaseOpenDoorInit();
			else
				startBlinkingPleaseOpenDoorEnd();
			try {
				long time = TIME_CHECK_INTERVAL;
				while (timeout > 0) {
					long start = System.currentTimeMillis();
					if (isDoorOpen()) {
						break;
					}
					timeout -= System.currentTimeMillis() - start;
					event = waitForEvents(context, listenEvents, time);
					timeout -= time;
					if (event != null) {
						return event;
					}
				}
			} finally {
				doorHandler.stopBlinking();
			}
		}
		return isDoorOpen() ? EChargeProcessEventType.DOOR_OPEN : EChargeProcessEventType.DOOR_CLOSED;
	}

	@Override
	public boolean waitForUnplugged(Connector<?> c) throws InterruptedException, IOException {
		// Uses the unplug timeout, separate from the door close timeout; seconds converted to
		// milliseconds.
		long timeout = (doorHandler.getDoorExtensionUnplugCloseTimeout()*1000L);
		if (timeout > 0) {
			// When isIziviaDoorfaulted is true no unplug pattern is started, but the wait still
			// runs.
			if (!c.isIziviaDoorfaulted())
				startBlinkingPleaseUnplug();
			try {
				long time = TIME_CHECK_INTERVAL;
				// Plain sleep with no event wait, so only unplugging or the timeout ends it.
				while (timeout > 0 && isPluggedIn(c)) {
					timeout -= time;
					Thread.sleep(time);
				}
			} finally {
				doorHandler.stopBlinking();
			}
		}
		// true means the cable is still plugged in after the timeout.
		return isPluggedIn(c);
	}

	@Override
	public void startBlinkingPleaseOpenDoorInit() {
		doorHandler.startBlinkColors(blinkPleaseOpenDoorInit);
	}

	@Override
	public void startBlinkingPleaseOpenDoorEnd() {
		doorHandler.startBlinkColors(blinkPleaseOpenDoorEnd);
	}

	public void stopBlinking() {
		doorHandler.stopBlinking();
	}

	private void cancelWaitForUnplugToClose() {
		// The local copy makes the null check and the cancel act on the same future.
		ScheduledFuture<Void> s = waitForUnPluggedSchedule;
		if (s != null)
			s.cancel(false);
		waitForUnPluggedSchedule = null;
	}

	private EChargeProcessEventType waitForEvents(IChargeContext context, EChargeProcessEventType[] listenEvents, long time) throws InterruptedException {
		return context.waitForEvent(time, listenEvents);
	}

	public void commandDoorMove(boolean open) throws InterruptedException, IOException {
		doorHandler.commandDoorMove(open);
	}

	private boolean isPluggedIn(Connector<?> c) {
		return c.isCablePluggedIn();
	}


	private void startBlinkingPleaseCloseDoorInit() {
		doorHandler.startBlinkColors(blinkPleaseCloseDoorInit);
	}

	private void startBlinkingPleaseCloseDoorEnd() {
		doorHandler.startBlinkColors(blinkPleaseCloseDoorEnd);
	}

	private void startBlinkingPleaseUnplug() {
		doorHandler.startBlinkColors(blinkPleaseUnplug);
	}
	
	/**
	 * Upcast helper that returns the same instance.
	 */
	public static IDoor toIDoor(Door door) {
		return door;
	}

	public long getDoorExtensionDoorOpenTimeout() {
		// Handler value in seconds, returned in milliseconds.
		return doorHandler.getDoorExtensionDoorOpenTimeout()*1000L;
	}
}
