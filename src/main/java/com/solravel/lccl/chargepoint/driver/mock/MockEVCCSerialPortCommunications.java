/*
 * Simulates an evcc behind a serial port entirely in memory. Requests given to sendMessageRequest
 * are shown to the input/output listeners and answered by one MockEVCC when the serial numbers
 * match; otherwise they are denied. start launches a worker thread that prints the mocked status
 * every second, opens a Swing window with a MockEVCCPanel, and schedules meter increments on the
 * server. Closing the window calls stop. Connecting a mocked car sets the evcc's cable, lock and
 * EV-connected state and forwards PWM changes to the car. The knownEvcc monitor keeps status
 * printing and command handling from overlapping.
 */
package com.solravel.lccl.chargepoint.driver.mock;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransport;
import com.solravel.lccl.mock.behavior.car.IMockCarBehavior;
import com.solravel.lccl.mock.controllers.IMockMeter;
import com.solravel.lccl.mock.controllers.IMockObject;
import com.solravel.lccl.mock.controllers.IMockTransport;
import com.solravel.lccl.mock.controllers.impl.MockEVCC;
import com.solravel.lccl.mock.data.MockEVSETransportData;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Mocked transport that simulates the serial port communication with an evcc.
 */
public class MockEVCCSerialPortCommunications extends EVCCTransport implements IMockTransport, Runnable {

    /**
     * Returned by getLogger so the base transport logs under this class's simple name.
     */
    private static final Logger LOG = Logger.getLogger(MockEVCCSerialPortCommunications.class.getSimpleName());

    // List with input & output message transport listeners.
    private final List<IInputMessageHandler> inputMessageHandlers = new ArrayList<>();
    // Mocked evcc which is used to answer the message requests.
    private final MockEVCC knownEvcc;
    // If set, a mocked carbehaviour is currently connected.
    private IMockCarBehavior connectedCar = null;
    /**
     * Serial given to the constructor; used in the worker thread name and window title, and
     * returned by getName.
     */
    private final String id;
    private final IServer server;
    /**
     * Volatile because start and stop write it from caller threads while the worker loop in run
     * reads it.
     */
    private volatile boolean running = false;
    private Thread thread;
    /**
     * Set by addListener when an EVCCDriver registers, so it stays null until then; a later driver
     * replaces an earlier one.
     */
    private EVCCDriver driver = null;
    /**
     * Last value passed to setPWM; getCurrentPWM reports it only while a car is connected.
     */
    private double pwm = 100;
    /**
     * Assigned at the end of start and cancelled in stop.
     */
    private ScheduledFuture<Void> incrValsFuture;
    private JFrame frame;

    public MockEVCCSerialPortCommunications(String serial, IServer server) {
        // Requests are answered only when their serial number equals the one this mock evcc
        // reports.
        knownEvcc = new MockEVCC(this, "eNo0027-09.01-900001-000");
        id = serial;
        this.server = server;
    }

    @Override
    public final MockEVCC getKnownEvcc() {
        return knownEvcc;
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @Override
    public EVCCDriver getDriver() {
        return driver;
    }

    @Override
    public void addListener(IMessageHandler listener) {
        super.addListener(listener);
        // The listener is registered with the base class first, so drivers also receive doNotify
        // messages.
        if (listener instanceof EVCCDriver) {
            this.driver = (EVCCDriver) listener;
        }
    }

    @Override
    public void addInputMsgListener(IInputMessageHandler listener) {
        // The list is locked because sendMessageRequest iterates it under the same monitor, so
        // adding during a dispatch cannot break that iteration.
        synchronized (this.inputMessageHandlers) {
            this.inputMessageHandlers.add(listener);
        }
    }

    @Override
    public synchronized void stop() {
        // Stopping a transport that is not running does nothing, so the second call from
        // windowClosed is harmless.
        if (!this.running) {
            return;
        }
        if (this.frame != null) {
            this.frame.setVisible(false);
        }
        this.incrValsFuture.cancel(true);

        // Clearing the flag and then interrupting wakes the worker from its one-second sleep, so
        // run exits immediately.
        this.running = false;
        this.thread.interrupt();
    }

    @Override
    public void start() {
        if (this.running) {
            return;
        }

        this.thread = new Thread(this, "Fake evcc serial port com " + this.id);
        // Set before the thread starts so the loop condition already holds on the worker's first
        // check.
        this.running = true;
        this.thread.start();

        this.frame = new JFrame("evcc: " + this.id);
        // With DISPOSE_ON_CLOSE, closing the window disposes it and fires windowClosed, which
        // stops the transport.
        this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.frame.addWindowListener(new WindowListener() {
            @Override
            public void windowOpened(WindowEvent e) {
            }

            @Override
            public void windowIconified(WindowEvent e) {
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
            }

            @Override
            public void windowClosing(WindowEvent e) {
            }

            @Override
            public void windowClosed(WindowEvent e) {
                stop();
            }

            @Override
            public void windowActivated(WindowEvent e) {
            }
        });
        this.frame.getContentPane().add(new MockEVCCPanel(this, this.server));
        this.frame.pack();
        this.frame.setVisible(true);

        // The returned future is kept so stop can cancel the periodic meter increment.
        this.incrValsFuture = server.scheduleFixedRate(
                this.knownEvcc::incrementMeterValue, 5, 1, TimeUnit.SECONDS);
    }

    /**
     * Prints the line with the currently mocked values.
     */
    protected void printStatusLine() {
        // Holds the same monitor as command handling in sendMessageRequest, so a status line never
        // interleaves with a command.
        synchronized (this.knownEvcc) {
            try {
                this.knownEvcc.printStatusline(this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public MessageResponse sendMessageRequest(MessageRequest msg) throws InterruptedException, IOException {
        // Request listeners see the message before the evcc handles it.
        if (msg != null) {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Commport input: " + msg);
            }
            synchronized (this.inputMessageHandlers) {
                for (IInputMessageHandler handler : this.inputMessageHandlers) {
                    try {
                        handler.handleInputMessage(msg);
                    } catch (Throwable e) {
                        // An interrupt thrown directly or wrapped as the cause sets the thread's
                        // interrupt flag again and aborts the request. Other errors are logged,
                        // and the remaining handlers still run.
                        if ((e instanceof InterruptedException) || (e.getCause() instanceof InterruptedException)) {
                            // Interrupted, exit.
                            Thread.currentThread().interrupt();
                            throw new InterruptedException();
                        } else {
                            LOG.log(Level.SEVERE, "Handler has thrown an error (" + handler + ")", e);
                        }
                    }
                }
            }
        }
        try {
            synchronized (this.knownEvcc) {
                // Only a matching serial is handled. A mismatch, or a null response from
                // handleCommand, falls through to the DENIED response below. For example, a
                // request addressed to another serial gets DENIED with an empty message.
                if (this.knownEvcc.getSerialNumber().equals(msg.getSerialNumber())) {
                    final MessageResponse rsp = this.knownEvcc.handleCommand(msg, this);
                    if (rsp != null) {
                        synchronized (this.inputMessageHandlers) {
                            for (IInputMessageHandler handler : this.inputMessageHandlers) {
                                try {
                                    // Output listeners see the evcc's response before it is
                                    // returned to the caller.
                                    handler.handleOutputMessage(rsp);
                                } catch (Throwable e) {
                                    if ((e instanceof InterruptedException) || (e.getCause() instanceof InterruptedException)) {
                                        // Interrupted, exit.
                                        Thread.currentThread().interrupt();
                                        throw new InterruptedException();
                                    } else {
                                        LOG.log(Level.SEVERE, "Handler has thrown an error (" + handler + ")", e);
                                    }
                                }
                            }
                        }
                        return rsp;
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable raised in the try block, including an InterruptedException thrown for
            // an output handler, becomes an ERROR response that carries the throwable's message.
            return new MessageResponse(msg.getSerialNumber(), msg.getRequestID(), t.getMessage(),
                    MessageResponse.EResult.ERROR);
        }
        return new MessageResponse(msg.getSerialNumber(), msg.getRequestID(), "",
                MessageResponse.EResult.DENIED);
    }

    @Override
    public boolean handleMessage(IMessage msg) throws InterruptedException {
        // Messages coming from the evcc side are logged at FINEST and passed to the registered
        // listeners through doNotify. The result is true whether or not msg is null.
        if (msg != null) {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Commport outputted: " + msg);
            }
            this.doNotify(msg);
        }
        return true;
    }

    @Override
    public void run() {
        // Loop.
        while (!Thread.interrupted() && this.running) {
            // An interrupt during the sleep ends the loop. Any other throwable is printed and the
            // loop continues, so one failed status print does not stop the worker.
            try {
                // Every second.
                this.printStatusLine();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public boolean updateFirmware(String deviceName, File file, long seconds) throws IOException, InterruptedException {
        // Firmware updates are not simulated and always report failure.
        return false;
    }

    /**
     * Adds no log lines to rspAmount.
     */
    @Override
    public void getLog(String serialNumber, int maxAmount, List<ITransport.LogLine> rspAmount) {
    }

    @Override
    public String getName() {
        return this.id;
    }

    @Override
    public void transportClosed() {
    }

    @Override
    public void connectCar(IMockCarBehavior carbehavoir) {
        // The car is stored even when null. A null car only clears the reference and leaves the
        // evcc state untouched.
        this.connectedCar = carbehavoir;
        if (carbehavoir != null) {
            // The cable is inserted, the connector locked and the EV flagged connected before the
            // car is told to connect, so the car sees a fully plugged-in evcc.
            this.knownEvcc.insertCable();
            this.knownEvcc.lockConnector(true);
            this.knownEvcc.setEvConnected(true);
            this.connectedCar.connect(this);
        }
    }

    @Override
    public void disconnectCar() {
        // The evcc state is reversed only if a car was connected, in the opposite order to
        // connectCar. A second call therefore changes nothing.
        if (this.connectedCar != null) {
            this.knownEvcc.setEvConnected(false);
            this.knownEvcc.lockConnector(false);
            this.knownEvcc.disconnectCable();
        }
        this.connectedCar = null;
    }

    @Override
    public IMockCarBehavior getConnectedMockedCar() {
        return this.connectedCar;
    }

    @Override
    public IMockMeter getMeter() {
        // Exposes the evcc's own meter, the same one that start increments periodically.
        return this.knownEvcc.meter;
    }

    @Override
    public void carRequestsVoltage(boolean request) {
        this.knownEvcc.carRequestsVoltage(request);
    }

    @Override
    public void setPWM(double pwm) {
        // The value is stored even without a car. connectCar does not push the stored value to a
        // newly connected car.
        this.pwm = pwm;
        if (this.connectedCar != null) {
            this.connectedCar.pwm(pwm);
        }
    }

    @Override
    public double getCurrentPWM() {
        // Without a car the stored value is ignored. For example, after setPWM(30) with no car
        // this returns 100.0; once a car is connected it returns 30.
        if (this.connectedCar != null) {
            return this.pwm;
        }
        return 100.0d;
    }

    @Override
    public void accept(IMockObject.IMockObjectVisitor vis) {
        // Double dispatch, so the visitor receives this transport through its own overload.
        vis.visit(this);
    }

    @Override
    public MockEVSETransportData createStatusData() {
        final MockEVSETransportData rsp = new MockEVSETransportData();
        // Car data is filled in only while a car is connected. Meter data and state are always
        // set.
        if (this.connectedCar != null) {
            rsp.setCarData(this.connectedCar.createStatusData());
        }
        rsp.setMeterData(this.knownEvcc.meter.createStatusData());
        rsp.setState(this.knownEvcc.getState());
        return rsp;
    }
}
