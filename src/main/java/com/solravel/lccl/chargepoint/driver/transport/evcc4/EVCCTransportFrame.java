/*
 * Frames and unframes messages on a byte stream and matches replies to requests. A frame is a
 * start byte, a type byte, a two-byte big-endian length, the payload, a two-byte checksum and a
 * stop byte. Incoming bytes are fed one at a time to recv, which steps a state machine through
 * these fields and hands each valid payload to the serializer and then to every registered
 * handler. sendMessageRequest encodes a request, writes it through send, and blocks on a temporary
 * MsgResponseHandler until a response with the same request ID arrives or the retries run out.
 * Subclasses supply the byte I/O through send(int), flush and isRunning.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc4;

import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.message.evcc4.IMessageSerialize;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.util.HistoryQueu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public abstract class EVCCTransportFrame implements ITransport {

    // -------------------------------------------------------------------------------------------- //
    protected static final int RETRY = 3;
    protected static final int FRAME_START = 0x02;
    protected static final int FRAME_TYPE = 0x00;
    protected static final int FRAME_TYPE_JSON = 0x01;
    protected static final int FRAME_TYPE_MSGPACK = 0x02;
    protected static final int FRAME_STOP = 0x03;
    /**
     * Counts the framing bytes: start, type, two length bytes, two checksum bytes and stop. The
     * length field carries this plus the payload size, so a 3-byte payload is sent with length 10.
     */
    protected static final int FRAME_LENGTH_MIN = 7;

    // ---------------------------------------------------------------------------------------------
    protected enum State {
        /**
         * Declared in wire order; each recv* method returns the next state, and any rejected byte
         * sends the machine back to START.
         */
        START, TYPE, LENGTH, PAYLOAD, CHECKSUM, STOP
    }

    protected State recvState = State.START;
    /**
     * Byte index inside a two-byte field (LENGTH or CHECKSUM); it must be 0 when either field is
     * entered.
     */
    protected int recvStateSub;
    protected int recvFrameType;
    protected int recvFrameLength;
    protected int recvFrameChecksum;
    protected ArrayList<Integer> recvFramePayload = new ArrayList<Integer>(256);
    /**
     * Running checksum over the start, type, length and payload bytes of the frame being received,
     * compared in recvStop with the received value.
     */
    protected Checksum recvFrameChecksumCalculated = new Checksum();

    // -------------------------------------------------------------------------------------------- //
    protected IMessageSerialize serialize;
    /**
     * True while sendMessageRequest is in its retry loop; the serial subclass polls it in stop.
     */
    protected volatile boolean pendingMessageRequest = false;
    
    // timeout when waiting for response
    int commTimeout = 4000;

    // -------------------------------------------------------------------------------------------- //
    private final AtomicInteger sendId = new AtomicInteger(1);
    /**
     * Copy-on-write lets handlerNotify iterate a snapshot on the receiving thread while
     * sendMessageRequest adds and removes its response handler on another.
     */
    private final CopyOnWriteArrayList<IMessageHandler> handlers = new CopyOnWriteArrayList<IMessageHandler>();

    // -------------------------------------------------------------------------------------------- //
    private final AtomicInteger logHistoryIndex = new AtomicInteger();
    private final HistoryQueu<LogLine> logHistory = new HistoryQueu<LogLine>(20);

    // -------------------------------------------------------------------------------------------- //
    abstract public Logger getLogger();

    abstract public void setLogger(Logger log);

    // -------------------------------------------------------------------------------------------- //
    @Override
    public void addListener(IMessageHandler handler) {
        // A handler already registered (by equals) is not added twice.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void removeListener(IMessageHandler handler) {
        handlers.remove(handler);
    }

    public int countListener() {
        return handlers.size();
    }

    public void handlerNotify(IMessage message) throws InterruptedException {
        for (IMessageHandler handler : handlers) {
            try {
                handler.handleMessage(message);
            } catch (Throwable e) {
                // An interrupt, raised directly or wrapped as the cause, stops notifying the
                // remaining handlers and restores the interrupt flag; any other failure is logged
                // and the loop moves on to the next handler.
                if ((e instanceof InterruptedException) || (e.getCause() instanceof InterruptedException)) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedException();
                } else {
                    getLogger().log(Level.SEVERE, "handler error ??", e);
                }
            }
        }
    }

    public boolean pendingMessageRequest() {
        return pendingMessageRequest;
    }

    @Override
    public MessageResponse sendMessageRequest(MessageRequest request) throws InterruptedException, IOException {
        // Holding the monitor allows only one request in flight per transport, so a reply cannot
        // be claimed by the wrong waiter.
        synchronized (this) {
            if (serialize != null) {
                if (isRunning()) {
                    MsgResponseHandler msgResponseHandler = new MsgResponseHandler(request);
                    try {
                        pendingMessageRequest = true;
                        // Registered before the first send so a fast reply is not lost. It stays
                        // registered across retries, so a late reply to an earlier attempt, which
                        // carries the same request ID, also ends a later wait.
                        addListener(msgResponseHandler);
                        int retry = 0;
                        // Encoded once; every retry resends the same bytes.
                        ArrayList<Integer> array = serialize.encode(request);
                        do {
                            if (isRunning()) {
                                send(serialize.getType(), array);
                            }
                            if (isRunning()) {
                                MessageResponse msgResponse = msgResponseHandler.waitForResponse(getMinWaitForCommand());
                                if (msgResponse != null) {
                                    return msgResponse;
                                }
                            }
                            if (isRunning()) {
                                getLogger().warning("communication retry !");
                                // The pause also runs after the last attempt, so a request that is
                                // never answered blocks for at most about RETRY × (commTimeout +
                                // 1000) ms, which is 15 s with the default 4000.
                                Thread.sleep(1000);
                            }
                        } while (++retry < RETRY);
                    } finally {
                        if (msgResponseHandler != null) {
                            removeListener(msgResponseHandler);
                            pendingMessageRequest = false;
                        }
                    }
                }
            }
            // Reached when retries are exhausted, no serializer is set, or the transport is not
            // running; the error text tells a timeout apart from a closed transport.
            if (isRunning()) {
                return new MessageResponse(request.getRequestID(), MessageResponse.EResult.ERROR, Collections.singletonMap("error", "timeout"));
            } else {
                return new MessageResponse(request.getRequestID(), MessageResponse.EResult.ERROR, Collections.singletonMap("error", "transport closed"));
            }
        }
    }

    @Override
    public int getNextCommandID() {
        // Only the low byte is used, and 0 and 255 are skipped by taking the next value. For
        // example, a counter at 255 gives 255, then 256 gives 0, then 257 gives 1, so IDs stay
        // within 1..254. Masking also keeps the result in range after the counter wraps negative.
        int id = sendId.getAndIncrement() & 0xFF;
        if (id == 0 || id == 255) {
            id = getNextCommandID();
        }
        return id;
    }

    @Override
    public int getMinWaitForCommand() {
        return commTimeout;
    }

    @Override
    public void setMinWaitForCommand(int commTimeout) {
        this.commTimeout = commTimeout;
    }

    // -------------------------------------------------------------------------------------------- //
    @Override
    public void reset() {
        getLogger().severe("Communication reset...");
        // A stopped transport is left stopped; only a running one is restarted.
        if (isRunning()) {
            stop();
            start();
        }
        getLogger().severe("Communication reset completed");
    }

    // -------------------------------------------------------------------------------------------- //
    protected void recv(int c) {
        // Called once per received byte. Each state handler decides the next state, so a frame may
        // be split across any number of reads.
        switch (recvState) {
            case START:
                recvState = recvStart(c);
                break;
            case TYPE:
                recvState = recvType(c);
                break;
            case LENGTH:
                recvState = recvLength(c);
                break;
            case PAYLOAD:
                recvState = recvPayload(c);
                break;
            case CHECKSUM:
                recvState = recvChecksum(c);
                break;
            case STOP:
                recvState = recvStop(c);
                break;
            default:
                break;
        }
    }

    protected State recvStart(int c) {
        State ret = State.START;
        // Bytes before a start byte are discarded. A start byte clears the previous frame's
        // length, checksum and calculated sum.
        if (c == FRAME_START) {
            recvFrameLength = 0;
            recvFrameChecksum = 0;
            recvFrameChecksumCalculated.reset();
            recvFrameChecksumCalculated.update(c);
            ret = State.TYPE;
        }
        return ret;
    }

    protected State recvType(int c) {
        State ret = State.START;
        // A type byte that differs from the serializer's own type drops the frame.
        if (serialize != null && serialize.getType() == c) {
            recvStateSub = 0;
            recvFrameType = c;
            recvFramePayload.clear();
            recvFrameChecksumCalculated.update(c);
            ret = State.LENGTH;
        } else {
            getLogger().severe("type not supported");
        }
        return ret;
    }

    protected State recvLength(int c) {
        State ret = State.START;
        if (recvStateSub == 0) {
            recvStateSub++;
            // The high byte comes first (big-endian).
            recvFrameLength = c << 8;
            recvFrameChecksumCalculated.update(c);
            ret = State.LENGTH;
        } else if (recvStateSub == 1) {
            recvFrameLength += c;
            // A length too short for the serializer's minimum sends the machine back to START. The
            // second length byte is added to the checksum only when the length is accepted.
            if (recvFrameLength >= (FRAME_LENGTH_MIN + serialize.getSizeMin())) {
                recvFramePayload.clear();
                recvFrameChecksumCalculated.update(c);
                // A length equal to FRAME_LENGTH_MIN means an empty payload, so the machine goes
                // straight to CHECKSUM.
                if (recvFrameLength > FRAME_LENGTH_MIN) {
                    ret = State.PAYLOAD;
                } else {
                    recvStateSub = 0;
                    ret = State.CHECKSUM;
                }
            }
        }
        return ret;
    }

    protected State recvPayload(int c) {
        State ret = State.START;
        recvFramePayload.add(c);
        recvFrameChecksumCalculated.update(c);
        // Stays in PAYLOAD until length − 7 bytes are collected. With length 10, after the third
        // byte 10 > 3 + 7 is false, so the checksum comes next.
        if (recvFrameLength > recvFramePayload.size() + FRAME_LENGTH_MIN) {
            ret = State.PAYLOAD;
        } else {
            recvStateSub = 0;
            ret = State.CHECKSUM;
        }
        return ret;
    }

    protected State recvChecksum(int c) {
        State ret = State.START;
        if (recvStateSub == 0) {
            recvStateSub++;
            // The checksum bytes are not fed into the calculated sum, because they are compared
            // against it.
            recvFrameChecksum = c << 8;
            ret = State.CHECKSUM;
        } else if (recvStateSub == 1) {
            recvFrameChecksum += c;
            ret = State.STOP;
        } else {
            assert (recvStateSub < 2);
        }
        return ret;
    }

    protected State recvStop(int c) {
        // The machine returns to START after every frame, whether it was valid or not.
        State ret = State.START;
        if (c == FRAME_STOP) {
            if (recvFrameChecksum == recvFrameChecksumCalculated.get()) {
                // message received
                if (serialize != null) {
                    // Only payloads that passed the checksum are logged and decoded.
                    addLogLine(recvFramePayload, true);
                    IMessage msg = serialize.decode(recvFramePayload);
                    if (msg != null) {
                        try {
                            handlerNotify(msg);
                        } catch (InterruptedException e) {
                            // Decoding and handler calls run on the receiving thread. recv cannot
                            // throw, so the interrupt is only flagged.
                            Thread.currentThread().interrupt();
                        }
                    } else {
                        getLogger().severe("invalid message");
                    }
                }
            } else {
                getLogger().severe("invalid checksum");
            }
        }
        return ret;
    }

    /**
     * No-op here; a subclass writes the byte to its device.
     */
    protected void send(int c) {
    }

    protected void send(int c, Checksum checksum) {
        send(c);
        checksum.update(c);
    }

    protected void send(int type, ArrayList<Integer> payload) {
        addLogLine(payload, false);
        // An empty payload is logged but sends no frame.
        if (payload.size() > 0) {
            int length = FRAME_LENGTH_MIN + payload.size();
            Checksum chk = new Checksum();
            send(FRAME_START, chk);
            send(type, chk);
            // The length is sent big-endian and included in the checksum, as recvLength expects.
            send(((length & 0xFF00) >> 8), chk);
            send(((length & 0x00FF) >> 0), chk);
            for (int i = 0; i < payload.size(); i++) {
                send(payload.get(i) & 0xFF, chk);
            }
            // The low 16 bits of the sum are sent high byte first, without updating the checksum.
            send(((chk.get() & 0xFF00) >> 8));
            send(((chk.get() & 0x00FF) >> 0));
            send(FRAME_STOP);
            flush();
        }
    }

    protected void flush() {
    }

    protected void notifyTransportClosed() {
        for (IMessageHandler handler : handlers) {
            handler.transportClosed();
        }
    }

    // -------------------------------------------------------------------------------------------- //
    @Override
    public void getLog(String serial, int since, List<ITransport.LogLine> ret) {
        Iterator<LogLine> it = logHistory.iterator();
        while (it.hasNext()) {
            LogLine line = it.next();
            // A since value of -1 returns every stored line; otherwise only lines newer than that
            // sequence are returned.
            if (since == -1 || (line.getSequence() > since)) {
                ret.add(line);
            }
        }
    }

    protected void addLogLine(ArrayList<Integer> payload, boolean incoming) {
        StringBuilder sb = new StringBuilder();
        if (incoming) {
            sb.append("R: ");
        } else {
            sb.append("T: ");
        }
        try {
            for (int i = 0; i < payload.size(); i++) {
                // Each payload byte is rendered as one char, so JSON payloads read as text.
                sb.append((char) (payload.get(i) & 0xFF));
            }
            LogRecord record = new LogRecord(Level.INFO, sb.toString());
            record.setLoggerName(getLogger().getName());
            record.setThreadID(-1);
            getLogger().log(record);
            // The line is stored together with its sequence number so getLog callers can ask for
            // lines after a given sequence.
            logHistory.put(new LogLine(logHistoryIndex.incrementAndGet(), sb.toString()));
        } catch (Throwable e) {
            getLogger().log(Level.SEVERE, "log exception ??", e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    public class MsgResponseHandler implements IMessageHandler {

        /**
         * Guards res, and is the monitor that waitForResponse waits on.
         */
        private final Object lock = new Object();
        private final MessageRequest req;
        private MessageResponse res;
        private volatile boolean transportClosed = false;

        public MsgResponseHandler(MessageRequest req) {
            this.req = req;
        }

        @Override
        public boolean handleMessage(IMessage message) throws InterruptedException {
            if (message instanceof MessageResponse) {
                MessageResponse r = (MessageResponse) message;
                // Only a response with this request's ID is taken; anything else returns false and
                // is left to the other handlers.
                if (req.getRequestID() == r.getRequestID()) {
                    synchronized (lock) {
                        res = r;
                        lock.notifyAll();
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void transportClosed() {
            // Wakes any waiter early, and makes later waitForResponse calls return without
            // waiting.
            transportClosed = true;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        public MessageResponse waitForResponse(long timeout) throws InterruptedException {
            if (transportClosed) {
                getLogger().warning("response ignore; transport closed ??");
            } else {
                // The recheck under the lock closes the gap in which a response could arrive
                // between the unlocked check and the wait. handleMessage stores res under the same
                // lock, so its notify cannot be missed. The wait ends on a notify, on timeout or
                // spuriously, and res may still be null.
                if (res == null) {
                    synchronized (lock) {
                        if (res == null) {
                            lock.wait(timeout);
                        }
                    }
                }
                if (res == null) {
                    getLogger().severe("response timeout ??");
                }
            }
            return res;
        }

    }
}
