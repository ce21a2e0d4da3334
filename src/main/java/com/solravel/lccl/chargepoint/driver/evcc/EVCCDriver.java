/*
 * Drives one charging-socket controller over a text command transport. Commands go out through
 * sendCommand and sendCommandWithReTry. Log, meter and event messages come in through
 * handleMessage, which puts them in a bounded queue. The daemon thread in run drains that queue
 * and turns each log line into a DriverStatus. It compares each status with the previous one and
 * tells the connector about plug, charging, CP, PP, lock, token and error changes. Most getters
 * read that cached status rather than asking the controller. start must come first: it registers
 * the listener, starts the thread and may schedule a heartbeat check that resets the driver or
 * reboots the system.
 */
package com.solravel.lccl.chargepoint.driver.evcc;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.connector.LockSet;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.DriverStatus.EDriverState;
import com.solravel.lccl.chargepoint.driver.DriverStatus.ErrorsStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.ErrorsStat.Error;
import com.solravel.lccl.chargepoint.driver.DriverStatus.Measurand;
import com.solravel.lccl.chargepoint.driver.DriverStatus.MeterStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.PPStat;
import com.solravel.lccl.chargepoint.driver.DriverStatus.PWMStat;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed.BlinkColors;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.IModemHardResetDevice;
import com.solravel.lccl.chargepoint.driver.ITemperatureDriver;
import com.solravel.lccl.chargepoint.driver.IUpgradableDriver;
import com.solravel.lccl.chargepoint.driver.MeterStatus;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageEvent;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse.EResult;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure.TestResult;
import com.solravel.lccl.chargepoint.driver.test.dc6ma.DC6mADriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.chargepoint.driver.transport.ITransport.LogLine;
import com.solravel.lccl.chargepoint.driver.transport.ITransport.ProtocolVersion;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smed.EModbusFunction;
import com.solravel.lccl.smed.IModbusDriver;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.util.ByteUtil;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;
import com.solravel.lccl.util.IOUtils;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

public class EVCCDriver implements Runnable, IMessageHandler, IDriver, IMode3Driver, IUpgradableDriver, IModemHardResetDevice, ITemperatureDriver, IModbusDriver, IDriverOldLed {
    /**
     * LED colour triples copied from the config profile in the constructor; setLedColor uses each
     * as red, green and blue, and getColorId maps it to a controller colour id. colorLedStop is
     * taken from the profile's restart entry.
     */
    final int[] colorLedStart;
    final int[] colorLedTransaction;
    final int[] colorLedReserved;
    final int[] colorLedIdle;
    final int[] colorLedError;
    final int[] colorLedStop;
    final int[] colorLedUpgrade;



    /**
     * Colour pair used by startBlinkColorsAuthorizing; getColorId reduces both to controller
     * colour ids before at&strBC is sent.
     */
    final int[] colorLedAuthorizeBlink1;//going to c1
    final int[] colorLedAuthorizeBlink2;//going to c2





    /**
     * The com of the connected lccl controller
     */
    private final ITransport comm;
    /**
     * Attempts per command when sendCommandWithReTry gets no count; also the attempt number from
     * which the retry pause grows.
     */
    private final static int DEFAULT_COMMAND_RETRIES = 3;
    private final java.util.logging.Logger log;
    private final Settings settings;
    /**
     * Carries messages from the transport's callback (handleMessage) to the driver thread (run).
     * It holds at most 20, and handleMessage gives up after waiting 500 ms for a free slot.
     */
    private final LinkedBlockingQueue<EVCCMessage> messageQueu = new LinkedBlockingQueue<EVCCMessage>(20);
    /**
     * Held around each single request, so drawing a command ID and sending the request happen as
     * one step and concurrent callers do not interleave on the transport.
     */
    private final Object commandLock = new Object();
    /**
     * Maps an error code to the number of successive status lines that have shown it.
     * handleErrorCodes raises an error when its count reaches 2; code 13 is raised at once.
     */
    private final Map<Integer, Integer> countErrors = new HashMap<Integer, Integer>();
    /**
     * Source of the random part of the pause between command retries.
     */
    private final java.util.Random random = new java.util.Random();
    /**
     * Test procedures offered by getSupportedTestProcedures; filled once in the constructor
     * according to the profile.
     */
    private final List<IDriverTestProcedure<EVCCDriver>> driverTestProcedures = new CopyOnWriteArrayList<IDriverTestProcedure<EVCCDriver>>();


    /**
     * Receivers of every converted error report, in addition to the connector; addIfAbsent keeps
     * each listener only once.
     */
    private final CopyOnWriteArrayList<IErrorListener> errorListeners = new CopyOnWriteArrayList<EVCCDriver.IErrorListener>();
    /**
     * are we running
     */
    private volatile boolean running = false;
    /**
     * the thread of the driver
     */
    private Thread thread;
    /**
     * the chargepoint server
     */
    private ChargePointServer server;
    /**
     * the current status of the lccl controller
     */
    private volatile DriverStatus currentStatus;
    /**
     * have send the Error codes queue
     */
    private volatile boolean doneSendErrors = false;
    /**
     * the current meter status for type
     */
    private Map<String, EVCCMessage> currentMeterStatus = Collections.synchronizedMap(new HashMap<String, EVCCMessage>(0));
    /**
     * the id of the lccl controller
     */
    private volatile String id;
    /**
     * The chargepoint that handles his driver
     */
    private ChargePoint chargePoint;
    /**
     * The connector connected to this driver
     */
    private Connector<?> connector;
    /**
     * true if the attached car uses simplified mode3
     */
    private volatile boolean simplifiedMode3 = false;
    /**
     * the maximum current to limit when in simplifiedMode3
     */
    private Current limitSimplifiedMode3;
    /**
     * The lock to lock while executeing mosbus command
     */
    private final ReentrantLock modbusLock = new ReentrantLock();
    /**
     * If driver is updating firmware
     */
    private volatile boolean updatingFirmware;
    /**
     * if we are ready
     */
    private volatile int readyState = 3;
    /**
     * the number of locks states found
     */
    private int lockStatesCount = 1;




    /**
     * if we should use the pp value for detecting cable attached
     */
    private boolean usePPForCableDetection = true;
    /**
     * if we have to hand over the rfid's of the evcc
     */
    private boolean handTokensOfEvcc;
    /**
     * the evcc has a different endian!!?!
     */
    private boolean convertTokenEndian;
    /**
     * the task scheduled for doing the driver heart beats
     */
    private java.util.concurrent.ScheduledFuture<?> driverHeartBeats;






    /**
     * the clock of the chargepoint
     */
    private Clock clock;
    /**
     * The id of the latest colorID set to be send out
     */
    private int latestColorID = -1;
    /**
     * The time when the latestColorID was set to this colorId
     */
    private long latestColorChanged = -1;
    /**
     * The currently limited current
     */
    private Current currentlyLimitedTo = null;




    /**
     * if this socket is set to blink or not, null means we never did anything blinking
     */
    private Boolean pulsating = null;

    private final ExecutingObservable observable;


    /**
     * Sets up the per-id logger and the test procedures, works out the simplified mode 3 cap and
     * copies all LED colour lists from the config profile. Nothing is sent to the controller until
     * start.
     */
    public EVCCDriver(ITransport comm, Settings settings, int id) {
        super();
        this.log = java.util.logging.Logger.getLogger(EVCCDriver.class.getSimpleName()+"."+id);
        this.settings = settings;
        this.comm = comm;
        initDriverTestProcedures();
        int maxSimplifiedMode3 = settings.getConfigProfileSettings().getLimitCurrentSimplifiedMode3();
        // A negative profile value leaves the cap null, which disables capping in simplified mode
        // 3; any other value becomes a single-phase current, rebuilt later by setChargePoint.
        if (maxSimplifiedMode3 >= 0) {
            limitSimplifiedMode3 = new Current(maxSimplifiedMode3, EPhase.PHASE1);
        } else {
            limitSimplifiedMode3 = null;
        }

        com.solravel.lccl2.settings.api.IConfigProfileSettings profile = settings.getConfigProfileSettings();
        // initialize colors that use the profile
        this.colorLedStart = profile.streamTransactionLedStart().mapToInt(Integer::intValue).toArray();
        this.colorLedTransaction = profile.streamTransactionLedTransaction().mapToInt(Integer::intValue).toArray();
        this.colorLedError = profile.streamTransactionLedError().mapToInt(Integer::intValue).toArray();
        this.colorLedReserved = profile.streamTransactionLedReserved().mapToInt(Integer::intValue).toArray();
        this.colorLedIdle = profile.streamTransactionLedIdle().mapToInt(Integer::intValue).toArray();
        this.colorLedStop = profile.streamTransactionLedRestart().mapToInt(Integer::intValue).toArray();
        this.colorLedUpgrade = profile.streamTransactionLedUpgrade().mapToInt(Integer::intValue).toArray();
        this.colorLedAuthorizeBlink1 = profile.streamTransactionLedAuthorizeBlink1().mapToInt(Integer::intValue).toArray();
        this.colorLedAuthorizeBlink2 = profile.streamTransactionLedAuthorizeBlink2().mapToInt(Integer::intValue).toArray();

        observable = new ExecutingObservable(server);
    }

    public void addErrorListener(IErrorListener list) {
        this.errorListeners.addIfAbsent(list);
    }

    /**
     * Encodes a flag as the 1 or 0 parameter used by the boolean commands.
     */
    private final static String asBit(boolean b) {
        return b ? "1" : "0";
    }





    @Override
    public Connector<?> getConnector() {
        return connector;
    }

    /**
     * Clearing the cached status and the error flag makes run treat the next status as a first
     * one. The new connector then gets the plug state and a full error report.
     */
    @Override
    public void setConnector(Connector<?> connector) {
        this.connector = connector;
        this.currentStatus = null;
        this.doneSendErrors = false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Rebuilds the simplified mode 3 cap on the charge point's phase connection. It switches to
     * PHASE1 when the connector supports switching to single phase, which is only checked if the
     * connector is already set.
     */
    @Override
    public void setChargePoint(ChargePoint chargePoint) {
        this.chargePoint = chargePoint;
        currentStatus = null;
        if (limitSimplifiedMode3 != null && chargePoint != null) {
            EPhase phase = chargePoint.getChargepointPhaseConnection();
            if (connector != null && phase != EPhase.PHASE1 && connector.getSupportedSwitchablePhases().contains(EPhase.PHASE1)) {
                phase = EPhase.PHASE1;
            }
            limitSimplifiedMode3 = new Current(limitSimplifiedMode3.getCurrent(), phase);
        }
    }

    @Override
    public DriverStatus getMode3Status() {
        return currentStatus;
    }

    /**
     * Returns a copy, so callers can iterate it without holding the synchronized map's lock.
     */
    @Override
    public Map<String, EVCCMessage> getCurrentMeterStatus() {
        return new HashMap<String, EVCCMessage>(currentMeterStatus);
    }

    /**
     * Reads only the last cached status and never queries the controller. Before the first status
     * it logs and returns null.
     */
    @Override
    public Integer getMeterValue(Measurand measurand) throws InterruptedException, IOException {
        DriverStatus stat = currentStatus;
        if (stat != null) {
            MeterStat meterStat = stat.getMeterStat();
            if (meterStat != null) {
                return meterStat.getValue(measurand);
            }
        }
        log.severe("No status yet so can not yet send the current meterValue");
        return null;
    }

    @Override
    public MessageResponse suspendCharging() throws InterruptedException, IOException {
        return sendCommandWithReTry("at&susp");
    }

    @Override
    public MessageResponse startCharging() throws InterruptedException, IOException {
        return sendCommandWithReTry("at&go=0");
    }

    /**
     * Pulsation is turned off first; a failure there is logged and does not prevent the go=1
     * command.
     */
    @Override
    public MessageResponse stopCharging() throws InterruptedException, IOException {
        try {
            setLedPulsating(false);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "", t);
        }
        return sendCommandWithReTry("at&go=1");
    }

    /**
     * Clears the driver's counters, sends the reset and waits 2 s for the controller to restart.
     * It then drops the cached status, so run handles the next log line as a first status.
     */
    @Override
    public MessageResponse resetSocket() throws InterruptedException, IOException {
        this.resetCountersDrivers();
        MessageResponse ret = sendCommandWithReTry("atreset");//wait for evcc to turn off
        Thread.sleep(2000);
        this.currentStatus = null;
        return ret;
    }





    /**
     * Puts the driver back to its just-started view. The next status re-reports all errors, the
     * next LED colour is always sent, and no current limit is remembered.
     */
    private void resetCountersDrivers() {
        this.doneSendErrors = false;
        this.latestColorChanged = -1;
        this.currentlyLimitedTo = null;
        this.currentStatus = null;
    }

    @Override
    public MessageResponse setSchuko(boolean use) throws InterruptedException, IOException {
        return sendCommandWithReTry("at_use_schuko=" + (use ? "1" : "0"));
    }

    @Override
    public MessageResponse unlockConnector() throws InterruptedException, IOException {
        return sendCommandWithReTry("at&l0");
    }

    @Override
    public MessageResponse lockConnector() throws InterruptedException, IOException {
        return sendCommandWithReTry("at&l1");
    }

    public MessageResponse getMeterType() throws InterruptedException, IOException {
        return sendCommandWithReTry("atMeterType?");
    }

    @Override
    public MessageResponse setP1(boolean use) throws InterruptedException, IOException {
        return sendCommandWithReTry("at_use_P1=" + (use ? "1" : "0"));
    }

    @Override
    public MessageResponse setP1Version(String version) throws InterruptedException, IOException {
        return sendCommandWithReTry("at_P1_version=" + version);
    }

    @Override
    public MessageResponse getP1Log() throws InterruptedException, IOException {
        return sendCommandWithReTry("at&p1_log?");
    }

    public MessageResponse getMeterSerial() throws InterruptedException, IOException {
        return sendCommandWithReTry("atMeterSerial?");
    }

    /**
     * Returns the second field of the parsed answer. A failed command, an answer with fewer than
     * two fields or an exception gives null; getMeterSerialString works the same way.
     */
    @Override
    public String getMeterTypeString() {
        try {
            MessageResponse resp = getMeterType();
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            String param[] = resp.parseParameters();
            if (param == null || param.length < 2) {
                return null;
            }
            return param[1];
        } catch (InterruptedException | IOException e) {
            return null;
        }
    }

    public MessageResponse setHasDoor(boolean hasDoor) throws InterruptedException, IOException {
        final int value = hasDoor ? 1 : 0;
        return sendCommandWithReTry("at&has_door=" + value);
    }

    public MessageResponse setFuseDetection(int value) throws InterruptedException, IOException {
        return sendCommandWithReTry("at&fuse_detection=" + value);
    }

    public MessageResponse getDoorState() throws InterruptedException, IOException {
        return sendCommandWithReTry("at&lid?");
    }

     /**
      * The door counts as open only when the lid query is answered OK with exactly the parameter
      * 1; any other outcome reads as closed.
      */
     public boolean isDoorOpen() throws InterruptedException, IOException {
         MessageResponse response = getDoorState();
         if(response != null && response.getResult()==EResult.OK) {
             return "1".equals(response.getParameters());
         }
         return false;
     }

    public MessageResponse setMagnet(boolean active) throws InterruptedException, IOException {
        final int value = active ? 1 : 0;
        return sendCommandWithReTry("at&magnet=" + value);
    }

    @Override
    public String getMeterSerialString() {
        try {
            MessageResponse resp = getMeterSerial();
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            String param[] = resp.parseParameters();
            if (param == null || param.length < 2) {
                return null;
            }
            return param[1];
        } catch (InterruptedException | IOException e) {
            return null;
        }
    }

    public MessageResponse sendCommand(String command) throws InterruptedException, IOException {
        return sendCommand(command, false);
    }

    /**
     * A broadcast request goes out with command ID 0 instead of a fresh ID from the transport. The
     * ID draw and the send both happen inside commandLock.
     */
    public MessageResponse sendCommand(String command, boolean broadcast) throws InterruptedException, IOException {
        MessageResponse response;
        synchronized (commandLock) {
            response = comm.sendMessageRequest(new MessageRequest(this.id, broadcast ? 0 : comm.getNextCommandID(), command));
        }
        return response;
    }

    /**
     * Like resetSocket, it waits 2 s and drops the cached status, but it leaves the error flag,
     * the LED memory and the remembered limit untouched.
     */
    @Override
    public MessageResponse reboot() throws InterruptedException, IOException {
        MessageResponse resp = sendCommandWithReTry("atreset");//wait for evcc to turndown
        Thread.sleep(2000);
        currentStatus = null;
        return resp;
    }

    /**
     * Asks for a fresh log line with a broadcast, so no answer is awaited. The 100 ms pause lets
     * the line pass through handleMessage to run before the caller reads the cache.
     */
    @SuppressWarnings("unused")
    private void requestNewLogLine() throws InterruptedException, IOException {
        this.sendCommand("atlog", true);//Id=0 does not respond!
        Thread.yield();
        Thread.sleep(100);
    }

    @Override
    public boolean isUpdatingFirmware() {
        return updatingFirmware;
    }

    /**
     * updatingFirmware stays set for the whole transfer, so ping stays silent during it.
     * synchronized keeps two transfers apart. Any throwable from the transport is logged and
     * turned into false.
     */
    @Override
    public synchronized boolean updateFirmware(final File firmWare) throws InterruptedException {
        this.updatingFirmware = true;
        try {
            try {
                boolean ret = comm.updateFirmware(id, firmWare, server.getConfigProfileSettings().getXmodemTimeout());
                if (!ret) {
                    return ret;
                }
                return ret;
            } catch (Throwable t) {
                log.log(Level.SEVERE, "Unable to update firmware", t);
                return false;
            }
        } finally {
            this.updatingFirmware = false;

        }
    }

    @Override
    public boolean startBlinkColorsAuthorizing() {
        return startBlinkColors(colorLedAuthorizeBlink1, colorLedAuthorizeBlink2);
    }

    /**
     * Both RGB triples are turned into controller colour ids before sending.
     */
    @Override
    public boolean startBlinkColors(int[] c1, int[] c2) {
        return startBlinkColors(getColorId(c1), getColorId(c2));
    }

    /**
     * A null pair is treated as nothing to do and reported as success.
     */
    @Override
    public boolean startBlinkColors(BlinkColors colors) {
        if (colors == null) {
            return true;
        }
        return startBlinkColors(colors.getC1(), colors.getC2());
    }

    /**
     * Gives true only for an OK answer and false for no answer. An IO or interrupt exception is
     * logged and gives true.
     */
    @Override
    public boolean startBlinkColors(int c1, int c2) {
        try {
            MessageResponse r = sendCommandWithReTry("at&strBC=" + c1 + ";" + c2);
            if (r == null) {
                return false;
            }
            return r.getResult() == EResult.OK;
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "An exception happened while start blink colors: ", e);
            return true;
        }
    }

    @Override
    public boolean stopBlinkColors() {
        try {
            MessageResponse r = sendCommandWithReTry("at&stoBC");
            if (r == null) {
                return false;
            }
            return r.getResult() == EResult.OK;
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "An exception happened while stop blink colors: ", e);
            return true;
        }
    }

    /**
     * Holds the sent code in readyState before broadcasting it: 3 after stop, 2 for first contact,
     * 1 ready, 0 fully ready. run compares this value with the ready state the controller reports.
     * The error, stop and unavailable LED setters act only while it is 1 or below.
     */
    @Override
    public void sendReady(int code) throws InterruptedException, IOException {
        readyState = code;
        sendCommand("at&ready=" + code, true);
    }

    /**
     * These four wrappers send codes 2, 3, 1 and 0 and ignore send failures. readyState is updated
     * even when the send fails.
     */
    @Override
    public void sendFirstContact() {
        try {
            sendReady(2);
        } catch (InterruptedException | IOException e) {
        }
    }
    @Override
    public void sendStop() {
        try {
            sendReady(3);
        } catch (InterruptedException | IOException e) {
        }

    }
    @Override
    public void sendReady() {
        try {
            sendReady(1);
        } catch (InterruptedException | IOException e) {
        }
    }
    @Override
    public void sendFullyReady() {
        try {
            sendReady(0);
        } catch (InterruptedException | IOException e) {
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    /**
     * With reset true, as called from resetDriver, the controller is not told to stop and the
     * heartbeat task is not cancelled. The thread is interrupted again up to four times, 100 ms
     * apart, until it ends. An interrupt of the caller during that wait is ignored.
     */
    private synchronized void stop(boolean reset) {
        if (!running || thread == null) {
            return;
        }
        running = false;
        thread.interrupt();
        Thread.yield();
        int tries = 4;
        while (thread.isAlive() && tries-- > 0) {
            thread.interrupt();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        if (!reset) {
            sendStop();
        }

        if (!reset && driverHeartBeats != null) {
            driverHeartBeats.cancel(false);
        }

        // Once deregistered, no more messages reach the queue. resetCountersDrivers makes the next
        // start begin with a first status and a full error report.
        comm.removeListener(this);
        running = false;
        server = null;
        thread = null;
        resetCountersDrivers();
        log.info("stopped driver");
    }

    @Override
    public void start(ChargePointServer server) {
        start(server, false);
    }

    /**
     * Does nothing while running. On each start the PP cable detection, token hand-over and endian
     * flags are reloaded from the profile. A reset restart skips the no-diode command and does not
     * schedule another heartbeat task.
     */
    private synchronized void start(ChargePointServer server, final boolean reset) {
        if (running) {
            return;
        }
        this.server = server;
        comm.addListener(this);
        this.usePPForCableDetection = settings.getConfigProfileSettings().isUsePpAsCableDetection();
        this.handTokensOfEvcc = settings.getConfigProfileSettings().isMustSendTokensOfEvcc();
        this.convertTokenEndian = settings.getConfigProfileSettings().isTokenConvertEndian();
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.setName("EVCCDriverthread: " + comm.getName());
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                log.log(Level.SEVERE, "", e);
                System.err.println("uncaught exception " + e);
                e.printStackTrace();
            }
        });
        running = true;
        thread.start();
        if (!reset) {
            this.updateNoDiodeCheck();
        }
        log.info("started driver");

        // Heartbeat check, only when enabled in the profile and not on a reset restart. The
        // interval and the maximum silence are in seconds, and the same task keeps running across
        // resetDriver cycles.
        if (!reset && settings.getConfigProfileSettings().isDriverCheckHeartbeats()) {
            final long heartbeatInterval = settings.getConfigProfileSettings().getDriverCheckHeartbeatsInterval();
            final long maxHeartbeatMissed =
                    settings.getConfigProfileSettings().getDriverCheckHeartbeatsMaxtimeMissed();
            final int maxMissedHeartbeats =
                    settings.getConfigProfileSettings().getDriverCheckHeartbeatsMaxtimeMissedTimes();

            driverHeartBeats = server.scheduleWithFixedDelay(new Runnable() {
                // Counts ticks without any status. The first seven ticks only count down from 6;
                // from the eighth on, each tick reports the unresponsive exception if it is not
                // yet set. The driver is reset when the counter is a multiple of 3 (-3, -6, ...),
                // and a system reboot is considered at multiples of 10 (-10, -20, ...).
                int init = 6;
                // Successive ticks on which the cached status was too old; a fresh status sets it
                // back to 0.
                int missedHeartbeats = 0;

                @Override
                public void run() {
                    if (connector == null) {
                        return;
                    }
                    try {
                        DriverStatus status = EVCCDriver.this.currentStatus;
                        if (status == null) {//no status received yet
                            if (init-- < 0) {
                                if (!EVCCDriver.this.connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE)) {
                                    reportException("No log line recieved from evcc since startup of lccl.");
                                }


                                if (init < 0 && init % 3 == 0) {
                                    //restart driver
                                    resetDriver();
                                }
                                if (init < 0 && init % 10 == 0 && EVCCDriver.this.server != null) {

                                    // A reboot happens only while the stored restart budget is
                                    // between 1 and the maximum, and each reboot uses one. A fresh
                                    // status after an unresponsive report refills the budget to
                                    // the maximum.
                                    long restarts =
                                            EVCCDriver.this.settings.getConfigProfileSettings().getDriverCheckHeartbeatsRestarts();

                                    long maxRestarts =
                                            EVCCDriver.this.settings.getConfigProfileSettings().getDriverCheckHeartbeatsMaxrestarts();

                                    if (restarts > 0 && restarts <= maxRestarts) {
                                        EVCCDriver.this.settings.getConfigProfileSettings().setDriverCheckHeartbeatsRestarts(restarts - 1);
                                        log.severe("Unable to communicate with evcc, rebooting system!");
                                        EVCCDriver.this.server.reboot();
                                    } else {
                                        log.severe("Unable to communicate with evcc, tried rebooting several times already!");
                                    }
                                }

                                // Wraps the counter back to -10 once it passes -60, so the reset
                                // and reboot rhythm repeats.
                                if (init < -60) {
                                    // wrap the counter around
                                    init = -10;
                                }
                            }
                        } else {
                            long current = getCurrentTimeMillis();

                            // Example: with a 30 s maximum, a status dated 31 s ago is stale. Each
                            // stale tick resets the driver until more than maxMissedHeartbeats
                            // stale ticks have passed. Then the exception is reported and the
                            // count is held just above the limit. Nothing is counted while the
                            // exception is already set.
                            if (status.getDate() + maxHeartbeatMissed * 1000 < current) {
                                if (!EVCCDriver.this.connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE)) {
                                    missedHeartbeats++;

                                    if (missedHeartbeats > maxMissedHeartbeats && EVCCDriver.this.connector != null) {
                                        reportException("No log line recieved from evcc for " + ((current - status.getDate()) / 1000) + " seconds.");
                                        missedHeartbeats = maxMissedHeartbeats + 1;

                                    } else {
                                        resetDriver();
                                    }
                                }
                            } else {
                                // A fresh status clears the stale count. If the unresponsive
                                // exception was raised, it is cleared and the reboot budget is
                                // refilled.
                                missedHeartbeats = 0;
                                if (EVCCDriver.this.connector != null && EVCCDriver.this.connector.hasException(ExceptionType.MODE_3_UNRESPONSIVE)) {
                                    long maxRestarts =
                                            EVCCDriver.this.settings.getConfigProfileSettings().getDriverCheckHeartbeatsMaxrestarts();

                                    EVCCDriver.this.settings.getConfigProfileSettings().setDriverCheckHeartbeatsRestarts(maxRestarts);
                                    EVCCDriver.this.connector.reportExceptionValue(ExceptionType.MODE_3_UNRESPONSIVE, false, "");
                                }
                            }
                        }
                    } catch (Throwable e) {
                        log.log(Level.SEVERE, "", e);
                    }
                }

                private void reportException(String message) {
                    if (EVCCDriver.this.connector != null) {
                        EVCCDriver.this.connector.reportExceptionValue(ExceptionType.MODE_3_UNRESPONSIVE, true, message);
                    }
                }
            },
                    heartbeatInterval, heartbeatInterval, TimeUnit.SECONDS);

        }

    }

    /**
     * Keeps the server reference because stop clears the field. The restart sits in finally so it
     * runs even if stop throws; both calls use reset mode.
     */
    private void resetDriver() {
        ChargePointServer serverRef = server;
        try {
            stop(true);
        } finally {
            start(serverRef, true);
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Loops until running is cleared, taking one message at a time. Meter and event messages are
     * routed directly. Plain log lines are parsed into currentStatus, and lines that do not parse
     * are dropped. currentStatus stays null until the first parsed line.
     */
    @Override
    public void run() {
        try {
            int failedRequests = 0;
            // Throttles resending the ready code. Starting from 3, the first resend comes on the
            // fourth status whose previous flags disagree with readyState, then on every third,
            // because the counter is reset to 2.
            int fullyReadySent = 3;
            while (running) {
                try {
                    EVCCMessage message = messageQueu.take();
                    if (message == null || message.getMessage() == null) {
                        continue;
                    }
                    IMessage m = message.getMessage();

                    if (m instanceof MessageLogMeter) {
                        processMeterLogLine(message, (MessageLogMeter) m);
                        continue;
                    }
                    if (m instanceof MessageEvent) {
                        processEventLogLine(message, (MessageEvent) m);
                        continue;
                    }
                    if (!(m instanceof MessageLog)) {
                        continue;
                    }
                    String mm = ((MessageLog) m).getMessage();
                    if (mm != null) {
                        mm = mm.trim();
                    }
                    if (mm == null || mm.isEmpty()) {
                        continue;
                    }

                    DriverStatus status = DriverStatus.read(mm, message.getDate(), usePPForCableDetection);
                    if (status != null) {
                        // The first parsed status fills an empty id with the sender's serial
                        // number and wakes any thread waiting in waitForSerialNumber.
                        if (id == null) {
                            id = message.getMessage().getSerialNumber();
                            synchronized (this) {
                                this.notifyAll();
                            }
                        }
                        try {
                            DriverStatus oldStatus = currentStatus;
                            if (oldStatus != null) {
                                currentStatus = status;
                                // Only codes below 3 are enforced, and the comparison uses the
                                // flags of the previous status.
                                if (readyState < 3) {
                                    DriverStatus.FlagsStat flags = oldStatus.getFlags();
                                    if (flags != null) {
                                        if (flags.getReadyState() != readyState) {
                                            if (fullyReadySent-- <= 0) {
                                                fullyReadySent = 2;
                                                sendReady(readyState);
                                            }
                                        }
                                    }
                                }
                                EDriverState stateCurrrent = oldStatus.getState();
                                EDriverState state = status.getState();
                                if (stateCurrrent != state) {
                                    if (connector != null) {
                                        connector.driverStateChanged(state);
                                    }
                                }

                                if (simplifiedMode3) {
                                    // A CP reading of 9 ends simplified mode 3. The mode is set
                                    // further down when PWM was at 100% or more and CP dropped
                                    // from 12 to 6 or 3; while set, getPlugMaxCurrent applies the
                                    // cap.
                                    if (status.getCPP() == 9) {
                                        simplifiedMode3 = false;
                                    }
                                }


                                if (oldStatus.getPPStat().getValue() != status.getPPStat().getValue()) {
                                    if (connector != null) {
                                        connector.ppChanged(status.getPPStat().getValue());
                                    }
                                }

                                if (oldStatus.getCPP() != status.getCPP()) {
                                    if (connector != null) {
                                        connector.cpChanged(status.getCPP(), status.getPPStat().getValue(), status, oldStatus.getCPP());
                                    }
                                }

                                // Any change in the EV-connected state also ends simplified mode 3
                                // before the connector is told about the plug change.
                                if (stateCurrrent.isEvConnected() != state.isEvConnected()) {
                                    simplifiedMode3 = false;
                                    if (state.isEvConnected()) {
                                        if (connector != null) {
                                            log.info("EV plugged in.");
                                            connector.plugInConnector(status);
                                        }
                                    } else {
                                        if (connector != null) {
                                            log.info("EV plugged out.");
                                            connector.plugOutConnector(status);
                                        }
                                    }
                                }
                                if (stateCurrrent.isEvseSupplyingPower() != state.isEvseSupplyingPower()) {
                                    if (state.isEvseSupplyingPower()) {
                                        log.info("EV started charging.");
                                        if (connector != null) {
                                            connector.plugStartedCharging(status);
                                        }
                                    } else {
                                        log.info("EV stopped charging.");
                                        if (connector != null) {
                                            connector.plugStoppedCharging(status);
                                        }
                                    }
                                }

                                // Any token the controller read is passed to the charge point with
                                // each status that carries it. The byte order is converted first
                                // when the profile asks for it.
                                if (handTokensOfEvcc) {
                                    String token = status.getToken();
                                    if (token != null) {
                                        if (convertTokenEndian) {
                                            token = ByteUtil.convertEndian(token);
                                        }
                                        if (chargePoint != null) {
                                            chargePoint.handleRFID(token);
                                        }
                                    }
                                }

                                // currentStatus already holds the new status here, so the old and
                                // new error lists are compared.
                                handleErrorCodes(oldStatus.getErrorStat(), this.currentStatus.getErrorStat());

                                // The lock state goes out when it changes and on every fifth
                                // unchanged status; see sendLockState.
                                sendLockState(oldStatus, status);

                                handleMeterStat(status.getMeterStat());


                                // PWM was at 100% and CP dropped from 12 to 6 or 3
                                if (oldStatus.getCPP() != status.getCPP() &&
                                        oldStatus.getPWMStat().getValue() >= 100 &&
                                        oldStatus.getCPP() == 12 &&
                                        (status.getCPP() == 6 || status.getCPP() == 3)) {
                                    simplifiedMode3 = true;
                                    log.info("Attached car is simplified mode3");
                                }
                            } else {

                                // First status after start or a reset: there is nothing to
                                // compare, so the plug state and a full error report go to the
                                // connector as they are.
                                currentStatus = status;
                                if (handTokensOfEvcc) {
                                    if (status.getToken() != null && chargePoint != null) {
                                        chargePoint.handleRFID(convertTokenEndian ? ByteUtil.convertEndian(status.getToken()) : status.getToken());
                                    }
                                }
                                handleErrorCodes(null, status.getErrorStat());
                                sendLockState(null, status);
                                if (status.getState().isEvConnected()) {
                                    if (connector != null) {
                                        log.info("EV is plugged in.");
                                        connector.plugInConnector(status);
                                    }
                                } else {
                                    if (connector != null) {
                                        log.info("EV is plugged out.");
                                        connector.plugOutConnector(status);
                                    }
                                }
                            }
                            // Successfully handling a status clears the failure count.
                            failedRequests = 0;
                        } catch (Throwable e) {
                            // An interrupt while notifying ends the thread. Any other failure is
                            // logged, the thread pauses, and the cached status and error flag are
                            // cleared so the next line is handled as a first status.
                            if (e instanceof InterruptedException || e.getCause() instanceof InterruptedException)
                            {
                                log.info("Stopped driver.");
                                return;
                            } else {
                                log.log(Level.SEVERE, "Unexpected error thrown by driver", e);
                                failedRequests++;
                                failedRequests = Math.max(failedRequests, 10);
                                Thread.sleep(failedRequests * 10);
                                currentStatus = null;
                                doneSendErrors = false;
                            }
                        }

                    }
                } catch (InterruptedException t) {
                    // An interrupt from take is passed on to the outer handler, which ends the
                    // thread; other failures are logged and the loop continues.
                    throw t;
                } catch (Throwable t) {
                    log.log(Level.SEVERE, "Unexpected error thrown by driver", t);
                }
            }
        } catch (InterruptedException e) {
            log.info("Stopped driver.");
            return;
        }catch (Throwable t) {
            log.log(Level.SEVERE, "Unexpected error thrown by driver", t);
        }
        // Reached when the loop ends without an interrupt; clearing running lets start launch a
        // new thread.
        log.info("unexpected stopped driver.");
        running = false;
    }






    private void handleMeterStat(MeterStat meterStat) {
        if (connector != null) {
            connector.handleMeterStat(meterStat);
        }
    }

    private void processEventLogLine(EVCCMessage message, MessageEvent m) {
        if (this.connector != null) {
            connector.handleDriverEvent(m);
        }
    }

    /**
     * Keeps only the newest meter message for each meter type. Messages without a status, meter
     * type or type name are dropped.
     */
    private void processMeterLogLine(EVCCMessage message, MessageLogMeter m) {
        MeterStatus meterStatus = m.getMessage();
        if (meterStatus != null) {
            MeterStatus.MeterTypeStat meterType = meterStatus.getMeterType();
            if (meterType != null) {
                String type = meterType.getType();
                if (type != null) {
                    this.currentMeterStatus.put(type, message);
                }
            }
        }
    }

    /**
     * A missing status counts as unlocked.
     */
    private void sendLockState(DriverStatus status, DriverStatus newStatus) {
        sendLockState(status != null ? status.isLocked() : false, newStatus != null
                ? newStatus.isLocked() : false);
    }

    /**
     * The counter only moves when the state is unchanged, because || stops at a change. Starting
     * from 1, the fifth, tenth and later unchanged calls repeat the state to the connector.
     */
    private void sendLockState(boolean current, boolean newState) {
        Connector<?> c = connector;
        if (c != null) {
            //connector pointer captured
        } else {
            return;
        }

        if (newState != current || lockStatesCount++ % 5 == 0) {
            c.connectorLocked(newState);
        }
    }

    /**
     * Nothing is reported until a connector and an initialized charge point exist, so the initial
     * full report waits for both.
     */
    private void handleErrorCodes(ErrorsStat current, ErrorsStat errorStat) {
        if (errorStat == null) {
            return;
        }
        if (connector == null || chargePoint == null || !chargePoint.isInitialized()) {
            return;
        }
        // Initial report: every error present goes out as set, and every code from 0 to 19 that is
        // absent goes out as cleared. This resets errors the connector may still hold, and the
        // counts start empty.
        if (!doneSendErrors) {
            try {
                countErrors.clear();
            } catch (Throwable t) {
            }
            // be sure to report up the errors!!!

            java.util.Set<Integer> done = new HashSet<Integer>();
            for (Error e : errorStat.getErrors()) {
                sendEvccError(e, true);
                done.add(e.code);
            }
            for (int i = 0; i < 20; i++) {
                if (!done.contains(i)) {
                    sendEvccError(new DriverStatus.ErrorsStat.Error(i, null), false);
                }
            }

            doneSendErrors = true;
            return;
        }
        // When the error list is unchanged and counts exist, every count grows by one and errors
        // that reach exactly 2 are raised. Example: code 5 appears (count 1, silent), the same
        // list follows (count 2, raised), then count 3 (silent). Code 13 is raised again on every
        // such status.
        if (current == null || current.equals(errorStat) && !countErrors.isEmpty()) {
            // error codes unchanged, count how long the known errors persist
            for (Integer key : new HashSet<Integer>(countErrors.keySet())) {
                Integer count = countErrors.get(key);
                if (count == null) {
                    continue;
                }
                Integer previousCount = count;
                count = count + 1;
                countErrors.put(key, count);
            }
            for (Integer key : new HashSet<Integer>(countErrors.keySet())) {
                if (key == 13) {
                    sendEvccError(new Error(key, null), true);
                    continue;
                }

                Integer count = countErrors.get(key);
                if (count == null) {
                    continue;
                }
                if (count == 2) {
                    sendEvccError(new Error(key, null), true);
                }
            }
            return;
        }
        // Otherwise the lists differ. Errors that vanished lose their count and are reported
        // cleared. New ones get a count of 1, or one more than a count already held; they are
        // raised when that count is 2, and code 13 is raised at once.
        if (current != null) {
            List<Error> removed = new ArrayList<DriverStatus.ErrorsStat.Error>();
            for (Error e : current.getErrors()) {
                Error existing = errorStat.findError(e.code);
                if (existing == null) {
                    countErrors.remove(e.code);
                    removed.add(e);
                }
            }
            List<Error> added = new ArrayList<DriverStatus.ErrorsStat.Error>();
            for (Error e : errorStat.getErrors()) {
                Error existing = current.findError(e.code);
                if (existing == null) {
                    Integer count = countErrors.get(e.code);
                    if (count == null) {
                        count = 0;
                    }
                    Integer previousCount = count;
                    count = count + 1;
                    countErrors.put(e.code, count);

                    added.add(e);
                }
            }
            for (Error e : added) {
                if (e.code == 13) {
                    sendEvccError(e, true);
                    continue;
                }

                Integer count = countErrors.get(e.code);
                if (count == null) {
                    continue;
                }
                if (count == 2) {
                    sendEvccError(e, true);
                }
            }
            // A vanished error is reported cleared even if it never reached the count that would
            // have raised it.
            for (Error e : removed) {
                sendEvccError(e, false);
            }
            return;
        }
    }

    /**
     * Codes without an ExceptionType are only logged. Converted ones go to the connector and then
     * to each listener, with a missing message sent as an empty string.
     */
    private void sendEvccError(Error e, boolean value) {
        if (chargePoint == null) {
            return;
        }
        Connector<?> c = connector;
        if (c == null) {
            return;
        }
        log.info("handling Error Codes: sending " + e.code + ": '" + ((e.message == null) ? "" : e.message)
                + "' with value " + value);
        ExceptionType convert = convert(e.code);
        if (convert != null) {
            c.reportExceptionValue(convert, value, (e.message == null) ? "" : e.message);
            for (IErrorListener l : errorListeners) {
                l.reportExceptionValue(convert, value, (e.message == null) ? "" : e.message);
            }
        }
    }

    /**
     * Codes 1 and 4 both map to a power switch failure. Code 18 and anything outside 1 to 20 map
     * to null, so they are never reported.
     */
    private ExceptionType convert(int code) {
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
            case 19:
                return ExceptionType.GROUND_FAILURE_DC;
            case 20:
                return ExceptionType.MODE_3_ERROR_nodiode;
        }
        return null;
    }

    /**
     * Runs on the transport's thread. Only log, meter log and event messages are taken, each
     * stamped with the charge point clock. If the queue stays full for 500 ms the message is
     * dropped but still reported as handled.
     */
    @Override
    public boolean handleMessage(IMessage message) throws InterruptedException {
        if (!(message instanceof MessageLog) && !(message instanceof MessageLogMeter)
                && !(message instanceof MessageEvent)) {
            return false;
        }
        long currentTimeMillis = getCurrentTimeMillis();
        EVCCMessage e = new EVCCMessage(currentTimeMillis, message);
        boolean accepted = messageQueu.offer(e, 500, TimeUnit.MILLISECONDS);
        if (!accepted) {
            log.info("message queu full, unable to push.");
            Thread.yield();
        }
        return true;
    }

    /**
     * Uses the charge point's clock once a charge point is set, fetching it from the server on
     * first use; before that it uses the system clock.
     */
    private long getCurrentTimeMillis() {
        if (chargePoint != null) {
            if (clock == null) {
                clock = chargePoint.getServer().getClock();
            }
            return clock.getCurrentDateTime();
        }
        return System.currentTimeMillis();
    }

    @Override
    public void setLedColor(int[] rgb) {
        setLedColor(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Skips sending the same colour id again within 500 ms of the last send, timed by the system
     * clock. Example: idle sent at t=0, idle again at t=300 is skipped, at t=600 it is sent. The
     * time and id are recorded before sending, so a failed send still blocks a quick repeat.
     */
    @Override
    public void setLedColor(int red, int green, int blue) {
        final int colorID = getColorId(red, green, blue);

        long currentTimeMillis = System.currentTimeMillis();
        if (this.latestColorID == colorID && this.latestColorChanged != -1
                && this.latestColorChanged + 500 > currentTimeMillis) {
            log.info("to fast color change to same color");
            return;
        }
        this.latestColorChanged = currentTimeMillis;
        this.latestColorID = colorID;
        try {
            sendCommandWithReTry("at&led=" + colorID);
        } catch (InterruptedException t) {
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLedInTransaction() {
        // the led is in transaction when it is blue (6) or green (5)
        try {
            MessageResponse response = sendCommandWithReTry("at&led?");
            if (response == null || response.getResult() != EResult.OK)
                return false;
            String param = response.getParameters();
            // The answer's prefix and RGB bracket are removed so only the number is left, e.g. ">
            // LED : 5 [RGB -> x]" leaves 5.
            param = param.replaceAll("> LED : ", "");
            param = param.replaceAll(" \\[RGB -> [^\\]]*\\]", "");
            int LED = Integer.parseInt(param);

            return LED == 6 || LED == 5;

        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected int getColorId(int[] rgb) {
        return getColorId(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Seven exact RGB values are recognised: white 0, yellow 1, red 3, cyan 4, green 5, blue 6 and
     * black 7. Any other value is logged and also gives 7. Example: (0, 255, 0) gives 5.
     */
    protected int getColorId(int red, int green, int blue) {
        int colorID = 0x7;
        if (red == 0x00 && green == 0x00 && blue == 0xFF) {
            colorID = 0x6;
        } else if (red == 0x00 && green == 0xFF && blue == 0x00) {
            colorID = 0x5;
        } else if (red == 0x00 && green == 0xFF && blue == 0xFF) {
            colorID = 0x4;
        } else if (red == 0xFF && green == 0x00 && blue == 0x00) {
            colorID = 0x3;
        } else if (red == 0xFF && green == 0xFF && blue == 0x00) {
            colorID = 0x1;
        } else if (red == 0x00 && green == 0x00 && blue == 0x00) {
            colorID = 0x7;
        } else if (red == 0xFF && green == 0xFF && blue == 0xFF) {
            colorID = 0x0;
        } else {
            log.info("Unknown color of leds " + red + " " + green + " " + blue);
        }
        return colorID;
    }

    @Override
    public void setLedReserved() {
        this.setLedColor(colorLedReserved);

    }

    /**
     * The colour id is sent even when it is not red, with only a warning logged, and repeat is not
     * used. The caller is held for 2 s afterwards.
     */
    @Override
    public void blinkColor(int red, int green, int blue, int repeat) {
        int colorID = getColorId(red, green, blue);
        if (colorID != 3) {
            log.warning("ignoring color " + colorID + " , only accepting red");
        }
        log.warning("ignoring custom blink times, sending command to blink red");
        try {
            sendCommandWithReTry("at&blink=" + colorID);
            Thread.sleep(2000);
        } catch (InterruptedException t) {
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void blinkColor(int[] color1, int[] color2) {
        try {
            sendCommandWithReTry("at&blinkColor=" + getColorId(color1) + "," + getColorId(color2));
            Thread.sleep(2000);
        } catch (InterruptedException t) {
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public MessageResponse sendCommandWithReTry(String command) throws InterruptedException, IOException {
        return sendCommandWithReTry(command, DEFAULT_COMMAND_RETRIES);
    }

    /**
     * Sends up to retries times and stops at the first OK. A null or non-OK answer is retried
     * after a random 50 to 149 ms, with attempt number times 50 ms added from the third attempt.
     * With 3 retries the pauses are 50-149, 50-149 and 200-299 ms, the last one after the final
     * failure. The last answer, which may be non-OK or null, is returned.
     */
    private MessageResponse sendCommandWithReTry(String command, int retries) throws InterruptedException, IOException {
        int tries = retries;
        MessageResponse resp = null;
        while (tries-- > 0) {
            resp = sendCommand(command);
            if (resp == null) {
                //try again
            } else if (resp.getResult() == EResult.OK) {
                break;
            }
            Thread.sleep(50 + random.nextInt(100) + ((retries - tries) >= DEFAULT_COMMAND_RETRIES ? (retries - tries)
                    * 50 : 0));
        }
        return resp;
    }

    @Override
    public void updateNoDiodeCheck() {
        final boolean disableDiodeCheck = settings.getConfigProfileSettings().isDisableDiodeCheck();

        //only send a command when the diode check must be disabled
        if (disableDiodeCheck) {
            try {
                sendCommandWithReTry("atnodiode");
            } catch (InterruptedException t) {
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void modemHardReset() {
        try {
            sendCommandWithReTry("at&mhr");
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "unable to send modem hard reset", e);
        }
    }

    /**
     * Clears id, then runs up to four rounds that ask for a log line and wait up to wait ms for
     * run to fill id and notify. If no serial arrives, a fixed serial string is assigned and one
     * more log line is requested. An interrupt during the wait returns null.
     */
    @Override
    public String waitForSerialNumber(long wait) {
        this.id = null;
        int tries = 3;
        while (this.id == null && (tries--) >= 0) {
            try {
                this.requestNewLogLine();
            } catch (InterruptedException | IOException e) {
            }
            if (this.id == null) {
                synchronized (this) {
                    if (this.id == null) {
                        try {
                            this.wait(wait);
                        } catch (InterruptedException e) {
                            return null;
                        }
                    }
                }
            }
        }
        //no serial received, fall back to a test serial
        if (this.id == null) {
            @SuppressWarnings("unused")
            final String orig = "eNo0027-09.01-900001-000";
            try {
                this.id = "eNo0027-09.01-900001-000";
                this.requestNewLogLine();
            } catch (InterruptedException | IOException e) {
            }
        }
        return id;
    }

    /**
     * Blinks red, then 3 s later shows the error colour if the charge point is in error, or the
     * unavailable colour if it or the connector is off.
     */
    @SuppressWarnings("unused")
    @Override
    public void blinkError() {
        blinkColor(255, 0, 0, 3);
        final ChargePoint point = chargePoint;
        if (point != null) {
            point.getServer().schedule(new Runnable() {
                @Override
                public void run() {
                    if (point.getStatus() == StatusCode.ERROR) {
                        setLedError();
                    } else if (point.getStatus() == StatusCode.OFF || !connector.isOn()) {
                        setLedUnavailable();
                    }
                }
            }, 3, TimeUnit.SECONDS);
        }
    }

    @Override
    public void blinkStop() {
    }

    /**
     * Charging here means the go flag in the cached status; without a status or flags it is false.
     */
    @Override
    public boolean isCharging() {

        DriverStatus stat = getMode3Status();
        if (stat != null) {
            DriverStatus.FlagsStat flags = stat.getFlags();
            if (flags != null) {
                return flags.isGo();
            }
        }
        return false;
    }

    @Override
    public boolean isLocked() {

        DriverStatus stat = getMode3Status();
        if (stat != null) {
            return stat.isLocked();
        }
        return false;
    }

    @Override
    public boolean isPluggedIn() {
        DriverStatus stat = getMode3Status();
        if (stat != null) {
            return stat.getState().isEvConnected();
        }
        log.severe("no current status");
        return false;
    }

    /**
     * A non-zero PP value counts as an attached cable even when no EV is connected.
     */
    @Override
    public boolean isCablePluggedIn() {
        DriverStatus stat = getMode3Status();
        if (stat != null) {
            return stat.getState().isEvConnected() || stat.getPPStat().getValue() != 0;
        }
        log.severe("no current status");
        return false;
    }

    @Override
    public void setLedIdle() {
        this.setLedColor(this.colorLedIdle);
    }

    @Override
    public void setLedStartTransaction() {
        this.setLedColor(this.colorLedStart);
    }

    /**
     * Shows the transaction colour only while the go flag is set.
     */
    @Override
    public void setLedTransaction() {
        if (isCharging()) {
            this.setLedColor(this.colorLedTransaction);
        }
    }

    /**
     * Acts only after sendReady(1) or sendReady(0); the same rule applies to setLedStop and
     * setLedUnavailable.
     */
    @Override
    public void setLedError() {
        if (readyState <= 1) {
            this.setLedColor(this.colorLedError);
        }
    }

    @Override
    public void setLedStop() {
        if (readyState <= 1) {
            this.setLedColor(this.colorLedStop);
        }
    }

    @Override
    public void setLedUpgrade() {
        this.setLedColor(this.colorLedUpgrade);
    }

    @Override
    public MessageResponse changePWM(double pwm) throws InterruptedException, IOException {
        return sendCommandWithReTry("at&pwm=" + IOUtils.DECIMALFORMAT.format(pwm));
    }

    /**
     * PHASE1 sends 1, PHASE3 sends 3, and any other value sends 0.
     */
    @Override
    public MessageResponse changePhases(EPhase phases) throws InterruptedException, IOException {
        int phase = 0;
        switch (phases) {
            case PHASE1:
                phase = 1;
                break;
            case PHASE3:
                phase = 3;
                break;
            default:
                phase = 0;
        }
        return sendCommandWithReTry("at&phase=" + phase);
    }

    @Override
    public void askLogLine() throws InterruptedException, IOException {
        requestNewLogLine();
    }

    @Override
    public ITransport getCommunication() {
        return comm;
    }

    /**
     * Unavailable is shown with the error colour.
     */
    @Override
    public void setLedUnavailable() {
        if (readyState <= 1) {
            this.setLedError();
        }
    }

    @Override
    public List<LogLine> getLog(int since) {
        List<LogLine> ret = new ArrayList<LogLine>();
        comm.getLog(id, since, ret);
        return ret;
    }

    @Override
    public String getVersion() throws InterruptedException, IOException {
        MessageResponse response = sendCommandWithReTry("ati");
        if (response != null && response.getResult() == EResult.OK) {
            return response.getParameters();
        }
        return null;
    }

    /**
     * Switches the transport to protocol V0 for this one query and restores the previous version
     * in finally, even when the query fails.
     */
    public String getVersionWithoutChecksum() throws InterruptedException, IOException {
        ProtocolVersion old = comm.getCurrentProtocolVersion();
        comm.setCommunicationProtocolVersion(ProtocolVersion.V0);
        try {
            MessageResponse response = sendCommandWithReTry("ati");
            if (response == null || response.getResult() != EResult.OK) {
                return null;
            }
            return response.getParameters();
        } finally {
            comm.setCommunicationProtocolVersion(old);
        }
    }

    /**
     * Makes a single attempt, unlike getVersion.
     */
    @Override
    public String getVersionSingle() throws InterruptedException, IOException {
        MessageResponse response = sendCommand("ati");
        if (response != null && response.getResult() == EResult.OK) {
            return response.getParameters();
        }
        return null;
    }

    @Override
    public String getChipSet() throws InterruptedException, IOException {
        try {
            MessageResponse response = sendCommandWithReTry("at_chipset?");
            if (response == null || response.getResult() != EResult.OK) {
                return null;
            }
            return response.getParameters().replace("> chip: ", "").trim();
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "Unable to retrieve chipset", e);
            return null;
        }
    }

    @Override
    public Current getCurrentlyLimitedTo() {
        return currentlyLimitedTo;
    }

    /**
     * Turns the limit into a PWM duty cycle and sends it with the phase count. Unless the PWM is
     * 100 or nothing is charging, it then polls for about a second until the cached status shows
     * the new PWM and the highest measured phase current fits it. The limit is stored before
     * anything is sent, so it is kept even if sending fails.
     */
    @Override
    public boolean changeMaxCurrent(Current limit) throws InterruptedException, IOException {
        currentlyLimitedTo = limit;

        if (limit == null) {
            return true;
        }

        EnergyCalculator energyCalculator = chargePoint.getEnergyCalculator();
        if (energyCalculator == null) {
            return true;
        }


        double current = limit.getCurrent();
        // NaN or negative currents are sent as 0, and a PWM the calculator cannot give is replaced
        // by 100.
        if ((Double.isNaN(current)) || current < 0) {
            current = 0;
        }
        double pwm = energyCalculator.calculatePWM(current);
        if (Double.isNaN(pwm)) {
            pwm = 100;
        }
        int p = limit.getPhases().getValue();
        // A phase value of -1 is sent as three phases.
        if (p == -1) {
            p = EPhase.PHASE3.getValue();
        }
        MessageResponse response = sendCommandWithReTry("at&chmp=" + p + "," + IOUtils.DECIMALFORMAT.format(pwm));
        // A rejected command still counts as success when nothing is charging.
        if (response == null || response.getResult() != EResult.OK) {
            return !this.isCharging();
        }
        if (pwm == 100) {
            //we do not want to wait for confirmation in this case
            return true;
        }

        //wait up to a second for the change to take effect
        long maxWait = 1000;
        long waited = 0;
        long waitTime = 200;//5 hz
        if (!isCharging()) {
            return true;
        }
        // Each round adds 200 ms to waited but sleeps 200 ms only when the charge point has
        // several connectors; otherwise requestNewLogLine's 100 ms pause sets the pace. After six
        // rounds the loop ends and the method still returns true.
        while (waited <= maxWait && isCharging()) {
            // sleep to let the insight be changed !!!
            if (chargePoint.getConnectors().size() > 1) {
                Thread.sleep(200);
            }
            waited += 200;
            double currentPWM = this.getPWM();
            EPhase currentPhase = this.getCurrentPhase();
            if (currentPhase == null || currentPhase == EPhase.UNKNOWN) {
                currentPhase = EPhase.PHASE3;
            }
            if ((int) currentPWM >= 100) {
                return true;
            }
            if ((int) pwm >= 100) {
                return true;
            }
            // The change counts as applied once the reported PWM is within 1 of the target, the
            // phases agree and the highest phase current fits the allowed amps times 1000. Since
            // waited is already above zero here, 20% over is accepted. Example: an allowed 10
            // gives 10000, tolerated up to 12000.
            if ((currentPWM <= (pwm + 1)) || (int) currentPWM >= 100) {
                if (currentPhase == EPhase.UNKNOWN || limit.getPhases() == currentPhase || limit.getPhases() == EPhase.UNKNOWN) {
                    double higest = this.getCurrentUsedCurrentForPhase(1);
                    higest = Math.max(higest, getCurrentUsedCurrentForPhase(2));
                    higest = Math.max(higest, getCurrentUsedCurrentForPhase(3));
                    if ((int) pwm < 100 && (int) currentPWM < 100) {
                        double currentAllowedUsage = EnergyCalculator.calculateMaxAmp(pwm) * 1000;
                        if (higest <= currentAllowedUsage) {
                            return true;
                        }

                        double percentRange = (waited <= 0) ? 0.1d : 0.2d;//10% off is ok, 20% later
                        if (higest <= currentAllowedUsage * (1 + percentRange)) {
                            return true;
                        }
                        log.severe("L highest " + higest + " is not lower than " + (currentAllowedUsage * (1 + percentRange)) + " (real max " + currentAllowedUsage);
                    } else {
                        if (higest < 3000) {
                            return true;
                        }
                    }
                }
            }
            // Requests a new status so the next round sees fresh PWM and meter values.
            this.requestNewLogLine();
        }
        return true;
    }

    @Override
    public boolean changeMinCurrent(Current limit) throws InterruptedException, IOException {
        return false;
    }

    @Override
    public double getPWM() {
        DriverStatus status = this.getMode3Status();
        if (status == null) {
            return -1;
        }
        PWMStat pwmStat = status.getPWMStat();
        if (pwmStat != null) {
            return pwmStat.getValue();
        }
        return -1;
    }

    @Override
    public Current getCurrentMaxCurrent() {
        return getCurrentMaxCurrent(getCurrentPhase());
    }

    /**
     * Taken from the profile as a single-phase current, not from the controller.
     */
    @Override
    public Current getCurrentMinCurrent() {
        return new Current(settings.getConfigProfileSettings().getChargepointMinAmpPerPhase(), EPhase.PHASE1);
    }

    /**
     * Only state C2 gives a current: the maximum amps the present PWM allows. Every other state
     * gives 0, and a missing status or PWM gives null.
     */
    @Override
    public Current getCurrentMaxCurrent(EPhase phase) {
        DriverStatus status = this.getMode3Status();
        if (status == null) {
            return null;
        }
        PWMStat pwmStat = status.getPWMStat();
        if (pwmStat != null) {
            double currentpwm = pwmStat.getValue();
            if (status.getState() == EDriverState.C2) {
                return new Current(EnergyCalculator.calculateMaxAmp(currentpwm), phase);
            } else {
                return new Current(0, phase);
            }

        }
        return null;
    }

    @Override
    public Power getCurrentMaxPower() {
        return chargePoint.getEnergyCalculator().calculateMaxPower(this.getCurrentMaxCurrent());
    }

    @Override
    public EPhase getCurrentPhase() {
        DriverStatus status = getMode3Status();
        if (status == null) {
            return EPhase.UNKNOWN;
        }
        DriverStatus.FlagsStat flags = status.getFlags();
        if (flags == null) {
            return EPhase.UNKNOWN;
        }
        return flags.getPhases();
    }

    @Override
    public Integer getPPStat() {
        DriverStatus status = getMode3Status();
        if (status == null) {
            return null;
        }
        PPStat ppStat = status.getPPStat();
        if (ppStat == null) {
            return null;
        }
        return ppStat.getValue();
    }

    /**
     * No PP reading, or 0, means no plug limit (null). The PP current is taken on the active
     * phases while charging and on three phases otherwise.
     */
    @Override
    public Power getPlugMaxPower() {
        Integer pp = getPPStat();
        if (pp == null || pp == 0) {
            return null;
        }
        return chargePoint.getEnergyCalculator().calculateMaxPower(new Current(pp, this.isCharging() ? getCurrentPhase() : EPhase.PHASE3));

    }

    /**
     * In simplified mode 3 with a cap configured, the three-phase PP current is passed through the
     * cap's limit.
     */
    @Override
    public Current getPlugMaxCurrent() {
        Integer pp = getPPStat();
        if (pp == null || pp == 0) {
            return null;
        }
        if (simplifiedMode3) {
            if (limitSimplifiedMode3 != null) {
                return limitSimplifiedMode3.limit(new Current(pp, EPhase.PHASE3));
            }
        }
        return new Current(pp, EPhase.PHASE3);
    }

    /**
     * Phases 1 to 3 read import current L1 to L3 from the cached meter data. A missing value or
     * any other phase number gives 0.
     */
    @Override
    public double getCurrentUsedCurrentForPhase(int phase) throws InterruptedException, IOException {
        switch (phase) {
            case 1: {
                Integer meterValue = getMeterValue(Measurand.CURRENT_IMPORT_L1);
                if (meterValue == null) {
                    return 0;
                }
                return meterValue.intValue();
            }
            case 2: {
                Integer meterValue = getMeterValue(Measurand.CURRENT_IMPORT_L2);
                if (meterValue == null) {
                    return 0;
                }
                return meterValue.intValue();
            }
            case 3: {
                Integer meterValue = getMeterValue(Measurand.CURRENT_IMPORT_L3);
                if (meterValue == null) {
                    return 0;
                }
                return meterValue.intValue();
            }
        }
        return 0;
    }

    @Override
    public boolean isSupplyingPower() {
        DriverStatus state = getMode3Status();
        if (state != null) {
            final EDriverState s = state.getState();
            if (s != null) {
                return s.isEvseSupplyingPower();
            }
        }
        return false;
    }

    /**
     * Waits 2 s for the controller to restart whether or not the change was accepted.
     */
    @Override
    public boolean changeConfig(String evccConfig) throws InterruptedException, IOException {
        MessageResponse response = sendCommandWithReTry("at_wbtype=" + evccConfig);
        if (response == null || response.getResult() != EResult.OK) {
            waitForEvccToRestart();
            return false;
        }
        waitForEvccToRestart();
        return true;
    }

    protected void waitForEvccToRestart() throws InterruptedException {
        Thread.sleep(2000);
    }

    @Override
    public MeterStat getMeterStat() {
        DriverStatus status = getMode3Status();
        if (status != null) {
            return status.getMeterStat();
        }
        return null;
    }

    /**
     * Values outside 0 to 100 are refused with a local DENIED response and nothing is sent;
     * setDimLedsStandby follows the same rule.
     */
    @Override
    public MessageResponse setDimLeds(int dim) throws InterruptedException, IOException {
        if (dim >= 0 && dim <= 100) {
            return this.sendCommandWithReTry("atdim=" + dim);
        }
        return new MessageResponse(id, 0, "", EResult.DENIED);
    }

    @Override
    public MessageResponse setDimLedsStandby(int dim) throws InterruptedException, IOException {
        if (dim >= 0 && dim <= 100) {
            return this.sendCommandWithReTry("atdimS=" + dim);
        }
        return new MessageResponse(id, 0, "", EResult.DENIED);
    }

    @Override
    public String getCurrentConfig() {
        try {
            MessageResponse response = sendCommandWithReTry("at_wbtype?");
            if (response == null || response.getResult() != EResult.OK) {
                return null;
            }
            return response.getParameters().replace("> Wb_type: ", "").trim();
        } catch (
                InterruptedException | IOException e) {
            log.log(Level.SEVERE, "Unable to retrieve CurrentConfig", e);
            return null;
        }

    }

    /**
     * Parses answers such as "> DIM : 40.5%" and truncates them to 40. A malformed answer is
     * logged and gives null.
     */
    @Override
    public Integer getCurrentDimLeds() {
        try {
            MessageResponse response = sendCommandWithReTry("atdim?");
            if (response == null || response.getResult() != EResult.OK) {
                return null;
            }
            return (int) Float.parseFloat(response.getParameters().replace("> DIM : ", "").replace("%", "").trim());
        } catch (
                InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "Unable to retrieve current dim leds", e);
            return null;
        }

    }

    @Override
    public Integer getCurrentDimLedsStandBy() {
        try {
            MessageResponse response = sendCommandWithReTry("atdimS?");
            if (response == null || response.getResult() != EResult.OK) {
                return null;
            }
            return (int) Float.parseFloat(response.getParameters().replace("> DIM stand by: ", "").replace("%", "").trim());
        } catch (
                InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "Unable to retrieve current dim leds", e);
            return null;
        }
    }

    /**
     * Skipped while a firmware update runs. It is a broadcast, so no answer is awaited.
     */
    @Override
    public void ping() {
        if (!isUpdatingFirmware()) {
            try {
                this.sendCommand("at&ping", true);//broadcast command
            } catch (InterruptedException | IOException e) {
                log.log(Level.SEVERE, "Unable to ping evcc", e);
            }
        }
    }

    /**
     * Removes the prefix and all + and - signs before splitting at '|', so "> CP : +12.0|-12.0"
     * gives {12.0, 12.0}. An answer that does not have exactly two parts gives {-1, -1}.
     */
    @Override
    public double[] getRawCP() {
        try {
            MessageResponse response = sendCommandWithReTry("at&cp?");
            if (response == null || response.getResult() != EResult.OK) {
                return null;
            }
            double[] ret = new double[]{-1, -1};
            final String[] resp = response.getParameters().replace("> CP : ", "").replace("+", "").replace("-", "").split("\\|");
            if (resp.length == 2) {
                ret[0] = Double.parseDouble(resp[0].trim());
                ret[1] = Double.parseDouble(resp[1].trim());
            }
            return ret;

        } catch (InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "Unable to retrieve raw cp", e);
            return null;
        }
    }

    public void printConsole() {
        try {
            sendCommandWithReTry("atconsole");
            Thread.sleep(300);
        } catch (
                InterruptedException | IOException e) {
        }
    }

    /**
     * Makes up to four attempts, each retried three times inside, with a 5 s pause after each
     * failed attempt; returns null when none succeeds.
     */
    @Override
    public MessageLogMeter getMRAMeter() throws InterruptedException, IOException {
        int tries = 3;
        while (tries-- >= 0) {
            MessageResponse resp = sendCommandWithReTry("atMeterMRA?");
            if (resp == null || resp.getResult() != EResult.OK) {
                Thread.sleep(5000);
                continue;
            }
            MeterStatus status = MeterStatus.read(resp.getParameters());
            return new MessageLogMeter(id, status);
        }
        return null;
    }

    //atMeterTypeMRA?
    @Override
    public String getMeterTypeMRA() {
        try {
            MessageResponse resp = sendCommandWithReTry("atMeterTypeMRA?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            String param[] = resp.parseParameters();
            if (param == null || param.length < 2) {
                return null;
            }
            return param[1];
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    //atMeterSerialMRA?
    @Override
    public String getMeterSerialMRA() {
        try {
            MessageResponse resp = sendCommandWithReTry("atMeterSerialMRA?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            String param[] = resp.parseParameters();
            if (param == null || param.length < 2) {
                return null;
            }
            return param[1];
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }


    /**
     * Tries the parseParameters2 split first and falls back to parseParameters, taking the second
     * field either way; a value that is not a number gives null. getModbusAddress and the residual
     * current getters parse the same way.
     */
    @Override
    public Integer getLockMotorConfig() {
        try {
            MessageResponse resp = sendCommandWithReTry("atLockMoter?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            {
                String param[] = resp.parseParameters2();
                if (param != null && param.length >= 2) {
                    return Integer.parseInt(param[1]);
                }

            }
            {
                String param[] = resp.parseParameters();
                if (param == null || param.length < 2) {
                    return null;
                }
                return Integer.parseInt(param[1]);
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    /**
     * Same two-stage parsing as getLockMotorConfig; only the value 1 means a cable is attached.
     */
    @Override
    public Boolean getCableAttachedConfig() {
        try {
            MessageResponse resp = sendCommandWithReTry("at_cableAttached?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            {
                String param[] = resp.parseParameters2();
                if (param != null && param.length >= 2) {
                    return Integer.parseInt(param[1]) == 1;
                }
            }
            {
                String param[] = resp.parseParameters();
                if (param == null || param.length < 2) {
                    return null;
                }
                return Integer.parseInt(param[1]) == 1;
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    @Override
    public Integer getModbusAddress() {
        try {
            MessageResponse resp = sendCommandWithReTry("at&addressmodbus?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            {
                String param[] = resp.parseParameters2();
                if (param != null && param.length >= 2) {
                    return Integer.parseInt(param[1]);
                }

            }
            {
                String param[] = resp.parseParameters();
                if (param == null || param.length < 2) {
                    return null;
                }
                return Integer.parseInt(param[1]);
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    @Override
    public MessageResponse setModbusAddress(int address) throws InterruptedException, IOException {
        return sendCommandWithReTry("at&addressmodbus=" + address);
    }

    @Override
    public MessageResponse setLockMotorConfig(int lockMotor) throws InterruptedException, IOException {
        return sendCommandWithReTry("atLockMoter=" + lockMotor);
    }

    @Override
    public MessageResponse setLockSetConfig(LockSet lockSet) throws InterruptedException, IOException {
        return sendCommandWithReTry("atLockSet=" + lockSet.getID());
    }

    @Override
    public MessageResponse setCableAttachedConfig(boolean cableAttached) throws InterruptedException, IOException {
        return sendCommandWithReTry("at_cableAttached=" + (cableAttached ? "1" : "0"));
    }

    /**
     * On an OK answer a fresh log line is requested so the new meter values reach the cache.
     * Otherwise it waits 300 ms, still requests a log line and returns false.
     */
    @Override
    public boolean forceReadMeters() {
        try {
            MessageResponse resp = sendCommandWithReTry("atFRMV");
            if (resp != null && resp.getResult() == EResult.OK) {
                this.requestNewLogLine();
                Thread.sleep(100);
                return true;
            }
        } catch (InterruptedException | IOException ignore) {
        }
        try {
            Thread.sleep(300);
            this.requestNewLogLine();
            Thread.sleep(100);
        } catch (InterruptedException | IOException e) {
        }
        Thread.yield();
        return false;
    }

    /**
     * The flag sent is the inverse of check: check true sends 0.
     */
    @Override
    public MessageResponse setDiodeCheck(boolean check) throws InterruptedException, IOException {
        return sendCommandWithReTry("atcheckdiode=" + (!check ? "1" : "0"));
    }

    /**
     * Sent once, without retries.
     */
    @Override
    public void setPSASleepRetry(int retries) throws InterruptedException, IOException {
        sendCommand("at&psaSleepRetry=" + retries);
    }



    @Override
    public MessageResponse setSuspendAfterCPP12(Boolean check) throws InterruptedException, IOException {
        return sendCommandWithReTry("atsuspendCP12=" + asBit(check));
    }

    @Override
    public MessageResponse activateShuntTest(Boolean activate) throws InterruptedException, IOException {
        return sendCommandWithReTry("at_shunt=" + asBit(activate));
    }

    @Override
    public Boolean getShuntState() throws InterruptedException, IOException {
        log.log(Level.WARNING, "Welding state is not implemented");
        return null;
    }

    @Override
    public MessageResponse setShuntWelding(Boolean shuntWelding) throws InterruptedException, IOException {
        MessageResponse response = sendCommandWithReTry("at_shunt_welding=" + asBit(shuntWelding));
        if (response != null) {
            // Observers receive a clone of the answer under the SHUNT identifier.
            observable.notifyObservers(ExecutingObservingIdentifiers.SHUNT, response.clone());
        }

        return response;
    }

    @Override
    public MessageResponse setDO3Extension(Boolean do3Transaction) throws InterruptedException, IOException {
        return sendCommandWithReTry("at_do3_transaction=" + asBit(do3Transaction));
    }

    @Override
    public MessageResponse setContactorProtect(int contactorprotect) throws InterruptedException, IOException {
        return sendCommandWithReTry("atContactorprotect=" + contactorprotect);
    }

    /**
     * Values outside 0 to 255 are sent as 0.
     */
    @Override
    public MessageResponse setDC_6ma_detect(int dcdetect) throws InterruptedException, IOException {
        if (dcdetect < 0 || dcdetect > 255) {
            dcdetect = 0;
        }
        return sendCommandWithReTry("at_Dc_6ma_det=" + dcdetect);
    }

    public Integer getDC_6ma_detect() {
        try {
            MessageResponse resp = sendCommandWithReTry("at_Dc_6ma_det?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            {
                String param[] = resp.parseParameters2();
                if (param != null && param.length >= 2) {
                    return Integer.parseInt(param[1]);
                }

            }
            {
                String param[] = resp.parseParameters();
                if (param == null || param.length < 2) {
                    return null;
                }
                return Integer.parseInt(param[1]);
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    /**
     * Uses the same command and the same range rule as setDC_6ma_detect.
     */
    @Override
    public MessageResponse setResidualCurrentDevice(int dcdetect) throws InterruptedException, IOException {
        if (dcdetect < 0 || dcdetect > 255) {
            dcdetect = 0;
        }
        return sendCommandWithReTry("at_Dc_6ma_det=" + dcdetect);
    }

    @Override
    public Integer getResidualCurrentDevice() {
        try {
            MessageResponse resp = sendCommandWithReTry("at_Dc_6ma_det?");
            if (resp == null || resp.getResult() != EResult.OK) {
                return null;
            }
            {
                String param[] = resp.parseParameters2();
                if (param != null && param.length >= 2) {
                    return Integer.parseInt(param[1]);
                }

            }
            {
                String param[] = resp.parseParameters();
                if (param == null || param.length < 2) {
                    return null;
                }
                return Integer.parseInt(param[1]);
            }
        } catch (InterruptedException | IOException | NumberFormatException e) {
            log.log(Level.SEVERE, "", e);
            return null;
        }
    }

    /**
     * When all three flags are set, a single disable command is sent; otherwise each flag goes as
     * a bit, e.g. true, false, true gives =1,0,1.
     */
    @Override
    public MessageResponse setOverCurrentProtection(boolean disable105percent, boolean disable110percent, boolean disable120percent) throws InterruptedException, IOException {
        if (disable105percent && disable110percent && disable120percent) {
            return sendCommandWithReTry("at#disableovercurrentProtection");
        }
        return sendCommandWithReTry("at#overcurrentProtection=" + asBit(disable105percent) + "," + asBit(disable110percent) + "," + asBit(disable120percent));
    }

    /**
     * Returns 0 when the controller does not answer OK.
     */
    @Override
    public double getTemperature() throws InterruptedException, IOException {
        MessageResponse response = sendCommandWithReTry("at#temp");
        if (response != null && response.getResult() == EResult.OK) {
            return Double.parseDouble(response.getParameters());
        }
        return 0;
    }

    /**
     * Each query is sent in turn, so one that fails shows as null in its line.
     */
    @Override
    public List<String> getDeviceDescriptor() throws InterruptedException, IOException {
        return Arrays.asList("+version " + getVersion(), "+config " + getCurrentConfig(), "+chipset " + getChipSet(), "+led dim " + getCurrentDimLeds());
    }

    @Override
    public List<String> getDeviceState() {
        return Arrays.asList("Status: " + getMode3Status(), "Locked: " + connector.isLocked(), "PluggedIn: " + connector.isPluggedIn(), "Charging: " + connector.isCharging(), "Meter: " + connector.getMeterValue(), "Meters: " + connector.measureMeters());
    }

    @Override
    public void resetCommunication() {
        comm.reset();
    }

    @Override
    public String getRawStatus() {
        DriverStatus status = getMode3Status();
        if (status != null) {
            return status.getRaw();
        }
        return null;
    }

    /**
     * An unknown cable configuration counts as a socket.
     */
    @Override
    public EDriverType getType() {
        Boolean cableAttached = connector.getCableAttached();
        if (cableAttached == null) {
            cableAttached = false;
        }
        return cableAttached ? EDriverType.TYPE2_CABLE : EDriverType.TYPE2_SOCKET;
    }

    /**
     * Sends only when the wanted state differs from the last one sent, or when nothing has been
     * sent yet. The state is remembered only after a send that did not throw.
     */
    @Override
    public void setLedPulsating(boolean pulsating) {
        if (this.pulsating == null || this.pulsating != pulsating) {
            try {
                sendCommand("at#led_pulsate=" + (pulsating ? "1" : "0"));
                this.pulsating = pulsating;
            } catch (InterruptedException | IOException e) {
                log.log(Level.WARNING, "could not set led pulsating", e);
            }
        }
    }

    public boolean setDO(int doPin, boolean b) throws InterruptedException, IOException {
        return sendCommandWithReTry("atDO" + doPin + "=" + ((b) ? "1" : "0")).getResult() == EResult.OK;
    }

    /**
     * True only for an OK answer whose value, after removing "DI: ", is exactly 1.
     */
    public boolean getDI(int diPin) throws InterruptedException, IOException {
        MessageResponse resp = sendCommandWithReTry("atDI" + diPin + "?");
        if (resp != null && resp.getResult() == EResult.OK) {
            return resp.getParameters().replace("DI: ", "").trim().equals("1");
        }
        return false;
    }

    public boolean setOpenDO3AtMainsDisc() throws InterruptedException, IOException {
        return sendCommandWithReTry("atopenDO3AtMainsDisc=1,0").getResult() == EResult.OK;
    }

    public boolean setLockHigh(boolean b) throws InterruptedException, IOException {
        return sendCommandWithReTry("atLockHigh=" + ((b) ? "1" : "0")).getResult() == EResult.OK;
    }

    public boolean setOpenLockHighAtMainsDisc() throws InterruptedException, IOException {
        return sendCommandWithReTry("atopenLockHighAtMainsDisc=1,0").getResult() == EResult.OK;
    }

    @Override
    public int[] sendModbusCommand(int address, EModbusFunction function, byte[] data) throws InterruptedException, IOException {
        return sendModbusCommand(address, function, data, 3);
    }

    /**
     * Builds at+mb followed by address, function code and data as two-digit hex, e.g. address 1,
     * function 3 and data {0x00, 0x10} give at+mb01030010. The answer is decoded from hex pairs
     * and must echo the address and function, which are removed from the returned values. No
     * answer, bad hex or a wrong echo raise IOException.
     */
    @Override
    public int[] sendModbusCommand(int address, EModbusFunction function, byte[] data, int retries) throws InterruptedException, IOException {
        ProtocolVersion currentProtocolVersion = comm.getCurrentProtocolVersion();
        StringBuilder commandbuilder = new StringBuilder();
        commandbuilder.append("at+mb");//modbus send
        commandbuilder.append(String.format("%02X", address));
        commandbuilder.append(String.format("%02X", function.getFunctionCode()));
        for (int i = 0; i < data.length; i++) {
            // %02X prints a byte as its unsigned value, so -1 becomes FF.
            commandbuilder.append(String.format("%02X", data[i]));
        }
        String command = commandbuilder.toString();

        int[] responseData;

        // Held across all retries of one exchange, so another Modbus caller waits until this one
        // is finished.
        modbusLock.lock();
        MessageResponse response = null;
        try {
            response = this.sendCommandWithReTry(command, retries);
        } finally {
            modbusLock.unlock();
        }

        if (response == null) {
            throw new IOException("The modbus was unable to execute the current request. No response");
        }

        String r = response.getParameters();
        // Integer division drops a trailing unpaired hex digit.
        responseData = new int[r.length() / 2];
        try {
            for (int i = 0; i < responseData.length; i++) {
                responseData[i] = Integer.parseInt(r.substring(i * 2, (i * 2) + 2), 16);
            }
        } catch (NumberFormatException ex) {
            throw new IOException("The modbus was unable to execute the current request");
        }

        if (responseData.length < 2
                || responseData[0] != address
                || responseData[1] != function.getFunctionCode()) {
            throw new IOException("The modbus was unable to execute the current request. "
                    + "Invalid response");
        }

        int[] trimmedResponseData = Arrays.copyOfRange(responseData, 2, responseData.length);
        return trimmedResponseData;
    }

    /**
     * Succeeds only when the returned values have exactly the function's header length and match
     * the first bytes of data.
     */
    @Override
    public boolean sendAndCheckModbusCommand(int address, EModbusFunction function, byte[] data, int retries) throws InterruptedException, IOException {
        int[] response = sendModbusCommand(address, function, data, retries);

        if (response.length == function.getHeaderLength()) {
            for (int i = 0; i < function.getHeaderLength(); i++) {
                if ((byte) response[i] != data[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Switches the transport to V1 when the controller accepts protocol 1, otherwise to V0.
     */
    @Override
    public void checkCommunicationProtocolVersion() throws InterruptedException, IOException {
        MessageResponse resp = sendCommandWithReTry("atCommProtoVersion=1");
        if (resp != null && resp.getResult() == EResult.OK) {
            comm.setCommunicationProtocolVersion(ProtocolVersion.V1);
        } else {
            comm.setCommunicationProtocolVersion(ProtocolVersion.V0);
        }
    }

    public boolean sendSmedBusy(boolean busy) {
        try {
            MessageResponse response = null;
            response = this.sendCommandWithReTry("at+smedbusy=" + (busy ? 1 : 0), DEFAULT_COMMAND_RETRIES);

            if (response != null && response.getResult() == EResult.OK) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns -1 when there is no OK answer or the answer is not an integer.
     */
    @Override
    public int getExternalDIStatus() throws InterruptedException, IOException {
        MessageResponse resp = this.sendCommandWithReTry("at&ExternalDIStatus?");
        if (resp != null && resp.getResult() == EResult.OK) {
            try {
                return Integer.parseInt(resp.getParameters());
            } catch (NumberFormatException e) {
                log.log(Level.SEVERE, "unable to parse response", e);
            }
        }
        log.log(Level.SEVERE, "No response to getExternalDIStatus, Returning -1");
        return -1;
    }

    /**
     * Called from the constructor, so the list is settled before start.
     */
    private final void initDriverTestProcedures() {
        if (this.settings.getConfigProfileSettings().isConnectorDriverAutotestEvccdriver6maEnable()) {
            this.driverTestProcedures.add(new DC6mADriverTestProcedure());
        }
    }

    @Override
    public List<String> getSupportedTestProcedures() {
        List<String> ret = new ArrayList<>();
        for (IDriverTestProcedure<EVCCDriver> d : this.driverTestProcedures) {
            ret.addAll(d.getSupportedTests());
        }

        return ret;
    }

    /**
     * The first procedure that lists the name runs it; if none does, UnsupportedTestException is
     * thrown.
     */
    @Override
    public TestResult executeTestProcedure(String testName) throws IDriverTestProcedure.UnsupportedTestException {
        for (IDriverTestProcedure<EVCCDriver> d : this.driverTestProcedures) {
            if (d.getSupportedTests().contains(testName)) {
                return d.doTest(this, testName);
            }
        }
        throw new IDriverTestProcedure.UnsupportedTestException();
    }

    @Override
    public void transportClosed() {
        log.severe("Underlying transport has been close due to external reasons, resetting driver");
        // reset the communication in a low priority task
        server.executeLow(new Runnable() {
            @Override
            public void run() {
                resetCommunication();
            }
        });
    }

    @Override
    public ExecutingObservable getObservable() {
        return observable;
    }




    /**
     * Receives every converted error change, set or cleared, with the same values that are
     * reported to the connector.
     */
    public interface IErrorListener {
        void reportExceptionValue(ExceptionType exceptionType, boolean value, String message);
    }
}
