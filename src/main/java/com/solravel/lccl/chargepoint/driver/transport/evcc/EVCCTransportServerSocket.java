/*
 * Runs a TCP listener whose accept thread starts one ClientHandler thread per connection. Each
 * handler reads text lines, parses them into messages, records the serial numbers they carry as
 * its known IDs and passes the messages on for notification. Outgoing requests, firmware uploads,
 * log queries and close calls go to the handler whose known IDs contain the target serial, and
 * removeOthers strips a serial from every other handler when one reports it. The handler threads
 * add themselves to and remove themselves from the shared clientHandlers list, so callers iterate
 * over a snapshot copy. A firmware upload is handed to the handler thread through fields and runs
 * there over XModem, while the calling thread polls for the result.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.message.MessageTransportClose;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * TCP server transport: accepts client sockets and routes requests to the client
 * that has reported the target serial number.
 */
public class EVCCTransportServerSocket extends EVCCTransport implements Runnable {
    protected final ChargePointServer server;
    /**
     * Synchronized for single add and remove calls; loops elsewhere iterate over a copy because
     * handler threads add and remove themselves at any time.
     */
    private final List<ClientHandler> clientHandlers = Collections.synchronizedList(new ArrayList<>());
    private final Logger log;
    private Thread thread;
    private ServerSocket serverSocket;
    private int port = 0;

    public EVCCTransportServerSocket(int port, ChargePointServer server) {
        this.server = server;
        this.port = port;
        // One logger per listening port, so several instances on different ports log separately.
        this.log = Logger.getLogger(EVCCTransportServerSocket.class.getSimpleName() + "." + port);
    }

    /**
     * Adapts a client's socket streams to the XModem channel interface; the handler thread uses it
     * for firmware upload.
     */
    public static XModem.ICommunicationChannel wrap(InputStream inputStream, OutputStream outputStream) {
        return new SocketCommunicationChannel(outputStream, inputStream);
    }

    @Override
    public void stop() {
        // Closing the server socket first makes the blocking accept() in run() throw, so the
        // accept thread gets back to its loop check and sees the interrupt.
        if (isRunning()) {
            try {
                serverSocket.close();
            } catch (IOException e) {
            }
            thread.interrupt();
        }
        serverSocket = null;
        thread = null;
        // Iterates a copy because each handler's thread removes itself from clientHandlers as it
        // ends, which would change the list during the loop.
        for (ClientHandler h : new ArrayList<>(clientHandlers)) {
            h.stop();
        }
        clientHandlers.clear();
    }

    @Override
    public void start() {
        // Calling start again is a no-op while the accept thread is alive.
        if (isRunning())
            return;
        log.info("starting on port " + port);
        try {
            serverSocket = new ServerSocket(port);
            thread = new Thread(this);
            thread.setDaemon(true);
            thread.setName("EVCC Socket " + port);
            thread.start();
        } catch (IOException e) {
            // If the port cannot be bound, only this log entry remains and isRunning stays false.
            log.log(Level.SEVERE, "unable to start listening on port " + port, e);
        }
    }

    @Override
    public boolean isRunning() {
        // A dead accept thread counts as not running even if serverSocket is still set.
        return serverSocket != null && thread != null && thread.isAlive();
    }

    @Override
    public MessageResponse sendMessageRequest(MessageRequest request) throws InterruptedException, IOException {
        List<ClientHandler> h = new ArrayList<>(clientHandlers);

        // Request ID 0 marks a broadcast that goes to every connected client whatever its known
        // IDs; requestLogLine's atlog request uses it.
        boolean broadCast = request.getRequestID() == 0;

        if (broadCast) {
            for (ClientHandler hh : h) {
                handleResponse(hh.sendCommand(request), hh);
            }
            // Broadcast replies only tune each handler's wait time, and the caller always gets a
            // synthesized OK.
            return new MessageResponse(request.getSerialNumber(), 0, "", MessageResponse.EResult.OK);
        }

        // The first handler that knows the serial gets the request; removeOthers normally leaves
        // only one such handler.
        for (ClientHandler hh : h) {
            if (hh.knownIDs.contains(request.getSerialNumber())) {
                return handleResponse(hh.sendCommand(request), hh);
            }
        }
        log.severe("Unable find a client handler to send the request to: " + request);
        // Passing a null handler skips wait-time tuning, so this DENIED result leaves every
        // client's timing unchanged.
        return handleResponse(new MessageResponse(request.getSerialNumber(), request.getRequestID(), "Unknown target", MessageResponse.EResult.DENIED), null);
    }

    /**
     * Feeds a real client reply into that handler's adaptive wait and returns the response
     * unchanged, null included.
     */
    private MessageResponse handleResponse(MessageResponse sendCommand, ClientHandler handler) {
        if (sendCommand != null && handler != null) {
            handler.handleResponse(sendCommand);
        }
        return sendCommand;
    }

    @Override
    public void close(String id) {
        List<ClientHandler> h = new ArrayList<>(clientHandlers);
        for (ClientHandler hh : h) {
            if (hh.knownIDs.contains(id)) {
                // Stopping closes the handler's socket; its thread then removes it from
                // clientHandlers.
                hh.stop();
            }
        }
    }

    @Override
    protected Logger getLogger() {
        return log;
    }

    @Override
    public void run() {
        // Loops until stop() interrupts this thread. Accept failures, including the one caused by
        // closing the socket, are logged and the interrupt flag is checked again.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Socket s = serverSocket.accept();
                if (s != null) {
                    // The handler adds itself to clientHandlers only once its own thread runs, so
                    // senders may not see it right after start().
                    ClientHandler h = new ClientHandler(s);
                    h.start();
                }
            } catch (IOException e) {
                log.log(Level.SEVERE, "unable to accept client socket", e);
            }
        }
    }

    /**
     * Reads one line byte by byte and blocks until a CR, LF or end of stream. The terminator is
     * dropped, every '?' byte is skipped, and each byte is cast straight to char. With CRLF
     * endings the LF comes back as a separate empty line on the next call. At end of stream a
     * MessageTransportClose is appended after whatever was parsed from the partial line, and the
     * handler takes it as the signal to disconnect.
     */
    protected List<IMessage> readMessage(InputStream inputStream, Logger log, List<String> lines) throws IOException {
        StringBuilder b = new StringBuilder();
        MessageTransportClose close = null;
        int c = 0;
        while (c != -1) {
            c = inputStream.read();
            if (c == -1) {
                close = new MessageTransportClose();
                break;
            }
            if (c == '\n' || c == '\r') {
                break;
            }
            if (c == -1) {
                continue;
            }

            if (c != '?') {
                b.append((char)c);
            }
        }

        // The raw text goes into the caller's lines list for the serial history, even when parsing
        // yields no messages.
        lines.add(b.toString());
        List<IMessage> messages = parseMessage(b.toString());
        if (close != null) {
            messages.add(close);
        }
        return messages;
    }

    /**
     * Gives a serial to the handler that reported it most recently: when a serial shows up on a
     * new socket, it is removed from the old handler's set, so routing follows the newer
     * connection.
     */
    protected void removeOthers(ClientHandler clientHandler, List<String> ids) {
        for (ClientHandler c : new ArrayList<>(clientHandlers)) {
            if (c != clientHandler) {
                c.knownIDs.removeAll(ids);
            }
        }
    }

    @Override
    protected int getMinWaitForCommandResponse() {
        // Fixed at 20000 ms for the transport; separate from the per-client
        // minWaitForCommandResponse that ClientHandler.handleResponse tunes.
        return 20000;
    }

    /**
     * Runs the upload on each handler that knows the serial, one after another, and ANDs the
     * results, so the result stays true when no handler matches. Each handler call can block for
     * about 600 s.
     */
    public boolean upgradeConnectorFirmware(String serial, byte[] bytes, long timeout) throws InterruptedException {
        boolean ret = true;
        List<ClientHandler> h = new ArrayList<>(clientHandlers);
        for (ClientHandler hh : h) {
            if (hh.knownIDs.contains(serial)) {
                ret &= hh.upgradeConnectorFirmware(serial, bytes, timeout);
            }
        }
        return ret;
    }

    @Override
    public boolean updateFirmware(String serial, File firmWare, long timeout) throws IOException, InterruptedException {
        // The whole firmware file is read into memory before any handler is involved.
        return upgradeConnectorFirmware(serial,readBytes(firmWare), timeout);
    }

    private byte[] readBytes(File firmWare) throws IOException {
        return IOUtils.readAsBytes(firmWare);
    }

    @Override
    public void getLog(String serial, int since, List<ITransport.LogLine> ret) {
        List<ClientHandler> h = new ArrayList<>(clientHandlers);
        // Matching handlers append their lines to ret in list order; the since filter is applied
        // per handler.
        for (ClientHandler hh : h) {
            if (hh.knownIDs.contains(serial)) {
                hh.gatherSerialLogLines(since, ret);
            }
        }
    }

    @Override
    public String doNotify(IMessage message) throws InterruptedException {
        if (message == null) {
            return null;
        }
        String id = message.getSerialNumber();

        boolean found = sendNotify(message, id);

        // When sendNotify reports no match, the server is asked once to find or create a connector
        // for the serial on this transport, and the notification is then retried once. An
        // exception from the server is logged and the retry still runs.
        if (!found && server != null) {
            try {
                server.findOrCreateConnector(id, this);
            } catch (Exception e) {
                log.log(Level.SEVERE, "Unable to find driver with id " + id, e);
            }
            sendNotify(message, id);
        }
        // The serial is returned whether or not any delivery succeeded.
        return id;
    }

    @Override
    public String getName() {
        return "tcp driver on port " + port;
    }

    /**
     * Flushes every write at once, so XModem packets and control bytes reach the client without
     * waiting in a buffer.
     */
    private static final class SocketCommunicationChannel implements XModem.ICommunicationChannel {
        private final OutputStream outputStream;
        private final InputStream inputStream;

        private SocketCommunicationChannel(OutputStream outputStream, InputStream inputStream) {
            this.outputStream = outputStream;
            this.inputStream = inputStream;
        }

        @Override
        public void write(byte data) throws IOException {
            outputStream.write(data);
            outputStream.flush();
        }

        @Override
        public void write(byte[] data) throws IOException {
            outputStream.write(data);
            outputStream.flush();
        }

        @Override
        public void write(String data) throws IOException {
            outputStream.write(data.getBytes());
            outputStream.flush();
        }

        @Override
        public char read() throws IOException {
            // The char cast turns end of stream (-1) into char 0xFFFF rather than a distinct
            // value.
            return (char)inputStream.read();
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
     * Flushes after every single byte and turns close() into a flush. Closing it never closes the
     * socket's stream, which would close the socket itself.
     */
    private static final class WrappedOutputStream extends OutputStream {
        OutputStream out;

        private WrappedOutputStream(OutputStream out) {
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
     * Owns one accepted socket and the thread that reads from it, along with the serials seen on
     * it, a short history of traffic lines and an adaptive wait value.
     */
    private class ClientHandler implements Runnable, Thread.UncaughtExceptionHandler {
        final Thread thread;
        /**
         * Written by this handler's thread and trimmed by other handlers through removeOthers,
         * hence synchronized.
         */
        private final Set<String> knownIDs = Collections.synchronizedSet(new HashSet<>());
        private final Socket soc;
        private final Logger log;
        /**
         * Recent lines sent and received, numbered by serialLogLineSerial, and read back by
         * gatherSerialLogLines.
         */
        private final HistoryQueu<ITransport.LogLine> serialHistory = new HistoryQueu<>(20);
        private final AtomicInteger serialLogLineSerial = new AtomicInteger();
        /**
         * handleResponse changes this in 500 ms steps and keeps it between 2000 and 10000 ms.
         */
        protected volatile int minWaitForCommandResponse = 10000;
        private boolean running = false;
        private InputStream inputStream;
        private OutputStream outputStream;

        /**
         * A caller thread sets this to ask the handler thread for an XModem upload; it is cleared
         * once the upload finishes or fails.
         */
        private byte[] upgrade = null;

        /**
         * null means no result yet; upgradeConnectorFirmware polls it.
         */
        private Boolean successUpgrade = null;
        private long xmodemTimeout = 10000;

        /**
         * Creates the thread but does not start it; start() does that.
         */
        private ClientHandler(Socket soc) throws IOException {
            this.log = Logger.getLogger(ClientHandler.class.getName() + "." + soc.getInetAddress() + "." + soc.getPort());
            this.soc = soc;
            this.inputStream = soc.getInputStream();
            this.outputStream = soc.getOutputStream();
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
         * A DENIED reply adds 500 ms, and an OK or ERROR reply takes 500 ms off, within 2000 to
         * 10000 ms. Example: from 10000, an OK gives 9500, another OK 9000, then a DENIED 9500. At
         * 2000 an OK changes nothing, and at 10000 a DENIED changes nothing.
         */
        public void handleResponse(MessageResponse sendCommand) {
            MessageResponse.EResult res = sendCommand.getResult();
            if (res != null) {
                int min = minWaitForCommandResponse;
                if (res == MessageResponse.EResult.DENIED) {
                    if (min < 10000) {
                        minWaitForCommandResponse = min + 500;
                        log.info("increasing minWaitForCommandResponse with 5 seconds to " + minWaitForCommandResponse + "ms");
                    }
                } else if (res == MessageResponse.EResult.ERROR || res == MessageResponse.EResult.OK) {
                    if (min > 2000) {
                        minWaitForCommandResponse = min - 500;
                        log.info("decreasing minWaitForCommandResponse with 5 seconds to " + minWaitForCommandResponse + "ms");
                    }
                }
            }
        }

        /**
         * Closing the socket breaks a blocked read in run() and the interrupt breaks a sleep;
         * run()'s finally block then removes the handler from the list.
         */
        public void stop() {
            running = false;
            try {
                soc.close();
            } catch (IOException e) {
            }
            thread.interrupt();
            log.info("stopping Client socket " + soc.getInetAddress() + ":" + soc.getPort());
        }

        public void start() {
            running = true;
            thread.start();
            log.info("starting Client socket " + soc.getInetAddress() + ":" + soc.getPort());
        }

        @Override
        public void run() {
            // Added here on the handler's own thread, matched by the removal in the finally block
            // below.
            clientHandlers.add(this);
            try {
                // Schedules an atlog broadcast to this client 200 ms later; serial numbers in the
                // lines that come back are recorded below.
                requestLogLine();

                // Number of further reads allowed while no serial is known; see the check below.
                int countIDs = 10;
                while (running && soc.isConnected() && !soc.isClosed() && !soc.isInputShutdown()) {
                    // A pending upload takes over the socket streams, so it is only picked up
                    // between line reads; the caller waits until the current blocking read
                    // returns.
                    if (upgrade != null && upgrade.length > 0) {
                        try {
                            log.info("upgrading with xmodem");
                            XModem modem = new XModem(false, log.getName() + ".xmodem");
                            successUpgrade = modem.uploadFirmware(
                                    wrap(inputStream, outputStream),
                                    new DataInputStream(
                                            new ByteArrayInputStream(upgrade))
                                    , xmodemTimeout);
                        } catch (IOException | InterruptedException e) {
                            log.log(Level.SEVERE, "unable to send upgrade to client socket", e);
                            successUpgrade = false;
                        } finally {
                            // Clearing upgrade in finally makes each request run once, whatever
                            // the outcome.
                            upgrade = null;
                        }
                    } else {
                        try {
                            List<String> lines = new ArrayList<>();
                            List<IMessage> messages = readMessage(lines);
                            boolean close = false;
                            if (messages != null) {
                                // A transport-close marker is removed before notification and only
                                // ends the loop after the line's other messages are handled.
                                for (Iterator<IMessage> it = messages.iterator(); it.hasNext(); ) {
                                    if (it.next() instanceof MessageTransportClose) {
                                        close = true;
                                        it.remove();
                                    }
                                }
                            }
                            List<String> ids = new ArrayList<>();
                            for (IMessage m : messages) {
                                if (m.getSerialNumber() != null && !m.getSerialNumber().isEmpty()) {
                                    ids.add(m.getSerialNumber());
                                }
                            }
                            // Recording the IDs also strips them from other handlers, so later
                            // requests for these serials come here.
                            addKnownIds(ids);
                            addLogLine(lines);
                            doNotify(messages);

                            // While no serial is known, each read costs one count, requests the
                            // log again and waits 2 s. From 10, the eleventh such read brings it
                            // to -1 and the connection is dropped; any known serial resets it to
                            // 10.
                            if (knownIDs.isEmpty()) {
                                countIDs--;
                                requestLogLine();
                                Thread.sleep(2000);
                            } else if (!knownIDs.isEmpty()) {
                                countIDs = 10;
                            }
                            if (countIDs < 0 || close) {
                                break;
                            }
                        } catch (SocketException s) {
                            // Returns at once; the finally block still closes the socket and
                            // removes the handler.
                            log.log(Level.SEVERE, "unable to read from client socket", s);
                            return;
                        } catch (IOException e) {
                            log.log(Level.SEVERE, "unable to read from client socket", e);
                            if (!soc.isConnected() || soc.isClosed()) {
                                break;
                            }
                            // For other read errors on a live socket, waits up to 11 rounds of 300
                            // ms (about 3.3 s) for data before reading again.
                            try {
                                int tries = 10;
                                while ((tries-- >= 0) && inputStream.available() == 0 && soc.isConnected()) {
                                    Thread.sleep(300);
                                }
                            } catch (IOException i) {
                                log.log(Level.SEVERE, "unable to read from client socket", e);
                            } catch (InterruptedException ie) {
                                break;
                            }
                        } catch (InterruptedException e) {
                            break;
                        } catch (Throwable t) {
                            // Any other failure is logged and the loop keeps reading.
                            log.log(Level.SEVERE, "uncaughtException in loop", t);
                        }
                    }
                }
            } finally {
                // Runs on every exit path, including the SocketException return.
                log.info("client socket closed: " + running + " " + soc.isConnected() + " " + soc.isClosed() + " " + soc.isInputShutdown());
                try {
                    soc.close();
                } catch (IOException e) {
                    log.log(Level.SEVERE, "unable to close client socket", e);
                }
                clientHandlers.remove(this);

                running = false;
                log.info("stopped Client socket " + soc.getInetAddress() + ":" + soc.getPort());
            }
        }

        private void addLogLine(List<String> messages) {
            if (messages == null) {
                return;
            }
            for (String m : messages) {
                addLogLine(m, false);
            }
        }

        public void requestLogLine() {
            // Sent through the server's scheduler 200 ms later with request ID 0, the broadcast
            // marker; send failures are dropped.
            server.schedule(() -> {
                try {
                    sendCommand(new MessageRequest("LCC0000-00.00-000000-000", 0, "atlog"));
                } catch (IOException | InterruptedException e) {
                }
            }, 200, TimeUnit.MILLISECONDS);
        }

        protected void addKnownIds(List<String> ids) {
            knownIDs.addAll(ids);
            removeOthers(this, ids);
        }

        public MessageResponse sendCommand(MessageRequest request) throws IOException, InterruptedException {
            // The command text goes into the history before sending, so it shows up even when the
            // send is refused or fails. The DENIED shortcut below applies only when the handler is
            // stopped and output is also shut down.
            addLogLine(createCommandString(request), true);
            if (!running && soc.isOutputShutdown()) {
                return new MessageResponse(request.getSerialNumber(), request.getRequestID(), "Not running client socket", MessageResponse.EResult.DENIED);
            }

            log.info("Sending request " + request + " to client socket " + soc.getPort());
            // Wrapping flushes every byte and makes close() leave the socket open, whatever
            // doSendCommand does with the stream.
            MessageResponse resp = doSendCommand(request, new WrappedOutputStream(outputStream));

            return resp;
        }

        private List<IMessage> readMessage(List<String> lines) throws InterruptedException, IOException {
            return EVCCTransportServerSocket.this.readMessage(inputStream, log, lines);
        }

        /**
         * Hands the upload to the handler thread, clearing successUpgrade first so a stale result
         * is not read. Then polls every 2 s, at most 300 times (about 600 s), whatever the timeout
         * argument, which goes to XModem. Returns false when no result arrives in that time.
         */
        public boolean upgradeConnectorFirmware(String serial, byte[] bytes, long timeout) throws InterruptedException {
            successUpgrade = null;
            upgrade = bytes;
            xmodemTimeout = timeout;
            int maxWaits = 300;
            while (maxWaits-- > 0 && successUpgrade == null) {
                Thread.sleep(2000);
            }
            if (successUpgrade == null) {
                return false;
            }
            return successUpgrade;
        }

        /**
         * A since of -1 returns all stored lines; otherwise only lines with a higher sequence are
         * returned, e.g. since 5 yields 6, 7 and so on while they are still held.
         */
        public void gatherSerialLogLines(int since, List<ITransport.LogLine> ret) {
            for (Iterator<ITransport.LogLine> it = serialHistory.iterator(); it.hasNext(); ) {
                ITransport.LogLine line = it.next();
                if (since != -1 && line.getSequence() <= since) {
                    continue;
                }
                ret.add(line);
            }
        }

        /**
         * Trims the line, drops blank lines, prefixes '>' when incomming is true (as sendCommand
         * passes for commands it sends), cuts it to 300 characters and numbers lines from 1
         * upwards.
         */
        private void addLogLine(String line, boolean incomming) {
            if (line == null) {
                return;
            }
            line = line.trim();
            if (line.isEmpty()) {
                return;
            }

            if (incomming) {
                line = ">" + line;
            }

            if (line.length() > 300) {
                line = line.substring(0, 300);
            }

            int sequence = serialLogLineSerial.incrementAndGet();

            try {
                serialHistory.put(new ITransport.LogLine(sequence, line));
            } catch (InterruptedException ignored) {
            }
        }
    }

}
