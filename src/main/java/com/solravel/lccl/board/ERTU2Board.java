/*
 * Runs a charge point's Linux board hardware: main-board GPIO pins, a PCA95545A pin extender, an
 * optional temperature sensor, a /proc watchdog, and the modem power lines that PPP and Wi-Fi
 * startup depend on. start() works in a fixed order: it replaces the udev net rules, provisions
 * pins and registers every watch, starts the pin watchers, then starts the watchdog, the
 * temperature checks and the network. Pin changes come back through changed() callbacks. Mains
 * pins call server.mainsOff(), and extender inputs start or stop open transactions on connectors.
 * The flags provisionedModemGPIO, modemStarted and allowModemGPIODown are shared by the modem,
 * Wi-Fi and hard-reset paths.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.nexans.NexansExtension;
import com.solravel.lccl.extensions.nexans.parkingbaysensor.ParkingbayExtension;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.sensor.GPIO.GPIO;
import com.solravel.lccl.sensor.GPIO.PCA95545AGPIOExtender;
import com.solravel.lccl.sensor.GPIO.flap.FlappingHighSupport;
import com.solravel.lccl.sensor.GPIO.flap.PCA95545AGPIOExtenderReset;
import com.solravel.lccl.sensor.GPIO.flap.TiltErrorDelay;
import com.solravel.lccl.sensor.temperature.EVCCTemperatureSensor;
import com.solravel.lccl.sensor.temperature.ITemperatureSensor;
import com.solravel.lccl.sensor.temperature.TMP102Sensor;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.PrintStreamGobbler;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The board watches its own mains-detect inputs, so it implements the pin-watch callback itself.
 */
public class ERTU2Board extends AbstractBoard implements AbstractGPIO.IPinWatch {

	private static final Logger LOG = Logger.getLogger(ERTU2Board.class.getSimpleName());

	public ERTU2Board(Settings settings) {
		this(LOG, settings);
	}

	/**
	 * The GPIO object is built here, before start(). In mocked mode it is null, which keeps
	 * isRunning() false.
	 */
	public ERTU2Board(Logger log, Settings settings) {
		super(settings);
		this.log = log;
		this.gpio = createGPIO();
	}

	@Override
	public String getDefaultBoardModemSerialPort() {
		return "/dev/ttyXRUSB5";
	}

	public static enum CardPresentTimeoutAction {
		REBOOT(),
		RESTART(),
		UNLOCKALLCONNECTORS(),
		NONE();
	}

	protected final Logger log;
	protected GPIO gpio;
	protected PCA95545AGPIOExtender pca95545agpioExtender;
	protected ITemperatureSensor temperatureSensor;
	/**
	 * Starts below absolute zero, so until the first sensor read it cannot look like a real
	 * temperature. It is volatile because the scheduled checker writes it while other threads read
	 * it.
	 */
	private volatile double temperatureSystem = -275;

	/**
	 * Makes sure the modem pins are exported only once. It becomes true after the export attempt
	 * even if exportPin logged a failure.
	 */
	private boolean provisionedModemGPIO = false;
	private boolean modemStarted = false;
	Process hostApdProcess = null;

	/**
	 * False only when the network type is WIFI_AP. In that case unsetModemGPIOs leaves the power
	 * lines up, because startWifi relies on the same pins.
	 */
	private boolean allowModemGPIODown = true;

	/**
	 * Returns null in mocked mode. Otherwise it exports extender pins 0-2 as inputs DI1-DI3 and
	 * pins 3-6 as outputs DO1-DO4. The constructor takes the address before the bus.
	 */
	public static PCA95545AGPIOExtender initPCA95545AGPIOExtender(int bus, int address, long msecWaitWatcher)
			throws IOException {
		if (AbstractServer.isMocked())
			return null;
		PCA95545AGPIOExtender ret = new PCA95545AGPIOExtender(address, bus, msecWaitWatcher);
		ret.export(
				new AbstractGPIO.PinDescription(0, AbstractGPIO.EDirection.IN, "DI1"),
				new AbstractGPIO.PinDescription(1, AbstractGPIO.EDirection.IN, "DI2"),
				new AbstractGPIO.PinDescription(2, AbstractGPIO.EDirection.IN, "DI3"),

				new AbstractGPIO.PinDescription(3, AbstractGPIO.EDirection.OUT, "DO1"),
				new AbstractGPIO.PinDescription(4, AbstractGPIO.EDirection.OUT, "DO2"),
				new AbstractGPIO.PinDescription(5, AbstractGPIO.EDirection.OUT, "DO3"),
				new AbstractGPIO.PinDescription(6, AbstractGPIO.EDirection.OUT, "DO4"));
		return ret;
	}

	/**
	 * Uses ByteBuffer's default big-endian order, so the value 1 becomes seven zero bytes followed
	 * by 0x01.
	 */
	public static byte[] toByteArray(long value) {
		byte[] bytes = new byte[Long.BYTES];
		ByteBuffer.wrap(bytes).putLong(value);
		return bytes;
	}

	/**
	 * Reads the first eight bytes as a big-endian IEEE 754 double. Fewer than eight bytes throws
	 * BufferUnderflowException.
	 */
	public static double toDouble(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getDouble();
	}

	/**
	 * Inverse of toByteArray: toLong(toByteArray(x)) returns x.
	 */
	public static long toLong(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getLong();
	}

	@Override
	public synchronized void start(IServer server) throws IOException {
		if (!AbstractServer.isMocked()) {
			try {
				// Deletes the persistent net rules file and links that path to /dev/null, so udev
				// cannot write interface naming rules there. Failures are only logged, so board
				// start continues.
				IOUtils.delete(new File("/etc/udev/rules.d/70-persistent-net.rules"));
				exec("/bin/ln -s /dev/null /etc/udev/rules.d/70-persistent-net.rules", -1);
			} catch (Throwable t) {
				log.log(Level.SEVERE, "unable to remove persistent net rules", t);
			}
		}

		log.info("Starting board " + this.getClass().getSimpleName());
		super.start(server);
		// isRunning() is true only once the GPIO watcher has been started, so a second call
		// returns here instead of exporting and watching everything twice.
		if (isRunning())
			return;

		// Hardware setup order: GPIO first, because the watchdog, sensor and network steps run
		// after all pin watches exist.
		super.updateUSBEthernetDev();
		startGPIO(server);
		startWatchDog();
		startTempSensor(server);
		startNetwork(server);
	}

	protected GPIO createGPIO() {
		if (AbstractServer.isMocked())
			return null;
		return new GPIO(settings.getConfigProfileSettings().isGpioUseNio());
	}

	protected void startNetwork(IServer server) {
		// When the configurator reports no type, the board behaves as on wired DHCP, which keeps
		// the modem GPIOs allowed to go down.
		ENetworkType networkType = server.getNetworkConfigurator().getCurrentType();
		if (networkType == null)
			networkType = ENetworkType.ETH0_DHCP;
		allowModemGPIODown = networkType != ENetworkType.WIFI_AP;

		if (!AbstractServer.isMocked()) {
			// Modem-based networks need /dev/ppp. The ppp modules are loaded with pauses, and only
			// if the node is still missing is it created as character device 108,0.
			if (networkType.isUsesModem()) {
				File pppDevice = new File("/dev/ppp");
				if (!pppDevice.exists()) {
					try {
						exec("modprobe ppp", -1);
						Thread.sleep(1000);
						exec("modprobe ppp_generic", -1);
						Thread.sleep(2000);
						if (!pppDevice.exists()) {
							exec("mknod /dev/ppp c 108 0", -1);
						}
					} catch (InterruptedException | IOException e) {
						log.log(Level.SEVERE, "unable to make node /dev/ppp", e);
					}
				}
			}

			// Networks that do not need the modem power it off. Any error is ignored so network
			// setup carries on.
			if (!networkType.isRequireModem()) {
				try {
					stopModem();
				} catch (Throwable e) {
					// ignored
				}
			} else {

				// The modem start is handed to server.executeLow. startModem alone sleeps about
				// five seconds, and this keeps that wait out of start().
				server.executeLow(new Runnable() {
					@Override
					public void run() {
						try {
							// make sure the ppp chat options are available
							if (!new File("/etc/ppp/chat/options").exists()) {
								server.getNetworkConfigurator()
										.applyConfigPreset(settings.getNetworkProfileSettings().getNetworkConfigPreset());
							}

							startModem();
							Thread.sleep(1000);
							startPPPd();
						} catch (IOException | InterruptedException e) {
							LOG.severe("Unable to start MODEM on boot!");
						}
					}
				});
			}

			// Wi-Fi start powers the same lines as the modem. A failure is ignored and does not
			// stop startup.
			if (networkType.isUsesWifi())
				try {
					startWifi();
				} catch (IOException | InterruptedException e) {
					// ignored
				}
		}
	}

	protected void startTempSensor(IServer server) {
		// TEMP SENSOR STUFF
		if (settings.getConfigProfileSettings().isSensorTemperatureEnabled() && !AbstractServer.isMocked()) {
			// A null or unknown type leaves temperatureSensor null, so no checker is scheduled.
			// The evcc types also need a ChargePointServer.
			String tempSensortype = settings.getConfigProfileSettings().getSensorTemperatureType();
			if (tempSensortype != null)
				switch (tempSensortype) {
					case "tmp102" :
						temperatureSensor = new TMP102Sensor(
								settings.getConfigProfileSettings().getSensorTemperatureTmp102Address(),
								settings.getConfigProfileSettings().getSensorTemperatureTmp102Bus());
						break;
					case "evcc1" :
						if (server instanceof ChargePointServer)
							temperatureSensor = new EVCCTemperatureSensor((ChargePointServer) server, 1);
						break;
					case "evcc2" :
						if (server instanceof ChargePointServer)
							temperatureSensor = new EVCCTemperatureSensor((ChargePointServer) server, 2);
						break;
				}
		}

		// Schedule temp sensor checker
		if (temperatureSensor != null) {
			// The first check runs 5 s after start and then every interval seconds. An interval of
			// zero or less disables periodic checks.
			int timePeriodTempSensor = settings.getConfigProfileSettings().getSensorTemperatureCheckInterval();
			if (timePeriodTempSensor > 0) {
				server.scheduleWithFixedDelay(new Runnable() {
					@Override
					public void run() {
						checkTempSensor();
					}
				}, 5, timePeriodTempSensor, TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * Starts both watchers without provisioning pins or registering watches. startGPIO does the
	 * full sequence.
	 */
	public void startGPIOs() {
		gpio.start();
		if (pca95545agpioExtender != null)
			pca95545agpioExtender.start();
	}

	@Override
	public void startGPIO(IServer server) throws IOException {
		if (AbstractServer.isMocked())
			return;

		// The extender is set up first, because the latch-button watches and the pin-21 watch need
		// it.
		startExtenderGPIO(server);
		provisionGPIOs();

		addWatchGPIO();
		addTiltedWatch(server);
		addCardPresentWatch(server);
		addLatchButtonWatch(server);

		// Start the GPIO's once all watches are registered
		if (gpio != null)
			gpio.start();
		if (pca95545agpioExtender != null)
			pca95545agpioExtender.start();
	}

	/**
	 * Only runs when the extender exists and the setting is on. Errors are logged so the other
	 * watches still get registered.
	 */
	protected void addLatchButtonWatch(IServer server) {
		if (server instanceof ChargePointServer)
			try {
				boolean openAuthGPIOButtonEnabled = server.getConfigProfileSettings()
						.isAuthOpenGpioLatchButton();
				if (openAuthGPIOButtonEnabled) {
					boolean openAuthGPIOButtonNormalOpen = server.getConfigProfileSettings()
							.isAuthOpenGpioLatchButtonNormalopen();
					List<Integer> pins = server.getConfigProfileSettings()
							.getAuthOpenGpioLatchButtonDi();

					if (pca95545agpioExtender != null) {
						OpenAuthLatchButtonWatcher watcher = new OpenAuthLatchButtonWatcher(pins,
								(ChargePointServer) server, openAuthGPIOButtonNormalOpen);
						// con is used only in the watch name. The connector is resolved from the
						// pin's list position inside the watcher.
						int con = 1;
						for (Integer pin : pins) {
							pca95545agpioExtender.watch(pin, watcher, "Watch_auth_open_latchbutton_"
									+ pin + "_con_" + con);
							con++;
						}
					}
				}
			} catch (Throwable e) {
				log.log(Level.SEVERE, "", e);
			}
	}

	/**
	 * Maps each configured extender input to a connector by its index in the list. For example,
	 * pins [2, 0] make DI 2 drive connector 1 and DI 0 drive connector 2.
	 */
	public static final class OpenAuthLatchButtonWatcher implements AbstractGPIO.IPinWatch {
		final List<Integer> pins;
		final ChargePointServer server;
		final boolean normalOpen;

		public OpenAuthLatchButtonWatcher(List<Integer> pins, ChargePointServer server,
				boolean normalOpen) {
			this.pins = pins;
			this.server = server;
			this.normalOpen = normalOpen;
		}

		@Override
		public void changed(int pin, boolean value) {
			// Boxed once so that contains and indexOf compare the pin by Integer value.
			Integer p = pin;

			if (pins.contains(p)) {
				// For normally-open buttons the reading is inverted, so after this step true
				// always starts a transaction and false stops one.
				if (normalOpen)
					value = !value;

				// the position of the pin in the list maps to connector id (1-based)
				int conID = pins.indexOf(p);
				if (conID >= 0) {
					Connector<?> connector = server.getChargePoint().getConnector(conID + 1);
					if (connector != null) {
						// Repeating the same value is a no-op: a start needs no running
						// transaction and a stop needs one.
						if (value) {
							if (!connector.isTransactionInProgres())
								connector.startOpenTransaction();
						} else {
							if (connector.isTransactionInProgres())
								connector.stopTransaction(null, EStopReason.LOCAL);
						}
					}
				}
			}
		}
	}

	/**
	 * Hook for subclass boards; this board registers no tilt watch here.
	 */
	protected void addTiltedWatch(IServer server) throws IOException {
		// not used in this board
	}

	/**
	 * The board itself is the listener, so changes on either mains pin reach changed().
	 */
	protected void addWatchGPIO() throws IOException {
		gpio.watch(getPIN_mainsDetect(), this, "mains1");
		gpio.watch(getPIN_mainsDetect2(), this, "mains2");
	}

	public int getPIN_mainsDetect2() {
		return 17;
	}

	public int getPIN_mainsDetect() {
		return 16;
	}

	/**
	 * Everything in the tilt block needs the extender, so in mocked mode, where init returns null,
	 * it is skipped.
	 */
	protected void startExtenderGPIO(IServer server) throws IOException {
		pca95545agpioExtender = initPCA95545AGPIOExtender(
				server.getConfigProfileSettings().getGpioPCA95545AGPIOExtenderBus(),
				server.getConfigProfileSettings().getGpioPCA95545AGPIOExtenderAddress(),
				server.getConfigProfileSettings().getGpioPCA95545AGPIOExtenderWaitWatcher());

		if (pca95545agpioExtender != null) {

			int tiltedPin = settings.getConfigProfileSettings().getSensorTiltedPin();
			settings.getConfigProfileSettings().isSensorTiltedNormalOpen();

			// A negative pin or a disabled setting turns tilt detection off.
			if (tiltedPin >= 0 && settings.getConfigProfileSettings().isSensorTiltEnabled()) {
				// Then we have the tilted enabled
				int settleTiltedTimeOut = settings.getConfigProfileSettings()
						.getSensorTiltedPinSettleTimeOut();

				// a flapping detector based on intervals and a temperary
				// 'build up' for
				// errors. This is for continuously switching tilted
				// sensors
				FlappingHighSupport flappingSupport = new FlappingHighSupport(
						new FlappingHighSupport.DelayedNotifier(settleTiltedTimeOut * 1000l, new TiltErrorDelay(server)),
						new FlappingHighSupport.DelayedNotifier(settleTiltedTimeOut * 333l,
								new PCA95545AGPIOExtenderReset(pca95545agpioExtender, server)));

				pca95545agpioExtender.watch(tiltedPin, flappingSupport, "DI_TILTED");

				// Feeds the current input once, so the detector starts from the real pin state
				// rather than waiting for an edge.
				flappingSupport.changed(tiltedPin, pca95545agpioExtender.getValue(tiltedPin));
				// The server runs the detector every 2 s, starting settle × 2 seconds after start.
				server.scheduleFixedRate(flappingSupport, settleTiltedTimeOut * 2, 2l, TimeUnit.SECONDS);
			}
		}

		// Changes on main-board pin 21, exported as PCA_int, are passed to the extender as its
		// listener.
		if (gpio != null)
			gpio.watch(21, pca95545agpioExtender, "PCA_int");

		// DI 0 drives connector 1 and DI 1 drives connector 2. Their outputs are extender pins 4
		// and 5, which were exported as DO2 and DO3. Each watcher is also a charge point listener,
		// so plugging in or out drives its output.
		boolean openAuthgpio2Extension = server.getConfigProfileSettings().isAuthOpenErtu2GpioExtension();
		if (openAuthgpio2Extension && server instanceof ChargePointServer) {
			ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();

			AuthOpenDIWatcher watcher = new AuthOpenDIWatcher(0, 4, 1);
			pca95545agpioExtender.watch(0, watcher, "Auth open with DI 1");
			AuthOpenDIWatcher watcher2 = new AuthOpenDIWatcher(1, 5, 2);
			pca95545agpioExtender.watch(1, watcher2, "Auth open with DI 2");

			chargePoint.addListener(watcher);
			chargePoint.addListener(watcher2);
		}

		// Needs both the license flag and the setting. The parking bay extension is attached to
		// the Nexans extension, which is found by its key, and is given the extender to watch.
		boolean nexansParkingBayDetection = server.getLicense().isNexansAllowed()
				&& server.getConfigProfileSettings().isNexansExtensionParkingbayEnabled();
		if (nexansParkingBayDetection && server instanceof ChargePointServer) {
			ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();
			NexansExtension nexans = (NexansExtension) server.getExtensions().get("com.solravel.nexans");
			if (nexans != null) {
				log.info("adding watchers for parking bay nexans");
				final ParkingbayExtension parking = new ParkingbayExtension();
				nexans.setParkingBayExtension(parking);
				parking.addWatchers(chargePoint, (ChargePointServer) server, pca95545agpioExtender);
			} else {
				log.severe("nexans extension not found");
			}
		}
	}

	@Override
	public double getTemperatureSystem() {
		return temperatureSystem;
	}

	// TEMP SENSOR STUFF
	protected void checkTempSensor() {
		if (temperatureSensor != null && !AbstractServer.isMocked()) {
			try {
				double temperature = temperatureSensor.read();
				temperature += server.getConfigProfileSettings().getSensorTemperatureOffset();
				log.severe("temp sensor read: " + temperature + "celcius");
				temperatureSystem = temperature;
				if (server != null && server instanceof ChargePointServer) {
					ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();
					if (chargePoint != null) {
						chargePoint.checkTempSensor(temperature);
					}
				}
			} catch (Throwable e) {
				log.log(Level.SEVERE, "Unable to hand temp read.", e);
			}
		}
	}

	@Override
	public void logModemStatus() {
		try {
			log.info("GPIO " + getGPIOPin_MODEM_POWER() + ": " + gpio.getValue(getGPIOPin_MODEM_POWER()));
			log.info("GPIO " + getGPIOPint_MODEM_ENABLE() + ": " + gpio.getValue(getGPIOPint_MODEM_ENABLE()));
		} catch (IOException e) {
			log.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * Skipped in mocked mode. Each write runs through exec with 1000 ms allowed before the shell
	 * process is destroyed.
	 */
	protected void startWatchDog() {
		if (AbstractServer.isMocked())
			return;
		log.info("Starting watchdog");

		// set timout to 5 minutes (should be at least twice as much as
		// refresh)
		try {
			exec("echo 300 > /proc/ectrl/watchdog/timeout_sec", 1000);
			exec("echo 1 > /proc/ectrl/watchdog/event", 1000);
			exec("echo 1 > /proc/ectrl/watchdog/enable", 1000);
		} catch (InterruptedException e) {
			// ignored
		} catch (Throwable e) {
			log.log(Level.SEVERE, "Unable to start watchdog", e);
		}

		// refresh watchdog every 60 seconds
		server.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				try {
					exec("echo 1 > /proc/ectrl/watchdog/refresh", 1000);
				} catch (InterruptedException e) {
					// ignored
				} catch (IOException e) {
					log.log(Level.SEVERE, "", e);
				}
			}
		}, 1, 60, TimeUnit.SECONDS);
	}

	/**
	 * Exports the mains, temperature and extender pins as inputs, then the modem outputs.
	 * exportPin skips negative pins and logs failures instead of throwing.
	 */
	public void provisionGPIOs() throws IOException {
		exportPin(getPIN_mainsDetect(), AbstractGPIO.EDirection.IN, "mains1");
		exportPin(getPIN_mainsDetect2(), AbstractGPIO.EDirection.IN, "mains2");

		exportPin(getPin_TEMP_int(), AbstractGPIO.EDirection.IN, "temp_int");
		exportPin(getPIN_PCA_int(), AbstractGPIO.EDirection.IN, "PCA_int");

		provisionModemGPIOs();
	}

	protected int getPIN_PCA_int() {
		return 21;
	}

	protected int getPin_TEMP_int() {
		return 19;
	}

	/**
	 * Guarded by provisionedModemGPIO, so startModem, stopModem and startWifi can all call it.
	 * Only the first call exports, and it then pauses 30 ms.
	 */
	protected void provisionModemGPIOs() throws IOException {
		if (provisionedModemGPIO)
			return;
		log.info("Provisioning modem GPIO's");
		// The flip flag comes from flipGSMPins(), which is false here; subclasses can override it
		// to invert these outputs.
		exportPin(getGPIOPin_MODEM_POWER(), AbstractGPIO.EDirection.OUT, "EN_GSM", flipGSMPins());
		exportPin(getGPIOPint_MODEM_ENABLE(), AbstractGPIO.EDirection.OUT, "ON/OFF", flipGSMPins());

		provisionedModemGPIO = true;

		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			// ignored
		}
	}

	protected boolean flipGSMPins() {
		return false;
	}

	/**
	 * Power goes high, then 5 ms later enable goes high, then the method waits 5 s. So startModem
	 * takes at least about 5.1 s.
	 */
	private void setModemGPIOs() throws IOException, InterruptedException {
		if (gpio == null)
			return;
		gpio.setValue(getGPIOPin_MODEM_POWER(), true);
		Thread.sleep(5);
		gpio.setValue(getGPIOPint_MODEM_ENABLE(), true);
		Thread.sleep(5000);
	}

	/**
	 * Leaves both lines high when allowModemGPIODown is false (WIFI_AP). Otherwise it drops them
	 * and waits 10 s before returning.
	 */
	private void unsetModemGPIOs() throws IOException, InterruptedException {
		if (gpio == null)
			return;
		if (allowModemGPIODown) {
			gpio.setValue(getGPIOPin_MODEM_POWER(), false);
			gpio.setValue(getGPIOPint_MODEM_ENABLE(), false);
			Thread.sleep(10000);
		}
	}

	/**
	 * Runs through /bin/sh -c so commands can use redirection such as "echo 300 > file". A gobbler
	 * thread drains the process output. With waitFor -1 it waits for exit; otherwise it sleeps
	 * waitFor ms and then destroys the process. The exit code is not checked.
	 */
	private final void exec(String command, long waitFor) throws InterruptedException, IOException {
		log.info("executing: " + command);
		String[] cmd = new String[]{"/bin/sh", "-c", command};
		Process proc = Runtime.getRuntime().exec(cmd);
		PrintStreamGobbler writer = new PrintStreamGobbler(proc.getInputStream());
		writer.start();
		try {
			if (waitFor == -1)
				proc.waitFor();
			else {
				Thread.sleep(waitFor);
				proc.destroy();
			}
		} finally {
			// The gobbler is interrupted in finally so its thread does not outlive the command,
			// even when the wait is interrupted.
			try {
				if (writer.isAlive())
					writer.interrupt();
			} catch (Throwable t) {
				log.info("unable to perform " + command + "\nrecieved error: " + t.getMessage());
				t.printStackTrace();
			}
		}
	}

	protected void exportPin(int pin, AbstractGPIO.EDirection direction, String name) throws IOException {
		exportPin(pin, direction, name, false);
	}

	/**
	 * A negative pin means the pin is not configured and is skipped. Export errors are logged, not
	 * thrown, so callers go on with the next pin.
	 */
	protected void exportPin(int pin, AbstractGPIO.EDirection direction, String name, boolean flip) throws IOException {
		if (pin < 0)
			return;
		try {
			if (gpio != null)
				gpio.export(pin, direction, name, flip);
			else
				log.severe("gpio not available yet?");
		} catch (Throwable t) {
			log.log(Level.SEVERE, "unable to exportPin " + pin + ": " + name, t);
		}
	}

	public GPIO getGPIO() {
		return gpio;
	}

	public PCA95545AGPIOExtender getPca95545agpioExtender() {
		return pca95545agpioExtender;
	}

	@Override
	public synchronized void stop() {
		if (!isRunning())
			return;
		stopGPIO();
		super.stop();
	}

	/**
	 * Removes the mains watches and the extender's pin-21 watch, then stops the main watcher and
	 * the extender. A failure while removing watches is logged and the stops still run.
	 */
	protected void stopGPIO() {
		if (gpio != null) {
			try {
				gpio.removeWatch(16, this);
				gpio.removeWatch(17, this);
				gpio.removeWatch(21, pca95545agpioExtender);
			} catch (IOException e) {
				log.log(Level.SEVERE, "Unable to remote gpio watches", e);
			}
			gpio.stop();
		}
		if (pca95545agpioExtender != null)
			pca95545agpioExtender.stop();
	}

	@Override
	public synchronized boolean isRunning() {
		return gpio != null && gpio.isRunning();
	}

	@Override
	public synchronized void modemHardReset() {
		// The event is reported before the mock check, so mocked runs still count the reset.
		CumulativeEventReporter.getInstance().report("modem", "hard.reset");
		if (AbstractServer.isMocked())
			return;

		log.info("Starting modem hard reset");
		try {
			try {
				stopPPPd();
			} catch (InterruptedException e) {
				log.log(Level.SEVERE, "unable to stop pppd", e);
			}

			Thread.sleep(2000);

			// pppd is restarted in finally, so it comes back up even when the modem reset throws.
			try {
				doRealModemHardReset();
				Thread.sleep(2000);
			} finally {
				try {
					// restart ppp daemon
					startPPPd();
				} catch (InterruptedException | IOException e) {
					log.log(Level.SEVERE, "unable to start pppd", e);
				}
			}

		} catch (InterruptedException | IOException e) {
			log.log(Level.SEVERE, "unable to hard reset modem", e);
		}
		log.info("Done modem hard reset");
	}

	/**
	 * stopModem also stops pppd before cutting power, and startModem powers the lines back up and
	 * sets modemStarted.
	 */
	public synchronized void doRealModemHardReset() throws InterruptedException, IOException {
		log.info("resetting modem hardware.");
		CumulativeEventReporter.getInstance().report("modem", "hard.reset");
		stopModem();
		startModem();
	}

	@Override
	public void startModem() throws IOException, InterruptedException {
		CumulativeEventReporter.getInstance().report("modem", "start");
		provisionModemGPIOs();
		log.info("Starting modem");
		setModemGPIOs();
		Thread.sleep(100);

		log.info("Done modem start");
		CumulativeEventReporter.getInstance().report("modem", "started");
		modemStarted = true;
	}

	@Override
	public boolean isModemStarted() {
		return modemStarted;
	}

	protected int getGPIOPint_MODEM_ENABLE() {
		return 18;
	}

	protected int getGPIOPin_MODEM_POWER() {
		return 20;
	}

	/**
	 * Both mains pins call server.mainsOff() whatever the new value is; other pins are ignored.
	 */
	@Override
	public void changed(int pin, boolean value) {
		switch (pin) {
			case 16 :
			case 17 :
				log.severe("Mains detect " + value);
				if (server != null)
					server.mainsOff();
				break;
		}
	}

	@Override
	public void stopModem() throws IOException, InterruptedException {
		CumulativeEventReporter.getInstance().report("modem", "stop");
		stopPPPd();
		provisionModemGPIOs();
		unsetModemGPIOs();
		CumulativeEventReporter.getInstance().report("modem", "stopped");
		modemStarted = false;
	}

	/**
	 * Wi-Fi powers up through the same two modem lines, so it provisions and raises them in the
	 * same way.
	 */
	public void startWifi() throws IOException, InterruptedException {
		CumulativeEventReporter.getInstance().report("wifi", "start");

		provisionModemGPIOs();
		setModemGPIOs();

		CumulativeEventReporter.getInstance().report("wifi", "started");
	}

	/**
	 * Only reports the events; it does not change any pin.
	 */
	public void stopWifi() throws IOException, InterruptedException {
		CumulativeEventReporter.getInstance().report("wifi", "stop");
		CumulativeEventReporter.getInstance().report("wifi", "stopped");
	}

	/**
	 * The pin number refers to the extender. The call does nothing when the extender is absent,
	 * and write errors are logged.
	 */
	public void setLedDO(int pin, boolean led) {
		try {
			if (pca95545agpioExtender != null)
				pca95545agpioExtender.setValue(pin, led);
		} catch (IOException e) {
			log.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * The card-present pin is on the main GPIO and is exported here. A negative pin disables the
	 * feature.
	 */
	protected void addCardPresentWatch(IServer server) throws IOException {
		Settings settings = server.getSettings();
		int cardPresentedPin = settings.getConfigProfileSettings().getRfidCardPresentDiPin();
		if (cardPresentedPin >= 0) {
			exportPin(cardPresentedPin, AbstractGPIO.EDirection.IN, "card_present_Di_ertu3");

			// Then we have the card present input enabled
			int settleTiltedTimeOut = settings.getConfigProfileSettings().getRfidCardPresentDiSettletime();

			// a flapping detector that only reports the card present
			// state after it has been stable for the settle time
			FlappingHighSupport flappingSupport = new FlappingHighSupport(
					new FlappingHighSupport.DelayedNotifier(settleTiltedTimeOut * 1000l, new FlappingHighSupport.Notifier() {

						@Override
						public boolean notify(boolean value, long delay) {
							AbstractBoard.cardPresentForSettletime(value, server, delay / 1000);
							return true;
						}

					}));

			gpio.watch(cardPresentedPin, flappingSupport, "RFID_card_present");
			// The server runs the detector every second, starting settle × 2 seconds after start.
			server.scheduleFixedRate(flappingSupport, settleTiltedTimeOut * 2, 1, TimeUnit.SECONDS);
		}
	}

	/**
	 * Inner class that uses the board's server and extender. Each instance links one extender
	 * input, one extender output and one connector number.
	 */
	private class AuthOpenDIWatcher implements AbstractGPIO.IPinWatch, ChargePoint.IChargepointListener {
		final int diPin;
		final int doPin;
		final int connector;

		public AuthOpenDIWatcher(int diPin, int doPin, int connector) {
			this.diPin = diPin;
			this.doPin = doPin;
			this.connector = connector;
		}

		@Override
		public void changed(int pin, boolean value) {
			// A false reading starts an open transaction when none is running; a true reading
			// stops a running one with REMOTESTOP. Repeated values change nothing.
			if (pin == diPin && server instanceof ChargePointServer) {
				ChargePoint cp = ((ChargePointServer) server).getChargePoint();
				Connector<?> c = cp.getConnector(connector);
				if (c != null) {
					if (!value) {
						if (!c.isTransactionInProgres()) {
							log.info("DI " + diPin + " is high, so starting auth open transaction on connector: "
									+ connector);
							c.startOpenTransaction();
						}
					} else {
						if (c.isTransactionInProgres()) {
							log.info("DI " + diPin + " is low, so stopping auth open transaction on connector: "
									+ connector);
							c.stopTransaction(null, EStopReason.REMOTESTOP);
						}
					}
				}
			}
		}

		@Override
		public void startedTransaction(Connector<?> c, DataChargeTransaction trans) {
			// ignored
		}

		@Override
		public void stoppedTransaction(Connector<?> c, DataChargeTransaction trans) {
			// ignored
		}

		/**
		 * Only this watcher's connector matters. Plugging in sets its output high, and write
		 * errors are ignored.
		 */
		@Override
		public void pluggedIn(Connector<?> c) {
			if (c != null && c.getID() == connector && pca95545agpioExtender != null)
				try {
					pca95545agpioExtender.setValue(doPin, true);
				} catch (IOException e) {
					// ignored
				}
		}

		@Override
		public void pluggedOut(Connector<?> c) {
			// Unplugging this watcher's connector sets its output low, mirroring pluggedIn.
			if (c != null && c.getID() == connector && pca95545agpioExtender != null)
				try {
					pca95545agpioExtender.setValue(doPin, false);
				} catch (IOException e) {
					// ignored
				}
		}
	}
}
