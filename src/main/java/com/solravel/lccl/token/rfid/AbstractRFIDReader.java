/*
 * Takes raw token strings from a concrete reader and either diverts the next one to a pending
 * one-shot request or cleans, checks and hands it to the current IRFIDHandler. handleRFID(String)
 * trims the input and splits it on the first '#' into a code and an optional secondary code. A
 * pending request is three fields guarded by nextTokenToLock: requestSendNextTokenTo sets them and
 * schedules a timeout. The next token, the timeout or cancelSendNextTokenTo clears all three and
 * notifies the request's handler. start must supply a server before a request can be registered,
 * and reset runs the subclass's stop/start cycle with a saved server.
 */
package com.solravel.lccl.token.rfid;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoRequestedSendNextTokenToAllego;
import com.solravel.lccl.util.ByteUtil;
import com.solravel.lccl.util.IdUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The generic {@link IRFIDReader} functionality
 *
 */
public abstract class AbstractRFIDReader implements IRFIDReader {
    /**
     * Applied to the upper-cased code, and only while forceHex is true; it rejects any non-hex
     * character, and an empty code is rejected before this check.
     */
    private static final Pattern onlyRegex = Pattern.compile("^[0-9A-Fa-f]+$");
    private final Logger log;
    private final boolean mobibAsAbboCode;
    private final boolean convertEndian;
    private final int readerID;
    private final Object nextTokenToLock = new Object();

    protected ChargePointServer server;
    private IRFIDHandler handler;
    /**
     * Stays true until start reads the configuration, so a reader started without a server
     * enforces hex.
     */
    private boolean forceHex = true;
    /**
     * Non-null while a next-token request is pending; requestSendNextTokenTo refuses a second
     * request while it is set.
     */
    private ScheduledFuture<?> nextTokenToCancelSchedule = null;
    private String nextTokenToRequestID = null;
    private INextTokenToHandler nextTokenToHandler;
    /**
     * Volatile so that threads polling isResetting and getLatestResetDone see updates made inside
     * the synchronized reset.
     */
    private volatile boolean isResetting = false;
    /**
     * Starts at construction time, so it reads as a recent reset before any reset has run.
     */
    private volatile long latestResetDone = System.currentTimeMillis();

    /**
     * Constructor
     *
     * @param readerID The ID of this reader
     * @param handler The handler to handle rfid tokens
     * @param mobibAsAbboCode Whether mobib as abbocode should be used.
     * @param convertEndian Whether little endian ids should be converted to big endian ids.
     */
    public AbstractRFIDReader(int readerID, IRFIDHandler handler, boolean mobibAsAbboCode, boolean convertEndian) {
        this.log = Logger.getLogger("RFIDReader." + readerID);
        this.readerID = readerID;
        this.handler = handler;
        this.mobibAsAbboCode = mobibAsAbboCode;
        this.convertEndian = convertEndian;
    }

    /**
     * Starts this {@link IRFIDReader}
     * This will starts handling rfids and read in rfids
     * @param server The {@link ChargePointServer}. This is used for scheduling
     */
    @Override
    public void start(ChargePointServer server) {
        this.server = server;
        if (server != null) {
            // The hex setting is read only here, so a configuration change takes effect at the
            // next start or reset.
            forceHex = server.getConfigProfileSettings().isRfidAllowOnlyHex();
        }
    }

    @Override
    /**
     * Disconnects from the server.
     */
    public void stop() {
        // With no server, handleRFIDByhandler calls the handler on the caller's thread, and
        // requestSendNextTokenTo refuses new requests.
        this.server = null;
    }

    /**
     * Handle a rfid
     * @param token The rfid
     */
    @Override
    public void handleRFID(String token) {
        if(token == null || token.isEmpty()) {
            return;
        }
        // Only the outer ends are trimmed, and only the first '#' splits: " 04A1#77 " gives code
        // "04A1" and secondary "77", while "A#B#C" gives "A" and "B#C".
        token = token.trim();
        
        // opsplitsen
        if(token.contains("#")) {
            final String realToken = token.substring(0,token.indexOf("#"));
            final String abboCode = token.substring(token.indexOf("#") + 1);
            handleRFID(realToken,abboCode);
            return;
        }
        
        handleRFID(token,null);
    }
    
    /**
     * Handle a rfid
     * @param code The rfid
     * @param abboCode Allego Mobib RFIDs we also deliver an "abbo code".
     */
    protected void handleRFID(final String code, final String abboCode) {
        // A pending request consumes the token, and the normal handler never sees it. If the
        // server is null, the token is dropped but the request is still cleared.
        synchronized (nextTokenToLock) {
            if(nextTokenToRequestID != null) {
                if(nextTokenToCancelSchedule != null) {
                    // If the timeout task has already started, it blocks on this lock and then
                    // finds the fields cleared, so its handler is null and no timeout is reported.
                    nextTokenToCancelSchedule.cancel(false);
                }
                nextTokenToCancelSchedule = null;
                if(server != null && nextTokenToRequestID != null) {
                    // The values are copied because the fields are cleared before the queued task
                    // runs.
                    final String requestID = nextTokenToRequestID;
                    final INextTokenToHandler handler = nextTokenToHandler;
                    server.executeLow(new Runnable() {
                        @Override
                        public void run() {
                            // Cleaning and endian conversion happen on the low-priority executor,
                            // off the reader thread.
                            final String cleanCode = convertEndian ? ByteUtil.convertEndian(IdUtils.cleanUpRFID(code)) : IdUtils.cleanUpRFID(code);
                            final String cleanAbbo = convertEndian ? ByteUtil.convertEndian(IdUtils.cleanUpRFID(abboCode)) : IdUtils.cleanUpRFID(abboCode);
                            log.info("sending next token to handler: "+handler);
                            if(handler != null) {
                                handler.nextToken(cleanCode, cleanAbbo,requestID);
                            }
                        }
                    });
                }
                nextTokenToRequestID = null;
                nextTokenToHandler = null;
                return; // met return stop ik hier
            }
        }

        try {
            // indien deze een abbocode heeft en mobibAsAbboCode aan staat, gebruik deze
            String data = mobibAsAbboCode && abboCode != null ? abboCode : code;
            data = IdUtils.cleanUpRFID(data);
            if(data == null || data.isEmpty()) {
                return;
            }
            handleRFIDByhandler(convertEndian ? ByteUtil.convertEndian(data) : data);
        } catch (Throwable e) {
            this.log.log(Level.SEVERE, "Unable to handle recieved data.", e);
        }
    }

    /**
     * handle a rfid byt the available handler
     * @param code The rfid
     * @throws Exception When the handler is unable to handle rfid
     */
    private void handleRFIDByhandler(String code) throws Exception {
        // A code longer than 30 characters is silently ignored.
        if ((code == null) || code.isEmpty() || code.length() > 30) {
            return;
        }
        // The code is upper-cased before the hex check, so the handler always receives hex letters
        // in upper case.
        code = code.toUpperCase();
        if (forceHex && !onlyRegex.matcher(code).matches()) {
            this.log.severe("invalid token: token is in hex representation");
            return;
        }
        if (this.handler != null) {
            if (server != null) {
                // The runnable captures the handler at dispatch time, so a later replaceHandler
                // does not redirect tokens already queued.
                server.execute(new HandlerRunnable(code, handler));
            } else {
                this.handler.handleRFID(code);
            }
        }
    }
    
    @Override
    public String requestSendNextTokenToAllego(String requestID, int timeout) {
        return requestSendNextTokenTo(requestID, timeout, new AllegoNexTokenToHandler());
    }
    
    @Override
    public String requestSendNextTokenTo(String requestID, int timeout, final INextTokenToHandler handler) {
        synchronized (nextTokenToLock) {
            // Both refusals return an error string, while success returns null. The server is
            // required because the timeout is scheduled on it.
            if(server == null) {
                return "[409]";
            }
            if(nextTokenToCancelSchedule != null) {
                return "[412]";
            }
            // The request ID is stored as given; a null ID still counts as pending, because the
            // guard is the schedule field.
            nextTokenToRequestID = requestID;
            nextTokenToHandler = handler;
            nextTokenToCancelSchedule = server.schedule(new Runnable() {
                @Override
                public void run() {
                    String reqID = null;
                    INextTokenToHandler tokenHandler = null;
                    // State is cleared under the lock, and the callback runs outside it, so a slow
                    // handler cannot block token handling.
                    synchronized (nextTokenToLock) {
                        reqID = nextTokenToRequestID;
                        nextTokenToRequestID = null;
                        nextTokenToCancelSchedule = null;
                        tokenHandler = nextTokenToHandler;
                        nextTokenToHandler = null;
                    }
                    log.info("timeouted for : "+tokenHandler);
                    if(tokenHandler != null) {
                        tokenHandler.timeout(reqID);
                    }
                }
            }, timeout, TimeUnit.SECONDS);
        }
        return null;
    }
    
    @Override
    public int getReaderID() {
        return readerID;
    }
    
    @Override
    public String getNextTokenToRequestID() {
        // Read without the lock, so the value may already be out of date when the caller uses it.
        return nextTokenToRequestID;
    }

    @Override
    public void cancelSendNextTokenTo() {
        final String requestID;
        final INextTokenToHandler tokenHandler;
        // The same three fields are cleared as on timeout or on a consumed token. The handler is
        // notified through the server's low-priority executor, not on the caller's thread.
        synchronized (nextTokenToLock) {
            requestID = nextTokenToRequestID;
            if(nextTokenToCancelSchedule != null) {
                nextTokenToCancelSchedule.cancel(false);
            }
            nextTokenToCancelSchedule = null;
            nextTokenToRequestID = null;
            tokenHandler = nextTokenToHandler;
            nextTokenToHandler = null;
        }
        log.info("canceled next token h: "+tokenHandler);
        if(tokenHandler != null) {
            server.executeLow(new Runnable() {
                @Override
                public void run() {
                    tokenHandler.canceled(requestID);
                }
            });
        }
    }
    
    @Override
    public void beep() throws InterruptedException {
        // do nothing by default
    }
    
    @Override
    public String getVersion() throws InterruptedException {
        // Default version text; readers that can query a device override this.
        return "no";
    }
    
    @Override
    public void sendReset() throws InterruptedException {
        // do nothing by default
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // do nothing by default
    }
    
    @Override
    public synchronized void reset(boolean onlyStream) {
        isResetting = true;
        if(this.server != null) {
            try {
                this.log.info("Reseting com");
                // Saved because stop() nulls this.server, and start needs it back.
                final ChargePointServer savedServer = this.server;
                if(isRunning()) {
                    try {
                        stop();
                        // The pause after stopping gives the subclass time before the restart.
                        Thread.sleep(500);
                        Thread.yield();
                    } catch (Throwable t) {
                        this.log.log(Level.SEVERE, "", t);
                    }
                }
                // Checked again so start runs only if the reader is no longer running.
                if(!isRunning()) {
                    try {
                        start(savedServer);
                        Thread.yield();
                    } catch (Throwable t) {
                        this.log.log(Level.SEVERE, "", t);
                    }
                    // A stream-only reset restarts the connection without sending the device reset
                    // command.
                    if (!onlyStream) {
                        try {
                            sendReset();
                        } catch (Throwable t) {
                            this.log.log(Level.SEVERE, "", t);
                        }
                    }
                }
                this.log.info("Reset com done");
            } finally {
                isResetting = false;
                latestResetDone = System.currentTimeMillis();
            }
        }
    }
    
    @Override
    public boolean isResetting() {
        return isResetting;
    }
    
    @Override
    public long getLatestResetDone() {
        return latestResetDone;
    }

    /**
     * Returns true when this {@link IRFIDReader} can be reset
     * @return true
     */
    protected boolean canNowBeReset() {
        // The base version always returns true; subclasses may override it.
        return true;
    }
    
    @Override
    public IRFIDHandler replaceHandler(IRFIDHandler newHandler) {
        // Not synchronized. Tokens already queued in HandlerRunnable still go to the old handler.
        final IRFIDHandler ret = this.handler;
        this.handler = newHandler;
        return ret;
    }

    @Override
    public IRFIDHandler getHandler() {
        return this.handler;
    }
    
    /**
     * Runs the handler on the server executor and logs its exceptions, so one failing token does
     * not affect the executor.
     */
    private final class HandlerRunnable implements Runnable {
        private final String code;
        private final IRFIDHandler handler;

        public HandlerRunnable(String code, IRFIDHandler handler) {
            this.code = code;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                if (this.handler != null) {
                    this.handler.handleRFID(this.code);
                }
            } catch (Throwable e) {
                AbstractRFIDReader.this.log.log(Level.SEVERE, "Handler can not handle RFID", e);
            }
        }
        
    }
    
    /**
     * Answers a next-token request with an OCPP data transfer that carries the reader ID and
     * request ID. A timeout sends the same message without codes, and a cancel sends nothing.
     */
    private class AllegoNexTokenToHandler implements INextTokenToHandler {
        @Override
        public void nextToken(String code, String abboCode, String requestID) {
            // Uses whatever server is current when the executor runs it, not the one seen when the
            // token arrived.
            server.getChargePoint().getOcpp().sendDataTransfer("eu.allego", "requestedSendNextTokenToAllego", new AllegoRequestedSendNextTokenToAllego(readerID, requestID, code,abboCode), null, false);
        }
        
        @Override
        public void timeout(String reqID) {
            // A timeout that has no request ID sends nothing.
            if (server == null || reqID == null) {
                return;
            }
            server.getChargePoint().getOcpp().sendDataTransfer("eu.allego", "requestedSendNextTokenToAllego", new AllegoRequestedSendNextTokenToAllego(readerID, reqID), null, false);
        }
        
        @Override
        public void canceled(String id) {
            // do nothing
        }
        
        @Override
        public String toString() {
            return "AllegoExtensionNexTokenToHandler";
        }
    }
}
