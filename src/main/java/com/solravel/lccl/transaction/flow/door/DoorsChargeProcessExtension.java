/*
 * Routes charge-process door actions to the Door chosen by connector or EVSE id, or to every door.
 * Commands go to each matching door, and an IOException is logged so the remaining doors are still
 * commanded. Waits act on the first matching door only and return null when none matches.
 * waitForAnyDoorAvailableOpened runs its own polling loop over all doors, blinking only on those
 * whose EVSE is available. stop closes all doors unforced.
 */
package com.solravel.lccl.transaction.flow.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DoorsChargeProcessExtension implements IExtension.IExtensionChargeProcessHandle {
	/**
	 * Poll period in milliseconds for waitForAnyDoorAvailableOpened and its event waits.
	 */
	private final static int TIME_CHECK_INTERVAL = 300;
	private final static Logger LOG = Logger.getLogger(DoorsChargeProcessExtension.class.getSimpleName());
	private final List<Door> doors;

	public DoorsChargeProcessExtension(List<Door> doors) {
		// A null list becomes an empty list, so each loop simply does nothing.
		this.doors = Optional.ofNullable(doors).orElse(Collections.emptyList());
	}

	/**
	 * InterruptedException propagates and ends the loop; an IOException is logged per door.
	 */
	public void openDoor(Connector<?> connector) throws InterruptedException {
		LOG.info("Opening door of " + connector);
		for (Door door : doors) {
			if (door.getEvse().hasConnector(connector)) {
				try {
					door.command(true, false);
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "", e);
				}
			}
		}
	}

	public void closeDoor(Connector<?> connector, boolean force) throws InterruptedException {
		LOG.info("closing door of " + connector);
		for (Door door : doors) {
			if (door.getEvse().hasConnector(connector)) {
				try {
					door.command(false, force);
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "", e);
				}
			}
		}
	}

	/**
	 * Only doors held by this extension are commanded; contains relies on equals.
	 */
	public void closeDoor(Door door, boolean force) throws InterruptedException {
		if (doors.contains(door)) {
			try {
				door.command(false, force);
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "", e);
			}
		}
	}

	public void closeDoors(boolean force) throws InterruptedException {
		LOG.info("closing doors");
		for (Door door : this.doors)
			try {
				door.command(false, force);
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "", e);
			}
	}

	public void closeDoorsExcept(Connector<?> connector, boolean force) throws InterruptedException {
		LOG.info("closing doors except " + connector);
		for (Door door : doors) {
			if (!door.getEvse().hasConnector(connector)) {
				try {
					door.command(false, force);
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "", e);
				}
			}
		}
	}

	/**
	 * Compares by reference, so only that exact instance is skipped.
	 */
	public void closeDoorsExcept(Door door, boolean force) throws InterruptedException {
		LOG.info("closing doors except " + door);
		for (Door d : doors)
			if (d != door)
				try {
					d.command(false, force);
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "", e);
				}
	}

	/**
	 * Result without a door, used when a listened event ends a wait or no available door opened.
	 */
	public static class ChargeProcessEvent {
		private final EChargeProcessEventType event;

		public ChargeProcessEvent(EChargeProcessEventType event) {
			this.event = Objects.requireNonNull(event);
		}

		public EChargeProcessEventType getEvent() {
			return event;
		}
	}

	/**
	 * Result tied to the door it describes.
	 */
	public static class DoorEvent extends ChargeProcessEvent {
		private final Door door;

		public DoorEvent(Door door, EChargeProcessEventType event) {
			super(event);
			this.door = Objects.requireNonNull(door);
		}

		public Door getDoor() {
			return door;
		}
	}

	public ChargeProcessEvent waitForDoorClosedAndSinglePLuggedIn(Connector<?> connector, IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		LOG.info("Waiting for closed door " + connector);
		for (Door door : doors) {
			if (door.getEvse().hasConnector(connector)) {
				EChargeProcessEventType event = door.waitForDoorClosedAndSinglePLuggedIn(context, listenEvents);
				return new DoorEvent(door, event);
			}
		}
		return null;
	}

	/**
	 * A door whose state read fails is logged and treated as closed; the scan stops at the first
	 * open door.
	 */
	public boolean hasOpenDoors() {
		boolean opendoors = false;
		for (Door door : doors) {
			try {
				if (door.isDoorOpen()) {
					opendoors = true;
					break;
				}
			} catch (InterruptedException | IOException f) {
				LOG.log(Level.SEVERE, "Failed to check for open doors");
			}
		}
		return opendoors;
	}

	public ChargeProcessEvent waitForDoorOpened(Connector<?> connector, boolean init, IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		LOG.info("Waiting for open door " + connector);
		for (Door door : doors) {
			if (door.getEvse().hasConnector(connector)) {
				EChargeProcessEventType event = door.waitForDoorOpened(init, context, listenEvents);
				return new DoorEvent(door, event);
			}
		}
		return null;
	}

	/**
	 * A null evse throws NullPointerException when unboxed in findDoor.
	 */
	public ChargeProcessEvent waitForDoorOpened(Integer evse, boolean init, IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		Door door = findDoor(evse);
		if (door != null) {
			EChargeProcessEventType event = door.waitForDoorOpened(init, context, listenEvents);
			return new DoorEvent(door, event);
		}
		return null;
	}

	public ChargeProcessEvent waitForAnyDoorAvailableOpened(boolean init, IChargeContext context, EChargeProcessEventType... listenEvents) throws InterruptedException, IOException {
		// Timeout comes from the first door only; an empty list throws IndexOutOfBoundsException.
		long timeout = doors.get(0).getDoorExtensionDoorOpenTimeout();
		LOG.info("Waiting for any available door to open");
		if (timeout > 0) {
			if (init)
				startBlinkingPleaseOpenDoorInitOnAllAvailableDoors();
			else
				startBlinkingPleaseOpenDoorEndOnAllAvailableDoors();
			try {
				long time = TIME_CHECK_INTERVAL;
				while (timeout > 0) {
					long start = System.currentTimeMillis();
					Door door = findAvailableOpenDoor();
					if (door != null) {
						// The open state is read again, so a door that closed since the search
						// reports DOOR_CLOSED.
						return new DoorEvent(door, door.isDoorOpen() ? EChargeProcessEventType.DOOR_OPEN : EChargeProcessEventType.DOOR_CLOSED);
					}
					// Same budget scheme as Door: check time plus the nominal 300 ms per round.
					timeout -= System.currentTimeMillis() - start;
					EChargeProcessEventType event = waitForEvents(context, listenEvents, time);
					timeout -= (time);
					if (event != null) {
						return new ChargeProcessEvent(event);
					}
				}
			} finally {
				// Availability is checked again here, so a door whose EVSE became unavailable
				// keeps blinking.
				stopBlinkingOnAllAvailableDoors();
			}
		}
		Door door = findAvailableOpenDoor();
		if (door != null) {
			EChargeProcessEventType eventType = door.isDoorOpen() ? EChargeProcessEventType.DOOR_OPEN : EChargeProcessEventType.DOOR_CLOSED;
			return new DoorEvent(door, eventType);
		}
		// No available open door gives DOOR_CLOSED with no door attached.
		return new ChargeProcessEvent(EChargeProcessEventType.DOOR_CLOSED);
	}

	public EChargeProcessEventType waitForDoorClosed(Connector<?> connector, IChargeContext context, EChargeProcessEventType... listenEvents) throws IOException, InterruptedException {
		for (Door door : doors) {
			if (door.getEvse().hasConnector(connector)) {
				return door.waitForDoorClosed(context, listenEvents);
			}
		}
		return null;
	}

	public boolean waitForUnplugged(Connector<?> connector) throws InterruptedException, IOException {
		for (Door door : doors) {
			if (door.getEvse().hasConnector(connector)) {
				return door.waitForUnplugged(connector);
			}
		}
		// false when no door matches, the same answer as unplugged.
		return false;
	}

	@Override
	public void stop() {
		try {
			closeDoors(false);
		} catch (InterruptedException e) {
			LOG.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * Ids are compared as int.
	 */
	public Door findDoor(int evse) {
		for (Door door : doors) {
			if (door.getEvse().getId() == evse) {
				return door;
			}

		}
		return null;
	}

	public void openDoor(EVSE evse) {
		Objects.requireNonNull(evse);
		Door door = findDoor(evse.getId());
		if (door != null) {
			try {
				door.command(true, false);
			} catch (IOException | InterruptedException e) {
				LOG.log(Level.SEVERE, "Failed to open door", e);
			}
		}
	}

	public void openDoor(Integer evse) {
		Objects.requireNonNull(evse);
		Door door = findDoor(evse);
		if (door != null) {
			try {
				door.command(true, false);
			} catch (IOException | InterruptedException e) {
				LOG.log(Level.SEVERE, "Failed to open door", e);
			}
		}
	}

	public boolean isSinglePluggedIn(Connector<?> connector) {
		for (Door door : doors)
			if (door.getEvse().hasConnector(connector)) {
				return door.isSinglePluggedIn();
			}
		return false;
	}

	/**
	 * Forced open of every door with all errors ignored, so each door is attempted.
	 */
	public void powerOutage() {
		for (Door door : doors) {
			try {
				door.command(true, true);
			} catch (InterruptedException | IOException e) {
			}
		}
	}

	public void setOpenDoorOnMainsDisconnect() {
		for (Door door : doors) {
			door.setOpenDoorOnMainsDisconnect();
		}
	}

	private EChargeProcessEventType waitForEvents(IChargeContext context, EChargeProcessEventType[] listenEvents, long time) throws InterruptedException {
		// Fails fast on a null context before any wait.
		Objects.requireNonNull(context);
		return context.waitForEvent(time, listenEvents);
	}

	private Door findAvailableOpenDoor() throws InterruptedException, IOException {
		for (Door door : doors) {
			// The availability check runs first, so door state is read only for available EVSEs.
			if (door.isEvseAvailable() && door.isDoorOpen())
				return door;
		}
		return null;
	}

	private void startBlinkingPleaseOpenDoorInitOnAllAvailableDoors() {
		for (Door door : doors) {
			if (door.isEvseAvailable())
				door.startBlinkingPleaseOpenDoorInit();
		}
	}

	private void startBlinkingPleaseOpenDoorEndOnAllAvailableDoors() {
		for (Door door : doors) {
			if (door.isEvseAvailable())
				door.startBlinkingPleaseOpenDoorEnd();
		}
	}

	private void stopBlinkingOnAllAvailableDoors() {
		for (Door door : doors) {
			if (door.isEvseAvailable())
				door.stopBlinking();
		}
	}
}
