/*
 * Drives one charging connector's controller over a framed serial transport. It sends short JSON
 * text commands and turns the controller's unsolicited log and boot messages into connector
 * events. Non-response messages are queued by handleMessage and drained by the driver's own thread
 * in run. That thread parses each log line into a DriverStatus snapshot and compares it with the
 * previous one to report plug, charge, lock, CP/PP, error and vehicle-detection changes. Boot
 * messages reset the cached state, wake callers waiting for version or chipset data, and restart
 * the initializer, whose ready and not-ready callbacks open the ready gate or arm a reset
 * watchdog. Firmware updates stop the transport, flash through the same serial port, then restart
 * it.
 */
package com.solravel.lccl.chargepoint.driver.evcc4;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.IUpgradableDriver;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageBoot;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.chargepoint.driver.transport.evcc4.EVCCTransportFrame;
import com.solravel.lccl.chargepoint.driver.upgrade.STM32FlasherSerialPort;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.Holder;

import org.stm32flash.STM32Device;
import org.stm32flash.STM32Firmware;
import org.stm32flash.STM32Flasher;
import org.stm32flash.STM32OperationProgressListener;

public class EVCC4Driver implements Runnable, IMessageHandler, IDriver, IMode3Driver, IUpgradableDriver, IDriverNewLed, IEVCC4InitializeListener {

    /**
     * Milliseconds that getVersion and getChipSet wait for a boot message before they fall back to
     * querying "info".
     */
    private static final Integer WAIT_FOR_BOOT_MILLISECONDS = 2500;

    private final EVCCTransportFrame comm;
    private final Logger log;
    private final Settings settings;
    /**
     * Bounded to 20 entries. handleMessage waits up to 500 ms for space and drops the message,
     * returning false, if the queue is still full.
     */
    private final LinkedBlockingQueue<EVCCMessage> messageQueue = new LinkedBlockingQueue<>(20);
    /**
     * The test-procedure methods iterate this list. With no entries, getSupportedTestProcedures
     * returns an empty list and executeTestProcedure throws UnsupportedTestException for every
     * name.
     */
    private final List<IDriverTestProcedure<EVCC4Driver>> driverTestProcedures = new CopyOnWriteArrayList<>();
    private final EVCC4Initializer initializer;

    /**
     * Loop condition of run. It is volatile so that stop's write is seen by the polling thread,
     * which checks it after every poll of at most 100 ms.
     */
    private volatile boolean threadRun = false;
    private Thread thread;
    private ChargePointServer server;
    /**
     * Last parsed snapshot, which handleLog compares with the next one. Resetting it to null makes
     * the next log line count as the first, so plug and lock state are replayed onto the
     * connector.
     */
    private volatile DriverStatus statusCurrent;
    /**
     * Returned by getId and waitForSerialNumber, and used as the key when reading transport log
     * lines in getLog.
     */
    private volatile String id = "EVCC4";
    private ChargePoint chargePoint;
    private Connector<?> connector;

    /**
     * While true, sendCommand answers every request locally with an ERROR response and ping sends
     * nothing.
     */
    private volatile boolean updatingFirmware = false;
    /**
     * Set only after a soft-current command is answered OK. It is cleared wherever statusCurrent
     * is reset.
     */
    private Current currentlyLimitedTo = null;
    private Current minimumCurrent = null;
    /**
     * Last LED lum_max value sent. Because it starts at 0, a first setLedIntensity(0) sends
     * nothing.
     */
    private volatile int lastIntensity = 0;
    /**
     * Set by handleLogSimplified and read by getPlugMaxCurrent to cap the plug current while the
     * EV charges in this mode.
     */
    private volatile boolean simplifiedMode3 = false;
    /**
     * Cap taken from the config profile. It is null when the configured limit is negative, and
     * then no cap is applied.
     */
    private Current simplifiedMode3Current;
    /**
     * Chipset string from the boot or info message. Null means not yet known, and getChipSet then
     * waits for a boot message.
     */
    private String device = null;
    /**
     * Firmware version string from the boot or info message. Null makes getVersion wait for a boot
     * message.
     */
    private String software = null;
    /**
     * Monitor shared by three methods. updateFirmware holds it for the whole flash, handleBoot
     * notifies on it, and waitForBootMessage waits on it. Boot handling and version waits
     * therefore block until a running flash ends.
     */
    private final Object waitForBootLock = new Object();
    private ExecutingObservable observable;
    /**
     * Copied from the config profile in start and passed to DriverStatus.read for every log line.
     */
    private boolean usePPToDetectCableDisconnection = false;
    /**
     * One-based connector index. It names the logger, and board reset calls pass index - 1.
     */
    private final int index;
    /**
     * Listeners told once per onEVCC4Ready call that the controller is ready.
     */
    private final Set<IsReadyListener> isReadyListners = new HashSet<>();
    /**
     * Pending one-minute reset watchdog from onEVCCNotReady. onEVCC4Ready cancels it.
     */
    private volatile ScheduledFuture<Void> resetFuture;
    /**
     * Updated only when a lock command is answered OK. It stays null until the first success.
     */
    private volatile Boolean lastSentLockState = null;
    /**
     * Updated only when a start or stop charge command is answered OK. It stays null until the
     * first success.
     */
    private volatile Boolean lastSentChargingState = null;

    /**
     * Set to true in onEVCC4Ready while holding waitForDriverIsReadyLock. Nothing in this class
     * sets it back to false.
     */
    private boolean driverIsReady = false;
    private final Object waitForDriverIsReadyLock = new Object();

    /**
     * The logger is named from the class and index, for example "EVCC4Driver.2" for index 2. The
     * transport logs through the same logger. A non-negative simplified-mode limit from settings
     * becomes a single-phase cap, which setChargePoint later rebinds to the charge point's phase
     * connection.
     */
    public EVCC4Driver(EVCCTransportFrame comm, Settings settings, int index) {
        log = Logger.getLogger(EVCC4Driver.class.getSimpleName() + "." + index);
        this.index = index;
        this.settings = settings;
        this.comm = comm;
        this.comm.setLogger(log);
        this.initDriverTestProcedures();
        int maxSimplifiedMode3 = settings.getConfigProfileSettings().getLimitCurrentSimplifiedMode3();
        if (maxSimplifiedMode3 >= 0) {
            this.simplifiedMode3Current = new Current(maxSimplifiedMode3, EPhase.PHASE1);
        } else {
            this.simplifiedMode3Current = null;
        }

        this.initializer = new EVCC4Initializer(this, settings);
    }

    public Connector<?> getConnector() {
        return this.connector;
    }

    /**
     * Clears the snapshot and the limit so that the next log line replays plug and lock state onto
     * the new connector instead of comparing it with the old one.
     */
    public void setConnector(Connector<?> connector) {
        this.connector = connector;
        this.statusCurrent = null;
        this.currentlyLimitedTo = null;
    }

    /**
     * Keeps the amperage of the simplified-mode cap but moves it onto the charge point's phase
     * connection, then subscribes this driver to the initializer's ready and not-ready callbacks.
     */
    public void setChargePoint(ChargePoint chargePoint) {
        this.statusCurrent = null;
        this.currentlyLimitedTo = null;
        this.chargePoint = chargePoint;
        if (chargePoint != null && this.simplifiedMode3Current != null) {
            this.simplifiedMode3Current = new Current(this.simplifiedMode3Current.getCurrent(), chargePoint.getChargepointPhaseConnection());
        }
        this.initializer.registerListener(this);
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public boolean isDriverIsReady() {
        return driverIsReady;
    }

    /**
     * Every controller command goes through this method. During a flash it builds an ERROR
     * response with a fresh command ID and never touches the transport. Otherwise it returns the
     * transport's response to the request.
     */
    public MessageResponse sendCommand(String command) throws InterruptedException, IOException {
        if (this.updatingFirmware) {
            this.log.info("ignoring command; flash in progress...");
            return new MessageResponse(this.comm.getNextCommandID(), MessageResponse.EResult.ERROR, Collections.singletonMap("error", "flash in progress..."));
        }
        return this.comm.sendMessageRequest(new MessageRequest(this.comm.getNextCommandID(), command));
    }

    @Override
    public ITransport getCommunication() {
        return this.comm;
    }

    @Override
    public void resetCommunication() {
        this.comm.reset();
    }

    @Override
    public DriverStatus getMode3Status() {
        return this.statusCurrent;
    }

    @Override
    public Map<String, EVCCMessage> getCurrentMeterStatus() {
        // invalid call on this driver
        return new HashMap<>();
    }

    /**
     * Reads from the last snapshot only and sends no command. It returns null when there is no
     * snapshot or no meter stat, and also when the measurand is missing, which is logged as
     * severe.
     */
    @Override
    public Integer getMeterValue(DriverStatus.Measurand measurand) throws InterruptedException, IOException {
        if ((this.statusCurrent != null)) {
            DriverStatus.MeterStat meterStat = this.statusCurrent.getMeterStat();
            if (meterStat != null) {
                Integer value = meterStat.getValue(measurand);
                if (value != null) {
                    return value;
                }
                this.log.severe("no meter value present for : " + measurand);
            }
        }
        return null;
    }

    @Override
    public boolean isUpdatingFirmware() {
        return this.updatingFirmware;
    }

    /**
     * Flashes the controller through the serial port the transport normally uses. It returns true
     * only if the flasher reports success within 120 s. The transport and board reset are always
     * restored afterwards.
     */
    @Override
    public boolean updateFirmware(final File file) throws InterruptedException, IOException {
        // Holding the boot lock for the whole flash makes handleBoot and waitForBootMessage block
        // until the flash finishes.
        synchronized (this.waitForBootLock) {
            boolean ret = false;
            // The flag is checked and set under the lock and cleared in the finally block, so a
            // caller that was waiting on the lock finds it false again once it gets in.
            if (this.updatingFirmware) {
                this.log.severe("update already in progress ??");
            } else {
                // Clearing the version strings makes getVersion and getChipSet wait for a fresh
                // boot message after the flash.
                this.device = null;
                this.software = null;
                this.updatingFirmware = true;
                this.log.info("update file " + file);
                // The transport must release the serial port before the flasher opens the same
                // port by name.
                this.comm.stop();
                this.log.info("update bootload");
                // Calls the board's resetConnector for this connector with true before flashing.
                // The finally block calls it again with false.
                this.server.getBoard().resetConnector(this.index - 1, true);
                try {
                    // Half-second pause before the port is opened. An interrupt here is logged and
                    // the update continues.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    this.log.log(Level.WARNING, "exception", e);
                }
                this.log.info("update start");
                STM32FlasherSerialPort serialPort = null;
                try {
                    serialPort = new STM32FlasherSerialPort(this.comm.getName());
                    serialPort.open();
                    final STM32Flasher flasher = new STM32Flasher(serialPort, false);
                    flasher.registerProgressListener(new STM32OperationProgressListener() {

                        // Last percentage seen. It starts at -1 so that the first progress call
                        // counts as a change.
                        int m_percentage = -1;

                        @Override
                        public void completed(boolean successfull) {
                            if (!successfull) {
                                EVCC4Driver.this.log.severe("update failed");
                            } else {
                                EVCC4Driver.this.log.info("update done");
                            }
                        }

                        @Override
                        public void progress(long current, long total) {
                            // Integer percentage in long arithmetic. For example, 3000 of 60000
                            // bytes gives 5, which is logged. Each new value is logged only once,
                            // and only when it is a multiple of 5.
                            int percentage = (int) ((current * 100) / total);
                            if (this.m_percentage != percentage) {
                                this.m_percentage = percentage;
                                if ((percentage % 5) == 0) {
                                    EVCC4Driver.this.log.info("update " + percentage + " %");
                                }
                            }

                        }

                    });
                    // If connect fails, nothing is flashed and the result stays false.
                    if (flasher.connect()) {
                        STM32Device device = flasher.getDevice();
                        this.log.info("update device " + device.getName());
                        final STM32Firmware firmware = new STM32Firmware(file.getPath());
                        // Carries the flash result out of the worker thread. It stays null if
                        // flashFirmware throws or has not returned when the join times out, and
                        // ret then stays false.
                        final Holder<Boolean> h = new Holder<>();
                        // The flash runs on its own daemon thread so that the join below can bound
                        // the wait to 120 seconds.
                        Thread t = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    h.value = flasher.flashFirmware(firmware.getBuffer(), STM32Flasher.EraseMode.Full, false, true);
                                } catch (Exception t) {
                                    EVCC4Driver.this.log.log(Level.SEVERE, "update exception ??", t);
                                }
                            }

                        });
                        t.setDaemon(true);
                        t.setPriority(Thread.MAX_PRIORITY);
                        t.start();
                        t.join(120000);
                        if (h.value != null) {
                            ret = h.value;
                        }
                    } else {
                        this.log.warning("update connect failed ??");
                    }
                } catch (Exception e) {
                    this.log.log(Level.SEVERE, "update exception ??", e);
                } finally {
                    this.log.info("update finshed " + (ret ? "successfully" : "unsuccessfully"));
                    if (serialPort != null) {
                        try {
                            serialPort.close();
                        } catch (Exception e) {
                            this.log.log(Level.WARNING, "exception", e);
                        }
                    }
                    this.updatingFirmware = false;
                    this.comm.start();
                    this.server.getBoard().resetConnector(this.index - 1, false);
                }
            }
            return ret;
        }
    }

    @Override
    public String waitForSerialNumber(long wait) {
        return this.id;
    }

    @Override
    public boolean handleMessage(IMessage message) throws InterruptedException {
        boolean ret = false;
        if (!(message instanceof MessageResponse)) {
            EVCCMessage m = new EVCCMessage(System.currentTimeMillis(), message);
            ret = this.messageQueue.offer(m, 500, TimeUnit.MILLISECONDS);
            if (!ret) {
                this.log.severe("queue overflow ??");
            }
        }
        return ret;
    }

    @Override
    public void start(ChargePointServer server) {
        // The observable is rebuilt on every call, even when the thread is already running. The
        // remaining setup happens only on the first start.
        this.log.info("start");
        this.observable = new ExecutingObservable(server);
        if (!this.threadRun) {
            // Clears all cached controller state so that the first log line after start is handled
            // as a full replay.
            this.device = null;
            this.software = null;
            this.statusCurrent = null;
            this.currentlyLimitedTo = null;
            this.server = server;
            // Registers this driver with the transport. stop removes it again.
            this.comm.addListener(this);
            this.usePPToDetectCableDisconnection = this.settings.getConfigProfileSettings().isUsePpAsCableDetection();
            this.thread = new Thread(this);
            this.thread.setDaemon(true);
            this.thread.setName("EVCC4Driver: " + this.comm.getName());
            this.thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    EVCC4Driver.this.log.log(Level.SEVERE, "", e);
                    System.err.println("uncaught exception " + e);
                    e.printStackTrace();
                }

            });
            this.threadRun = true;
            this.thread.start();

            // Currently a no-op for this driver.
            updateNoDiodeCheck();

            this.log.info("started");
        }
    }

    @Override
    public void stop() {
        // The join is bounded to 500 ms, so the old thread may still finish its current poll after
        // stop returns.
        if (this.threadRun) {
            this.log.info("stop");
            this.threadRun = false;
            if (this.thread != null) {
                this.log.info("thread join");
                try {
                    this.thread.join(500);
                    this.log.info("thread joined");
                } catch (Throwable t) {
                    this.log.warning("thread join exception");
                }
                this.thread = null;
            }
        }
        // Sends ready code 3 on every stop, even when no thread was running, and before the
        // transport listener is removed. Failures are only logged.
        sendReady(3);
        this.comm.removeListener(this);
        this.server = null;
        this.log.info("stopped");
    }

    @Override
    public void run() {
        // Each poll waits at most 100 ms, so a stop is noticed within about that time. Messages
        // that arrive while no connector is set are discarded. Only log and boot messages are
        // handled.
        while (this.threadRun) {
            try {
                EVCCMessage message = this.messageQueue.poll(100, TimeUnit.MILLISECONDS);
                if ((message != null) && (this.connector != null)) {
                    if (message.getMessage() instanceof MessageLog) {
                        Optional<DriverStatus> status = DriverStatus.read(message, this.usePPToDetectCableDisconnection);
                        if (status.isPresent()) {
                            handleLog(status.get());
                        } else {
                            this.log.severe("we have an invalid log line ??");
                        }
                    } else if (message.getMessage() instanceof MessageBoot) {
                        handleBoot(message);
                    }
                }
            } catch (Throwable t) {
                this.log.log(Level.SEVERE, "exception ??", t);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return this.threadRun;
    }

    /**
     * The order matters. Errors are compared with the previous snapshot before statusCurrent is
     * replaced. Meter, CP/PP, simplified-mode and vehicle-detection handling run only when a
     * previous snapshot exists. Lock and state handling also run on the first snapshot and treat
     * it as a full replay.
     */
    private void handleLog(DriverStatus status) {
        DriverStatus current = this.statusCurrent;
        handleLogError(current, status);
        this.statusCurrent = status;
        this.initializer.handleLog(status);

        if (current != null) {
            handleLogMeter(current, status);
            handleLogStatus(current, status);
            this.handleLogSimplified(current, status);
            handleVehicleDetection(current, status);
        }

        handleLogLock(current, status);
        handleLogState(current, status);

    }

    /**
     * Notifies observers when a vehicle-detection value is newly present or has changed. Nothing
     * is sent when the value disappears or when no observable exists yet.
     */
    private void handleVehicleDetection(DriverStatus current, DriverStatus status) {
        if (status.getVehicleDetectionState().isPresent()
                && (current == null
                || !current.getVehicleDetectionState().isPresent()
                || status.getVehicleDetectionState().get().getValue() != current.getVehicleDetectionState().get().getValue())
                && observable != null) {
            this.observable.notifyObservers(ExecutingObservingIdentifiers.VEHICLE_DETECTED, status.getVehicleDetectionState().get().getValue());
        }
    }

    /**
     * The first snapshot always reports the lock state. After that, only changes are reported, to
     * the connector first and then to observers.
     */
    private void handleLogLock(DriverStatus current, DriverStatus status) {
        boolean isLocked = status.isLocked();
        if ((current == null) || (current.isLocked() != isLocked)) {
            this.log.info("EV is " + (isLocked ? "locked" : "unlocked"));
            this.connector.connectorLocked(isLocked);
            if (observable != null) {
                this.observable.notifyObservers(ExecutingObservingIdentifiers.IS_LOCKED, isLocked);
            }
        }
    }

    /**
     * Forwards every meter stat, changed or not, to the connector.
     */
    private void handleLogMeter(DriverStatus current, DriverStatus status) {
        this.connector.handleMeterStat(status.getMeterStat());
    }

    private void handleLogState(DriverStatus current, DriverStatus status) {
        // On the first snapshot the connector is told only whether an EV is connected. Nothing is
        // said about charging.
        if (current == null) {
            if (status.getState().isEvConnected()) {
                this.log.info("EV is plugged in.");
                this.connector.plugInConnector(status);
            } else {
                this.log.info("EV is plugged out.");
                this.connector.plugOutConnector(status);
            }
        } else {
            boolean contactorCurrent = current.isContactorClosed();
            boolean contactorStatus = status.isContactorClosed();
            DriverStatus.EDriverState stateCurrrent = current.getState();
            DriverStatus.EDriverState state = status.getState();
            int cpPlusCurrent = current.getCPP();
            int cpPlusStatus = status.getCPP();
            boolean stateDifferent = stateCurrrent != state;
            boolean contactorDifferent = contactorCurrent != contactorStatus;
            boolean cpDifferent = cpPlusCurrent != cpPlusStatus;
            // Later snapshots react only when the state, the contactor or CP+ differ.
            // driverStateChanged fires even when only CP+ changed and the state stayed the same.
            if (stateDifferent || contactorDifferent || cpDifferent) {
                if (stateCurrrent.isEvConnected() != state.isEvConnected()) {
                    if (state.isEvConnected()) {
                        this.log.info("EV plugged in.");
                        this.connector.plugInConnector(status);
                    } else {
                        this.log.info("EV plugged out.");
                        this.connector.plugOutConnector(status);
                    }
                }
                // Charging counts as started only when the state supplies power and the contactor
                // is closed. For example, a state that still supplies power with a contactor that
                // just opened reports a stop.
                if ((stateCurrrent.isEvseSupplyingPower() != state.isEvseSupplyingPower()) || (contactorCurrent != contactorStatus)) {
                    if (state.isEvseSupplyingPower() && contactorStatus) {
                        this.log.info("EV started charging.");
                        this.connector.plugStartedCharging(status);
                    } else {
                        this.log.info("EV stopped charging.");
                        this.connector.plugStoppedCharging(status);
                    }
                }

                this.connector.driverStateChanged(status.getState());
            }
        }
    }

    /**
     * PP changes pass the new PP value. CP+ changes pass the new CP+, the new PP, the new snapshot
     * and the old CP+.
     */
    private void handleLogStatus(DriverStatus current, DriverStatus status) {
        if (current.getPPStat().getValue() != status.getPPStat().getValue()) {
            this.connector.ppChanged(status.getPPStat().getValue());
        }
        if (current.getCPP() != status.getCPP()) {
            this.connector.cpChanged(status.getCPP(), status.getPPStat().getValue(), status, current.getCPP());
        }
    }

    /**
     * Computes set differences of error lists with removeAll. For example, old errors {5, 6} and
     * new errors {6, 13} report 5 as resolved and 13 as added. Codes that convertError does not
     * map are only logged.
     */
    private void handleLogError(DriverStatus currentStatus, DriverStatus newStatus) {
        if (this.chargePoint != null && this.chargePoint.isInitialized()) {
            List<DriverStatus.ErrorsStat.Error> errorsRemoved = new ArrayList<>();
            // With no previous snapshot nothing can be resolved, and every current error is
            // reported as added.
            if (currentStatus != null) {
                errorsRemoved.addAll(currentStatus.getErrorStat().getErrors());
            }
            errorsRemoved.removeAll(newStatus.getErrorStat().getErrors());
            for (DriverStatus.ErrorsStat.Error e : errorsRemoved) {
                this.log.info("Error resolved : " + e.code);
                ExceptionType exceptionType = this.convertError(e.code);
                if (exceptionType != null) {
                    this.connector.reportExceptionValue(exceptionType, false, e.message == null ? "" : e.message);
                }
            }
            List<DriverStatus.ErrorsStat.Error> errorsAdded = new ArrayList<>();
            errorsAdded.addAll(newStatus.getErrorStat().getErrors());
            if (currentStatus != null) {
                errorsAdded.removeAll(currentStatus.getErrorStat().getErrors());
            }
            for (DriverStatus.ErrorsStat.Error e : errorsAdded) {
                this.log.info("Error added    : " + e.code);
                ExceptionType exceptionType = this.convertError(e.code);
                if (exceptionType != null) {
                    this.connector.reportExceptionValue(exceptionType, true, e.message == null ? "" : e.message);
                }
            }
        } else {
            // Before the charge point is initialized, the new snapshot's errors are erased. The
            // first comparison after initialization therefore finds an empty previous list and
            // reports all present errors as added.
            newStatus.clearErrorStat();
        }
    }

    /**
     * Enters simplified mode when CP+ leaves 12 for 3 or 6 while the previous PWM value was at
     * least 100. For example, 12 with PWM 100 followed by 6 turns it on. CP+ reaching 9 or 12
     * turns it off.
     */
    private void handleLogSimplified(DriverStatus current, DriverStatus status) {
        if (this.simplifiedMode3) {
            // if in simplified mode and CP+ in 9
            if (status.getCPP() == 9) {
                this.simplifiedMode3 = false;
                // if in simplified mode and CP+ in 12 no charging
            } else if (status.getCPP() == 12) {
                this.simplifiedMode3 = false;
            }
        } else {
            // not in simplified mode, but CP+ went from 12 -> 3 or 6, check for simplified mode
            if ((current.getCPP() != status.getCPP()) && (current.getCPP() == 12)) {
                if ((current.getPWMStat().getValue() >= 100.0) && ((status.getCPP() == 3) || (status.getCPP() == 6))) {
                    this.simplifiedMode3 = true;
                    this.log.info("EV in simplified mode3");
                }
            }
        }
    }

    /**
     * A boot message means the controller restarted. All cached state is dropped and the device
     * and software strings are read from the boot parameters, if present.
     */
    private void handleBoot(EVCCMessage message) {
        MessageBoot boot = (MessageBoot) message.getMessage();
        this.device = null;
        this.software = null;
        this.statusCurrent = null;
        this.currentlyLimitedTo = null;
        Map<String, Object> value = boot.getParameter();
        if (value != null) {
            if (value.containsKey("device")) {
                this.device = (String) value.get("device");
            }
            if (value.containsKey("software")) {
                this.software = (String) value.get("software");
            }
        }
        // A boot message missing either string is logged as invalid, but the rest of the boot
        // handling still runs.
        if ((this.device != null) && (this.software != null)) {
            this.log.info("received boot message");
        } else {
            this.log.severe("received invalid boot message ??");
        }
        try {
            // Requests a log line so that a fresh snapshot is replayed onto the connector, because
            // statusCurrent is now null.
            this.askLogLine();
        } catch (IOException | InterruptedException e) {
            this.log.log(Level.SEVERE, "Failed to ask logline.", e);
        }

        this.initializer.startInitialization();

        // Wakes callers blocked in waitForBootMessage. This blocks while updateFirmware holds the
        // same lock.
        synchronized (this.waitForBootLock) {
            this.waitForBootLock.notifyAll();
        }
    }

    /**
     * Sends the connector's maximum as whole milliamps, truncated. For example, 16.0 A is sent as
     * 16000. Failures are logged, not thrown.
     */
    void sendConfigMaxCurrent() {
        try {
            if (this.connector != null) {
                int maxCurrent = (int) (this.connector.getMaxCurrent().getCurrent() * 1000.0);
                MessageResponse response = this.sendCommand("{\"name\":\"current\",\"value\":{\"max\":" + maxCurrent + "}}");
                if (response.getResult() == MessageResponse.EResult.OK) {
                    this.log.info("EV max current " + maxCurrent + " mA");
                } else {
                    this.log.severe("could not set the max current??");
                }
            } else {
                this.log.severe("could not set the max current??");
            }
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "current exception ??", e);
        }
    }

    /**
     * Sends the connector's minimum current in milliamps, truncated. Failures and a missing
     * connector are logged, not thrown.
     */
    void sendConfigMinCurrent() {
        try {
            if (this.connector != null) {
                int minCurrent = (int) (this.connector.getMinCurrent().getCurrent() * 1000.0);
                MessageResponse response = this.sendCommand("{\"name\":\"current\",\"value\":{\"min\":" + minCurrent + "}}");
                if (response.getResult() == MessageResponse.EResult.OK) {
                    this.log.info("EV min current " + minCurrent + " mA");
                } else {
                    this.log.severe("could not set the min current??");
                }
            } else {
                this.log.severe("could not set the min current??");
            }
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "current exception ??", e);
        }
    }

    /**
     * Maps controller error codes 1 to 26 to exception types. Codes 1 and 4 give the same type.
     * Any other code returns null, and the error is then only logged.
     */
    private ExceptionType convertError(int code) {
        switch (code) {
            case 1:
                return ExceptionType.POWER_SWITCH_FAILURE;
            case 2:
                return ExceptionType.MODE_3_ERROR;
            case 3:
                return ExceptionType.HIGH_TEMPERATURE;
            case 4:
                return ExceptionType.POWER_SWITCH_FAILURE;
            case 5:
                return ExceptionType.CONNECTOR_LOCK_FAILURE;
            case 6:
                return ExceptionType.POWER_METER_FAILURE;
            case 7:
                return ExceptionType.READER_FAILURE;
            case 8:
                return ExceptionType.RESET_FAILURE;
            case 9:
                return ExceptionType.UNSAVE_SITUATION;
            case 10:
                return ExceptionType.DOOR_OPEN;
            case 11:
                return ExceptionType.TILTED;
            case 12:
                return ExceptionType.CHARGERERROR;
            case 13:
                return ExceptionType.GROUND_FAILURE;
            case 14:
                return ExceptionType.OVER_CURRENT_FAILURE;
            case 15:
                return ExceptionType.UNDER_VOLTAGE;
            case 16:
                return ExceptionType.WEAK_SIGNAL;
            case 17:
                return ExceptionType.CONNECTOR_OVERLOAD;
            case 18:
                return ExceptionType.GROUND_FAILURE_DC;
            case 19:
                return ExceptionType.MODE_3_ERROR_nodiode;
            case 20:
                return ExceptionType.POWER_SWITCH_FAILURE_STUCK_CLOSE;
            case 21:
                return ExceptionType.POWER_SWITCH_FAILURE_STUCK_OPEN;
            case 22:
                return ExceptionType.COMMUNICATION_ERROR_MODULE;
            case 23:
                return ExceptionType.CP_SHORTED;
            case 24:
                return ExceptionType.EV_ZE_NONCOMPLIANCE;
            case 25:
                return ExceptionType.DPM_METER_FAILURE;
            case 26:
                return ExceptionType.MAINS_FAILURE;
            default:
                return null;
        }
    }

    @Override
    public void askLogLine() throws IOException, InterruptedException {
        this.sendCommand("{\"name\":\"log\"}");
    }

    @Override
    public MessageResponse startCharging() throws InterruptedException, IOException {
        if (!this.initializer.isFullyReady()) {
            this.log.severe("Wanted to execute a start charging but the driver is not yet ready.");
            return new MessageResponse(0, MessageResponse.EResult.DENIED, Collections.singletonMap("error", "driver_not_ready"));
        }
        MessageResponse response = this.sendCommand("{\"name\":\"charge\", \"value\":\"start\"}");
        if (response.getResult() == MessageResponse.EResult.OK) {
            this.lastSentChargingState = true;
        }
        return response;
    }

    @Override
    public MessageResponse stopCharging() throws InterruptedException, IOException {
        MessageResponse response = this.sendCommand("{\"name\":\"charge\", \"value\":\"stop\"}");
        if (response.getResult() == MessageResponse.EResult.OK) {
            this.lastSentChargingState = false;
        }
        return response;
    }

    @Override
    public MessageResponse suspendCharging() throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"charge\", \"value\":\"suspend\"}");
    }

    /**
     * Each call first asks the controller for its lock type. Type 9 is the value that
     * setLockMotorConfig marks as not present, so the command is answered OK locally, without
     * sending it and without recording the state.
     */
    MessageResponse setLockState(boolean state) throws InterruptedException, IOException {
        if (this.getLockMotorConfig() == 9) {
            return new MessageResponse(0, MessageResponse.EResult.OK, null);
        } else {
            MessageResponse response = this.sendCommand("{\"name\":\"lock\",\"value\":{\"state\":" + state + "}}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                this.lastSentLockState = state;
            }
            return response;
        }
    }

    @Override
    public MessageResponse lockConnector() throws InterruptedException, IOException {
        return setLockState(true);
    }

    @Override
    public MessageResponse unlockConnector() throws InterruptedException, IOException {
        return setLockState(false);
    }

    @Override
    public MessageResponse setModbusAddress(int address) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"meter\",\"value\":{\"address\":" + address + "}}");
    }

    @Override
    public Integer getModbusAddress() {
        Integer ret = null;
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"meter\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String name = "value";
                ret = (Integer) response.getMap(name).get("address");
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "meter exception ??", e);
        }
        return ret;
    }

    @Override
    public MessageResponse reboot() throws InterruptedException, IOException {
        this.device = null;
        this.software = null;
        this.statusCurrent = null;
        this.currentlyLimitedTo = null;
        return this.sendCommand("{\"name\":\"reset\"}");
    }

    @Override
    public MessageResponse resetSocket() throws InterruptedException, IOException {
        this.device = null;
        this.software = null;
        this.statusCurrent = null;
        this.currentlyLimitedTo = null;
        return this.sendCommand("{\"name\":\"reset\"}");
    }

    @Override
    public MessageResponse setResidualCurrentDevice(int value) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"rcd\",\"value\":" + value + "}");
    }

    @Override
    public Integer getResidualCurrentDevice() {
        Integer ret = null;
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"rcd\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String value = "value";
                if (response.hasKey(value)) {
                    ret = response.getInteger(value);
                }
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "rcd exception ??", e);
        }
        return ret;
    }

    @Override
    public void sendReady(int code) {
        try {
            this.sendCommand("{\"name\":\"ready\",\"value\":" + code + "}");
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "ready exception ??", e);
        }
    }

    @Override
    public MessageResponse setContactorProtect(int contactorprotect) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"contactor\",\"value\":" + contactorprotect + "}");
    }

    @Override
    public MessageResponse changePWM(double pwm) throws InterruptedException, IOException {
        return new MessageResponse(0, MessageResponse.EResult.DENIED, null);
    }

    @Override
    public void ping() {
        if (!this.isUpdatingFirmware()) {
            try {
                this.sendCommand("{\"name\":\"ping\"}");
            } catch (InterruptedException | IOException e) {
                this.log.log(Level.SEVERE, "ping exception ??", e);
            }
        }
    }

    @Override
    public void updateNoDiodeCheck() {
        // nothing.
    }

    @Override
    public MessageResponse setDiodeCheck(boolean check) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"diode\", \"value\": {\"check\":" + check + "}}");
    }

    @Override
    public MessageResponse setSchuko(boolean use) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"schuko\", \"enabled\": " + use + "}");
    }

    @Override
    public MessageResponse getP1Log() throws InterruptedException, IOException {
        //Doesn't work for evcc4 drivers.
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public MessageResponse setP1(boolean use) throws InterruptedException, IOException {
        //Doesn't work for evcc4 drivers.
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public MessageResponse setP1Version(String version) throws InterruptedException, IOException {
        //Doesn't work for evcc4 drivers.
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public MessageResponse setDO3Extension(Boolean do3Transaction) throws InterruptedException, IOException {
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public MessageResponse setDC_6ma_detect(int dcdetect) throws InterruptedException, IOException {
        // not supported on evcc4
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public String getMeterTypeString() {
        String ret = null;
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"meter\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String name = "value";
                ret = (String) response.getMap(name).get("type");
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "meter exception ??", e);
        }
        return ret;
    }

    @Override
    public String getMeterSerialString() {
        String ret = null;
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"meter\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String name = "value";
                ret = (String) response.getMap(name).get("serial");
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "meter exception ??", e);
        }
        return ret;
    }

    @Override
    public MessageLogMeter getMRAMeter() throws InterruptedException, IOException {
        //Doesn't work for evcc4 drivers.
        return null;
    }

    @Override
    public String getMeterTypeMRA() {
        //Doesn't work for evcc4 drivers.
        return null;
    }

    @Override
    public String getMeterSerialMRA() {
        //Doesn't work for evcc4 drivers.
        return null;
    }

    @Override
    public boolean changeConfig(String evccConfig) throws InterruptedException, IOException {
        return true;
    }

    @Override
    public String getCurrentConfig() {
        return null;
    }

    /**
     * Returns the controller's lock type. It returns 0 when the type is absent, the response is
     * not OK or the query fails.
     */
    @Override
    public final Integer getLockMotorConfig() {
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"lock\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String valString = "value";
                Map<String, Object> valueMap = response.getMap(valString);
                int lockType = ((Integer) valueMap.getOrDefault("type", 0));
                return lockType;
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "meter exception ??", e);
        }
        return 0;
    }

    @Override
    public final MessageResponse setLockMotorConfig(int lockMotor) throws InterruptedException, IOException {
        MessageResponse response = this.sendCommand("{\"name\":\"lock\",\"value\":{\"type\":" + lockMotor + "}}");
        if (response.getResult().equals(MessageResponse.EResult.OK)) {
            return this.sendCommand("{\"name\":\"lock\",\"value\":{\"present\":" + (lockMotor != 9) + "}}");
        }
        return response;
    }

    @Override
    public final MessageResponse setLockSetConfig(LockSet s) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"lock\",\"value\":{\"set\":" + s.getID() + "}}");
    }

    @Override
    public Boolean getCableAttachedConfig() {
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"cable\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                int responeInteger = response.getInteger("value");
                if (responeInteger == 0) {
                    return false;
                } else if (responeInteger == 2) {
                    return true;
                }
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "meter exception ??", e);
        }
        return false;
    }

    @Override
    public MessageResponse setCableAttachedConfig(boolean cableAttached) throws InterruptedException, IOException {
        int cableValue = 0;
        if (cableAttached) {
            cableValue = 2;
        }

        return this.sendCommand("{\"name\":\"cable\",\"value\":" + cableValue + "}");
    }

    @Override
    public boolean forceReadMeters() {
        try {
            this.askLogLine();
        } catch (Throwable t) {
        }
        return true;
    }

    @Override
    public void setPSASleepRetry(int retries) throws InterruptedException, IOException {
        if (retries >= 1) {
            this.sendCommand("{\"name\":\"psa\",\"value\":{\"retry\":1}}");
        }
    }

    @Override
    public MessageResponse setSuspendAfterCPP12(Boolean check) throws InterruptedException, IOException {
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public MessageResponse activateShuntTest(Boolean activate) throws InterruptedException, IOException {
        return this.sendCommand("{\"name\":\"shunt\",\"value\":{\"activated\":" + activate + "}}");
    }

    @Override
    public Boolean getShuntState() throws InterruptedException, IOException {
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"shunt\"}");
            if (response.getResult() != MessageResponse.EResult.OK) {
                return null;
            }
            String valString = "value";
            Map<String, Object> valueMap = response.getMap(valString);
            boolean shuntState = ((Boolean) valueMap.getOrDefault("activated", false));

            return shuntState;
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "meter exception ??", e);
        }

        return null;
    }

    @Override
    public MessageResponse setShuntWelding(Boolean shuntWelding) throws InterruptedException, IOException {
        MessageResponse response = this.sendCommand("{\"name\":\"shunt\",\"value\":{\"enabled\":" + shuntWelding + "}}");
        return response;
    }

    @Override
    public MessageResponse setOverCurrentProtection(boolean disable105percent, boolean disable110percent, boolean disable120percent) throws InterruptedException, IOException {
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public MessageResponse changePhases(EPhase phases) throws InterruptedException, IOException {
        return new MessageResponse(0, MessageResponse.EResult.OK, null);
    }

    @Override
    public int getExternalDIStatus() throws InterruptedException, IOException {

        return -1;
    }

    @Override
    public void checkCommunicationProtocolVersion() throws InterruptedException, IOException {
    }

    /**
     * An array that does not have exactly three entries maps to 0, which is off.
     */
    protected int getColorId(int[] rgb) {
        if (rgb.length != 3) {
            return 0;
        }
        return getColorId(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Only exact full-intensity combinations of 0 and 255 map to IDs 1 to 7. Anything else, such
     * as (255, 128, 0), is logged and falls back to 0, which is off.
     */
    protected int getColorId(int red, int green, int blue) {
        int colorID = 0;
        if ((red == 0 && green == 0 && blue == 0)) {
            // off
            colorID = 0;
        } else if (red == 255 && green == 0 && blue == 0) {
            // red
            colorID = 1;
        } else if (red == 0 && green == 255 && blue == 0) {
            // green
            colorID = 2;
        } else if (red == 0 && green == 0 && blue == 255) {
            // blue
            colorID = 3;
        } else if (red == 0 && green == 255 && blue == 255) {
            // lightblue
            colorID = 4;
        } else if (red == 255 && green == 255 && blue == 0) {
            // yellow
            colorID = 5;
        } else if (red == 255 && green == 0 && blue == 255) {
            // purple
            colorID = 6;
        } else if (red == 255 && green == 255 && blue == 255) {

            // white
            colorID = 7;
        } else {
            log.info("Unknown color of leds " + red + " " + green + " " + blue);
        }

        return colorID;
    }

    @Override
    public final void setLedIntensity(int intensity) {
        // Repeats are skipped before the range check. The value is remembered even if the send
        // throws, so repeating the same intensity afterwards sends nothing.
        if (lastIntensity == intensity) {
            return;
        }
        if ((intensity >= 0) && (intensity <= 100)) {
            try {
                this.sendCommand("{\"name\":\"led\",\"value\": {\"lum_max\":" + intensity + "}}");
            } catch (InterruptedException | IOException e) {
                this.log.log(Level.SEVERE, "could not send lum max command.");
            }
            lastIntensity = intensity;
        } else {
            this.log.warning("you can only set 0 - 100 light intensity: wanted to set " + intensity);
        }

    }

    /**
     * Queries the controller on every call. It returns 0 when the LED status is unavailable or
     * lum_max is not an integer.
     */
    public final Integer getLedIntensity() {
        Map<String, Object> value = getLedStatus();
        if (value == null) {
            return 0;
        }
        Object valueObject = value.getOrDefault("lum_max", 0);
        if (valueObject instanceof Integer) {
            return (Integer) valueObject;
        } else {
            return 0;
        }

    }

    /**
     * Last LED sequence step sent. It is updated only after a send that did not throw.
     */
    private volatile int lastSequenceStep = 0;

    @Override
    public final void setLedSequenceStep(int sequenceStep) {
        // Zero or negative steps are ignored, so a zero interval keeps whatever step was sent
        // before.
        if (sequenceStep <= 0) {
            return;
        }
        if (sequenceStep == lastSequenceStep) {
            return;
        }
        try {
            this.sendCommand("{\"name\":\"led\",\"value\":{\"seq_step\":" + sequenceStep + "}}");
            lastSequenceStep = sequenceStep;
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "could not send set led sequence step", e);
        }
    }

    @Override
    public final void setLedFadingColors(List<int[]> colors) {
        setLedFadingColors(colors, 0, 500);
    }

    /**
     * Builds a sequence of colour IDs, each followed by "R,", then "*" followed by the repeat
     * count, or a bare "*" when times is 0 or less. For example, red and green with times 3 give
     * the seq value "1R,2R,*3". The interval is sent first as the sequence step.
     */
    @Override
    public final void setLedFadingColors(List<int[]> colors, int times, int interval) {
        if (!this.initializer.isFullyReady()) {
            this.log.warning("Not sent led action, evcc not yet operational");
            return;
        }
        setLedSequenceStep(interval);
        StringBuilder s = new StringBuilder("{\"name\":\"led\",\"value\":{\"seq\":\"");
        for (int i = 0; i < colors.size(); i++) {
            int colorId = getColorId(colors.get(i));
            s.append(colorId + "R,");
        }
        if (times > 0) {
            s.append("*");
            s.append(times);
        } else {
            s.append("*");
        }
        s.append("\"}}");
        try {
            this.sendCommand(s.toString());
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "Could not send led fading", e);
        }
    }

    @Override
    public final void setLedBlinkColors(List<int[]> colors, int times) {
        setLedBlinkColors(colors, times, 500);
    }

    /**
     * Like the fading version, but without the "R" suffix. For example, red and green with times 0
     * give the seq value "1,2,*".
     */
    @Override
    public final void setLedBlinkColors(List<int[]> colors, int times, int interval) {
        if (!this.initializer.isFullyReady()) {
            this.log.warning("Not sent led action, evcc not yet operational");
            return;
        }
        setLedSequenceStep(interval);
        StringBuilder s = new StringBuilder("{\"name\":\"led\",\"value\":{\"seq\":\"");
        for (int i = 0; i < colors.size(); i++) {
            int colorId = getColorId(colors.get(i));
            s.append(colorId);
            s.append(",");
        }

        if (times > 0) {
            s.append("*");
            s.append(times);
        } else {
            s.append("*");
        }
        s.append("\"}}");
        try {
            this.sendCommand(s.toString());
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "Could not send led blink colors: ", e);
        }

    }

    @Override
    public void setLedSolidColor(int red, int green, int blue) {
        if (!this.initializer.isFullyReady()) {
            this.log.warning("Not sent led action, evcc not yet operational");
            return;
        }
        int c = getColorId(red, green, blue);
        this.log.info("setLedColor : " + c);
        try {
            this.sendCommand("{\"name\":\"led\",\"value\":{\"seq\":\"" + c + ",*\"}}");
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "Could not send led solid color:", e);
        }
    }

    @Override
    public final void setLedBlinkColors(List<int[]> colors) {
        setLedBlinkColors(colors, 0);
    }

    @Override
    public final void setLedFadingColors(List<int[]> colors, int times) {
        // Passes interval 0, so the previously sent sequence step stays in effect.
        setLedFadingColors(colors, times, 0);
    }

    /**
     * Returns null for a non-OK response, a missing "value" entry or any caught parsing or
     * transport failure.
     */
    private Map<String, Object> getLedStatus() {
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"led\"}");
            if ((response.getResult() != MessageResponse.EResult.OK) || (!response.hasKey("value"))) {
                return null;
            }
            String valString = "value";
            Map<String, Object> value = response.getMap(valString);
            return value;
        } catch (InterruptedException | IOException | NumberFormatException | ClassCastException e) {
            this.log.log(Level.SEVERE, "exception when getting led status.", e);
        }
        return null;
    }

    @Override
    public double[] getRawCP() {
        double[] ret = new double[]{-1, -1};
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"cpr\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                int p = (int) response.getMap("value").get("plus");
                int m = (int) response.getMap("value").get("min");
                ret[0] = p / 1000.0;
                ret[1] = m / 1000.0;
            }
        } catch (InterruptedException | IOException e) {
            this.log.log(Level.SEVERE, "cpr exception ??", e);
        }
        return ret;
    }

    @Override
    public double getPWM() {
        double ret = 0.0;
        if ((this.statusCurrent != null)) {
            DriverStatus.PWMStat pwm = this.statusCurrent.getPWMStat();
            if (pwm != null) {
                return pwm.getValue();
            }
        }
        this.log.severe("Could not retrieve current PWM value");
        return ret;
    }

    /**
     * Fallback for a missed boot message. It applies the same resets as handleBoot and restarts
     * initialization, but it does not wake boot waiters. Any failure is logged.
     */
    public void getInfo() {
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"info\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String valString = "value";
                Map<String, Object> value = response.getMap(valString);
                if (value != null) {
                    this.device = (String) value.get("device");
                    this.software = (String) value.get("software");
                    this.statusCurrent = null;
                    this.currentlyLimitedTo = null;
                    this.initializer.startInitialization();
                }
            } else {
                this.log.warning("error response for info ??");
            }
        } catch (Throwable e) {
            this.log.log(Level.SEVERE, "info exception ??", e);
        }
    }

    @Override
    public String getVersion() throws InterruptedException, IOException {
        if (this.software == null) {
            this.log.info("waiting for boot message");
            this.waitForBootMessage(WAIT_FOR_BOOT_MILLISECONDS);
            if (this.software == null) {
                this.log.warning("boot message not received (yet), fallback");
                this.getInfo();
            }
        }
        return this.software;
    }

    @Override
    public String getVersionSingle() throws InterruptedException, IOException {
        return getVersion();
    }

    @Override
    public String getChipSet() throws InterruptedException, IOException {
        if (this.device == null) {
            this.log.info("waiting for boot message");
            this.waitForBootMessage(WAIT_FOR_BOOT_MILLISECONDS);
            if (this.device == null) {
                this.log.warning("boot message not received (yet), fallback");
                this.getInfo();
            }
        }
        return this.device;
    }

    /**
     * Returns on a notify, on the timeout or on a spurious wakeup. An interrupt is logged and
     * swallowed.
     */
    private void waitForBootMessage(long wait) {
        synchronized (this.waitForBootLock) {
            try {
                this.waitForBootLock.wait(wait);
            } catch (Throwable t) {
                this.log.severe("waitForBootMessage interrupted ??");
            }
        }
    }

    @Override
    public boolean changeMaxCurrent(Current limit) throws InterruptedException, IOException {
        boolean ret = false;
        if (limit != null) {
            int current = (int) (limit.getCurrent() * 1000.0);
            this.log.info("EV soft current: " + current + " mA");

            MessageResponse response = this.sendCommand("{\"name\":\"current\",\"value\":{\"soft\":" + current + "}}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                this.currentlyLimitedTo = limit;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean changeMinCurrent(Current limit) throws InterruptedException, IOException {
        boolean ret = false;
        if (limit != null) {
            int current = (int) (limit.getCurrent() * 1000.0);
            this.log.info("EV min current: " + current + " mA");
            MessageResponse response = this.sendCommand("{\"name\":\"current\",\"value\":{\"min\":" + current + "}}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                this.minimumCurrent = limit;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public Current getCurrentlyLimitedTo() {
        return this.currentlyLimitedTo;
    }

    @Override
    public Power getCurrentMaxPower() {
        Power ret = null;
        if (this.chargePoint != null) {
            ret = this.chargePoint.getEnergyCalculator().calculateMaxPower(this.getCurrentMaxCurrent());
        }
        return ret;
    }

    @Override
    public Current getCurrentMaxCurrent() {
        return this.getCurrentMaxCurrent(this.getCurrentPhase());
    }

    @Override
    public Current getCurrentMinCurrent() {
        return this.minimumCurrent;
    }

    @Override
    public Current getCurrentMaxCurrent(EPhase phase) {
        Current ret = null;
        try {
            MessageResponse response = this.sendCommand("{\"name\":\"current\"}");
            if (response.getResult() == MessageResponse.EResult.OK) {
                String value = "value";
                if (response.hasKey(value)) {
                    Integer softCurrent = (Integer) response.getMap("value").get("soft");
                    ret = new Current(softCurrent / 1000.0, phase);
                }
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            this.log.log(Level.SEVERE, "current exception ??", e);
        }
        return ret;
    }

    @Override
    public EPhase getCurrentPhase() {
        return EPhase.fromValue(this.settings.getConfigProfileSettings().getChargepointPhase());
    }

    @Override
    public Integer getPPStat() {
        Integer ret = null;
        if ((this.statusCurrent != null)) {
            DriverStatus.PPStat stat = this.statusCurrent.getPPStat();
            if (stat != null) {
                ret = stat.getValue();
            }
        }
        return ret;
    }

    /**
     * Treats the PP value as amps. It uses the configured phase while charging and three phases
     * otherwise. A PP of 0 or unknown returns null.
     */
    @Override
    public Power getPlugMaxPower() {
        Integer pp = this.getPPStat();
        if ((pp != null) && (pp != 0)) {
            return this.chargePoint.getEnergyCalculator().calculateMaxPower(new Current(pp, this.isCharging() ? this.getCurrentPhase() : EPhase.PHASE3));
        }
        return null;
    }

    /**
     * The PP value, as amps on three phases, is passed through the simplified-mode cap while that
     * mode is active and a cap is configured.
     */
    @Override
    public Current getPlugMaxCurrent() {
        Current ret = null;
        Integer pp = this.getPPStat();
        if ((pp != null) && (pp != 0)) {
            if (this.simplifiedMode3 && (this.simplifiedMode3Current != null)) {
                ret = this.simplifiedMode3Current.limit(new Current(pp, EPhase.PHASE3));
            } else {
                ret = new Current(pp, EPhase.PHASE3);
            }
        }
        return ret;

    }

    /**
     * Phases 1 to 3 map to the L1 to L3 import measurands. Any other phase, or a missing value,
     * gives 0.0.
     */
    @Override
    public double getCurrentUsedCurrentForPhase(int phase) throws InterruptedException, IOException {
        Integer meterValue = null;
        if (phase == 1) {
            meterValue = this.getMeterValue(DriverStatus.Measurand.CURRENT_IMPORT_L1);
        } else if (phase == 2) {
            meterValue = this.getMeterValue(DriverStatus.Measurand.CURRENT_IMPORT_L2);
        } else if (phase == 3) {
            meterValue = this.getMeterValue(DriverStatus.Measurand.CURRENT_IMPORT_L3);
        }

        if (meterValue != null) {
            return meterValue.doubleValue();
        }

        return 0.0;
    }

    @Override
    public boolean isLocked() {
        if ((this.statusCurrent != null)) {
            return this.statusCurrent.isLocked();
        }
        return false;
    }

    @Override
    public boolean isCharging() {
        if ((this.statusCurrent != null)) {
            DriverStatus.FlagsStat flags = this.statusCurrent.getFlags();
            if (flags != null) {
                return flags.isGo();
            }
        }
        return false;
    }

    @Override
    public boolean isPluggedIn() {
        if ((this.statusCurrent != null)) {
            DriverStatus.EDriverState state = this.statusCurrent.getState();
            if (state != null) {
                return state.isEvConnected();
            }
        }
        return false;
    }

    @Override
    public boolean isCablePluggedIn() {
        if ((this.statusCurrent != null)) {
            DriverStatus.EDriverState state = this.statusCurrent.getState();
            return ((this.statusCurrent.getPPStat().getValue() != 0) || ((null != state) && state.isEvConnected()));
        }
        return false;
    }

    @Override
    public boolean isSupplyingPower() {
        if ((this.statusCurrent != null)) {
            DriverStatus.EDriverState state = this.statusCurrent.getState();
            boolean contactor = this.statusCurrent.isContactorClosed();
            log.log(Level.INFO, () -> contactor ? "contactor is closed" : "contactor is open");
            if (state != null) {
                return state.isEvseSupplyingPower() && contactor;
            }
        }
        return false;
    }

    @Override
    public List<ITransport.LogLine> getLog(int since) {
        List<ITransport.LogLine> ret = new ArrayList<>();
        this.comm.getLog(this.id, since, ret);
        return ret;
    }

    @Override
    public DriverStatus.MeterStat getMeterStat() {
        if ((this.statusCurrent != null)) {
            return this.statusCurrent.getMeterStat();
        }
        return null;
    }

    @Override
    public String getRawStatus() {
        if ((this.statusCurrent != null)) {
            return this.statusCurrent.getRaw();
        }
        return null;
    }

    @Override
    public EDriverType getType() {
        Boolean cableAttached = this.connector.getCableAttached();
        if (cableAttached == null) {
            cableAttached = false;
        }
        return cableAttached ? EDriverType.TYPE2_CABLE : EDriverType.TYPE2_SOCKET;
    }

    @Override
    public List<String> getDeviceDescriptor() throws InterruptedException, IOException {
        return Arrays.asList(
                "+version " + this.getVersion(),
                "+config " + this.getCurrentConfig(),
                "+chipset " + this.getChipSet(),
                "+led dim " + lastIntensity);
    }

    @Override
    public List<String> getDeviceState() {
        return Arrays.asList(
                "Status: " + this.getMode3Status(),
                "Locked: " + this.connector.isLocked(),
                "PluggedIn: " + this.connector.isPluggedIn(),
                "Charging: " + this.connector.isCharging(),
                "Meter: " + this.connector.getMeterValue(),
                "Meters: " + this.connector.measureMeters()
        );
    }

    private final void initDriverTestProcedures() {
    }

    @Override
    public List<String> getSupportedTestProcedures() {
        List<String> ret = new ArrayList<>();
        for (IDriverTestProcedure<EVCC4Driver> d : this.driverTestProcedures) {
            ret.addAll(d.getSupportedTests());
        }
        return ret;
    }

    @Override
    public IDriverTestProcedure.TestResult executeTestProcedure(String testName) throws IDriverTestProcedure.UnsupportedTestException {
        for (IDriverTestProcedure<EVCC4Driver> d : this.driverTestProcedures) {
            if (d.getSupportedTests().contains(testName)) {
                return d.doTest(this, testName);
            }
        }
        throw new IDriverTestProcedure.UnsupportedTestException();
    }

    @Override
    public void transportClosed() {
        log.severe("Underlying transport has been close due to external reasons, resetting driver");
        server.executeLow(new Runnable() {
            @Override
            public void run() {
                EVCC4Driver.this.resetCommunication();
            }
        });

    }

    @Override
    public ExecutingObservable getObservable() {
        return observable;
    }

    @Override
    public boolean waitForDriverReady() {
        synchronized (waitForDriverIsReadyLock) {
            while (!Thread.currentThread().isInterrupted() && !this.driverIsReady) {
                try {
                    waitForDriverIsReadyLock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return this.driverIsReady;
    }

    @Override
    public void sendFullyReady() {
        // no need for any special behavior.
    }

    @Override
    public void sendReady() {
        // no constant heartbeat for the evcc4
    }

    @Override
    public void sendFirstContact() {
    }

    @Override
    public void sendStop() {
    }

    @Override
    public void addIsReadyListener(IsReadyListener isReadyListener) {
        this.isReadyListners.add(isReadyListener);
    }

    @Override
    public void removeIsReadyListener(IsReadyListener isReadyListener) {
        this.isReadyListners.remove(isReadyListener);
    }


    @Override
    public void onEVCC4Ready() {
        log.info("EVCC4 is ready. Informing led listener.");
        this.isReadyListners.forEach(isReadyListener -> isReadyListener.isReady());
        synchronized (waitForDriverIsReadyLock) {
            this.driverIsReady = true;
            this.waitForDriverIsReadyLock.notifyAll();
        }
        if (this.resetFuture != null) {
            log.info("Initialization succesfull. Cancelling watchdog.");
            this.resetFuture.cancel(false);
        }
    }

    @Override
    public void onEVCCNotReady() {
        if (this.chargePoint != null && this.chargePoint.getServer() != null) {
            this.resetFuture = this.chargePoint.getServer().schedule(() -> {
                this.log.warning("EVCC initialization has stalled. Resetting...");
                try {
                    this.resetSocket();
                } catch (InterruptedException | IOException e) {
                    log.warning("Could not reset. " + e.getMessage());
                }
                this.initializer.startInitialization(true);
            }, 1, TimeUnit.MINUTES);
            log.info("EVCC reset watchdog scheduled.");
        } else {
            log.severe("Could not schedule evcc reset watchdog!!");
        }
    }

    public Boolean getLastSentChargingState() {
        return lastSentChargingState;
    }

    public Boolean getLastSentLockState() {
        return lastSentLockState;
    }
}
