/*
 * Simulates a charge controller board. It answers AT text commands with MessageResponse objects
 * and keeps the board state in public volatile fields: driver state, lock, go flag, PWM, LED
 * colour, phases and meter. handleCommand changes that state and pushes the PWM value to the
 * transport. The set* methods, called from the car or UI side, rebuild the driver state through
 * EDriverState.createDriverState. getStatusLineS takes a snapshot of the fields as DriverStatus
 * stats, and printStatusline forwards that line unless the same text was sent within the last 3
 * seconds. Errors are kept per code under their own monitor, and every change to them notifies the
 * registered listeners.
 */
package com.solravel.lccl.mock.controllers.impl;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.DriverStatus.CPMinStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.CPPlusStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.EDriverState;
import com.solravel.lccl.chargepoint.driver.DriverStatus.ErrorsStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.ErrorsStat.Error;
import com.solravel.lccl.chargepoint.driver.DriverStatus.FlagsStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.IStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.LockState;
import com.solravel.lccl.chargepoint.driver.DriverStatus.Measurand;
import com.solravel.lccl.chargepoint.driver.DriverStatus.MeterStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.PPStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.PWMStat;
import com.solravel.lccl.chargepoint.driver.message.MessageBoot;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.mock.controllers.IMockTransport;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.transaction.flow.schedule.Schedule;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.logging.Logger;

import static com.solravel.lccl.chargepoint.driver.DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER;

public class MockEVCC {
    private static final Logger LOG = Logger.getLogger(MockEVCC.class.getSimpleName());

    public final MockMeter meter;

    public volatile boolean cablePluggedInEvcc = false;
    public volatile int maxAmp = 60;
    /**
     * Reported as the PP value while an EV is connected and cablePluggedInEvcc is false.
     */
    public volatile int maxAmpEvCable = 63;
    public volatile EDriverState state = EDriverState.A1;
    public volatile boolean needsVenting = false;
    public volatile boolean locked = false;
    public volatile boolean go = false;
    public volatile EPhase phasesState = EPhase.UNKNOWN;
    public volatile int maxBatteryEv = 100;
    public volatile int currentBatteryEv = 0;
    /**
     * Duty cycle set by at&chmp. A value of 100 is treated as no charging offer, both in at&chmp
     * and at stop.
     */
    public volatile double pwm= 33;
    public volatile Color ledColor = Color.WHITE;
    private final List<IMockTransport.IMockEVCClistener> listeners = new ArrayList<>();
    /**
     * Guards the errors map. Reads and writes of it take this lock rather than the object's own
     * monitor.
     */
    final private Object errorsMonitor = new Object();
    /**
     * With the key of errors and the valuse their Error representations
     */
    final private Map<Integer, List<Error>> errors = new HashMap<>();

    private final IMockTransport transport;
    private final String serialNumber;
    /**
     * Last line sent and when it was sent. A date of -1 turns off duplicate suppression for the
     * next print.
     */
    private String latestStatusLine = null;
    private long latestStatusLineDate = -1;
    private final Random random = new Random();
    private boolean singlePhase = false;

    public MockEVCC(IMockTransport transport, String serialNumber) {
        this.transport = transport;
        this.serialNumber = serialNumber;
        meter = new MockMeter(serialNumber);
    }


    public final String getSerialNumber() {
        return serialNumber;
    }

    public boolean isSinglePhase() {
        return singlePhase;
    }

    public void setSinglePhase(boolean singlePhase) {
        this.singlePhase = singlePhase;
    }

    public EDriverState getState() {
        return state;
    }

    public Map<Integer, List<Error>> getErrors() {
        return errors;
    }

    public MessageResponse handleCommand(MessageRequest command, IMockTransport mockTransport) {
        // Commands are matched in order, by prefix or by exact text. at&d=100 must come before the
        // generic at&d= prefix, and any unknown command falls through to a plain OK.
        String commandText = command.getCommand();
        if (commandText.startsWith("at&stoBC") || commandText.startsWith("ati")) {
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.startsWith("at&staBC")) {
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.startsWith("at&ping")) {
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.startsWith("atdim")) {
            return new MessageResponse(serialNumber, command.getRequestID(), "0", MessageResponse.EResult.OK);
        } else if (commandText.startsWith("at&led")) {
            int code = -1;
            try {
                // For example, at&led=5 parses to 5 and gives green. at&led=x leaves -1, which
                // gives black.
                code = Integer.parseInt(commandText.substring("at&led=".length()));
            } catch (NumberFormatException ignore) {}
            // Codes 1, 2 and any value above 7 are refused as an unknown colour. Negative values
            // and 7 both switch the LED off.
            if (code < 0 || code == 7) {
                ledColor = Color.BLACK;
            } else if (code == 6) {
                ledColor = Color.BLUE;
            } else if (code == 5) {
                ledColor = Color.GREEN;
            } else if (code == 3) {
                ledColor = Color.RED;
            } else if (code == 0) {
                ledColor = Color.WHITE;
            } else if (code == 4) {
                ledColor = new Color(0,0,125);
            } else {
                return new MessageResponse(serialNumber, command.getRequestID(), "unknown color", MessageResponse.EResult.DENIED);
            }
            return new MessageResponse(serialNumber, command.getRequestID(), "0", MessageResponse.EResult.OK);
        } else if (commandText.equals("at&l0")) {
            locked = false;
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.equals("at&l1")) {
            // Locking is allowed only while the state reports an EV connected, but unlocking is
            // always accepted.
            if (!state.isEvConnected()) { return new MessageResponse(serialNumber, command.getRequestID(), "no EV connected", MessageResponse.EResult.DENIED); }
            locked = true;
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.equals("at&d=100")) {
            // Works only from C2. It drops back to B1 but leaves the connector locked.
            if (state == EDriverState.C2) {
                state = EDriverState.B1;
                locked = true;
                return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
            } else {
                return new MessageResponse(serialNumber, command.getRequestID(), "not charging", MessageResponse.EResult.DENIED);
            }
        } else if (commandText.startsWith("at&d=")) {
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.equals("at&go=0")) { // start charging
            // go is set before the state check. So even a denied start leaves go true, and a later
            // at&go=1 takes the stop branch.
            go = true;

            // Start is accepted only from B1, B2 or C1. From A1 or C2, for example, it is denied.
            if (state != EDriverState.B1 && state != EDriverState.B2 && state != EDriverState.C1) {
                return new MessageResponse(serialNumber, command.getRequestID(), "charging already or not connected", MessageResponse.EResult.DENIED);
            }
            locked = true;
            ledColor = Color.BLUE;
            state = EDriverState.C2;
            // the car is offered current from here on, as the board does on go
            transport.setPWM(pwm);
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else if (commandText.equals("atFRMV")) {
            return new MessageResponse(serialNumber, command.getRequestID(), "ok", MessageResponse.EResult.OK);
        } else if (commandText.equals("at&go=1"))  {// stop charging
            // Stop returns to B1, unlocks, and resets PWM to 100. Without a prior go it still
            // answers OK with the text not charging.
            if (go) {
                go = false;
                locked = false;
                ledColor = Color.green;
                state = EDriverState.B1;
                transport.setPWM(100);
                return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
            } else {
                return new MessageResponse(serialNumber, command.getRequestID(), "not charging", MessageResponse.EResult.OK);
            }
        } else if (commandText.equals("atlog")) {
            // Clearing the date skips the 3-second duplicate check, so the line is sent even if it
            // is unchanged.
            latestStatusLineDate = -1;
            try {
                printStatusline(mockTransport);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return new MessageResponse(serialNumber, command.getRequestID(), "sent new line", MessageResponse.EResult.OK);
        } else if (commandText.equals("atreset")) {
            latestStatusLineDate = -1;
            try {
                // Reset sends a stop through the transport, announces a boot message, then
                // publishes a new status line. Failures are only printed, and the reply is OK
                // regardless.
                mockTransport.sendMessageRequest(new MessageRequest(serialNumber, 0xff, "at&go=1"));
                mockTransport.doNotify(new MessageBoot(serialNumber, "dummyversion"));
                printStatusline(mockTransport);
            } catch (InterruptedException | IOException e) {
                e.printStackTrace();
            }
            return new MessageResponse(serialNumber, command.getRequestID(), "resetting", MessageResponse.EResult.OK);
        } else if (commandText.startsWith("at&chmp=")) {
            //at&chmp=Phases,PWM
            //at&chmp=6,100
            String[] data = commandText.replace("at&chmp=", "").split(",");
            // Phases are reset first, so if parsing fails they stay UNKNOWN. PWM is parsed before
            // the phases, so a bad phase value still leaves the new PWM stored.
            this.phasesState = EPhase.UNKNOWN;
            try {
                // For example, at&chmp=6,16.5 gives pwm 16.5 and phases from createPhaseType(6).
                // The EVSE becomes ready because 16.5 is below 100.
                this.pwm = Double.parseDouble(data[1]);
                int ph = Integer.parseInt(data[0]);
                this.phasesState = Schedule.createPhaseType(ph);
                setEvseReadyForCharge(this.pwm < 100);
                transport.setPWM(this.pwm);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        } else {
            return new MessageResponse(serialNumber, command.getRequestID(), "", MessageResponse.EResult.OK);
        }
    }

    private void saveMeters() {
        try {
            Properties p = new Properties();
            // Each measurand is stored under its enum name with its value as text. The file is
            // overwritten on every save, and the stream is closed in finally even when store
            // fails.
            for (Measurand m: meter.meters.keySet()) {
                p.put(m.name(), meter.meters.get(m) + "");
            }
            OutputStream out = new FileOutputStream(meter.meterStatesFile);
            try {
                p.store(out, "");
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public MessageLog getStatusLine() {
        return new MessageLog(serialNumber, getStatusLineS());
    }

    public String getStatusLineS() {
        Map<String, IStat> stats = new HashMap<>();
        EDriverState driverState = state;
        // PP reads 0 when cablePluggedInEvcc is true or no EV is connected. Otherwise it reads
        // maxAmpEvCable, which is 63 by default.
        int ppFork = cablePluggedInEvcc ? 0 : (driverState.isEvConnected() ? maxAmpEvCable : 0);
        // CP+ reads 12 with no EV, 9 when connected but not ready, 6 when ready, and 3 when ready
        // and venting is needed.
        int cpPlusFork = driverState.isEvConnected() ? (driverState.isEvReadyForCharge() ? (needsVenting ? 3 : 6) : 9) : 12;
        // This local shadows the field: it reports 100 whenever the state says the EVSE is not
        // ready, whatever the stored duty cycle.
        double pwm = driverState.isEvseReadyForCharge() ? this.pwm : 100;
        stats.put("FLAGS", new FlagsStat(go, 0, phasesState));
        stats.put("lockState", new LockState(locked));
        // The copy freezes the meter values for this line, so later increments do not change it.
        stats.put("ME", new MeterStat(new HashMap<>(meter.meters)));
        // Holding errorsMonitor stops addError and removeError from changing the map while its
        // lists are merged. Codes are merged in HashMap iteration order.
        synchronized (errorsMonitor) {
            // flatten the error lists of all codes into one list
            List<Error> aggregatedErrors = errors.values()
                    .stream()
                    .reduce(new ArrayList<Error>(),
                            (errorList, e) -> {
                                // The identity is a new ArrayList for each call and is filled in
                                // place with every code's errors.
                                errorList.addAll(e);
                                return errorList;
                            },
                            (identity, list) -> list
                    );
            stats.put("errorcodes", new ErrorsStat(aggregatedErrors));
        }
        stats.put("PP", new PPStat(ppFork));
        stats.put("CP+", new CPPlusStat(cpPlusFork));
        // CP- reads 12 only when the EV is ready for charge, and 0 otherwise.
        stats.put("CP-", new CPMinStat(driverState.isEvReadyForCharge() ? 12 : 0));
        stats.put("PWM", new PWMStat(pwm));
        DriverStatus status = new DriverStatus(stats, System.currentTimeMillis(), new ArrayList<>(), true, "");
        return status.createStatusString();
    }

    public void printStatusline(IMockTransport mockTransport) throws InterruptedException {
        MessageLog line = getStatusLine();
        // A line is dropped only when it matches the last one and was sent less than 3000 ms ago.
        // For example, with a first send at t, an identical line at t+2000 is dropped and one at
        // t+3500 is sent.
        if (latestStatusLine != null && latestStatusLineDate >= 0 && latestStatusLine.equals(line.getMessage()) && (latestStatusLineDate + 3000) > System.currentTimeMillis()) {
            // do not print the same status line quickly again
            return;
        }
        // The date of sending is recorded before the transport handles the line.
        latestStatusLine = line.getMessage();
        latestStatusLineDate = System.currentTimeMillis();
        mockTransport.handleMessage(line);
        LOG.info(line.getMessage());
    }

    /**
     * The meter advances only when a car is connected and its updateMeters returns true. Each call
     * adds 1 to 5 Wh to the energy register and saves all meters. The method is synchronized, so
     * increments cannot interleave.
     */
    public synchronized void incrementMeterValue() {
        if (transport.getConnectedMockedCar() != null) {
            if (transport.getConnectedMockedCar().updateMeters(meter)) {
                int value = meter.getWH();
                value += 1 + random.nextInt(5); // add 1 to 5 Wh per call
                meter.getMeters().put(ENERGY_ACTIVE_IMPORT_REGISTER, value);
                saveMeters();
            }
        }
    }

    public synchronized void changeState(EDriverState newState) {
        this.state = newState;
        // The lock follows the power state and overrides any earlier lockConnector or at&l1.
        this.locked = this.state.isEvseSupplyingPower();
    }

    public void carRequestsVoltage(boolean s2) {
        setS2(s2);
    }

    /**
     * Selecting S2 marks the EVSE ready, and from B2 moves straight to charging in C2. A connected
     * mocked car is required, because its contactor is switched on every call.
     */
    public void setS2(boolean selected) {
        setEvseReadyForCharge(selected);
        if (selected && state == EDriverState.B2) {
            locked = true;
            ledColor = Color.BLUE;
            state = EDriverState.C2;
        }
        transport.getConnectedMockedCar().contactor(selected);
    }

    public void setEvseSupplyingPower(boolean selected) {
        // Each of these setters rebuilds the state from the current five flags, with one flag
        // replaced. When createDriverState returns null, the current state is kept.
        EDriverState newState = EDriverState.createDriverState(
                state.isEvConnected(),
                state.isS2(),
                state.isEvReadyForCharge(),
                state.isEvseReadyForCharge(),
                selected);
        if (newState != null) {
            changeState(newState);
        }
    }

    public void setEvseReadyForCharge(boolean selected) {
        EDriverState newState = EDriverState.createDriverState(
                state.isEvConnected(),
                state.isS2(),
                state.isEvReadyForCharge(),
                selected,
                state.isEvseSupplyingPower());
        if (newState != null) {
            changeState(newState);
        }
    }

    public void setEvReadyForCharge(boolean selected) {
        EDriverState newState = EDriverState.createDriverState(
                state.isEvConnected(),
                state.isS2(),
                selected,
                state.isEvseReadyForCharge(),
                state.isEvseSupplyingPower());
        if (newState != null) {
            changeState(newState);
        }
    }

    public void setEvConnected(boolean selected) {
        EDriverState newState = EDriverState.createDriverState(
                selected,
                state.isS2(),
                state.isEvReadyForCharge(),
                state.isEvseReadyForCharge(),
                state.isEvseSupplyingPower());
        if (newState != null) {
            changeState(newState);
        }
    }

    public void lockConnector(boolean selected) {
        locked = selected;
    }

    public void resetBatteryEvLevel() {
        currentBatteryEv = 0;
        changed();
    }

    public boolean disconnectCable() {
        // Unplugging is refused when there is no EV, when power is being supplied, or while the
        // connector is locked. On success the state goes to A2 and the LED goes dark.
        if (!state.isEvConnected() || state.isEvseSupplyingPower() || locked) {
            return false;
        }
        this.state = EDriverState.A2;
        ledColor = Color.BLACK;
        return true;
    }

    public boolean insertCable() {
        // Plugging in moves to B2 with a green LED, and is refused while an EV already counts as
        // connected.
        if (state.isEvConnected()) {
            return false;
        }
        this.state = EDriverState.B2;
        ledColor = Color.GREEN;
        return true;
    }

    public void presentToken(String token) {
    }

    private void changed() {
        // Callbacks run while the list lock is held, so addListener on another thread waits until
        // all callbacks return.
        synchronized (listeners) {
            for (IMockTransport.IMockEVCClistener l: listeners) {
                l.changedState();
            }
        }
    }

    public void addListener(IMockTransport.IMockEVCClistener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void addError(int code, final String message) {
        // A null or empty message is stored as null.
        addError(new Error(code, message == null || message.isEmpty() ? null : message));
    }

    /**
     * Add a new error.
     * An existing error with the same code is discarded in favour of the new one.
     */
    public final void addError(final Error error) {
        synchronized (errorsMonitor) {
            // The nested removeError takes errorsMonitor again, which Java monitors allow. It also
            // fires changed(), so one addError notifies listeners twice.
            List<Error> errorList = removeError(error.code);
            if (errorList == null) {
                // Arrays.asList is wrapped in an ArrayList so that a later addError can clear and
                // reuse the list.
                errorList = new ArrayList<>(Arrays.asList(error));
            } else {
                errorList.clear();
                errorList.add(error);
            }
            errors.put(error.code, errorList);
        }

        changed();
    }

    /**
     * Remove the errors with the given code.
     *
     * @return the removed error list or <code>null</code> if not present before.
     */
    public final List<Error> removeError(int code) {
        List<Error> errorList = null;

        synchronized (errorsMonitor) {
            errorList = errors.remove(code);
        }
        // Listeners are notified even when no error with that code existed and null is returned.
        changed();
        return errorList;
    }

    @Override
    public String toString() {
        return serialNumber;
    }
}
