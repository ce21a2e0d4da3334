/*
 * Runs the btmon Bluetooth monitor as a child process, copies each line of its output to a file
 * log, and follows ATT and L2CAP MTU exchanges in that output to keep a current MTU that other
 * code reads through getMTU. On each run of the threaded life cycle, doSingleRun reads lines until
 * end of stream. A line starting with '>' or '<' opens a new message, and each later line is added
 * to it and passed to handleMessage. handleMessage records a client or server RX MTU and peer
 * state, then raises a flag that makes the loop call negotiateMTU once and sets waitForNewMessage
 * so the rest of that message is skipped. The MTU is the smaller RX MTU when both peers are OK and
 * 23 otherwise, and resetMTU returns everything to that default.
 */
package com.solravel.lccl.util.btmon;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.FileHandlerFactory;
import com.solravel.lccl.util.LogGatheringFileHandler;
import com.solravel.lccl.util.SimpleDateTimeLogFormatter;
import com.solravel.lccl.util.btmon.enums.EDirection;
import com.solravel.lccl.util.btmon.enums.EErrorResponseType;
import com.solravel.lccl.util.btmon.enums.EMessagePropertyKeys;
import com.solravel.lccl.util.btmon.enums.EMessageType;
import com.solravel.lccl.util.btmon.lines.AbstractBtmonLine;
import com.solravel.lccl.util.btmon.lines.BtmonLineFactory;
import com.solravel.lccl.util.btmon.lines.BtmonMessage;
import com.solravel.lccl.util.btmon.lines.StubLine;
import com.solravel.lccl.util.life.AbstractThreadedLifeCycle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BtMon extends AbstractThreadedLifeCycle {

    private static final String BTMON = "btmon";
    private static final Logger LOG = Logger.getLogger(BtMon.class.getSimpleName());
    /**
     * Receives every raw btmon line, kept apart from LOG so this output can go to its own file
     * handler.
     */
    private static final Logger STDOUT_LOG = Logger.getLogger("btmon.stdout");

    private IServer server;
    /**
     * Starts at 23, the value that negotiateMTU, setErrorMTU and resetMTU fall back to.
     */
    private Integer mtu = 23;
    private ScheduledFuture<?> process;

    private boolean running = true;
    /**
     * True while body lines must be ignored until the next header: after a StubLine or an
     * unrecognised header, or after an MTU has been taken from the current message.
     */
    private boolean waitForNewMessage = false;

    /**
     * Each peer starts IDLE, becomes OK when its RX MTU is read, and becomes ERROR after an error
     * response to an Exchange MTU Request.
     */
    private PeerState serverState = PeerState.IDLE;
    private PeerState clientState = PeerState.IDLE;
    private int serverRXMTU = 23;
    private int clientRXMTU = 23;

    private BufferedReader btmonStdOut;
    private LogGatheringFileHandler fileLogHandler;
    private AsyncLogHandler logHandler;

    /**
     * Starts the process and attaches the file log only when the config profile enables btmon
     * diagnostics. In that case startBtMonProcess can block here, retrying every five seconds
     * until btmon starts.
     */
    public BtMon(final ChargePointServer server) throws IOException {
        this.server = server;
        if (server.getConfigProfileSettings().isTnmBleSeries2BtmonDiagnosticsEnabled()) {
            btmonStdOut = startBtMonProcess();
            SimpleDateTimeLogFormatter formatter = new SimpleDateTimeLogFormatter();
            fileLogHandler = FileHandlerFactory.createFileLogHandler(
                    server.getBoard().getLogFolder(),
                    BTMON,
                    1048576,
                    2,
                    formatter);
            logHandler = new AsyncLogHandler(
                    60,
                    fileLogHandler,
                    180L,
                    server);
            // Turning off parent handlers sends each raw line only to the async file handler.
            STDOUT_LOG.setUseParentHandlers(false);
            STDOUT_LOG.addHandler(logHandler);
        } else {
            // With diagnostics off, no handler is attached and the OFF level turns every
            // STDOUT_LOG.info call into a no-op. btmonStdOut also stays null, so doSingleRun only
            // sleeps.
            STDOUT_LOG.setLevel(Level.OFF);
        }
    }

    /**
     * Starts no process and ignores the diagnostics setting; the reader must be supplied through
     * setBtmonStdOut, and all output is logged under the given folder.
     */
    public BtMon(final File logFolder, final IServer server) throws IOException {
        this.server = server;
        SimpleDateTimeLogFormatter formatter = new SimpleDateTimeLogFormatter();
        fileLogHandler = FileHandlerFactory.createFileLogHandler(
                logFolder,
                BTMON,
                1048576,
                2,
                formatter);
        logHandler = new AsyncLogHandler(
                60,
                fileLogHandler,
                180L,
                server);
        STDOUT_LOG.setUseParentHandlers(false);
        STDOUT_LOG.addHandler(logHandler);
    }

    /**
     * Until this is called on an instance built with the folder constructor, each doSingleRun
     * finds a null reader and just sleeps five seconds.
     */
    public void setBtmonStdOut(BufferedReader btmonStdOut) {
        this.btmonStdOut = btmonStdOut;
    }

    /**
     * Stops and drops the async log handler; the null check makes a second call do nothing.
     */
    @Override
    protected void internalStop() {
        if (logHandler != null) {
            logHandler.stop();
            logHandler = null;
        }
    }

    /**
     * Raised by the RX MTU setters and by setErrorMTU, and cleared by doSingleRun after it calls
     * negotiateMTU, so the MTU is recomputed once per change.
     */
    private boolean clientOrServerMtuStateChanged = false;

    /**
     * Reads btmon output until end of stream. The message being built lives only in this call, so
     * a message is never continued across runs.
     */
    @Override
    protected void doSingleRun() throws InterruptedException {
        if (btmonStdOut == null) {
            if (server.getConfigProfileSettings().isTnmBleSeries2BtmonDiagnosticsEnabled()) {
                LOG.severe("Buffered reader is null.");
            }
            Thread.sleep(5000L);
            return;
        }

        try {
            BtmonMessage message = null;
            String line = btmonStdOut.readLine();
            while (line != null) {
                STDOUT_LOG.info(line);
                // Only header lines start with '>' or '<'; any header clears waitForNewMessage so
                // the new message can be read.
                if (line.startsWith(">") || line.startsWith("<")) {
                    waitForNewMessage = false;
                    AbstractBtmonLine btmonLine = BtmonLineFactory.createLine(line);
                    // StubLine headers mark messages that are not followed, so their body lines
                    // are skipped.
                    if (btmonLine instanceof StubLine) {
                        waitForNewMessage = true;
                        message = null;
                    } else {
                        if (btmonLine instanceof BtmonMessage) {
                            message = (BtmonMessage) btmonLine;
                        } else {
                            LOG.warning(String.format("Strange parse behavior. String \"%s\" is no btmon header.", line));
                            waitForNewMessage = true;
                        }
                    }
                } else {
                    // handleMessage runs after each body line is added, so it can act as soon as
                    // the line carrying the MTU arrives; once a setter has taken a value,
                    // waitForNewMessage stops the remaining lines of that message.
                    if (!waitForNewMessage && message != null) {
                        message.setNextLine(BtmonLineFactory.createLine(line));
                        handleMessage(message);
                        // The flag is raised inside handleMessage. Example: client RX MTU 185
                        // gives mtu 23 because the server is still IDLE, and a later server RX MTU
                        // 247 gives min(185, 247) = 185.
                        if (clientOrServerMtuStateChanged) {
                            LOG.fine(message.toString());
                            negotiateMTU();
                            clientOrServerMtuStateChanged = false;
                        }

                    }
                }
                line = btmonStdOut.readLine();
            }
            // Reached when readLine returns null at end of stream; the sleep spaces out the next
            // run.
            Thread.sleep(5000L);
        } catch (IOException ioe) {
            // A read failure ends this run without the sleep, and the next run reads from the same
            // reader.
            LOG.severe(ioe.getMessage() + ": lost connection to btmon process?");
        }
    }

    @Override
    protected void handleErrorThrown(Throwable t) {
        LOG.log(Level.SEVERE, "btmon encountered an error.", t);
    }

    /**
     * Passes the server, date range and writer to the file log handler. Returns without writing
     * when no file log exists, which happens only with the config constructor and diagnostics
     * disabled.
     */
    public void gatherLog(
            Date startDate,
            Date stopDate,
            PrintWriter writer) throws IOException {
        if (fileLogHandler == null) {
            return;
        }
        fileLogHandler.gatherLog(
                server,
                startDate,
                stopDate,
                writer);
    }


    enum PeerState {
        OK, ERROR, IDLE
    }

    /**
     * Runs the btmon command and wraps its standard output, retrying every five seconds until the
     * command starts. Returns null only if interrupted between attempts.
     */
    public BufferedReader startBtMonProcess() {
        Runtime rt;
        Process proc;
        BufferedReader stdOut = null;
        while (true) {
            rt = Runtime.getRuntime();
            try {
                proc = rt.exec(BTMON);
                stdOut = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                break;
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "Could not start btmon.", e);

                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException ex) {
                    break;
                }
            }
        }
        return stdOut;
    }


    /**
     * The two checks cover every pair of states: both OK gives the smaller RX MTU, and any other
     * pair gives 23. Example: client OK at 185 with server IDLE gives 23.
     */
    private synchronized void negotiateMTU() {
        LOG.fine("[Bluetooth MTU negotiation]ClientState: " + clientState + " ClientRXMTU: " + clientRXMTU);
        LOG.fine("[Bluetooth MTU negotiation]ServerState: " + serverState + " ServerRXMTU: " + serverRXMTU);

        if (clientState == PeerState.ERROR || serverState == PeerState.ERROR ||
                clientState == PeerState.IDLE || serverState == PeerState.IDLE) {
            this.mtu = 23;
        }
        if (clientState == PeerState.OK && serverState == PeerState.OK) {
            this.mtu = Math.min(clientRXMTU, serverRXMTU);
        }

        LOG.fine("[Bluetooth MTU negotiation] actual mtu size:" + mtu);
    }

    /**
     * Sends each message, by type, to the setter that records an RX MTU or an error. Messages of
     * other types, or without properties or the needed keys, change nothing.
     */
    private synchronized void handleMessage(BtmonMessage message) {
        EMessageType type = message.getType();
        Map<Object, String> properties;

        if (type == EMessageType.ATT_EXCHANGE_MTU_REQUEST ||
                type == EMessageType.ATT_EXCHANGE_MTU_RESPONSE) {
            properties = message.getProperties();
            if (properties == null)
                return;
            if (!properties.containsKey(EMessagePropertyKeys.ATT_SERVER_RX_MTU) &&
                    !properties.containsKey(EMessagePropertyKeys.ATT_CLIENT_RX_MTU))
                return;

            // An ATT message that carries both keys updates only the server side.
            if (properties.containsKey(EMessagePropertyKeys.ATT_SERVER_RX_MTU))
                setServerRXMTU(properties);
            else if (properties.containsKey(EMessagePropertyKeys.ATT_CLIENT_RX_MTU))
                setClientRXMTU(properties);

        } else if (type == EMessageType.L2CAP_CONFIGURE_REQUEST ||
                type == EMessageType.L2CAP_CONFIGURE_RESPONSE) {
            properties = message.getProperties();
            if (properties == null)
                return;
            if (!properties.containsKey(EMessagePropertyKeys.L2CAP_MTU))
                return;

            // Only an INCOMING L2CAP configure message sets a value, taking the client RX MTU from
            // its MTU property; outgoing ones are ignored.
            if (message.getDirection() == EDirection.INCOMING) {
                setClientRXMTU(properties);
            }

        } else if (type == EMessageType.ATT_ERROR_RESPONSE) {
            // An error response to an Exchange MTU Request fails both peers, which forces the MTU
            // back to 23 at the next negotiation.
            if (message.getErrorResponseType() == EErrorResponseType.EXCHANGE_MTU_REQUEST) {
                setErrorMTU();
            }
        }
    }


    /**
     * Takes the ATT Server RX MTU, or the L2CAP MTU when that key is absent, marks the server OK
     * and skips the rest of the message. Integer.parseInt throws NumberFormatException on a
     * non-numeric value, and nothing here catches it.
     */
    private synchronized void setServerRXMTU(Map<Object, String> properties) {
        if (properties == null)
            return;
        if (properties.containsKey(EMessagePropertyKeys.ATT_SERVER_RX_MTU)) {
            this.serverRXMTU = Integer.parseInt(properties.get(EMessagePropertyKeys.ATT_SERVER_RX_MTU));
            this.serverState = PeerState.OK;
            this.waitForNewMessage = true;
            clientOrServerMtuStateChanged = true;
        } else if (properties.containsKey(EMessagePropertyKeys.L2CAP_MTU)) {
            this.serverRXMTU = Integer.parseInt(properties.get(EMessagePropertyKeys.L2CAP_MTU));
            this.serverState = PeerState.OK;
            this.waitForNewMessage = true;
            clientOrServerMtuStateChanged = true;
        }
    }

    /**
     * Does the same as setServerRXMTU for the client side, reading Client RX MTU first and the
     * L2CAP MTU otherwise.
     */
    private synchronized void setClientRXMTU(Map<Object, String> properties) {
        if (properties == null)
            return;
        if (properties.containsKey(EMessagePropertyKeys.ATT_CLIENT_RX_MTU)) {
            this.clientRXMTU = Integer.parseInt(properties.get(EMessagePropertyKeys.ATT_CLIENT_RX_MTU));
            this.clientState = PeerState.OK;
            this.waitForNewMessage = true;
            clientOrServerMtuStateChanged = true;
        } else if (properties.containsKey(EMessagePropertyKeys.L2CAP_MTU)) {
            this.clientRXMTU = Integer.parseInt(properties.get(EMessagePropertyKeys.L2CAP_MTU));
            this.clientState = PeerState.OK;
            this.waitForNewMessage = true;
            clientOrServerMtuStateChanged = true;
        }
    }

    // Marks both peers as failed so the default MTU is used
    private synchronized void setErrorMTU() {
        this.clientRXMTU = 23;
        this.serverRXMTU = 23;
        this.serverState = PeerState.ERROR;
        this.clientState = PeerState.ERROR;
        this.waitForNewMessage = true;
        clientOrServerMtuStateChanged = true;
    }

    /**
     * Synchronized so a caller on another thread sees the value last set by negotiateMTU or
     * resetMTU.
     */
    public synchronized Integer getMTU() {
        return this.mtu;
    }


    /**
     * Returns both peers to IDLE and sets both RX MTUs and the MTU to 23. The change flag is not
     * raised, so negotiateMTU waits for the next MTU message.
     */
    public synchronized void resetMTU() {
        this.mtu = 23;
        this.clientState = PeerState.IDLE;
        this.serverState = PeerState.IDLE;
        this.clientRXMTU = 23;
        this.serverRXMTU = 23;
    }
}
