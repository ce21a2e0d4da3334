/*
 * Base class for charging-station boards that prepares the embedded Linux host and supplies
 * default behaviour that subclasses can override. Almost everything is done by running shell
 * commands and init scripts through Platform or bash, and most of those calls are skipped when
 * AbstractServer reports a mocked environment. start() stores the server and puts two background
 * jobs on it: service and temp cleanup, then network, swap, PPP script and SSH setup. The stored
 * server is also what resetCommunications, beep and gatherSystemInformation read, so those only
 * act once start has run. The PPP helpers, the diagnostics dump, disk-space housekeeping and the
 * static card-present handler share the same settings profile.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.chargepoint.AbstractRFIDTransactionHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.no.NoOCPP;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.StdIoSink;
import com.solravel.lccl.util.StreamGobbler;
import com.solravel.lccl.util.settings.Settings;
import com.pi4j.system.SystemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for any board.
 * Implements meta-functionality
 */
public abstract class AbstractBoard implements IBoard {

    /**
     * Shared by the instance methods and the static card-present handler, so it is static.
     */
    private static final Logger log = Logger.getLogger(AbstractBoard.class.getSimpleName());


    protected final Settings settings;

    /**
     * Null until start(IServer) runs; resetCommunications and beep check for null, so before start
     * they do nothing.
     */
    protected IServer server;

    /**
     * Resolved once in the constructor from the runtime subclass, so a DigiBoard subclass gets
     * /media/log.
     */
    private final File logFolder;

    public AbstractBoard(Settings settings) {
        this.settings = settings;
        // getClass() gives the concrete subclass here, not AbstractBoard, which is what lets
        // getLogFolder choose a board-specific folder.
        this.logFolder = getLogFolder(this.getClass());
    }

    /**
     * /proc/self is a symlink to /proc/<pid> of the calling process, so resolving it and taking
     * the last path element yields this JVM's process id, e.g. /proc/1234 gives "1234".
     */
    public static String getPid() throws IOException {
        final Path path = Paths.get("/proc/self");
        final Path target = path.toRealPath();
        return target.getFileName().toString();
    }

    /**
     * Runs a bash command and appends a banner, its stdout, an "err:" section with its stderr, and
     * a closing rule to out; output is only written after the process has ended.
     */
    public static final void exec(final String command, final OutputStream out) throws InterruptedException, IOException {
        out.write(("Exec " + command + "\n").getBytes());
        out.write("\n*****************************************************\n\n".getBytes());
        final Process proc = Platform.makeProcBash(command);
        final StreamGobbler writer = new StreamGobbler(proc.getInputStream());
        final StreamGobbler writerE = new StreamGobbler(proc.getErrorStream());
        writer.start();
        writerE.start();
        // Gives both gobbler threads a head start before blocking in waitFor.
        Thread.sleep(300);
        Thread.yield();
        try {
            proc.waitFor();
        } finally {
            // The second pause lets the gobblers drain the last output before they are interrupted
            // and their buffered text is read with toString.
            Thread.sleep(300);
            Thread.yield();
            try {
                if (writer.isAlive()) {
                    writer.interrupt();
                }
                if (writerE.isAlive()) {
                    writerE.interrupt();
                }
            } catch (Throwable e) {
                // ah, that may happen
            }
        }
        out.write(writer.toString().getBytes());
        out.write("\n\nerr:\n".getBytes());
        out.write(writerE.toString().getBytes());
        out.write("\n---------------------------------------------------\n\n".getBytes());
        out.flush();
    }

    /**
     * Unlike exec, stdout is copied straight into out while the process runs; stderr is collected
     * by a StdIoSink and written after stdout.
     */
    public static void execShell(final Logger logger, final String command, final OutputStream out) throws InterruptedException, IOException {
        out.write(("Exec " + command + "\n\n" + "*****************************************************\n\n").getBytes());
        final Process proc = Platform.makeProcBash(logger, command, false);
        final StdIoSink stdError = new StdIoSink("stderr", proc.getErrorStream());
        try {
            // copy returns at the end of stdout, which normally means the process has finished or
            // closed its output.
            IOUtils.copy(proc.getInputStream(), out);
        } finally {
            // Waits up to 250 ms for stderr to finish; only if it has not does it block until the
            // process exits, so the stderr text is complete when written.
            if (!stdError.waitForDone(250)) {
                proc.waitFor();
            }
        }
        out.write("\nerr:\n".getBytes());
        out.write(stdError.toString().getBytes());
        out.write("\n---------------------------------------------------\n\n".getBytes());
        out.flush();
    }

    public static void execShell(final String command, final OutputStream out) throws InterruptedException, IOException {
        execShell(null, command, out);
    }

    public static final List<String> getNotRequiredServices(final Settings settings) {
        // Names of init.d services that stopAndRemoveUnrequiredServices stops and unregisters.
        return settings.getConfigProfileSettings().getBoardNotRequiredServices();
    }

    /**
     * synchronized so concurrent starts cannot interleave the server assignment. Only the USB
     * power-up runs on the calling thread; the two Runnables run later on the server's executor
     * and their order relative to each other depends on that executor.
     */
    @Override
    public synchronized void start(final IServer server) throws IOException {
        this.server = server;
        //Asynchronously stop and delete unrequired services
        server.execute(new Runnable() {
            @Override
            public void run() {
                stopAndRemoveUnrequiredServices();
                clearTempDir();
                try {
                    final File logdir = new File("/var/log");
                    final Path logdirPath = logdir.toPath();
                    // Only acts when /var/log is a symlink: the link is removed, the /var/log
                    // entry is commented out in the volatiles config, the volatile cache is
                    // dropped and populate-volatile is rerun, then a real directory is created.
                    if (Files.isSymbolicLink(logdirPath)) {
                        // change read-only linked /var/log folder to a read-write folder
                        IOUtils.delete(logdir);
                        IOUtils.removeFromFile("#", new File("/etc/default/volatiles/00_core"), false, "/var/log ");
                        IOUtils.delete(new File("/etc/volatile.cache"));
                        Platform.exec("/etc/init.d/populate-volatile.sh");
                        logdir.mkdirs();
                    }
                } catch (Throwable t) {
                    // ignore
                }
            }
        });
        // Runs synchronously, so USB devices are powered before start returns and before the
        // network job runs.
        makeSureAllUSBDevicesArePowered();

        server.execute(new Runnable() {
            @Override
            public void run() {
                doCheckNetwork(server);
                startSwapFile(server);
                copy_dpk("/etc/ppp", "ip-down.dpkg-new", "ip-down");
                copy_dpk("/etc/ppp", "ip-up.dpkg-new", "ip-up");

                // The listener reapplies the SSH state each time the setting changes; the direct
                // call right after applies the current value once at start.
                settings.getConfigProfileSettings().addSecuritySshEnabledChangeListener(event -> {
                    updateSSHService();
                });
                updateSSHService();
            }
        });

    }

    @Override
    public void clearTempDir() {
        // Skipped in mocked runs so a developer machine's temp directory is left alone.
        if (!AbstractServer.isMocked()) {
            try {
                final File tempDir = new File(System.getProperty("java.io.tmpdir"));
                if (tempDir.isDirectory()) {
                    log.info("Clearing temp dir " + tempDir);
                    clearTempDir(tempDir);
                }
                // Ensures the temp directory exists afterwards, also when it was absent before.
                tempDir.mkdirs();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * Clear all temp files from the specified temp folder, excluding the tmp folder,
     * .so, .socket, .pid, .lock and .lck files
     *
     * @param tempDir
     */
    private void clearTempDir(final File tempDir) {
        // Per the filter, /tmp/tmp (as a directory), libfoo.so, app.pid or db.lck give false and
        // are kept, while a file such as report.txt gives true. Any failure is swallowed.
        try {
            IOUtils.deleteForced(tempDir, pathname -> {
                final String name = pathname.getName();
                //ignore folder /tmp/tmp
                if (name.equals("tmp") && pathname.isDirectory()) {
                    return false;
                }
                // ignore jni .so files
                if (name.endsWith(".so")) {
                    return false;
                }
                // ignore socket files
                if (name.endsWith(".socket")) {
                    return false;
                }
                // ignore unix pid files
                if (name.endsWith(".pid")) {
                    return false;
                }
                // lock files must be ignored
                if (name.endsWith(".lock")) {
                    return false;
                }
                // lck files must be ignored
                if (name.endsWith(".lck")) {
                    return false;
                }
                return true;
            });
        } catch (Throwable t) {
            // ignore
        }
    }


    /**
     * Looks for mii-tool in /sbin, then /usr/sbin, and gives up with a severe log if neither is
     * executable.
     */
    protected void updateUSBEthernetDev() {
        File MIITool = new File("/sbin/mii-tool");
        if (!MIITool.canExecute()) {
            MIITool = new File("/usr/sbin/mii-tool");
        }
        if (!MIITool.canExecute()) {
            log.severe("unable to find mii-tool");
            return;
        }

        final List<String> ethName = settings.getConfigProfileSettings().getEthernetFixAutodetectDevices();
        final List<String> advertised = settings.getConfigProfileSettings().getEthernetFixAutodetectAdvertise();
        // With an empty advertise list nothing runs, even if devices are configured.
        if (!advertised.isEmpty()) {
            for (String eth : ethName) {
                updateUSBEthernetDev(MIITool, eth, advertised);
            }
        }

    }

    private void updateUSBEthernetDev(File mIITool, final String eth, final List<String> advertised) {
        // Skips interfaces that do not exist. Example: advertised [100baseTx-FD, 10baseT-FD] for
        // eth1 runs "mii-tool -A 100baseTx-FD,10baseT-FD eth1".
        if (new File("/sys/class/net/" + eth).exists()) {
            Platform.exec(
                    mIITool.getAbsolutePath()
                            + " -A "
                            + String.join(",", advertised)
                            + " "
                            + eth
            );
        }
    }

    /**
     * Makes sure everything is ok with the network (iptables)
     */
    protected void doCheckNetwork(final IServer server) {
        // Only regenerates the rules when /etc/iptables.rules is missing or empty, and only for
        // network types that use iptables. It rewrites the configuration for the current type and
        // reruns the iptables init script; all errors are swallowed.
        try {
            final File file = new File("/etc/iptables.rules");
            if (!file.exists() || file.length() == 0) {
                final INetworkConfigurator networkConfigurator = server.getNetworkConfigurator();
                final ENetworkType currentType = networkConfigurator.getCurrentType();
                if (currentType.isUsesIPtables()) {
                    networkConfigurator.updateNetwork(currentType, null);
                    Platform.exec("/etc/init.d/iptables");
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }


    /**
     * Powers on all USB devices and disables their autosuspend
     */
    protected void makeSureAllUSBDevicesArePowered() {
        // Entries such as 1-1 or 2-1.3 are USB devices, while 1-1:1.0 is an interface and usb1 a
        // root hub, hence the filter on "-" and ":". Each device gets "on" in power/control and 0
        // in power/autosuspend; a failure on one device is logged and the loop continues.
        try {
            final File devices = new File("/sys/bus/usb/devices");
            if (devices.isDirectory()) {
                final File[] devs = devices.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory()
                                && !pathname.getName().contains(":")
                                && pathname.getName().contains("-");
                    }
                });
                if (devs != null) {
                    for (File dev : devs) {
                        try {
                            boolean ret = Platform.execBash("echo on > " + new File(new File(dev, "power"), "control").getAbsolutePath() + "");
                            if (!ret) {
                                log.log(Level.SEVERE, "unable to set powered on on " + dev.getAbsolutePath() + "/power/control usb device.");
                            }
                            ret = Platform.execBash("echo 0 > " + new File(new File(dev, "power"), "autosuspend").getAbsolutePath() + "");
                            if (!ret) {
                                log.log(Level.SEVERE, "unable to disable auto suspend on " + dev.getAbsolutePath() + "/power/autosuspend usb device.");
                            }
                        } catch (Throwable t) {
                            log.log(Level.SEVERE, "unable to set powered on on " + dev + " usb device.", t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "unable to set powered on on all usb devices.", t);
        }

    }


    /**
     * Copies a file to a new file and makes it executable
     *
     * @param dir
     * @param from
     * @param to
     */
    private void copy_dpk(final String dir, final String from, final String to) {
        // Does nothing when the source file is absent. The chmod still runs when the copy threw,
        // and both failures are ignored.
        File fromF = new File(new File(dir), from);
        if (fromF.exists()) {
            File out = new File(new File(dir), to);
            try {
                IOUtils.copy(fromF, out);
            } catch (IOException e) {
                // ignore
            }
            try {
                Runtime.getRuntime().exec("chmod +x " + out.getAbsolutePath()).waitFor();
            } catch (InterruptedException | IOException e) {
                // ignore
            }
        }
    }

    /**
     * Default no-op lifecycle hooks; isRunning always reports true.
     */
    @Override
    public synchronized void stop() {
    }

    @Override
    public synchronized boolean isRunning() {
        return true;
    }

    @Override
    public void modemHardReset() {
    }

    @Override
    public boolean resetConnector(int id, boolean bootload) throws IOException {
        return true;
    }

    /**
     * Restarts PPP: stop, wait 5 s, start. Skipped entirely until start has stored a server; any
     * failure is logged, and the "resetted" event is reported either way.
     */
    @Override
    public void resetCommunications() {
        CumulativeEventReporter.getInstance().report("communication", "reset");
        log.info("Starting reset communication");
        if (server != null) {
            try {
                stopPPPd();
                Thread.sleep(5000);
                startPPPd();
            } catch (Exception e) {
                log.log(Level.SEVERE, "Unable to reset communication", e);
            }

        }
        log.info("Done reset communication");
        CumulativeEventReporter.getInstance().report("communication", "resetted");
    }


    /**
     * Tries the pppd and then the ppp init scripts if present, waiting 1 s and 5 s after each,
     * then kills any remaining pppd and chat processes with SIGKILL. The events are reported even
     * in mocked runs, where no command executes.
     */
    protected void stopPPPd() throws InterruptedException {
        CumulativeEventReporter.getInstance().report("pppd", "stop");
        log.info("Stopping pppd");
        if (!AbstractServer.isMocked()) {
            String pppdPath = "/etc/init.d/pppd";
            if (java.nio.file.Files.exists(java.nio.file.Paths.get("/etc/init.d/pppd"))) {
                Platform.exec("/etc/init.d/pppd stop");
                Thread.sleep(1000);
            }
            String pppPath = "/etc/init.d/ppp";
            if (java.nio.file.Files.exists(java.nio.file.Paths.get("/etc/init.d/ppp"))) {
                Platform.exec("/etc/init.d/ppp stop");
                Thread.sleep(5000);
            }
            Platform.exec("killall -9 pppd");
            Thread.sleep(300);
            Platform.exec("killall -9 chat");
            Thread.sleep(200);
        }
        CumulativeEventReporter.getInstance().report("pppd", "stopped");
    }

    /**
     * runProcess adds the exit code as the last line, so with no matching pppd only the awk exit
     * code "0" is returned and this gives 0; with pppd running as PID 812 the first line is "812".
     */
    public Integer getPPPdPID() {
        return Integer.parseInt(runProcess("ps aux | grep \"pppd debug call\" | grep -v grep | awk '{print $2}'").get(0));
    }

    /**
     * Runs the command through bash and returns each stdout line followed by the exit code as a
     * string, e.g. "echo a" gives ["a", "0"]. Stderr is not read. If starting or waiting fails,
     * the list may be empty and null is returned instead.
     */
    public List<String> runProcess(String command) {
        List<String> result = new ArrayList<>();
        System.out.println(command);
        ProcessBuilder builder = new ProcessBuilder();
        builder.command("/bin/bash", "-c", command);
        try {
            Process p = builder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String out;
            while ((out = reader.readLine()) != null) {
                System.out.println(out);
                result.add(out);
            }
            p.waitFor();
            result.add(String.valueOf(p.exitValue()));
            p.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        for (String line : result) {
            System.out.println(line);
        }
        return result.size() > 0 ? result : null;
    }

    /**
     * Uses the pppd init script when it exists and is executable: restart if a pppd is found,
     * start otherwise. If that script exits non-zero, or there is no usable script, it falls back
     * to startPPPdForced. The 400 ms pause follows every path.
     */
    protected void startPPPd() throws InterruptedException, IOException {
        CumulativeEventReporter.getInstance().report("pppd", "start");
        log.info("startPPPd");
        if (!AbstractServer.isMocked()) {
            // start pppd

            final String peer = settings.getNetworkProfileSettings().getPppName();
            String pidFilename = String.format("/var/run/pppd-%s.pid", peer);

            try {
                if (new File("/etc/init.d/pppd").exists() &&
                        new File("/etc/init.d/pppd").canExecute()) {
                    if (getPPPdPID() > 0) {
                        int pid = getPPPdPID();
                        Logger.getLogger("AbstractBoard").info(String.format("PPPd is running with PID: %d", pid));
                        Logger.getLogger("AbstractBoard").info("Restarting PPPd");
                        int exitValue = Runtime.getRuntime().exec("/etc/init.d/pppd restart").waitFor();
                        if (exitValue > 0) {
                            log.warning(String.format("Exit value of /etc/init.d/pppd restart is %d.", exitValue));
                            log.info("Start PPPd forced.");
                            startPPPdForced();
                        }
                    } else {
                        log.info("Starting PPPd.");
                        final int exitValue = Runtime.getRuntime().exec("/etc/init.d/pppd start").waitFor();
                        if (exitValue > 0) {
                            log.warning(String.format("Exit value of /etc/init.d/pppd start is %d.", exitValue));
                            log.info("Start PPPd forced.");
                            startPPPdForced();
                        }
                    }
                } else {
                    log.info("Start PPPd forced.");
                    startPPPdForced();
                }
            } catch (IOException | InterruptedException ex) {
                ex.printStackTrace();
            }

            Thread.sleep(400);
        }
        CumulativeEventReporter.getInstance().report("pppd", "started");
    }


    /**
     * tries takes the values 4, 3, 2, 1, 0 and -1 inside the loop, giving at most six attempts.
     * Even values use "pppd call" via PATH, while odd ones, including -1 because -1 % 2 is -1 in
     * Java, use /usr/sbin/pppd. The loop stops at the first success, and "Started pppd" is logged
     * even when all attempts fail.
     */
    protected final void startPPPdForced() {
        final String pppPeerName = getPPPPeerName();
        log.info("Starting pppd: " + pppPeerName);
        int tries = 5;
        while (tries-- >= 0) {
            final String command = (tries % 2 == 0 ? "pppd call " : "/usr/sbin/pppd call ") + pppPeerName;
            log.info("using command: " + command);
            if (Platform.exec(command)) {
                break;
            } else {
                log.severe("Unable to start pppd.");
            }

        }
        log.info("Started pppd");
    }

    /**
     * Returns an empty string instead of throwing when the settings cannot be read.
     */
    public String getPPPPeerName() {
        try {
            return settings.getNetworkProfileSettings().getPppName();
        } catch (Throwable t) {
            log.warning("Unable to get PPP peer name.");
            return "";
        }
    }


    /**
     * Starts the modem, waits 5 s for it to settle, then runs pppd directly without the init
     * script; an interrupt or IO failure ends it silently.
     */
    @Override
    public void forceStartPPPD() {
        log.info("Force starting pppd");
        try {
            startModem();
            Thread.sleep(5000);
            startPPPdForced();
        } catch (InterruptedException | IOException e) {
//            ignore
        }
    }

    @Override
    public double getTemperatureSystem() {
        return 0.0;
    }

    @Override
    public void cleanup(final IServer chargePointServer) {
        // These steps run synchronously in this order; the web server and final stop are deferred
        // to the thread below.
        chargePointServer.stopProcessing();
        chargePointServer.cleanStoreDir();
        chargePointServer.stopThreads();
        chargePointServer.stopLoggers();
        chargePointServer.cleanLogDir();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The 1 s delay lets the synchronous cleanup and any in-flight web response
                    // finish before the web server stops.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignore
                }

                chargePointServer.stopWebServer();
                chargePointServer.doStop();

                try {
                    chargePointServer.getSettings().cleanUpInternals();
                } catch (Throwable t) {
                    // ignore
                }
                // keep this thread alive
                try {
                    // 864,000,000 ms is 240 hours, so the thread sleeps for ten days after
                    // finishing its work.
                    Thread.sleep(864000000L);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }).start();
    }

    @Override
    public void beep() {
        // Only a ChargePointServer has an RFID reader; reader 0 is used and a missing reader is
        // skipped.
        if (server != null && server instanceof ChargePointServer) {
            final IRFIDReader rfidReader = ((ChargePointServer) server).getRFIDReader(0);
            if (rfidReader != null) {
                try {
                    rfidReader.beep();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void gatherSystemInformation(final Logger log, OutputStream out) throws IOException {
        final StringBuilder b = new StringBuilder();
        b.append(SystemInfo.getJavaRuntime());
        b.append("\n");
        b.append(SystemInfo.getJavaVendor());
        b.append("\n");
        b.append(SystemInfo.getJavaVersion());
        b.append("\n");
        b.append(SystemInfo.getJavaVirtualMachine());
        b.append("\n\n-----------------------------------------------------\n\n");
        out.write(b.toString().getBytes());
        try {
            execShell(log, "uname -a", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            out.write(("Including /proc/cpuinfo\n\n"
                    + "*****************************************************\n\n").getBytes());
            IOUtils.copy(Paths.get("/proc/cpuinfo").toFile(), out);
            out.write("\n-----------------------------------------------------\n\n".getBytes());
        } catch (final IOException e) {
            out.flush();
        }
        try {
            out.write(("Including /proc/meminfo\n\n"
                    + "*****************************************************\n\n").getBytes());
            IOUtils.copy(Paths.get("/proc/meminfo").toFile(), out);
            out.write("\n-----------------------------------------------------\n\n".getBytes());
        } catch (final IOException e) {
            out.flush();
        }
        try {
            out.write(("Including /proc/version\n\n"
                    + "*****************************************************\n\n").getBytes());
            IOUtils.copy(Paths.get("/proc/version").toFile(), out);
            out.write("\n---------------------------------------------------\n\n".getBytes());
        } catch (final IOException e) {
            out.flush();
        }
        if (Files.exists(Paths.get("/etc/debian_version"))) {
            try {
                out.write(("Including /etc/debian_version\n\n"
                        + "*****************************************************\n\n").getBytes());
                IOUtils.copy(Paths.get("/etc/debian_version").toFile(), out);
                out.write("\n-----------------------------------------------------\n\n".getBytes());
            } catch (final IOException e) {
                out.flush();
            }
        }
        try {
            execShell(log, "uptime", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "ps auxw", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            // $PPID of the spawned shell is its parent process; its descriptors are listed, with
            // spaces squeezed so that sort can order them numerically by the ninth field, the
            // descriptor number.
            execShell(log, "ls -l /proc/$PPID/fd|tr -s \" \"|sort -n -k9", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "ulimit -a", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "ls -l /dev/tty[^0-9]*", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "grep -i tty /var/log/dmesg", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "grep -i error /var/log/dmesg", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "lsusb", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }

        try {
            execShell(log, "ifconfig|grep -A3 \"Link encap\"|grep -v -e \"[RT]X\"", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }

        try {
            // The default route line reads "default via <gateway> dev …", so the third
            // space-separated field is the gateway address that is pinged.
            execShell(log, "ping -c 4 $(ip -4 route show default|cut -d\" \" -f3)", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }

        try {
            execShell(log, "ip -4 -d -s route", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }
        try {
            execShell(log, "ip -4 -d -s address show", out);
        } catch (InterruptedException | IOException e) {
            out.flush();
        }

        try {
            out.write(("Including /etc/dnsmasq.conf\n\n"
                    + "*****************************************************\n\n").getBytes());
            IOUtils.copy(Paths.get("/etc/dnsmasq.conf").toFile(), out);
            out.write("\n-----------------------------------------------------\n\n".getBytes());
        } catch (final IOException e) {
            out.flush();
        }
        try {
            out.write(("Including /etc/network/interfaces\n\n"
                    + "*****************************************************\n\n").getBytes());
            IOUtils.copy(Paths.get("/etc/network/interfaces").toFile(), out);
            out.write("\n-----------------------------------------------------\n\n".getBytes());
        } catch (final IOException e) {
            out.flush();
        }
        try {
            out.write(("Including /etc/resolv.*\n\n"
                    + "*****************************************************\n\n").getBytes());
            // toRealPath follows symlinks, so a linked resolv.conf is copied from its target; a
            // read error is noted in the output and the listing continues with the next file.
            java.nio.file.Files.list(Paths.get("/etc"))
                    .filter((p) -> p.toFile().getName().startsWith("resolv."))
                    .forEach((p) -> {
                        try {
                            out.write((p + ":\n").getBytes());
                            IOUtils.copy(p.toRealPath().toFile(), out);
                            out.write("\n-----\n\n".getBytes());
                        } catch (final IOException e) {
                            try {
                                out.write("<read error, skipping...>\n".getBytes());
                                out.write("\n-----\n\n".getBytes());
                                out.flush();
                            } catch (final IOException e1) {
                                /* ignore */
                            }
                        }
                    });
            out.write("\n-----------------------------------------------------\n\n".getBytes());
        } catch (final IOException e) {
            out.flush();
        }

        // try to find the host name
        final IOCPP ocpp = server instanceof ChargePointServer ? ((ChargePointServer) server).getChargePoint().getOcpp() : null;
        // NoOCPP counts as no endpoint, so nslookup, ping and wget are skipped.
        final String endpoint = ocpp == null || ocpp instanceof NoOCPP ? null : ocpp.getEndpoint();
        try {
            final String hostname = endpoint == null ? null : new URI(endpoint).getHost();
            if (hostname != null) {
                // nslookup only makes sense for names, so a literal IPv4 host skips it and goes
                // straight to ping.
                if (!NetUtil.IPV4_ADDRESS_PATTERN.matcher(hostname).matches()) {
                    try {
                        execShell(log, "nslookup " + hostname, out);
                    } catch (InterruptedException | IOException ignored) {
                        out.flush();
                    }
                }
                try {
                    execShell(log, "ping -4 -c 4 " + hostname, out);
                } catch (InterruptedException | IOException ignored) {
                    out.flush();
                }
            }
        } catch (URISyntaxException e) {
            out.flush();
        }
        if (endpoint != null) {
            // try wget
            try {
                final String http_endpoint = endpoint.replaceFirst("ws", "http");
                // single-quote the endpoint so the shell treats it as one literal argument
                execShell(log, "wget -T 10 '" + http_endpoint.replace("'", "'\\''") + "'", out);
            } catch (InterruptedException | IOException e) {
                out.flush();
            }
        }

    }

    @Override
    public void gatherSystemInformation(OutputStream out) throws IOException {
        gatherSystemInformation(log, out);
    }

    /**
     * Defaults for boards without identification or meters: -1 for numbers and null for strings
     * and readings.
     */
    @Override
    public int id() {
        return -1;
    }

    @Override
    public int version() {
        return -1;
    }

    @Override
    public String serial() {
        return null;
    }

    @Override
    public MessageLogMeter readFKNMeter() throws Exception {
        return null;
    }

    @Override
    public MessageLogMeter readMRAMeter() throws Exception {
        return null;
    }

    @Override
    public String readMRAMeterSerial() throws Exception {
        return null;
    }

    @Override
    public String readMRAMeterType() throws Exception {
        return null;
    }

    @Override
    public void logModemStatus() {

    }

    public void startSwapFile(IServer server) {
        // Mocked runs never touch swap.
        if (AbstractServer.isMocked()) {
            // is mocked, do not start swap file
            return;
        }
        try {
            final Settings settings = server.getSettings();
            // Swap is set up when it is enabled in the settings or when this unit is the master.
            if (settings.getConfigProfileSettings().isMemorySwapEnable() || settings.getConfigProfileSettings().isMasterEnabled()) {
                log.info("Adding swap file");
                // use a swapfile next to the storedir
                final File swapFile = new File(server.getStoreDir().getParentFile(), "lccl.swap").getAbsoluteFile();
                long size = settings.getConfigProfileSettings().getMemorySwapSize();
                // The file is rebuilt when it cannot be read or its length differs from the
                // configured size.
                if (!swapFile.canRead() || size != swapFile.length()) {
                    makeSwap(swapFile, size);
                } else {
                    log.info("Not creating swap file, already available: canRead=" + swapFile.canRead() + ", length=" + swapFile.length());
                }

                final String cat = IOUtils.cat(new File("/proc/swaps"));
                // /proc/swaps lists active swap areas; a null read or a missing file name means
                // swapon is still needed.
                if (cat == null || !cat.contains(swapFile.getName())) {
                    if (!activateSwap(swapFile)) {
                        log.severe("Unable to activate swap file, so trying to execute mkswap first and then attempting to activate swap file again");
                        // If activation fails, the file is reformatted with mkswap and swapon is
                        // tried once more.
                        Platform.exec("mkswap " + swapFile.getAbsolutePath());
                        if (!activateSwap(swapFile)) {
                            log.severe("Unable to activate swap file");
                        } else {
                            log.severe("Executing mkswap first fixed activating the swap file");
                        }
                    }
                } else {
                    log.info("Not activating swap file, already activated: isNull=" + (cat == null) + ", containsName=" + cat.contains(swapFile.getName()));
                }

                log.info("Done adding swap file");
            } else {
                log.info("Not adding swap file: isEnabled=" + settings.getConfigProfileSettings().isMemorySwapEnable() + ", isMaster=" + settings.getConfigProfileSettings().isMasterEnabled());
            }
        } catch (Throwable t) {
            // any error
            log.log(Level.SEVERE, "Unable to active swap file", t);
        }
    }

    private boolean activateSwap(final File swapFile) {
        final String path = swapFile.getAbsolutePath();
        log.info("Activating swap file on " + path);
        final boolean swaponSuccess = Platform.exec("swapon " + path);
        log.info("Done activating swap file: swaponSuccess=" + swaponSuccess);
        return swaponSuccess;
    }

    private void makeSwap(final File swapFile, long size) throws IOException {
        // Sizes up to 10 MiB are raised to 10,485,760 bytes; dd writes size/1024 one-KiB blocks,
        // e.g. 64 MiB gives count=65536.
        if (size <= 10 * 1024 * 1024) {
            size = 10 * 1024 * 1024; // minimum 10MB
        }

        final String path = swapFile.getAbsolutePath();
        // A file that cannot be deleted is first taken out of swap with swapoff, then deleted
        // again.
        if (swapFile.exists() && !swapFile.delete()) {
            Platform.exec("swapoff " + path);
            swapFile.delete();
        }
        log.info("Creating swap file on " + path);
        final boolean ddSuccess = Platform.exec("dd if=/dev/zero of=" + path + " bs=1024 count=" + (size / 1024));
        try {
            // Short pause after dd before chmod and mkswap work on the file.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // ignore
        }
        // allow only root to read/write the swap file
        final boolean chmodSuccess = Platform.exec("chmod 0600 " + path);
        // format the swap file
        final boolean mkswapSuccess = Platform.exec("mkswap " + path);
        log.info("Done creating swap file: ddSuccess=" + ddSuccess + ", chmodSuccess=" + chmodSuccess + ", mkswapSuccess=" + mkswapSuccess);
    }

    /**
     * Returns true and appends a line to disk.log in the working directory when more than 85% is
     * used; e.g. 90 used of 100 gives 0.9, logged as 90%.
     */
    @Override
    public boolean checkFileDiskSpace() {
        double p = getDiskSpaceUsed();
        if (p > 0.85) {
            log.severe("Disk space used is high: " + ((int) (p * 100)) + "%");
            try {
                Platform.execBash("echo disk high " + p + " >> disk.log");
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private double getDiskSpaceUsed() {
        File file = new File(".").getAbsoluteFile();
        double totalSpace = file.getTotalSpace();
        double freeSpace = file.getFreeSpace();
        // A total of 0 reports 0 used instead of dividing by zero.
        if (totalSpace == 0) {
            return 0;
        }
        return (totalSpace - freeSpace) / totalSpace;
    }

    @Override
    public void clearDiskSpace() {
        log.severe("clearing disk space");
        try {
            Platform.execBash("rm /var/log/*.gz");
            Platform.execBash("rm /tmp/*");
            // i runs 9, 8, 7, 6, 5, so rotated logs with suffixes .9 down to .5 are removed in
            // both log folders, while .1 to .4 are kept.
            for (int i = 9; i > 4; i--) {
                Platform.execBash("rm /var/log/*." + i + "*");
                Platform.execBash("rm /var/log/lccl/*." + i + "*");
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "unable to clear disk space", t);
        }
        log.severe("end clearing diskspace");
        // Usage is measured again after the deletions, so the log and disk.log show the effect.
        log.severe("Disk space usage is now: " + ((int) (getDiskSpaceUsed() * 100)) + "%");
        try {
            Platform.execBash("echo disk high " + getDiskSpaceUsed() + " >> disk.log");
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default modem port; boards with another port override this.
     */
    @Override
    public String getDefaultBoardModemSerialPort() {
        return "/dev/ttyXRUSB0";
    }

    protected void stopAndRemoveUnrequiredServices() {
        // Only services whose /etc/init.d script exists are stopped and then removed from the
        // runlevels with update-rc.d; mocked runs skip this.
        if (AbstractServer.isMocked()) {
            return;
        }
        final List<String> notRequiredServices = getNotRequiredServices(settings);
        notRequiredServices.stream()
                .filter(notRequiredService -> {
                    Path initScriptPath = Paths.get("/etc/init.d/" + notRequiredService);
                    return Files.exists(initScriptPath);
                })
                .forEach(notRequired -> {
                    Platform.exec("/etc/init.d/" + notRequired + " stop");
                    Platform.exec("/usr/sbin/update-rc.d -f " + notRequired + " remove");
                });
    }

    /**
     * Stop and disable / start and enable the ssh service depending on the security setting
     * <p>
     * For testing, you can run this, where you substitute sshd for ssh on an ubuntu box:
     * sudo /etc/init.d/sshd start
     * sudo /etc/init.d/sshd stop
     * sudo /usr/sbin/update-rc.d -f ssh defaults
     * sudo /usr/sbin/update-rc.d -f ssh remove
     */
    protected void updateSSHService() {
        // Both script names, ssh and sshd, are handled because either may exist. Enabling
        // registers the script before starting it, and disabling stops it before removing it.
        // Mocked runs return early.
        if (AbstractServer.isMocked()) {
            return;
        }
        final boolean enabled = settings.getConfigProfileSettings().isSecuritySshEnabled();
        if (enabled) {
            // ensure SSHD is running and enabled on init
            if (new File("/etc/init.d/ssh").canExecute()) {
                Platform.exec("/usr/sbin/update-rc.d -f ssh defaults");
                Platform.exec("/etc/init.d/ssh start");
            }
            if (new File("/etc/init.d/sshd").canExecute()) {
                Platform.exec("/usr/sbin/update-rc.d -f sshd defaults");
                Platform.exec("/etc/init.d/sshd start");
            }
        } else {
            // ensure SSHD is not running and NOT enabled on init
            if (new File("/etc/init.d/ssh").canExecute()) {
                Platform.exec("/etc/init.d/ssh stop");
                Platform.exec("/usr/sbin/update-rc.d -f ssh remove");
            }
            if (new File("/etc/init.d/sshd").canExecute()) {
                Platform.exec("/etc/init.d/sshd stop");
                Platform.exec("/usr/sbin/update-rc.d -f sshd remove");
            }
        }
    }

    @Override
    public boolean detectDNSMasq() {
        return DNSMasqNetworkManager.isDNSMasqInstalled();
    }

    @Override
    public File getWorkingFolder(boolean clearIfExists, final String... subfolder) {
        // Mocked runs build folders under the current directory; otherwise under /tmp/work,
        // cleared first when clearIfExists is set.
        if (AbstractServer.isMocked()) {
            return IOUtils.createFolder(clearIfExists, "./", subfolder);
        }
        return IOUtils.createFolder(clearIfExists, "/tmp/work", subfolder);
    }

    @Override
    public File getDataFolder(final String... subfolder) {
        // Data folders are never cleared.
        if (AbstractServer.isMocked()) {
            return IOUtils.createFolder(false, "./", subfolder);
        }
        return IOUtils.createFolder(false, "/var/lib/lccl", subfolder);
    }

    @Override
    public File getLogFolder() {
        return logFolder;
    }

    /**
     * The mocked folder is a relative "log" and is not created here; the real folders are created
     * if missing.
     */
    public static File getLogFolder(Class<? extends IBoard> board) {
        if (AbstractServer.isMocked()) {
            return new File("log");
        }
        if (DigiBoard.class.isAssignableFrom(board)) {
            return IOUtils.createFolder(false, "/media/log");
        }
        return IOUtils.createFolder(false, "/var/log/lccl");
    }

    /**
     * DigiBoard subclasses use a dotted date with a dash before the time; all others use yyyyMMdd
     * HH:mm:ss. A new instance is returned on every call.
     */
    public static DateFormat getDateFormat(Class<? extends IBoard> board) {
        if (AbstractServer.isMocked()) {
            return new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        }
        if (DigiBoard.class.isAssignableFrom(board)) {
            return new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
        }
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    }


    @Override
    public boolean getNetworkReset() {
        return false;
    }

    @Override
    public boolean getFactoryReset() {
        return false;
    }

    /**
     * Handles the card-present digital input. Unless normalOpen is set, the raw value is inverted,
     * so a raw false means a card is present.
     */
    public static void cardPresentForSettletime(boolean value, IServer server, long timeStable) {
        final Settings settings = server.getSettings();
        final int settletime = settings.getConfigProfileSettings().getRfidCardPresentDiSettletime();
        final boolean normalOpen = settings.getConfigProfileSettings().isRfidCardPresentDiNormalopen();
        value = normalOpen ? value : !value;
        if (value) {
            // card present
            if (server != null && server.getUptime() < settletime * 3) {
                log.severe("Chargepoint just started, ignoring card present DI...");
                return;
            }

            // RESTART is the fallback; an unknown or null action name makes valueOf throw, which
            // is logged and leaves RESTART.
            ERTU2Board.CardPresentTimeoutAction action = ERTU2Board.CardPresentTimeoutAction.RESTART;
            try {
                action = ERTU2Board.CardPresentTimeoutAction.valueOf(settings.getConfigProfileSettings().getRfidCardPresentDiAction());
            } catch (Throwable t) {
                log.log(Level.SEVERE, "", t);
            }
            if (timeStable > 0) {
                log.info("Card present for " + timeStable + " seconds executing action: " + action);
            }

            if (action != null && action != ERTU2Board.CardPresentTimeoutAction.NONE) {
                final boolean checkInSession = settings.getConfigProfileSettings().isRfidCardPresentCheckIfInSession();
                // The session check applies only to charging servers with a running transaction;
                // without one, any card triggers the action.
                if (checkInSession && server instanceof AbstractChargingServer) {
                    if (server.isTransactionInProgres()) {
                        AbstractRFIDTransactionHandler.LatestRFIDSwipe latestTokenSwipe = ((AbstractChargingServer) server).getLatestTokenSwipe();
                        log.info(latestTokenSwipe + "");
                        if (latestTokenSwipe != null && !latestTokenSwipe.isEmpty()) {
                            // A swipe older than twice the settle time, e.g. 20,000 ms for a
                            // settle time of 10, is discarded. With no usable swipe the action
                            // still runs.
                            if (latestTokenSwipe.getDate().before(new Date(server.getClock().getCurrentDate().getTime() - 2 * settletime * 1000))) {
                                // the rfid reader may keep the CARD PRESENT DI high while rfid reading no longer works
                                latestTokenSwipe = null;
                                log.severe("The latest rfid swipe is from a very old time, maybe the rfid reader is broken and unable to "
                                        + "send rfids, but still able to put CARD PRESENT DI high.");
                            }
                        }

                        if (latestTokenSwipe != null && !latestTokenSwipe.isEmpty()) {
                            final List<DataChargeTransaction> transactions = ((AbstractChargingServer) server).getRunningTransactions();
                            boolean contains = false;
                            for (DataChargeTransaction t : transactions) {
                                if (t.hasTokenStr(latestTokenSwipe.getToken())) {
                                    contains = true;
                                    break;
                                }
                            }
                            // A recent swipe whose token is in no running transaction suppresses
                            // the action.
                            if (!contains) {
                                log.info("Latest rfid swipe " + latestTokenSwipe + " is not from a running transaction, not executing " + action);
                                return;
                            }
                        }
                    } else {
                        log.info("No transaction running, all tokens may " + action + " with card present");
                    }
                }
                switch (action) {
                    case REBOOT:
                        server.reboot();
                        break;
                    case RESTART:
                        server.restart();
                        break;
                    case UNLOCKALLCONNECTORS:
                        // Connectors can only be unlocked on a charging server; otherwise this
                        // action does nothing.
                        if (server instanceof AbstractChargingServer) {
                            ((AbstractChargingServer) server).unlockAllConnectors();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
