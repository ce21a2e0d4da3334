/*
 * Runs a Schuko socket as a proxy driver on top of an EVCC driver, to which most calls on LEDs,
 * meters, config and commands are passed straight through. After start, the driver listens on the
 * EVCC communication, where handleMessage puts each MessageLogSchuko line on a bounded queue. A
 * daemon thread takes lines from that queue, parses each into a SchukoStatus and tells the
 * connector only about what changed since the previous status. Charging is switched by sending
 * schuko commands through the EVCC driver while limiting or releasing the EVCC connector. start
 * must come before the queue is drained, and stop unregisters the listener and ends the thread.
 */
package com.solravel.lccl.chargepoint.driver.schuko;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.EDriverType;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.driver.SchukoStatus;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageLogSchuko;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SchukoDriver
		implements Runnable, IMessageHandler, IDriver, ISchukoDriver, IDriverOldLed {

	/**
	 * Only these EVCC error types are forwarded to the Schuko connector by the error listener set
	 * up in the constructor; any other type stays with the EVCC side.
	 */
	private final static List<ExceptionType> sharedExceptions = new ArrayList<>(Arrays.asList(ExceptionType.POWER_METER_FAILURE,
		ExceptionType.GROUND_FAILURE, ExceptionType.OVER_CURRENT_FAILURE, ExceptionType.UNDER_VOLTAGE, ExceptionType.OVER_VOLTAGE,
		ExceptionType.DOOR_OPEN, ExceptionType.CONNECTOR_OVERLOAD));

	private final EVCCDriver evccDriver;
	/**
	 * Holds up to 40 messages between the communication thread that calls handleMessage and the
	 * driver thread in run.
	 */
	private final LinkedBlockingQueue<EVCCMessage> messageQueu;
	private final Logger log;
	private final Settings settings;
	private final Connector<?> evccConnector;
	private final ExecutingObservable observable;
	private final String name;
	private volatile boolean running;
	private Thread thread;
	private ChargePointServer server;
	private ChargePoint chargePoint;
	private Connector<?> connector;
	/**
	 * Stays null until the first Schuko log line is parsed; readers treat null as not plugged in,
	 * not charging and not supplying power.
	 */
	private volatile SchukoStatus status;

	public SchukoDriver(EVCCDriver evccDriver, Settings settings, ChargePointServer server, String name, Connector<?> evccConnector) {
		this.running = false;
		this.messageQueu = new LinkedBlockingQueue<>(40);
		this.log = Logger.getLogger(SchukoDriver.class.getSimpleName() + "." + name);
		this.name = name;
		this.evccDriver = evccDriver;
		this.evccConnector = evccConnector;
		this.settings = settings;
		this.server = server;

		// The connector is read at the moment of each error, so errors raised before setConnector
		// is called are dropped rather than queued.
		evccDriver.addErrorListener(new EVCCDriver.IErrorListener() {

			@Override
			public void reportExceptionValue(ExceptionType exception, boolean value, String attribute) {
				if ((connector != null) && sharedExceptions.contains(exception)) {
					connector.reportExceptionValue(exception, value, attribute);
				}
			}
		});

		this.observable = new ExecutingObservable(server);
	}

	public SchukoStatus getStatus() {
		return status;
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

	@Override
	public MessageResponse startCharging() throws InterruptedException, IOException {
		// Before the socket command is sent, the EVCC connector is limited to 0 A under this
		// driver's name and its transaction is suspended, so the EVCC side does not charge while
		// the Schuko socket does.
		evccConnector.setTemporyLimit(new Current(0D, EPhase.UNKNOWN), name);
		evccConnector.suspendTransaction(null, "schuko connector is charging");

		return sendCommand("at#schuko=0");
	}

	@Override
	public MessageResponse stopCharging() throws InterruptedException, IOException {
		// A null limit removes the temporary limit this driver set on the EVCC connector in
		// startCharging.
		evccConnector.setTemporyLimit(null, name);

		return sendCommand("at#schuko=1");
	}

	@Override
	public MessageResponse resetSocket() throws InterruptedException, IOException {
		return evccDriver.resetSocket();
	}

	public MessageResponse sendCommand(String command) throws InterruptedException, IOException {
		return evccDriver.sendCommand(command);
	}

	public MessageResponse sendCommandWithReTry(String command) throws InterruptedException, IOException {
		return evccDriver.sendCommand(command);
	}

	public MessageResponse sendCommand(String command, boolean broadcast) throws InterruptedException, IOException {
		return evccDriver.sendCommand(command, broadcast);
	}

	@Override
	public MessageResponse reboot() throws InterruptedException, IOException {
		return evccDriver.reboot();
	}

	@Override
	public boolean startBlinkColorsAuthorizing() {
		return evccDriver.startBlinkColorsAuthorizing();
	}

	@Override
	public boolean startBlinkColors(int c1, int c2) {
		return evccDriver.startBlinkColors(c1, c2);
	}

	@Override
	public boolean stopBlinkColors() {
		return evccDriver.stopBlinkColors();
	}

	/**
	 * The handshake calls in this group do nothing for this driver.
	 */
	@Override
	public void sendReady(int maxCurrent) throws InterruptedException, IOException {
	}

	@Override
	public void sendFirstContact() {
	}

	@Override
	public void sendStop() {
	}

	@Override
	public void sendReady() {
	}

	@Override
	public void sendFullyReady() {
	}

	@Override
	public MessageResponse setP1(boolean enable) throws InterruptedException, IOException {
		return evccDriver.setP1(enable);
	}

	@Override
	public MessageResponse setP1Version(String versionstring) throws InterruptedException, IOException {
		return evccDriver.setP1Version(versionstring);
	}

	@Override
	public MessageResponse getP1Log() throws InterruptedException, IOException {
		return evccDriver.getP1Log();
	}

	/**
	 * Does nothing unless the driver is running and has a thread.
	 */
	@Override
	public void stop() {
		if (!running || (thread == null)) {
			return;
		}

		running = false;
		thread.interrupt();
		Thread.yield();

		// The loop runs with tries at 4, 3, 2 and 1, so it interrupts and waits 100 ms at most
		// four more times, about 400 ms in all, and then carries on even if the thread is still
		// alive.
		int tries = 4;

		while (thread.isAlive() && (tries-- > 0)) {
			thread.interrupt();

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}

		evccDriver.getCommunication().removeListener(this);

		running = false;
		// After this, getCurrentTimeMillis falls back to the system clock.
		server = null;
		thread = null;

		log.info("stopped driver");
	}

	@Override
	public void start(ChargePointServer server) {
		if (running) {
			return;
		}

		this.server = server;

		evccDriver.getCommunication().addListener(this);

		thread = new Thread(this);
		thread.setDaemon(true);
		thread.setName("SchukoDriverthread: " + name);
		thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable e) {
				log.log(Level.SEVERE, "", e);
				System.err.println("uncaught exception " + e);
				e.printStackTrace();
			}
		});
		// running must be true before the thread starts, or the loop in run would exit at once.
		running = true;
		thread.start();

		// A failure to enable the socket is only logged; the driver still counts as started.
		enableSchuko();

		log.info("started driver");
	}

	public void enableSchuko() {
		try {
			evccDriver.setSchuko(true);
		} catch (InterruptedException | IOException e) {
			log.log(Level.SEVERE, "Can't enable schuko", e);
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setLedColor(int[] rgb) {
		evccDriver.setLedColor(rgb);

	}

	@Override
	public void setLedColor(int red, int green, int blue) {
		evccDriver.setLedColor(red, green, blue);
	}

	@Override
	public void setLedReserved() {
		evccDriver.setLedReserved();
	}

	@Override
	public void blinkColor(int red, int green, int blue, int tries) {
		evccDriver.blinkColor(red, green, blue, tries);

	}

	@Override
	public boolean startBlinkColors(IDriverOldLed.BlinkColors colors) {
		return evccDriver.startBlinkColors(colors);
	}

	@Override
	public boolean startBlinkColors(int[] color1, int[] color2) {
		return evccDriver.startBlinkColors(color1, color2);
	}

	@Override
	public void blinkColor(int[] color1, int[] color2) {
		evccDriver.blinkColor(color1, color2);

	}

	@Override
	public void blinkError() {
		evccDriver.blinkError();

	}

	@Override
	public void blinkStop() {
		evccDriver.blinkStop();
	}

	@Override
	public boolean isCharging() {
		SchukoStatus s = getStatus();

		if (s != null) {
			return s.isCharging();
		}

		return false;
	}

	@Override
	public boolean isPluggedIn() {
		SchukoStatus s = getStatus();

		if (s != null) {
			return s.isPluggedIn();
		}

		return false;
	}

	@Override
	public boolean isCablePluggedIn() {
		return isPluggedIn();
	}

	@Override
	public void setLedIdle() {
		evccDriver.setLedIdle();
	}

	@Override
	public void setLedStartTransaction() {
		evccDriver.setLedStartTransaction();
	}

	@Override
	public void setLedTransaction() {
		evccDriver.setLedTransaction();
	}

	@Override
	public boolean isLedInTransaction() {
		return evccDriver.isLedInTransaction();
	}

	@Override
	public void setLedError() {
		// The error LED is set only for the IZIVIA vendor profile with its door extension enabled;
		// in every other case the call does nothing.
		if ((EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.IZIVIA) && settings.getConfigProfileSettings().isIziviaExtensionDoorEnabled()) {
			evccDriver.setLedError();
		}
	}

	@Override
	public void setLedStop() {
		evccDriver.setLedStop();
	}

	@Override
	public void setLedUpgrade() {
		evccDriver.setLedUpgrade();
	}

	@Override
	public void setLedUnavailable() {
		evccDriver.setLedUnavailable();

	}

	@Override
	public void setLedPulsating(boolean enable) {
		evccDriver.setLedPulsating(enable);
	}

	@Override
	public List<ITransport.LogLine> getLog(int count) {
		return evccDriver.getLog(count);
	}

	@Override
	public Integer getCurrentDimLedsStandBy() {
		return evccDriver.getCurrentDimLedsStandBy();
	}

	@Override
	public MessageResponse setDimLeds(int dim) throws InterruptedException, IOException {
		return evccDriver.setDimLeds(dim);
	}

	@Override
	public Integer getCurrentDimLeds() {
		return evccDriver.getCurrentDimLeds();
	}

	@Override
	public MessageResponse setDimLedsStandby(int dim) throws InterruptedException, IOException {
		return evccDriver.setDimLedsStandby(dim);
	}

	@Override
	public String getVersion() throws InterruptedException, IOException {
		return evccDriver.getVersion();
	}

	/**
	 * Uses the server's energy calculator, so it needs a server set by the constructor or start.
	 */
	@Override
	public Power getPlugMaxPower() {
		return getPlugMaxCurrent().toPower(server.getEnergyCalculator());
	}

	/**
	 * A plugged-in socket is reported as 10 A on phase 1 and an empty one as 0 A, whatever the
	 * status says about charging.
	 */
	@Override
	public Current getPlugMaxCurrent() {
		if (isPluggedIn()) {
			return new Current(10D, EPhase.PHASE1);
		} else {
			return new Current(0D, EPhase.PHASE1);
		}
	}

	@Override
	public boolean isSupplyingPower() {
		SchukoStatus s = getStatus();

		if (s != null) {
			return s.isSupplyingPower();
		}

		return false;
	}

	@Override
	public String getId() {
		// The id is derived from the EVCC driver's id with a suffix, which is why setId below has
		// no effect.
		return evccDriver.getId() + "-schuko-proxy";
	}

	@Override
	public void setId(String id) {

	}

	@Override
	public Integer getMeterValue(DriverStatus.Measurand measurand) throws InterruptedException, IOException {
		return evccDriver.getMeterValue(measurand);
	}

	@Override
	public DriverStatus.MeterStat getMeterStat() {
		return evccDriver.getMeterStat();
	}

	@Override
	public boolean forceReadMeters() {
		return evccDriver.forceReadMeters();
	}

	/**
	 * Suspending works the same as stopping: it releases the EVCC limit and sends the stop
	 * command.
	 */
	@Override
	public MessageResponse suspendCharging() throws InterruptedException, IOException {
		return stopCharging();
	}

	@Override
	public List<String> getDeviceDescriptor() throws InterruptedException, IOException {
		return Arrays.asList("+version " + getVersion(), "+config " + getCurrentConfig(), "+chipset N/A", "+led dim N/A");
	}

	/**
	 * Reads from the connector directly, so a connector must have been set before this is called.
	 */
	@Override
	public List<String> getDeviceState() {
		return Arrays.asList("Status: " + getStatus(), "Locked: " + connector.isLocked(), "PluggedIn: " + connector.isPluggedIn(),
			"Charging: " + connector.isCharging(), "Meter: " + connector.getMeterValue(), "Meters: " + connector.measureMeters());
	}

	@Override
	public String getCurrentConfig() {
		return evccDriver.getCurrentConfig();
	}

	@Override
	public boolean changeConfig(String newConfig) throws InterruptedException, IOException {
		return false;
	}

	/**
	 * Reports 10 A only while the status says charging, otherwise 0 A; getCurrentlyLimitedTo
	 * returns the same value.
	 */
	@Override
	public Current getCurrentMaxCurrent() {
		if (isCharging()) {
			return getPlugMaxCurrent();
		} else {
			return new Current(0D, EPhase.PHASE1);
		}
	}

	/**
	 * The requested current only switches the socket on or off: 10 A is at least 9.9 A and starts
	 * charging, while 6 A stops it. Null sends nothing and returns false. For non-null input the
	 * result is true whatever the command responses say.
	 */
	@Override
	public boolean changeMaxCurrent(Current maxCurrent) throws InterruptedException, IOException {
		if (maxCurrent != null) {
			if (maxCurrent.getCurrent() >= 9.9D) {
				startCharging();
			} else {
				stopCharging();
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public Power getCurrentMaxPower() {
		return getCurrentMaxCurrent().toPower(server.getEnergyCalculator());
	}

	@Override
	public EPhase getCurrentPhase() {
		return EPhase.PHASE1;
	}

	@Override
	public double getCurrentUsedCurrentForPhase(int phase) throws InterruptedException, IOException {
		return evccDriver.getCurrentUsedCurrentForPhase(phase);
	}

	@Override
	public String getMeterSerialString() {
		return evccDriver.getMeterSerialString();
	}

	@Override
	public String getMeterTypeString() {
		return evccDriver.getMeterTypeString();
	}

	@Override
	public Current getCurrentlyLimitedTo() {
		return getCurrentMaxCurrent();
	}

	@Override
	public Map<String, EVCCMessage> getCurrentMeterStatus() {
		return evccDriver.getCurrentMeterStatus();
	}

	/**
	 * Claims only MessageLogSchuko messages and returns false for all other types. Each message is
	 * stamped with the server clock when one is set. If the queue stays full for 500 ms, the
	 * message is dropped and only logged, yet it is still reported as handled.
	 */
	@Override
	public boolean handleMessage(IMessage message) throws InterruptedException {
		if (message instanceof MessageLogSchuko) {
			long ts = getCurrentTimeMillis();
			EVCCMessage e = new EVCCMessage(ts, message);

			boolean accepted = messageQueu.offer(e, 500, TimeUnit.MILLISECONDS);

			if (!accepted) {
				log.info("message queu full, unable to push.");

				Thread.yield();
			}

			return true;
		}

		return false;
	}

	private long getCurrentTimeMillis() {
		if (server != null) {
			return server.getClock().getCurrentDateTime();
		} else {
			return System.currentTimeMillis();
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				EVCCMessage message = messageQueu.take();

				if ((message == null) || (message.getMessage() == null)) {
					continue;
				}

				IMessage m = message.getMessage();

				if (m instanceof MessageLogSchuko) {
					procesSchukoLogLine(message, (MessageLogSchuko) m);
				}
			} catch (Throwable e) {
				log.log(Level.SEVERE, "", e);
			}
		}
	}

	/**
	 * The status field is replaced before the connector is notified, so callbacks that call
	 * getStatus already see the new status.
	 */
	private void procesSchukoLogLine(EVCCMessage message, MessageLogSchuko m) {
		SchukoStatus newStatus = SchukoStatus.read(m.getMessage(), message.getDate());
		SchukoStatus oldStatus = status;
		status = newStatus;

		// For the first status there is nothing to compare with, so only the plug level and state
		// are reported, without plug-in or charging events.
		if (oldStatus == null) {
			if (connector != null) {
				// The plug level passed to the connector is 10 when plugged in and 0 when not, the
				// same values getPlugMaxCurrent uses.
				connector.ppChanged(newStatus.isPluggedIn() ? 10 : 0);
				connector.driverStateChanged(newStatus.getState());
			}
		} else {
			// If no connector is set, the status is still stored, so changes that happen meanwhile
			// are never reported later.
			if (connector != null) {
				if (oldStatus.getState() != newStatus.getState()) {
					connector.driverStateChanged(newStatus.getState());
				}

				// A plug change fires the plug-in or plug-out event first and then the new plug
				// level.
				if (newStatus.isPluggedIn() != oldStatus.isPluggedIn()) {
					if (newStatus.isPluggedIn()) {
						connector.plugInConnector(null);
					} else {
						connector.plugOutConnector(null);
					}

					connector.ppChanged(newStatus.isPluggedIn() ? 10 : 0);
				}

				if (newStatus.isCharging() != oldStatus.isCharging()) {
					if (newStatus.isCharging()) {
						connector.plugStartedCharging(null);
					} else {
						connector.plugStoppedCharging(null);
					}
				}
			}
		}

		status = newStatus;
	}

	@Override
	public String getRawStatus() {
		SchukoStatus status = getStatus();

		if (status != null) {
			return status.getRaw();
		}

		return null;
	}

	@Override
	public EDriverType getType() {
		return EDriverType.SCHUKO;
	}

	@Override
	public void checkCommunicationProtocolVersion() throws InterruptedException, IOException {

	}

	@Override
	public List<String> getSupportedTestProcedures() {
		// No test procedures are offered, and executeTestProcedure below rejects every name.
		return Collections.emptyList();
	}

	@Override
	public IDriverTestProcedure.TestResult executeTestProcedure(String name) throws IDriverTestProcedure.UnsupportedTestException {
		throw new IDriverTestProcedure.UnsupportedTestException();
	}

	@Override
	public void transportClosed() {

	}

	@Override
	public ExecutingObservable getObservable() {
		return observable;
	}
}
