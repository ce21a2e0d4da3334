/*
 * Simulates the slave side of a Mode 3 charging session for a mock connector. It holds the driver
 * state, the connector lock, the PWM duty and the attached car behaviour, and renders them as a
 * driver status line. Cable insertion and removal move the state directly between connected and
 * disconnected. The setters for EV connection, S2 and EVSE readiness rebuild the state from its
 * flags through EDriverState.createDriverState and apply it via changeState, which also ties the
 * lock to power delivery. setPWM and setS2 forward to the connected car, so a car must be inserted
 * before S2 is driven.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.DriverStatus.CPMinStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.CPPlusStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.EDriverState;
import com.solravel.lccl.chargepoint.driver.DriverStatus.FlagsStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.IStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.LockState;
import com.solravel.lccl.chargepoint.driver.DriverStatus.MeterStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.PPStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.PWMStat;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.smart.EPhase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class MockSlaveMode3Flow {

	private final static Logger LOG = Logger.getLogger("MockSlaveMode3Flow");
	private volatile boolean cablePluggedInEvcc = false;
	/**
	 * Cable rating reported on PP while an EV is connected and the cable is not plugged in the
	 * EVCC, e.g. 63 with the default.
	 */
	private volatile int maxAmpEvCable = 63;
	private volatile EDriverState state = EDriverState.A1;
	private volatile boolean needsVenting = false;
	private volatile boolean locked = false;
	private volatile boolean go = false;
	private volatile EPhase phasesState = EPhase.UNKNOWN;
	
	private IMockCarBehavior connectedCar;
	private IMockConnector connector;

	
	public MockSlaveMode3Flow(IMockConnector connector) 
	{
		this.connector = connector;
	}

	public MockSlaveMode3Flow() {
	}

	public EDriverState getState() {
		return state;
	}

	public IMockConnector getConnector() {
		return connector;
	}

	public void setConnector(IMockConnector connector) {
		this.connector = connector;
	}

	/**
	 * Rebuilds the state with only the EVSE-ready flag replaced and every other flag copied from
	 * the current state; when the factory returns null the current state is kept.
	 */
	public void setevseReadyForCharge(boolean selected) {
		EDriverState newState = EDriverState.createDriverState(state.isEvConnected(), state.isS2(), state.isEvReadyForCharge(), selected,
				state.isEvseSupplyingPower());
		if(newState != null) {
			changeState(newState);
		}
	}

	/**
	 * Applies the flag as EVSE readiness, then switches the car's contactor, so connectedCar must
	 * have been set by insertCable beforehand.
	 */
	public void setS2(boolean selected) {	
		setevseReadyForCharge(selected);
		connectedCar.contactor(selected);	
	}

	public void setEvConnected(boolean selected) {
		EDriverState newState = EDriverState.createDriverState(selected, state.isS2(), state.isEvReadyForCharge(), state.isEvseReadyForCharge(),
				state.isEvseSupplyingPower());
		if (newState != null) {
			changeState(newState);
		}
	}

	public void carRequestsVoltage(boolean s2) {
		setS2(s2);
	}

	public void lockConnector(boolean selected) {
		locked = selected;
	}

	/**
	 * Removal is refused while power is supplied or the connector is locked; on success the state
	 * is set straight to A2 without going through changeState.
	 */
	public boolean disconnectCable() {
		if (state.isEvConnected() && !state.isEvseSupplyingPower() && !locked) {
			state = EDriverState.A2;
			return true;
		}
		return false;
	}

	/**
	 * Accepts a cable only when no EV is connected, jumping to B2 and remembering the car that
	 * later receives PWM and contactor calls.
	 */
	public boolean insertCable(IMockCarBehavior carbehavoir) {
		if (!state.isEvConnected()) {
			state = EDriverState.B2;
			connectedCar = carbehavoir;
			return true;
		}
		return false;
	}

	/**
	 * Synchronized so the state and the lock derived from it change together; the lock follows
	 * power delivery and overrides any earlier lockConnector call.
	 */
	public synchronized void changeState(EDriverState newState) {
		state = newState;
		locked = state.isEvseSupplyingPower();
	}

	/**
	 * Last duty cycle set here; the value 100 is treated as not ready for charge.
	 */
	double pwm = 100.0;	
	/**
	 * A duty below 100 marks the EVSE ready, e.g. 53.3 gives ready and 100 gives not ready;
	 * without a car only the value is stored.
	 */
	public void setPWM(double pwm) {
		this.pwm = pwm;
		if(connectedCar != null) {
			 setevseReadyForCharge(this.pwm < 100.0);
			 connectedCar.pwm(pwm);
		}
	}

	public void printStatusline(MockSlaveEVCCTransport mmt) throws InterruptedException {
		MessageLog line = new MessageLog("Fake slave", getStatusLineS());
		LOG.info(line.getMessage());
	}
	
	
	public String getStatusLineS()
	{
		Map<String, IStat> stats = new HashMap<String, IStat>();
		EDriverState s = state;
		int ppFork = 0;
		if (cablePluggedInEvcc) {
			ppFork = 0;
		} else {
			if (s.isEvConnected()) {
				ppFork = maxAmpEvCable;
			} else {
				ppFork = 0;
			}
		}
		// Pilot level chosen from the state: 12 with no EV, 9 when connected but not ready, 6 when
		// ready, and 3 when ready and venting is needed.
		int cpPlusFork = 0;
		if (s.isEvConnected()) {
			if (s.isEvReadyForCharge()) {
				if (needsVenting) {
					cpPlusFork = 3;
				} else {
					cpPlusFork = 6;
				}
			} else {
				cpPlusFork = 9;
			}
		} else {
			cpPlusFork = 12;
		}
		// The reported PWM is read back from the car rather than the field, and falls back to 100
		// when no car is attached.
		double pwm = connectedCar == null ? 100 : connectedCar.getPwm();
		int cpMinFork = s.isEvReadyForCharge() ? 12 : 0;
		stats.put("FLAGS", new FlagsStat(go, 0, phasesState));		
		stats.put("lockState", new LockState(locked));
		stats.put("PP", new PPStat(ppFork));
		stats.put("CP+", new CPPlusStat(cpPlusFork));
		stats.put("CP-", new CPMinStat(cpMinFork));
		stats.put("PWM", new PWMStat(pwm));
		if (connector != null) {
			// Meter readings are copied into a new map so the status holds a snapshot of the
			// values at this moment.
			stats.put("ME", new MeterStat(new HashMap<>(connector.getMockedTransport().getMeter().getMeters())));
		}
		DriverStatus s2 = new DriverStatus(stats, System.currentTimeMillis(), new ArrayList<String>(), true, "");
		String line = s2.createStatusString();
		return line;	
	}
	
	public double getPWM()
	{
		return this.pwm;
	}
}
