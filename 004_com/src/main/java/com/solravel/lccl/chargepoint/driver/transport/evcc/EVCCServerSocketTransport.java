/*
 * Runs a TCP listener that accepts charge point connections and gives each socket its own
 * ClientHandler thread. Each handler reads CR/LF-terminated text lines and turns them into
 * messages with the inherited parseMessage. It records the serial numbers seen on that socket,
 * keeps a numbered history of sent and received lines, and passes the messages to the inherited
 * notification path. Commands, firmware uploads, log gathering and close requests go to whichever
 * handler has most recently claimed the target serial number, and request ID 0 is broadcast to
 * every handler. The listener thread exists only between start and stop; the shared clientHandlers
 * list links the listener, the handler threads and the calling threads.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.driver.message.CloseClientTransportMessage;
import com.solravel.lccl.chargepoint.driver.message.CommandRequest;
import com.solravel.lccl.chargepoint.driver.message.CommandResponse;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.upgrade.XModem;
import com.solravel.lccl.util.HistoryQueu;
import com.solravel.lccl.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Its Runnable side is the accept loop, which runs on the listener thread created in start.
 */
public class EVCCServerSocketTransport extends AbstractEVCCTransport implements Runnable {


    protected final ChargePointServer server;
    /**
     * Handlers add themselves when their thread begins and remove themselves in its finally block,
     * so every iteration here works on a copy to avoid concurrent modification while connections
     * come and go.
     */
    private final List<ClientHandler> clientHandlers = Collections.synchronizedList(new ArrayList<>());
    /**
     * A daemon timer shared by all handlers to send their delayed "atlog" requests; as a daemon it
     * never keeps the JVM alive.
     */
    private final Timer timer = new Timer(true);
    private Logger log;
    private Thread thread;
    private ServerSocket serverSocket;


    /**
     * Passed straight to ServerSocket, where port 0 asks the system to pick a free port.
     */
    private int port = 0;

    public EVCCServerSocketTransport(int port, ChargePointServer server) {
        this.server = server;
        this.port = port;
        // The port is part of the logger name, so transports on different ports log under separate
        // names.
        log = Logger.getLogger(EVCCServerSocketTransport.class.getSimpleName() + "." + port);
    }

    /**
     * Adapts a socket's stream pair to the XModem channel interface; note that the constructor
     * takes the output stream first.
     */
    public static XModem.ICommunicationChannel wrap(final InputStream input, final OutputStream output) {
        return new SocketCommunicationChannel(output, input);
    }

    @Override
    public void stop() {
        // Closing the listener makes a blocked accept throw, and the interrupt sets the flag that
        // the accept loop checks.
        if (isRunning()) {
            try {
                serverSocket.close();
            } catch (IOException e) {
            }
            thread.interrupt();
        }
        // These fields are cleared even when the transport was not running, so a later start
        // always builds a fresh listener.
        serverSocket = null;
        thread = null;
        for (final ClientHandler clientHandler : new ArrayList<>(clientHandlers)) {
            clientHandler.stop();
        }
        clientHandlers.clear();
    }

    @Override
    public void start() {
        // If the port cannot be bound, the error is only logged, serverSocket stays null and
        // isRunning stays false.
        if (!isRunning()) {
            log.info("starting on port " + port);
            try {
                serverSocket = new ServerSocket(port);
                thread = new Thread(this);
                thread.setDaemon(true);
                thread.setName("EVCC Socket " + port);
                thread.start();
            } catch (IOException e) {
                log.log(Level.SEVERE, "unable to start listening on port " + port, e);
            }
        }
    }

    @Override
    public boolean isRunning() {
        // All three conditions must hold; a listener whose thread has died counts as stopped.
        return serverSocket != null && thread != null && thread.isAlive();
    }

    @Override
    public CommandResponse sendCommand(final CommandRequest request) throws InterruptedException, IOException {
        final List<ClientHandler> handlers = new ArrayList<>(clientHandlers);

        // For ID 0 the method always returns a synthetic OK response with request ID 0, whatever
        // each client answered and even when no clients are connected.
        final boolean tryAll = request.getRequestID() == 0;
        if (tryAll) { // request ID 0 goes to every client
            for (final ClientHandler clientHandler : handlers) {
                handleResponse(clientHandler.sendCommand(request), clientHandler);
            }
            return new CommandResponse(request.getSerialNumber(), 0, "", CommandResponse.ECommandResult.OK);
        } else {
            // Targeted requests go only to the first handler that has claimed the serial number;
            // removeOthers normally leaves just one claimant.
            for (final ClientHandler clientHandler : handlers) {
                final boolean known = clientHandler.knownIDs.contains(request.getSerialNumber());
                if (known) {
                    return handleResponse(clientHandler.sendCommand(request), clientHandler);
                }
            }
        }
        // Reached only for a non-zero request ID with no matching handler; the DENIED reply has no
        // handler, so no wait time is adjusted.
        log.severe("Unable find a client handler to send the request to: " + request);
        return handleResponse(
                new CommandResponse(request.getSerialNumber(), request.getRequestID(), "Unknown target", CommandResponse.ECommandResult.DENIED),
                null);
    }

    /**
     * Lets the answering handler tune its minWaitForCommandResponse from the result; a null
     * response or handler skips that step.
     */
    private CommandResponse handleResponse(final CommandResponse response, final ClientHandler handler) {
        if (response != null && handler != null)
            handler.handleResponse(response);
        return response;
    }

    @Override
    public void close(final String serialNumber) {
        // Stops every handler that has claimed the serial number; each handler's thread then
        // removes itself from clientHandlers.
        for (final ClientHandler clientHandler : new ArrayList<>(clientHandlers)) {
            if (clientHandler.knownIDs.contains(serialNumber)) {
                clientHandler.stop();
            }
        }
    }

    @Override
    protected Logger getLogger() {
        return log;
    }

    @Override
    public void run() {
        // An accept failure is logged and the loop retries; only an interrupt ends it.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                final Socket soc = serverSocket.accept();
                if (soc != null) {
                    // The handler registers itself in clientHandlers only once its own thread
                    // runs, not here.
                    final ClientHandler clientHandler = new ClientHandler(soc);
                    clientHandler.start();
                }
            } catch (IOException e) {
                log.log(Level.SEVERE, "unable to accept client socket", e);
            }
        }
    }

    /**
     * Reads one byte at a time until CR, LF or end of stream and casts each byte to a char. For
     * example, the bytes "AB?C\r\n" give "ABC" on one call and an empty line on the next, because
     * '?' is dropped and CR and LF each end a line.
     */
    protected List<IMessage> readMessage(final InputStream in, final Logger log, final List<String> logLines) throws IOException {
        final StringBuilder sb = new StringBuilder();
        CloseClientTransportMessage closeMessage = null;
        int b = 0;
        while (b != -1) {
            b = in.read();
            if (b == -1) {
                // At end of stream the partial line read so far is still parsed, and the close
                // marker is added after its messages.
                closeMessage = new CloseClientTransportMessage();
                break;
            }
            if (b == '\n' || b == '\r') {
                break;
            }
            if (b != -1 && b != '?') {
                sb.append((char) b);
            }
        }
        // The raw line is logged before parsing, so lines that yield no messages still appear in
        // the history.
        logLines.add(sb.toString());
        final List<IMessage> messages = parseMessage(sb.toString());
        if (closeMessage != null) {
            messages.add(closeMessage);
        }
        return messages;
    }

    /**
     * Gives each serial number to the handler that reported it most recently. When a device
     * reconnects on a new socket, commands then follow it there instead of going to the stale
     * connection.
     */
    protected void removeOthers(final ClientHandler mine, final List<String> receivedId) {
        for (final ClientHandler clientHandler : new ArrayList<>(clientHandlers)) {
            if (clientHandler != mine) {
                clientHandler.knownIDs.removeAll(receivedId);
            }
        }
    }

    @Override
    protected int getMinWaitForCommandResponse() {
        return 20000;
    }

    public boolean upgradeConnectorFirmware(final String id, final byte[] upgrade,
                                            final long xmodemTimeout) throws InterruptedException {
        // Starts true and is ANDed with each handler's result, so an ID that no handler knows
        // returns true without sending anything.
        boolean success = true;
        for (final ClientHandler clientHandler : new ArrayList<>(clientHandlers)) {
            if (clientHandler.knownIDs.contains(id)) {
                // Handlers are upgraded one after another, and each call can block for up to 300
                // polls of 2 seconds.
                success &= clientHandler.upgradeConnectorFirmware(id, upgrade, xmodemTimeout);
            }
        }
        return success;
    }

    @Override
    public boolean updateFirmware(final String serialNumber, final File f,
                                  final long xmodemTimeout) throws IOException, InterruptedException {
        // The whole firmware file is read into memory before the upload starts.
        return upgradeConnectorFirmware(serialNumber, readBytes(f), xmodemTimeout);
    }

    private byte[] readBytes(final File f) throws IOException {
        return IOUtils.readAsBytes(f);
    }

    @Override
    public void gatherSerialLogLines(final String serialNumber, final int lastSerial, final List<SerialLogLine> lines) {
        // Lines from every handler that knows the serial number are appended in handler order.
        for (final ClientHandler clientHandler : new ArrayList<>(clientHandlers)) {
            if (clientHandler.knownIDs.contains(serialNumber)) {
                clientHandler.gatherSerialLogLines(lastSerial, lines);
            }
        }
    }

    @Override
    protected String doNotify(final IMessage notification) throws InterruptedException {
        if (notification == null) {
            return null;
        }
        final String serialNumber = notification.getSerialNumber();

        // If delivery fails, the server is asked to find or create a connector for the serial
        // number bound to this transport, and delivery is tried once more; the retry's outcome is
        // not checked.
        if (!sendNotify(notification, serialNumber)) {
            if (server != null) {
                try {
                    server.findOrCreateConnector(serialNumber, this);
                } catch (Exception e) {
                    log.log(Level.SEVERE, "Unable to find driver with id " + serialNumber, e);
                }
                sendNotify(notification, serialNumber);
            }
        }
        // The serial number is returned whether or not delivery succeeded.
        return serialNumber;
    }

    @Override
    public String getName() {
        return "tcp driver on port " + port;
    }

    private static final class SocketCommunicationChannel implements XModem.ICommunicationChannel {
        private final OutputStream outputStream;
        private final InputStream inputStream;

        private SocketCommunicationChannel(final OutputStream outputStream, final InputStream inputStream) {
            this.outputStream = outputStream;
            this.inputStream = inputStream;
        }

        @Override
        public void write(final byte closingChar) throws IOException {
            outputStream.write(closingChar);
            outputStream.flush();
        }

        @Override
        public void write(byte[] out) throws IOException {
            outputStream.write(out);
            outputStream.flush();
        }

        @Override
        public void write(String out) throws IOException {
            // String.getBytes uses the platform default charset.
            outputStream.write(out.getBytes());
            outputStream.flush();
        }

        @Override
        public char read() throws IOException {
            return (char) inputStream.read();
        }

        @Override
        public void flush() throws IOException {
            outputStream.flush();
        }

        @Override
        public int availableBytes() throws IOException {
            return inputStream.available();
        }
    }

    /**
     * Only write(int) is overridden, and OutputStream's bulk writes call it byte by byte, so every
     * byte is flushed separately. close only flushes, which leaves the socket's own stream open.
     */
    private static final class WrappedOutputStream extends OutputStream {

        OutputStream out;

        private WrappedOutputStream(final OutputStream out) {

            this.out = out;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            out.flush();

        }

        @Override
        public void close() throws IOException {
            out.flush();
        }

        @Override
        public void flush() throws IOException {
            out.flush();
            super.flush();
        }
    }

    /**
     * One per accepted socket. Besides reading lines, its thread runs firmware uploads: upgrade,
     * xmodemTimeout and successUpgrade pass the job and its result between a calling thread and
     * this handler's thread.
     */
    private class ClientHandler implements Runnable, Thread.UncaughtExceptionHandler {
        final Thread thread;
        /**
         * Serial numbers seen on this connection; read by other threads to route commands, so the
         * set is synchronized.
         */
        private final Set<String> knownIDs = Collections.synchronizedSet(new HashSet<>());
        private final Socket soc;
        private final Logger log;
        /**
         * Holds recent sent and received lines for gatherSerialLogLines, each numbered by
         * serialLogLineSerial.
         */
        private final HistoryQueu<SerialLogLine> serialHistory = new HistoryQueu<>(20);
        /**
         * incrementAndGet starts from 0, so the first line gets sequence 1.
         */
        private final AtomicInteger serialLogLineSerial = new AtomicInteger();
        /**
         * Volatile because handleResponse is called on the threads that send commands, not on this
         * handler's thread.
         */
        protected volatile int minWaitForCommandResponse = 10000;
        private boolean running = false;
        private InputStream inputStream;
        private OutputStream outputStream;
        private byte[] upgrade = null;
        private Boolean successUpgrade = null;
        private long xmodemTimeout = 10000;

        /**
         * Only prepares the thread; start must be called to begin reading.
         */
        private ClientHandler(final Socket soc) throws IOException {

            log = Logger
                    .getLogger(ClientHandler.class.getName() + "." + soc.getInetAddress() + "." + soc.getPort());

            this.soc = soc;

            inputStream = soc.getInputStream();
            outputStream = soc.getOutputStream();

            thread = new Thread(this);
            thread.setDaemon(true);
            thread.setName("Client socket " + soc.getInetAddress() + ":" + soc.getPort());
            thread.setUncaughtExceptionHandler(this);


        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            log.log(Level.SEVERE, "uncaughtException", e);
        }

        /**
         * Steps the wait by 500: DENIED raises it while it is below 10000, and OK or ERROR lowers
         * it while it is above 2000. From the initial 10000, three OK replies give 9500, 9000 and
         * 8500, and a DENIED then gives 9000. The value always stays between 2000 and 10000.
         */
        public void handleResponse(final CommandResponse response) {
            final CommandResponse.ECommandResult res = response.getResult();
            if (res != null) {
                final int minWaitForCommandResponse = this.minWaitForCommandResponse;
                if (res == CommandResponse.ECommandResult.DENIED) {
                    if (minWaitForCommandResponse < 10000) {
                        this.minWaitForCommandResponse = minWaitForCommandResponse + 500;
                        log.info("increasing minWaitForCommandResponse with 5 seconds to "
                                + this.minWaitForCommandResponse + "ms");
                    }
                } else if (res == CommandResponse.ECommandResult.ERROR || res == CommandResponse.ECommandResult.OK) {
                    if (minWaitForCommandResponse > 2000) {
                        this.minWaitForCommandResponse = minWaitForCommandResponse - 500;
                        log.info("decreasing minWaitForCommandResponse with 5 seconds to "
                                + this.minWaitForCommandResponse + "ms");
                    }
                }
            }
        }

        public void stop() {
            // Closing the socket unblocks a pending read, and the interrupt breaks any sleep in
            // the loop.
            running = false;
            try {
                soc.close();
            } catch (IOException e) {
            }
            thread.interrupt();
            log.info("stopping Client socket " + soc.getInetAddress() + ":" + soc.getPort());
        }

        public void start() {
            // running is set before the thread starts so the loop condition already holds on its
            // first check.
            running = true;
            thread.start();
            log.info("starting Client socket " + soc.getInetAddress() + ":" + soc.getPort());
        }

        @Override
        public void run() {
            clientHandlers.add(this);
            try {
                // Asks the new client for log output 200 ms later, prompting it to send lines that
                // carry its serial number.
                requestLogLine();
                int logCount = 10;

                while (running && soc.isConnected() && !soc.isClosed() && !soc.isInputShutdown()) {
                    // An upload starts only when the loop comes back around, that is, after the
                    // current blocking read returns, and it uses the same streams so no line
                    // reading overlaps it.
                    if (upgrade != null && upgrade.length > 0) {
                        try {
                            log.info("upgrading with xmodem");
                            successUpgrade = new XModem(false, log.getName() + ".xmodem")
                                    .uploadFirmware(EVCCServerSocketTransport.wrap(inputStream, outputStream),
                                            new DataInputStream(new ByteArrayInputStream(upgrade)),
                                            xmodemTimeout);
                        } catch (IOException | InterruptedException e) {
                            log.log(Level.SEVERE, "unable to send upgrade to client socket", e);
                            successUpgrade = false;
                        } finally {
                            // Cleared in finally so a failed or finished upload never runs twice;
                            // successUpgrade is what the waiting caller polls.
                            upgrade = null;
                        }

                    } else {

                        try {
                            final List<String> logLines = new ArrayList<>();
                            final List<IMessage> messages = readMessage(logLines);

                            boolean receivedCloseMessage = false;
                            if (messages != null) {
                                for (final Iterator<IMessage> it = messages.iterator(); it.hasNext(); ) {
                                    final IMessage m = it.next();
                                    // Close markers are removed before notifying, and they only
                                    // end the loop once the rest of the line has been handled.
                                    if (m instanceof CloseClientTransportMessage) {
                                        receivedCloseMessage = true;
                                        it.remove();
                                    }
                                }
                            }
                            final List<String> serialNumbers = new ArrayList<>();
                            for (final IMessage m : messages) {
                                final String serialNumber = m.getSerialNumber();
                                if (serialNumber != null && !serialNumber.isEmpty()) {
                                    serialNumbers.add(serialNumber);
                                }
                            }

                            // Claiming these IDs also removes them from every other handler.
                            addKnownIds(serialNumbers);

                            addLogLine(logLines);

                            EVCCServerSocketTransport.this.doNotify(messages);
                            // While no ID is known, each line lowers logCount, asks for the log
                            // again and sleeps 2 s. Starting at 10, the eleventh such line brings
                            // it to -1 and drops the connection. Any known ID resets the count.
                            if (knownIDs.isEmpty()) {
                                logCount--;
                                requestLogLine();
                                Thread.sleep(2000);
                            } else if (!knownIDs.isEmpty()) {
                                logCount = 10;
                            }
                            if (logCount < 0 || receivedCloseMessage) {
                                break;
                            }
                        } catch (final SocketException e) {
                            log.log(Level.SEVERE, "unable to read from client socket", e);
                            break;
                        } catch (final IOException e) {
                            log.log(Level.SEVERE, "unable to read from client socket", e);
                            // For other read errors on an open socket, the loop waits up to 11
                            // pauses of 300 ms for data to arrive and then tries again.
                            if (soc.isConnected() && !soc.isClosed()) {
                                try {
                                    int i = 10;
                                    while (i-- >= 0 && inputStream.available() == 0 && soc.isConnected()) {
                                        Thread.sleep(300);
                                    }

                                } catch (final IOException e2) {
                                    log.log(Level.SEVERE, "unable to read from client socket", e);
                                } catch (final InterruptedException e2) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } catch (InterruptedException e) {
                            // An interrupt, for example from stop, ends the loop.
                            break;
                        } catch (Throwable t) {
                            // Any other throwable is logged and the loop keeps going.
                            log.log(Level.SEVERE, "uncaughtException in loop", t);
                        }
                    }
                }
            } finally {
                log.info("client socket closed: " + running + " " + soc.isConnected() + " " + soc.isClosed() + " "
                        + soc.isInputShutdown());
                try {
                    // Whatever ended the loop, the socket is closed and the handler is
                    // deregistered, so commands are no longer routed here.
                    soc.close();
                } catch (final IOException e) {
                    log.log(Level.SEVERE, "unable to close client socket", e);
                }
                clientHandlers.remove(this);
                running = false;
                log.info("stopped Client socket " + soc.getInetAddress() + ":" + soc.getPort());

            }

        }

        private void addLogLine(final List<String> logLines) {
            if (logLines != null) {
                for (final String logLine : logLines) {
                    addLogLine(logLine, false);
                }
            }
        }

        public void requestLogLine() {
            // Inside this class sendCommand resolves to the handler's own method, so "atlog" goes
            // only to this socket, with request ID 0; any failure is ignored.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        sendCommand(new CommandRequest("LCC0000-00.00-000000-000", 0, "atlog"));
                    } catch (IOException | InterruptedException e) {
                    }
                }
            }, 200L);
        }

        protected void addKnownIds(final List<String> receivedId) {
            // New IDs are added here first and then taken away from the other handlers.
            knownIDs.addAll(receivedId);
            removeOthers(this, receivedId);
        }

        public CommandResponse sendCommand(final CommandRequest request) throws IOException, InterruptedException {
            // The outgoing command is logged with a '>' marker even when it ends up refused.
            addLogLine(createCommandString(request), true);
            // Refused only when the handler is stopped and its output is shut down as well.
            if (!running && soc.isOutputShutdown()) {
                return new CommandResponse(request.getSerialNumber(), request.getRequestID(), "Not running client socket", CommandResponse.ECommandResult.DENIED);
            }
            log.info("Sending request " + request + " to client socket " + soc.getPort());
            return EVCCServerSocketTransport.this.doSendCommand(request, new WrappedOutputStream(outputStream));
        }

        private List<IMessage> readMessage(final List<String> logLines) throws InterruptedException, IOException {
            return EVCCServerSocketTransport.this
                    .readMessage(inputStream, log, logLines);
        }

        public boolean upgradeConnectorFirmware(final String serialNumber, final byte[] upgrade,
                                                final long xmodemTimeout) throws InterruptedException {
            // successUpgrade is reset before upgrade is set, so the poll below cannot pick up a
            // result left over from an earlier upload.
            successUpgrade = null;
            this.upgrade = upgrade;
            this.xmodemTimeout = xmodemTimeout;
            int i = 300;
            // Polls every 2 s up to 300 times, which is about 600 s; if no result arrives by then,
            // the upload counts as failed.
            while (i-- > 0 && successUpgrade == null) {
                Thread.sleep(2000);
            }
            if (successUpgrade == null) {
                return false;
            }
            return successUpgrade;
        }

        public void gatherSerialLogLines(final int fromSerial, final List<SerialLogLine> results) {
            for (final SerialLogLine serialLogLine : serialHistory) {
                if (fromSerial == -1 || serialLogLine.getSequence() > fromSerial) {
                    results.add(serialLogLine);
                }
            }
        }

        private void addLogLine(final String logLine, final boolean sent) {
            if (logLine == null) {
                return;
            }
            // Blank lines are skipped and use no sequence number.
            String trimmed = logLine.trim();
            if (trimmed.isEmpty()) {
                return;
            }
            if (sent) {
                trimmed = ">" + trimmed;
            }
            // The cut to 300 characters happens after the '>' prefix, so sent lines keep 299
            // characters of their own text.
            if (trimmed.length() > 300) {
                trimmed = trimmed.substring(0, 300);
            }
            final int count = serialLogLineSerial.incrementAndGet();
            try {
                serialHistory.put(new SerialLogLine(count, trimmed));
            } catch (final InterruptedException e) {
            }
        }
    }
}
