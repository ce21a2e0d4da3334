package com.solravel.lccl.test.board;

import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.transport.evcc.EVCCTransportSerialPort;
import com.solravel.lccl.test.board.utils.ChargepointIdentity;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Console of the production test board: asks the operator for the identity of a charge point,
 * installs its settings on the board and talks to the EVCCs on the driver ports.
 */
public class TestBoardConsole {

    private static final Logger LOG = Logger.getLogger(TestBoardConsole.class.getSimpleName());

    /**
     * Time an EVCC firmware upload may take.
     */
    private static final long FIRMWARE_TIMEOUT = 5 * 60 * 1000L;

    /**
     * One reader is shared by all prompts, so lines it has buffered ahead are not lost between
     * calls.
     */
    private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

    /**
     * The settings installed by doInstallOneMMC, which the EVCC ports are opened with.
     */
    private Settings settings;

    /**
     * A chosen value with the text it was given as.
     */
    public static class Option<T> {
        private final T value;
        private final String text;

        public Option(T value, String text) {
            this.value = value;
            this.text = text;
        }

        /**
         * Gives the text as given, e.g. "1", rather than the parsed value.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Asks the charge point id until one is given that fits; the serials take the id, as stage
     * two does when none are configured.
     */
    public ChargepointIdentity askSingleIdentity() throws IOException {
        // Repeats until findError accepts the id. End of input ends the loop with an IOException.
        while (true) {
            System.out.print("Chargeboxidentifier: ");
            String cpid = in.readLine();
            if (cpid == null) {
                throw new IOException("No input on the console");
            }
            // The id is trimmed once per use. Cpid, box serial and charge point serial are all the
            // same text, and the model is "-".
            ChargepointIdentity id = new ChargepointIdentity(cpid.trim(), cpid.trim(), cpid.trim(), "-");
            String error = id.findError();
            if (error == null) {
                return id;
            }
            System.out.println(error);
        }
    }

    /**
     * Licence keys are not made by this build: the answer holds no key, so the licensed features
     * stay locked until a key is installed.
     */
    public Properties createLicense(ChargepointIdentity id, String licensee, LicenseConfig licenses, String password) {
        System.out.println("Licences " + licenses.toLicenseList() + " for " + licensee + " on " + id.getCpid()
                + ": no keys are made; install them separately.");
        // An empty Properties makes the later importSettings call add nothing.
        return new Properties();
    }

    /**
     * Installs the settings of one charge point on the board: the presets, its identity, the lock
     * motor, the licence and the additional settings files found for it. Installing the kernel,
     * the ERTU3 support, the charge point server, dnsmasq or Wi-Fi packages is not part of this
     * build; a request for them is reported.
     */
    public Settings doInstallOneMMC(String configPreset, String networkPreset, Option<Integer> lockmotor, boolean cpserver,
            boolean kernel, boolean ertu3, ChargepointIdentity id, Properties license, boolean additionalSettings,
            String additionalSettingsSearchPath, boolean installDnsmasq, boolean installWifi) throws IOException {
        // Both disk hooks run a system-wide sync. The file name given to syncFile is ignored.
        settings = new Settings("lccl", new IDiskSyncer() {
            @Override
            public void sync() {
                runSync();
            }

            @Override
            public void syncFile(String file) {
                runSync();
            }
        }) {
            /**
             * No server runs here to schedule the delayed save on, and the board halts after the
             * install: the settings are written at once.
             */
            @Override
            public void save() {
                saveSystem(true);
            }
        };
        // An empty preset name skips the step. A preset that fails to apply is only printed, and
        // the install goes on.
        if (!configPreset.isEmpty() && !settings.getPresetManager().applyConfigPreset(configPreset)) {
            System.out.println("Unable to apply config preset " + configPreset);
        }
        if (!networkPreset.isEmpty() && !settings.getPresetManager().applyNetworkPreset(networkPreset)) {
            System.out.println("Unable to apply network preset " + networkPreset);
        }
        settings.getConfigProfileSettings().setChargePointId(id.getCpid());
        settings.getChargepointStateSettings().setChargepointSerialNumber(id.getCpSerial());
        settings.getChargepointStateSettings().setChargeBoxSerialNumber(id.getCboxSerial());
        // Connectors are numbered from 1, one per driver port. The count comes from the settings
        // after the presets above, so the presets must be applied first.
        for (int connector = 1; connector <= settings.getConfigProfileSettings().getDriverComPort().size(); connector++) {
            settings.getConfigProfileSettings().setConnectorEvccLockmotorMulti(connector, lockmotor.value);
        }
        settings.importSettings(license, true);
        if (additionalSettings) {
            // listFiles returns null when the path is not a readable directory. Its order is not
            // defined, so files that set the same key give no fixed winner.
            File[] files = new File(additionalSettingsSearchPath).listFiles((dir, name) -> name.endsWith(".properties"));
            if (files != null) {
                for (File file : files) {
                    // Each file's stream is closed after its import, even when the import throws.
                    try (InputStream props = new FileInputStream(file)) {
                        settings.importSettings(props, true);
                    }
                }
            }
        }
        if (cpserver || kernel || ertu3 || installDnsmasq || installWifi) {
            System.out.println("Packages (cpserver " + cpserver + ", kernel " + kernel + ", ertu3 " + ertu3 + ", dnsmasq "
                    + installDnsmasq + ", wifi " + installWifi + ") are not installed by this console.");
        }
        // This runs the overridden save, so the settings are written before returning.
        settings.save();
        return settings;
    }

    /**
     * Uploads the firmware to the EVCC on the port. The EVCC calls need doInstallOneMMC first.
     */
    public void installeVCCSoftware(File port, String firmwareFile, String firmwareName) throws IOException, InterruptedException {
        EVCCTransportSerialPort transport = open(port);
        try {
            if (!transport.updateFirmware(firmwareName, new File(firmwareFile), FIRMWARE_TIMEOUT)) {
                throw new IOException("Unable to install " + firmwareFile + " on " + port);
            }
        } finally {
            // The port is stopped even when the upload fails or throws, so later calls on the same
            // port can open it again.
            transport.stop();
        }
    }

    /**
     * Sends the ready code to every EVCC on the port (0 fully ready).
     */
    public void setEVCCReady(File port, int code) throws IOException, InterruptedException {
        // The command is the code appended to the prefix, e.g. code 0 gives "at&ready=0".
        send(port, "at&ready=" + code);
    }

    /**
     * Sets the LED colour of every EVCC on the port.
     */
    public void setLed(File port, int colorID) throws IOException, InterruptedException {
        send(port, "at&led=" + colorID);
    }

    /**
     * Halts the board.
     */
    public void halt() throws IOException {
        // exec does not wait for the command to finish.
        Runtime.getRuntime().exec("halt");
    }

    private static void runSync() {
        try {
            // waitFor makes the sync finish before the hook returns. An interrupt while waiting is
            // only logged.
            Runtime.getRuntime().exec("sync").waitFor();
        } catch (IOException | InterruptedException e) {
            LOG.warning("Unable to sync: " + e);
        }
    }

    /**
     * Opens the port at the driver baud rate of the installed settings.
     */
    private EVCCTransportSerialPort open(File port) throws IOException {
        EVCCTransportSerialPort transport = new EVCCTransportSerialPort(port.getPath(),
                settings.getConfigProfileSettings().getDriverComBaud(), false);
        transport.start();
        // A failed start is turned into an IOException here, so callers never get a transport that
        // is not running.
        if (!transport.isRunning()) {
            throw new IOException("Unable to open " + port);
        }
        return transport;
    }

    /**
     * Sends the command as broadcast (id 0), which the EVCCs do not answer.
     */
    private void send(File port, String command) throws IOException, InterruptedException {
        EVCCTransportSerialPort transport = open(port);
        try {
            MessageResponse response = transport.sendMessageRequest(new MessageRequest(0, command));
            System.out.println(port + ": " + command + " " + response);
        } finally {
            transport.stop();
        }
    }
}
