/*
 * Base class for the boards that DigiBoardFactory builds. Each subclass supplies two lookups that
 * turn a logical GPIOPin role into a kernel GPIO number. Through the shared gpio instance this
 * class then drives the modem, the controller reset lines and the reset buttons. start runs only
 * while isRunning is false, which depends on gpio being started by the subclass's startGPIO. It
 * then brings up hostname, time sync, GPIO, tilt, temperature polling, modem power, the hardware
 * watchdog and the card-present watch, in that order. Periodic work runs on the IServer scheduler
 * and writes shared state such as temperatureSystem and the watchdog writer.
 */
package com.solravel.lccl.board.digi;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.sensor.GPIO.AbstractGPIO;
import com.solravel.lccl.sensor.GPIO.GPIO;
import com.solravel.lccl.sensor.GPIO.IO;
import com.solravel.lccl.sensor.GPIO.flap.FlappingHighSupport;
import com.solravel.lccl.sensor.tilt.ITiltSensorWatch;
import com.solravel.lccl.sensor.tilt.TiltSensor;
import com.solravel.lccl.sensor.tilt.TiltSensorWatch;
import com.solravel.lccl.time.TimeSetter;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.settings.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DigiBoard extends AbstractBoard implements AbstractGPIO.IPinWatch {
    protected final Logger log;
    protected GPIO gpio;
    protected int id;
    protected int version;
    protected String serial;

    private final ITiltSensorWatch tiltSensorWatch;
    /**
     * Stays null when the debug property is set or /dev/watchdog0 cannot be opened; resetWatchdog
     * then writes nothing.
     */
    private FileWriter watchdog;

    /**
     * Logical pin roles; a subclass maps each one to a number with getGPIOPin and reports through
     * getGPIOPinUsed whether its board has it.
     */
    public enum GPIOPin {
        MAINS_0,
        MAINS_1,
        RFID_0_EN,
        RFID_0_DO,
        RFID_0_DET,
        RFID_1_EN,
        RFID_1_DO,
        RFID_1_DET,
        STM32_POWER,
        STM32_0_NRST,
        STM32_0_BOOT,
        STM32_1_NRST,
        STM32_1_BOOT,
        MODEM_LED,
        MODEM_POWER,
        MODEM_ENABLE,
        PEEK_DET,
        DPM_DE,
        FACT_RST,
        NETW_RST,
        GPIO1_,
        GPIO2_
    }

    public enum CardPresentTimeoutAction {
        REBOOT,
        RESTART,
        UNLOCKALLCONNECTORS,
        NONE,
    }

    /**
     * Changes only after startModem or stopModem finishes without an exception, so a failed switch
     * leaves the previous value.
     */
    private Boolean modemStarted = false;

    /**
     * Holds -275.0 until checkTemperature completes its first read; it is volatile because the
     * scheduler thread writes it while getTemperatureSystem may be called from other threads.
     */
    private volatile double temperatureSystem = -275.0;

    /**
     * gpio is created here but not started; the device-tree serial may be null, and start then
     * leaves the stored serial alone.
     */
    public DigiBoard(Settings settings, int id, int version, Logger log) {
        super(settings);
        this.id = id;
        this.version = version;
        this.log = log;
        gpio = createGPIO();
        serial = DigiBoardFactory.serial();
        tiltSensorWatch = new TiltSensorWatch(new TiltSensor());
    }

    protected GPIO createGPIO() {
        return new GPIO(false);
    }

    /**
     * Returns the kernel GPIO number for a role; EPBCBoard returns -1 for roles it does not map.
     */
    protected abstract int getGPIOPin(final GPIOPin pin);

    protected abstract boolean getGPIOPinUsed(final GPIOPin pin);

    @Override
    public abstract void startGPIO(final IServer server) throws IOException;

    @Override
    public synchronized void start(final IServer server) throws IOException {
        // A second start while gpio is running does nothing.
        if (isRunning()) {
            return;
        }
        // The steps below run in order; an IOException from startGPIO or startCardPresentWatch
        // ends start and skips every later step.
        super.start(server);
        log.info("Board id: " + id + ", version: " + version + ", serial " + serial);
        // A non-empty device-tree serial replaces the stored charge box serial number.
        if (serial != null && !serial.isEmpty()) {
            settings.getChargepointStateSettings().setChargeBoxSerialNumber(serial);
        }
        checkHostname();
        startNTP(server);
        startGPIO(server);
        startTilt(server);
        startTemperature(server);
        startNetwork(server);
        startWatchdog(server);
        startCardPresentWatch(server);
    }

    protected void startNTP(final IServer server) {
        try {
            // TimeSetter runs once, 5 seconds after start; if scheduling fails it is logged and
            // start goes on.
            server.schedule(new TimeSetter(server), 5, TimeUnit.SECONDS);
        } catch (Throwable e) {
            log.info("Couldn't schedule the NTP ??");
        }
    }

    protected void startTilt(final IServer server) {
        tiltSensorWatch.start(server, settings);
    }

    protected void startTemperature(final IServer server) {
        if (settings.getConfigProfileSettings().isSensorTemperatureEnabled()) {
            int period = settings.getConfigProfileSettings().getSensorTemperatureCheckInterval();
            if (period > 0) {
                // First check runs after 5 seconds, then period seconds after each check ends; a
                // period of 0 or less disables polling even when the sensor is enabled.
                server.scheduleWithFixedDelay(this::checkTemperature, 5, period, TimeUnit.SECONDS);
            }
        }
    }

    protected void startNetwork(final IServer server) {
        ENetworkType networkType = server.getNetworkConfigurator().getCurrentType();
        // With no configured type the board assumes ETH0_DHCP.
        if (networkType == null) {
            networkType = ENetworkType.ETH0_DHCP;
        }
        log.info("Network type " + networkType);
        try {
            // The modem is powered only for types that need it; for the others it is actively
            // switched off, so a modem left on is shut down.
            if (networkType.isRequireModem()) {
                startModem();
            } else {
                stopModem();
            }
        } catch (Throwable e) {
            log.info("Couldn't power the modem ??");
        }
    }

    protected void checkHostname() {
        String serialNumber = settings.getChargepointStateSettings().getChargepointSerialNumber();
        // The hostname follows the lowercased charge point serial. An empty serial or a null
        // hostname leaves it unchanged, and a difference only in case causes no rename: serial
        // ABC123 and hostname abc123 match.
        if (serialNumber.length() > 0) {
            serialNumber = serialNumber.toLowerCase();
            String hostname = server.getNetworkConfigurator().getHostname();
            if (hostname != null) {
                log.info("Hostname: " + hostname);
                if (hostname.compareToIgnoreCase(serialNumber) != 0) {
                    log.info("Setting hostname: " + serialNumber);
                    server.getNetworkConfigurator().setHostname(serialNumber);
                }
            }
        }
    }


    protected void startWatchdog(final IServer server) {
        // Setting the debug system property skips the hardware watchdog entirely.
        if (System.getProperty("debug") == null) {
            log.info("Starting watchdog");
            try {
                String watchdogPath = "/dev/watchdog0";
                watchdog = new FileWriter(watchdogPath);
                // The keep-alive runs every 10 seconds, the first after 1 second; if opening the
                // device fails, nothing is scheduled.
                server.scheduleWithFixedDelay(this::resetWatchdog, 1, 10, TimeUnit.SECONDS);
            } catch (IOException e) {
                log.log(Level.SEVERE, "Failed to start watchdog", e);
            }
        }
    }

    private void resetWatchdog() {
        try {
            if (watchdog != null) {
                // flush sends each write straight to the device instead of leaving it in the
                // writer's buffer.
                watchdog.write("1");
                watchdog.flush();
            }
        } catch (IOException e) {
            log.log(Level.SEVERE, "Failed to update watchdog", e);
        }
    }

    protected void startCardPresentWatch(final IServer server) throws IOException, NullPointerException {
        Settings settings = server.getSettings();
        int cardPresentedPin = settings.getConfigProfileSettings().getRfidCardPresentDiPin();
        // A negative configured pin disables the card-present watch.
        if (cardPresentedPin >= 0) {
            gpio.export(cardPresentedPin, AbstractGPIO.EDirection.IN, "rfid.card.present.di");
            int settleTiltedTimeOut = settings.getConfigProfileSettings().getRfidCardPresentDiSettletime();
            // Settle time is configured in seconds and given to the notifier in milliseconds, so 3
            // becomes 3000. The duration reported back is in milliseconds and is divided by 1000
            // before reaching cardPresentForSettletime.
            FlappingHighSupport flappingSupport = new FlappingHighSupport(
                    new FlappingHighSupport.DelayedNotifier(settleTiltedTimeOut * 1000L,
                            new FlappingHighSupport.Notifier() {
                                @Override
                                public boolean notify(final boolean value, final long duration) {
                                    AbstractBoard.cardPresentForSettletime(value, server, duration / 1000);
                                    return true;
                                }
                            }));
            gpio.watch(cardPresentedPin, flappingSupport, "RFID_card_present");
            // Besides getting pin changes, flappingSupport runs every second as a scheduled task.
            // The first run comes after twice the settle time in seconds, e.g. 6 s for a settle
            // time of 3.
            server.scheduleFixedRate(flappingSupport, settleTiltedTimeOut * 2, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public synchronized boolean isRunning() {
        // Running means gpio exists and has been started, which subclasses do in startGPIO.
        return (gpio != null && gpio.isRunning());
    }

    @Override
    public boolean resetConnector(int id, boolean bootload) throws IOException {
        // Only connectors 0 and 1 exist; any other id returns false without touching a pin.
        int pinBOOT, pinNRST;
        if (id == 0) {
            pinBOOT = getGPIOPin(GPIOPin.STM32_0_BOOT);
            pinNRST = getGPIOPin(GPIOPin.STM32_0_NRST);
        } else if (id == 1) {
            pinBOOT = getGPIOPin(GPIOPin.STM32_1_BOOT);
            pinNRST = getGPIOPin(GPIOPin.STM32_1_NRST);
        } else {
            return false;
        }
        // BOOT is set before the reset pulse so its level is already in place when NRST is
        // released; true selects bootload.
        gpio.setValue(pinBOOT, bootload);
        // NRST is driven low for 100 ms, then high, then turned back into an input so the line is
        // no longer driven; an interrupted sleep is logged and the sequence still finishes.
        gpio.setDirection(pinNRST, AbstractGPIO.EDirection.OUT);
        gpio.setValue(pinNRST, false);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            log.log(Level.WARNING, "exception", e);
        }
        gpio.setValue(pinNRST, true);
        gpio.setDirection(pinNRST, AbstractGPIO.EDirection.IN);
        // Returns only after a further 250 ms wait; true is returned even if a sleep was
        // interrupted.
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            log.log(Level.WARNING, "exception", e);
        }
        return true;
    }

    @Override
    public double getTemperatureSystem() {
        return temperatureSystem;
    }

    protected void checkTemperature() {
        try {
            // The sensor is read only when hwmon0 reports a name containing tmp102; otherwise
            // ERROR is logged and temperatureSystem keeps its last value.
            BufferedReader nameReader = new BufferedReader(new FileReader("/sys/class/hwmon/hwmon0/name"));
            String nameRaw = nameReader.readLine();
            nameReader.close();
            if (nameRaw != null && nameRaw.contains("tmp102")) {
                BufferedReader temperatureReader = new BufferedReader(new FileReader("/sys/class/hwmon/hwmon0/temp1_input"));
                String temperatureRaw = temperatureReader.readLine();
                temperatureReader.close();
                if (temperatureRaw != null) {
                    // temp1_input is in millidegrees Celsius: 23500 gives 23.5, and an offset of
                    // -1.5 then gives 22.0.
                    double temperature = Double.parseDouble(temperatureRaw);
                    temperature /= 1000;

                    temperature += server.getConfigProfileSettings().getSensorTemperatureOffset();

                    log.info(String.format("Temperature: %.2f degrees Celsius", temperature));
                    temperatureSystem = temperature;
                    // The charge point is checked only when the server is a ChargePointServer that
                    // already has a charge point.
                    if (server != null && server instanceof ChargePointServer) {
                        ChargePoint chargePoint = ((ChargePointServer) server).getChargePoint();
                        if (chargePoint != null) {
                            chargePoint.checkTempSensor(temperature);
                        }
                    }
                } else {
                    log.severe("Temperature: INVALID");
                }
            } else {
                log.severe("Temperature: ERROR");
            }
        } catch (Throwable e) {
            log.log(Level.SEVERE, "Unable to read temperature ??", e);
        }
    }

    /**
     * Returns 1 when the PEEK_DET input reads high, and 0 when it reads low or cannot be read.
     */
    public int getPeekDetection() {
        try {
            if (gpio.getValue(getGPIOPin(GPIOPin.PEEK_DET))) {
                return 1;
            }
        } catch (IOException e) {
            log.log(Level.SEVERE, "Could not get peak detection", e);
        } catch (NullPointerException e) {
            log.log(Level.SEVERE, "Could not get peek detection", e);
        }
        return 0;
    }

    public void setModbusDriverEnable(final boolean high) {
        // Does nothing on boards that mark DPM_DE unused, such as EPBCBoard.
        if (getGPIOPinUsed(GPIOPin.DPM_DE)) {
            try {
                gpio.setValue(getGPIOPin(GPIOPin.DPM_DE), high);
            } catch (IOException | NullPointerException e) {
                log.log(Level.SEVERE, "Could not set modbus driver enable", e);
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (!isRunning()) {
            return;
        }
        // After gpio stops, isRunning turns false, so a later start runs its full sequence again.
        checkHostname();
        stopGPIO();
        super.stop();
    }

    protected void stopGPIO() {
        if (gpio != null) {
            log.info("stopGPIO");
            gpio.stop();
        }
    }

    @Override
    public void resetCommunications() {
        // A communications reset here is just a modem power cycle.
        modemHardReset();
    }

    @Override
    public void modemHardReset() {
        CumulativeEventReporter.getInstance().report("modem", "hard.reset");
        log.info("Modem hard reset starting");
        try {
            // Power off, wait 1 s, power on. A failure at any step is logged and the remaining
            // steps are skipped, so the modem can stay off.
            stopModem();
            Thread.sleep(1000);
            startModem();
            log.info("Modem hard reset done");
        } catch (Throwable e) {
            log.warning("Modem hard reset failed");
        }
    }

    @Override
    public void startModem() throws IOException, InterruptedException {
        CumulativeEventReporter.getInstance().report("modem", "start");
        log.info("Starting modem");
        setModemGPIOs();
        log.info("Starting modem done");
        CumulativeEventReporter.getInstance().report("modem", "started");
        modemStarted = true;
    }

    @Override
    public void stopModem() throws IOException, InterruptedException {
        CumulativeEventReporter.getInstance().report("modem", "stop");
        log.info("Stopping modem");
        unsetModemGPIOs();
        log.info("Stopping modem done");
        CumulativeEventReporter.getInstance().report("modem", "stopped");
        modemStarted = false;

    }

    @Override
    public boolean isModemStarted() {
        return modemStarted;
    }

    private void setModemGPIOs() throws IOException, InterruptedException {
        // MODEM_POWER rises before MODEM_ENABLE, with 5 ms pauses. The LED pin, only on boards
        // that have it, is driven low while the modem is on and high while it is off.
        gpio.setValue(getGPIOPin(GPIOPin.MODEM_POWER), true);
        Thread.sleep(5);
        gpio.setValue(getGPIOPin(GPIOPin.MODEM_ENABLE), true);
        Thread.sleep(5);
        if (getGPIOPinUsed(GPIOPin.MODEM_LED)) {
            gpio.setValue(getGPIOPin(GPIOPin.MODEM_LED), false);
        }
    }

    private void unsetModemGPIOs() throws IOException {
        // Power-down clears both lines with no delay between them.
        gpio.setValue(getGPIOPin(GPIOPin.MODEM_POWER), false);
        gpio.setValue(getGPIOPin(GPIOPin.MODEM_ENABLE), false);
        if (getGPIOPinUsed(GPIOPin.MODEM_LED)) {
            gpio.setValue(getGPIOPin(GPIOPin.MODEM_LED), true);
        }
    }

    @Override
    public void forceStartPPPD() {
        try {
            startModem();
        } catch (InterruptedException | IOException e) {
            log.log(Level.SEVERE, "Could not start the modem ??", e);
        }
    }

    @Override
    protected void stopAndRemoveUnrequiredServices() {
        // Each configured service name is stopped through its init script and then removed from
        // the boot runlevels with update-rc.d.
        for (String notRequired : settings.getConfigProfileSettings().getBoardNotRequiredServices()) {
            Platform.exec("/etc/init.d/" + notRequired + " stop");
            Platform.exec("/usr/sbin/update-rc.d -f " + notRequired + " remove");
        }
    }

    @Override
    public File getWorkingFolder(boolean clearIfExists, String... subfolder) {
        // Working folders live under /media/work and can be cleared; data folders under /media are
        // never cleared.
        return IOUtils.createFolder(clearIfExists, "/media/work", subfolder);
    }

    @Override
    public File getDataFolder(String... subfolder) {
        return IOUtils.createFolder(false, "/media", subfolder);
    }

    @Override
    protected void doCheckNetwork(IServer server) {
    }

    @Override
    public boolean getNetworkReset() {
        // Opens the pin for this call only and closes it afterwards. The level is inverted, so a
        // low input means a reset is requested, and any error reads as no request.
        try (IO pin = new IO(getGPIOPin(GPIOPin.NETW_RST), true)) {
            return !pin.getValue();
        } catch (Throwable t) {
            log.severe("Couldn't read the network reset status ??");
            return false;
        }
    }

    @Override
    public boolean getFactoryReset() {
        // Same inverted, per-call read as getNetworkReset, on the FACT_RST pin.
        try (IO pin = new IO(getGPIOPin(GPIOPin.FACT_RST), true)) {
            return !pin.getValue();
        } catch (Throwable t) {
            log.severe("Couldn't read the factory reset status ??");
            return false;
        }
    }
}
