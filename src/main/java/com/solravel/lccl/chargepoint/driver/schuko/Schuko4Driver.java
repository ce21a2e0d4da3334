/*
 * Adapts an EVCC4 controller to drive a Schuko socket as its own driver, delegating meter, LED,
 * P1, version and reboot calls straight to that controller. Once start has run, messages from the
 * controller's communication arrive on handleMessage, are queued, and are drained by the driver
 * thread in run, which passes them to processLog. There, Schuko log messages become a
 * Schuko4Status that is compared with the previous one to notify the connector of state, plug and
 * charging changes. Charging is switched by sending a contactor command under schukoChargingLock,
 * and the isCharging flag lets the ready listener resend the start command when the controller
 * becomes ready again.
 */
package com.solravel.lccl.chargepoint.driver.schuko;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.evcc4.EVCC4Driver;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Schuko4Driver implements Runnable, IMessageHandler, IDriver, ISchukoDriver, IDriverNewLed {

    /**
     * Bounded to 40 entries; handleMessage is the only producer and the driver thread in run is
     * the only consumer, so a stalled consumer makes incoming messages wait and then be dropped.
     */
    private final LinkedBlockingQueue<EVCCMessage> messageQueue = new LinkedBlockingQueue<>(40);
    private final EVCC4Driver evcc4Driver;
    private final Logger log;
    private final Settings settings;
    private final Connector<?> evccConnector;
    private final String name;
    /**
     * Volatile because stop clears it from another thread while run polls it to decide whether to
     * keep looping.
     */
    private volatile boolean running = false;
    private Thread thread;
    // checkstyle:off explicit context usage
    private ChargePointServer server;
    // checkstyle:on explicit context usage
    private ChargePoint chargePoint;
    private Connector<?> connector;
    /**
     * Latest parsed socket status, written only by the driver thread in processLog and read by any
     * caller through getStatus; null until the first Schuko log message is processed.
     */
    private volatile Schuko4Status status;
    private final ExecutingObservable observable;

    /**
     * The constructor is private, so this factory is the only way to build the driver, and it runs
     * init only after every final field has been assigned.
     */
    public static Schuko4Driver buildSchuko4Driver(EVCC4Driver evcc4Driver, Settings settings,
            ChargePointServer server, String name, Connector<?> evccConnector) {
        Schuko4Driver result = new Schuko4Driver(evcc4Driver, settings, server, name, evccConnector);
        result.init();
        return result;
    }

    private Schuko4Driver(EVCC4Driver evcc4Driver, Settings settings, ChargePointServer server, String name,
            Connector<?> evccConnector) {
        this.log = Logger.getLogger(SchukoDriver.class.getSimpleName() + "." + name);
        this.name = name;
        this.evcc4Driver = evcc4Driver;
        this.evccConnector = evccConnector;
        this.settings = settings;
        this.server = server;
        this.observable = new ExecutingObservable(server);
    }

    /**
     * Enables the Schuko output once the controller is ready, waiting on a separate thread so the
     * factory call never blocks on readiness.
     */
    private void init() {
        new Thread(() -> {
            if (!evcc4Driver.isDriverIsReady()) {
                waitForDriverReady();
            }
            enableSchuko();
        }).start();
        // Each time the controller reports readiness again, Schuko is re-enabled, and if the last
        // successful contactor command was "on", charging is started again so the socket resumes
        // its previous state.
        this.evcc4Driver.addIsReadyListener(() -> {
            enableSchuko();
            synchronized (schukoChargingLock) {
                if (isCharging) {
                    try {
                        startCharging();
                    } catch (InterruptedException | IOException e) {
                        log.log(Level.WARNING, "Can't restart Schuko charging", e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean waitForDriverReady() {
        return evcc4Driver.waitForDriverReady();
    }

    @Override
    public Connector<?> getConnector() {
        return connector;
    }

    @Override
    public void setConnector(Connector<?> connector) {
        this.connector = connector;
    }

    @Override
    public void setChargePoint(ChargePoint chargePoint) {
        this.chargePoint = chargePoint;
    }


    /**
     * Only acts while running with a live thread; the thread is interrupted so a blocking take in
     * run throws and the loop sees running as false.
     */
    @Override
    public void stop() {
        if (running && thread != null) {
            running = false;
            thread.interrupt();
            // checkstyle:off magic
            Thread.yield();
            // Up to four further interrupt-and-sleep rounds of 100 ms each, so stop waits at most
            // about 400 ms for the driver thread before detaching the listener and clearing the
            // server and thread references.
            int tries = 4;
            while (thread.isAlive() && tries-- > 0) {
                thread.interrupt();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // checkstyle:off empty
                }
                // checkstyle:on empty
            }
            // checkstyle:on magic
            evcc4Driver.getCommunication().removeListener(this);
            running = false;
            server = null;
            thread = null;
            log.info("stopped driver");
        }
    }

    /**
     * Does nothing when already running, so repeated calls neither register a second listener nor
     * start a second thread.
     */
    @Override
    public void start(ChargePointServer server) {
        if (running) {
            return;
        }
        this.server = server;

        // The listener is registered before the consumer thread starts, so early messages simply
        // wait in the queue until run begins taking them.
        this.evcc4Driver.getCommunication().addListener(this);
        this.thread = new Thread(this::run);
        this.thread.setDaemon(true);
        this.thread.setName("Schuko4DriverThread: " + name);
        this.thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                log.log(Level.SEVERE, "", e);
                System.err.println("uncaught exception " + e);
                e.printStackTrace();
            }
        });
        running = true;
        thread.start();
        enableSchuko();
        log.info("Started driver");
    }

    /**
     * Failures are only logged, so callers get no signal that the socket stayed disabled.
     */
    public void enableSchuko() {
        try {
            evcc4Driver.setSchuko(true);
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "Can't enable schuko", e);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public String getId() {
        return "Schuko4Driver";
    }

    @Override
    public void setId(String id) {
        // checkstyle:off empty
    }

    @Override
    public EDriverType getType() {
        return EDriverType.SCHUKO;
    }

    @Override
    public String getVersion() throws InterruptedException, IOException {
        return evcc4Driver.getVersion();
    }

    @Override
    public String getMeterTypeString() {
        return evcc4Driver.getMeterTypeString();
    }

    @Override
    public String getMeterSerialString() {
        return evcc4Driver.getMeterSerialString();
    }

    @Override
    public List<ITransport.LogLine> getLog(int since) {
        return evcc4Driver.getLog(since);
    }

    @Override
    public void checkCommunicationProtocolVersion() throws InterruptedException, IOException {
        // nop
    }

    @Override
    public MessageResponse reboot() throws InterruptedException, IOException {
        return evcc4Driver.reboot();
    }

    @Override
    public MessageResponse resetSocket() throws InterruptedException, IOException {
        return evcc4Driver.resetSocket();
    }

    /**
     * Serialises start, stop and the ready-listener restart so the contactor command and the
     * isCharging flag always change together.
     */
    private final Object schukoChargingLock = new Object();
    /**
     * Records the last contactor command the controller answered with OK, not the measured socket
     * state, which isCharging() reads from the status instead.
     */
    private boolean isCharging = false;

    /**
     * The flag is cleared only on an OK result, so after a failed stop the ready listener may
     * still restart charging.
     */
    @Override
    public MessageResponse stopCharging() throws InterruptedException, IOException {
        MessageResponse response;
        synchronized (schukoChargingLock) {
            // Removes this driver's temporary limit on the EVCC connector, undoing the zero limit
            // set by startCharging.
            evccConnector.setTemporyLimit(null, this.name);
            response =  evcc4Driver.sendCommand("{\"name\":\"schuko\", \"contactor\":false}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                this.isCharging = false;
            }
        }
        return response;
    }

    /**
     * The flag is set only when the controller answers OK, so a rejected command is not resent by
     * the ready listener.
     */
    @Override
    public MessageResponse startCharging() throws IOException, InterruptedException {
        MessageResponse response;
        synchronized (schukoChargingLock) {
            // Before closing the contactor, the EVCC connector gets a zero-current temporary limit
            // keyed by this driver's name and its transaction is suspended.
            evccConnector.setTemporyLimit(new Current(0, EPhase.UNKNOWN), this.name);
            evccConnector.suspendTransaction(null, "schuko connector is charging");
            response = evcc4Driver.sendCommand("{\"name\":\"schuko\", \"contactor\":true}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                this.isCharging = true;
            }
        }
        return response;
    }

    @Override
    public MessageResponse suspendCharging() throws InterruptedException, IOException {
        return stopCharging();
    }

    @Override
    public MessageResponse setP1(boolean use) throws InterruptedException, IOException {
        return evcc4Driver.setP1(use);
    }

    @Override
    public MessageResponse setP1Version(String version) throws InterruptedException, IOException {
        return evcc4Driver.setP1Version(version);
    }

    @Override
    public MessageResponse getP1Log() throws InterruptedException, IOException {
        return evcc4Driver.getP1Log();
    }

    @Override
    public void sendReady(int code) throws InterruptedException, IOException {
        //nop
    }

    @Override
    public void sendFirstContact() {
        //nop
    }

    @Override
    public void sendStop() {
        //nop
    }

    @Override
    public void sendReady() {
        //nop
    }

    @Override
    public void sendFullyReady() {
        //nop
    }

    /**
     * Reads the last received status rather than the isCharging field, so it turns true only once
     * a log message reports the socket plugged in with its relay closed.
     */
    @Override
    public boolean isCharging() {
        return getStatus().isSupplyingPower();
    }

    @Override
    public boolean isPluggedIn() {
        return getStatus().isPluggedIn();
    }

    @Override
    public boolean isCablePluggedIn() {
        return isPluggedIn();
    }

    @Override
    public boolean isSupplyingPower() {
        return getStatus().isSupplyingPower();
    }

    @Override
    public Power getPlugMaxPower() {
        return getPlugMaxCurrent().toPower(server.getEnergyCalculator());
    }

    @Override
    public Power getCurrentMaxPower() {
        return getCurrentMaxCurrent().toPower(server.getEnergyCalculator());
    }

    @Override
    public EPhase getCurrentPhase() {
        return EPhase.PHASE1;
    }

    /**
     * A plugged-in socket is reported as 10 A on phase 1, otherwise 0 A; this also feeds
     * getPlugMaxPower through the server's energy calculator.
     */
    @Override
    public Current getPlugMaxCurrent() {
        // checkstyle:off magic
        if (isPluggedIn()) {
            return new Current(10, EPhase.PHASE1);
        } else {
            return new Current(0, EPhase.PHASE1);
        }
        // checkstyle:on magic
    }

    /**
     * Equals the plug maximum only while power is supplied: plugged in with the relay open gives 0
     * A, while plugged in with it closed gives 10 A.
     */
    @Override
    public Current getCurrentMaxCurrent() {
        // checkstyle:off magic
        if (isCharging()) {
            return getPlugMaxCurrent();
        } else {
            return new Current(0, EPhase.PHASE1);
        }
        // checkstyle:on magic
    }

    @Override
    public Current getCurrentlyLimitedTo() {
        return getCurrentMaxCurrent();
    }

    @Override
    public String getCurrentConfig() {
        return evcc4Driver.getCurrentConfig();
    }

    @Override
    public Integer getMeterValue(DriverStatus.Measurand measurand) throws InterruptedException, IOException {
        return evcc4Driver.getMeterValue(measurand);
    }

    @Override
    public double getCurrentUsedCurrentForPhase(int phase) throws InterruptedException, IOException {
        return evcc4Driver.getCurrentUsedCurrentForPhase(phase);
    }

    @Override
    public DriverStatus.MeterStat getMeterStat() {
        return evcc4Driver.getMeterStat();
    }

    @Override
    public Map<String, EVCCMessage> getCurrentMeterStatus() {
        return evcc4Driver.getCurrentMeterStatus();
    }

    @Override
    public boolean forceReadMeters() {
        return evcc4Driver.forceReadMeters();
    }

    @Override
    public List<String> getDeviceDescriptor() throws InterruptedException, IOException {
        return Arrays.asList(
            "+version " + getVersion(),
            "+config " + getCurrentConfig(),
            "+chipset N/A",
            "+led dim N/A"
        );
    }

    /**
     * Dereferences connector, so setConnector must have been called before this is used.
     */
    @Override
    public List<String> getDeviceState() {
        return Arrays.asList(
            "Status: " + getStatus(),
            "Locked: " + connector.isLocked(),
            "PluggedIn: " + connector.isPluggedIn(),
            "Charging: " + connector.isCharging(),
            "Meter: " + connector.getMeterValue(),
            "Meters: " + connector.measureMeters()
        );
    }

    @Override
    public boolean changeConfig(String evccConfig) throws InterruptedException, IOException {
        return false;
    }

    /**
     * Maps a current limit onto the on/off contactor: 16 A closes it, 6 A opens it, with 9.9 as
     * the threshold. It returns true for any non-null limit whatever the command result, and false
     * without acting for null.
     */
    @Override
    public boolean changeMaxCurrent(Current limit) throws InterruptedException, IOException {
        if (limit != null) {
            // checkstyle:off magic
            if (limit.getCurrent() >= 9.9) {
                startCharging();
            } else {
                stopCharging();
            }
            // checkstyle:on magic
            return true;
        }
        return false;
    }
    
    @Override
    public String getRawStatus() {
        Schuko4Status status = getStatus();
        if (status != null) {
            return status.getRaw();
        }
        return null;
    }

    /**
     * Before any Schuko log has been processed, this returns a fresh placeholder (unavailable,
     * relay open, enable unknown, date 0), which maps to state A1 and reports neither plugged in
     * nor supplying power.
     */
    public Schuko4Status getStatus() {
        if (status != null) {
            return status;
        } else {
            return new Schuko4Status(Schuko4Status.PlugState.UNAVAILABLE, Schuko4Status.RelayState.RELAY_OPEN,
                    Schuko4Status.EnableState.UNKNOWN, 0, "Unavailable");
        }
    }

    @Override
    public List<String> getSupportedTestProcedures() {
        return Collections.emptyList();
    }

    @Override
    public IDriverTestProcedure.TestResult executeTestProcedure(String testName)
            throws IDriverTestProcedure.UnsupportedTestException {
        throw new IDriverTestProcedure.UnsupportedTestException();
    }

    /**
     * Stamps each message with the receive time and waits up to 500 ms for queue space; if the
     * queue stays full, the message is dropped and logged, yet true is still returned.
     */
    @Override
    public boolean handleMessage(IMessage message) throws InterruptedException {
        long currentTimeMillis = getCurrentTimeMillis();
        EVCCMessage e = new EVCCMessage(currentTimeMillis, message);
        boolean accepted = this.messageQueue.offer(e, 500, TimeUnit.MILLISECONDS);
        if (!accepted) {
            // checkstyle:off magic
            log.info("message queu full, unable to push.");
            Thread.yield();
            // checkstyle:on magic
        }
        return true;
    }

    /**
     * Prefers the server clock so message dates follow the charge point's time; after stop clears
     * the server, it falls back to the system clock.
     */
    private long getCurrentTimeMillis() {
        if (server != null) {
            return server.getClock().getCurrentDateTime();
        } else {
            return System.currentTimeMillis();
        }
    }

    @Override
    public void transportClosed() {
        //nop
    }

    /**
     * Every throwable, including the InterruptedException caused by stop, is logged and the loop
     * then rechecks running, so one bad message does not end the thread.
     */
    @Override
    public void run() {
        while (running) {
            try {
                EVCCMessage msg = messageQueue.take();
                if (msg != null && msg.getMessage() != null) {
                    processLog(msg);
                }
            } catch (Throwable e) {
                log.log(Level.SEVERE, "", e);
            }
        }
    }

    /**
     * Ignores any message without a Schuko section; the status field is updated even when no
     * connector is set, so later comparisons start from the latest state.
     */
    private void processLog(EVCCMessage msg) {
        if (!Schuko4Status.isSchukoLogMessage(msg)) {
            return;
        }
        Schuko4Status newStatus = Schuko4Status.read(msg);
        Schuko4Status oldStatus = getStatus();
        status = newStatus;
        if (this.connector != null) {
            if (oldStatus == null) {
                // checkstyle:off magic
                connector.ppChanged(newStatus.isPluggedIn() ? 10 : 0);
                // checkstyle:on magic
                connector.driverStateChanged(newStatus.getState());
                status = newStatus;
                return;
            }

            // Each event fires only on a change: going from B1 (plugged, relay open) to C2
            // (plugged, relay closed) gives driverStateChanged(C2) and plugStartedCharging, but no
            // plug-in event.
            if (oldStatus.getState() != newStatus.getState()) {
                connector.driverStateChanged(newStatus.getState());
            }

            if (newStatus.isPluggedIn() != oldStatus.isPluggedIn()) {
                if (newStatus.isPluggedIn()) {
                    connector.plugInConnector(null);
                } else {
                    connector.plugOutConnector(null);
                }
            }

            // Supplying power requires both plugged in and relay closed, so unplugging while
            // charging fires plugOutConnector and then plugStoppedCharging for the same message.
            if (newStatus.isSupplyingPower() != oldStatus.isSupplyingPower()) {
                if (newStatus.isSupplyingPower()) {
                    connector.plugStartedCharging(null);
                } else {
                    connector.plugStoppedCharging(null);
                }
            }
        }
    }

    @Override
    public ExecutingObservable getObservable() {
        return observable;
    }

    @Override
    public void setLedIntensity(int intensity) {
        evcc4Driver.setLedIntensity(intensity);
    }

    @Override
    public void setLedSequenceStep(int sequenceStep) {
        evcc4Driver.setLedSequenceStep(sequenceStep);
    }

    @Override
    public void setLedSolidColor(int red, int green, int blue) {
        evcc4Driver.setLedSolidColor(red, green, blue);
    }

    @Override
    public void setLedFadingColors(List<int[]> colors) {
        evcc4Driver.setLedFadingColors(colors);
    }

    @Override
    public void setLedFadingColors(List<int[]> colors, int times) {
        evcc4Driver.setLedFadingColors(colors, times);
    }

    @Override
    public void setLedFadingColors(List<int[]> colors, int times, int interval) {
        evcc4Driver.setLedFadingColors(colors, times, interval);
    }

    @Override
    public void setLedBlinkColors(List<int[]> colors) {
        evcc4Driver.setLedBlinkColors(colors);
    }

    @Override
    public void setLedBlinkColors(List<int[]> colors, int times) {
        evcc4Driver.setLedBlinkColors(colors, times);
    }

    @Override
    public void setLedBlinkColors(List<int[]> colors, int times, int interval) {
        evcc4Driver.setLedBlinkColors(colors, times, interval);
    }

    @Override
    public void addIsReadyListener(IsReadyListener isReadyListener) {
        // checkstyle:off emptyBlock
        
    }

    @Override
    public void removeIsReadyListener(IsReadyListener isReadyListener) {
        
        // checkstyle:on emptyBlock
    }

}
