/*
 * Simulates the plug-and-PWM link of one slave connector. It forwards car connect and disconnect
 * events and voltage requests to both its Mode3 flow and the connector's transaction flow. On a
 * schedule that starts after 2 seconds and repeats every 5 seconds, it advances the energy meter
 * and prints a status line. setConnector creates the meter and links the Mode3 flow, so it must
 * run before the car and voltage methods, which dereference the connector. Each meter increment
 * also rewrites the meter's properties file.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockPpCp;
import com.solravel.lccl.mock.controllers.impl.MockMeter;
import com.solravel.lccl.mock.data.MockEVSETransportData;
import com.solravel.lccl.util.life.AbstractScheduledLifeCycle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MockSlaveEVCCTransport extends AbstractScheduledLifeCycle implements IMockPpCp {
    private MockSlaveConnector connector;
    private MockMeter meter;
    /**
     * Final, because printStatusLine synchronizes on this instance.
     */
    private final MockSlaveMode3Flow mode3Flow = new MockSlaveMode3Flow();

    public MockSlaveMode3Flow getMode3Flow() {
        return mode3Flow;
    }

    private IMockCarBehavior connectedCar;
    private Random random = new Random();

    public void setMeter(MockMeter meter) {
        this.meter = meter;
    }

    public MockSlaveConnector getConnector() {
        return connector;
    }

    public void setConnector(MockSlaveConnector connector) {
        this.connector = connector;
        if (connector != null) {
            // The meter is named after the chargebox identity and connector id, for example
            // "CP1_2". This replaces any meter passed earlier to setMeter.
            meter = new MockMeter(connector.getChargepoint().getChargeBoxIdentity() + "_" + connector.getID());
            this.mode3Flow.setConnector(connector);
        }
    }

    @Override
    public void connectCar(IMockCarBehavior carbehavoir) {
        this.connectedCar = carbehavoir;
        // The cable is inserted, locked and flagged as connected before the car is told about the
        // transport. With a null car, the Mode3 flow is left alone, but the transaction flow is
        // still told the plug is in.
        if (carbehavoir != null) {
            this.mode3Flow.insertCable(carbehavoir);
            this.mode3Flow.lockConnector(true);
            this.mode3Flow.setEvConnected(true);
            this.connectedCar.connect(this);
        }
        connector.getTransactionFlow().pluggedIn(true);
    }

    @Override
    public void disconnectCar() {
        // Undoes the connect steps in reverse order: clears the EV flag, unlocks, then removes the
        // cable.
        if (this.connectedCar != null) {
            this.mode3Flow.setEvConnected(false);
            this.mode3Flow.lockConnector(false);
            this.mode3Flow.disconnectCable();
        }
        this.connectedCar = null;
        connector.getTransactionFlow().pluggedIn(false);
    }

    @Override
    public IMockCarBehavior getConnectedMockedCar() {
        return this.connectedCar;
    }

    @Override
    public IMockMeter getMeter() {
        return meter;
    }

    @Override
    public void carRequestsVoltage(boolean s2) {
        // The Mode3 flow sees the voltage request before the connector's transaction flow does.
        this.mode3Flow.carRequestsVoltage(s2);
        connector.getTransactionFlow().carRequestsVoltage(s2);
    }

    @Override
    public void run() {
        incrementMeterValue();
        printStatusLine();
    }

    @Override
    protected long getInitialDelay() {
        return 2;
    }

    @Override
    protected long getPeriod() {
        return 5;
    }

    @Override
    protected TimeUnit getTimeUnit() {
        return TimeUnit.SECONDS;
    }

    public synchronized void incrementMeterValue() {
        // Counts only when a car is connected and its updateMeters returns true.
        if (this.connectedCar != null && this.connectedCar.updateMeters(this.meter)) {// check if car is charging
            Integer value = meter.getWH();
            // Adds 1 to 5 Wh per tick, because nextInt(5) gives 0 to 4. For example, 1000 Wh
            // becomes a value between 1001 and 1005.
            value += (1 + random.nextInt(5));
            meter.getMeters().put(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, value);
            saveMeters();
        }
    }

    /**
     * Writes every measurand as its enum name mapped to its value as a string, overwriting the
     * meter's state file each time. IO errors are printed and the values stay only in memory.
     */
    private void saveMeters() {
        try {
            Properties p = new Properties();
            for (DriverStatus.Measurand m : meter.meters.keySet()) {
                p.put(m.name(), meter.meters.get(m) + "");
            }
            OutputStream out = new FileOutputStream(meter.meterStatesFile);
            try {
                p.store(out, "");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The last PWM set, starting at 100. getCurrentPWM reads the Mode3 flow, not this field.
     */
    double pwm = 100;

    @Override
    public void setPWM(double pwm) {
        this.pwm = pwm;
        mode3Flow.setPWM(pwm);
    }


    protected void printStatusLine() {
        // Holds the Mode3 flow's monitor while printing. An interruption is printed, not rethrown.
        synchronized (mode3Flow) {
            try {
                mode3Flow.printStatusline(this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public MockEVSETransportData createStatusData() {
        MockEVSETransportData data = new MockEVSETransportData();
        if (this.connectedCar != null) {
            data.setCarData(connectedCar.createStatusData());
        }
        data.setMeterData(meter.createStatusData());
        data.setState(mode3Flow.getState());
        return data;
    }

    @Override
    public void accept(IMockObject.IMockObjectVisitor vis) {
        vis.visit(this);
    }

    @Override
    public double getCurrentPWM() {
        // With no car connected, this reports 100 whatever PWM was last set.
        if (connectedCar != null && mode3Flow != null) {
            return this.mode3Flow.getPWM();
        }
        return 100;
    }
}
