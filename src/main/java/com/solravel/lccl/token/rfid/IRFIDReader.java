package com.solravel.lccl.token.rfid;

import com.solravel.lccl.ChargePointServer;

/**
 * A RFID Reader
 *
 */
public interface IRFIDReader {
    
    /**
     * Returns true when this {@link IRFIDReader} is running
     * @return true if it is running
     */
    public boolean isRunning();

    /**
     * Starts this {@link IRFIDReader}
     * This will starts handling rfids and read in rfids
     * @param server The {@link ChargePointServer}. This is used for scheduling
     */
    public void start(ChargePointServer server);

    /**
     * Stops this {@link IRFIDReader}
     * This will stop handling rfids and reading in rfids
     */
    public void stop();
    
    /**
     * Requests a next token to sent to Allego at the occurrence of the next presented token
     * @param requestID The allego requestID
     * @param timeout The timeout of this request in seconds
     * @return NULL when succesful otherwise this method will return an error message.
     */
    public String requestSendNextTokenToAllego(String requestID, int timeout);
    
    /**
     * Returns the ID of this reader
     * @return 0-n
     */
    public int getReaderID();
    
    /**
     * Returns the NextTokenToRequestID of this reader
     * @return null if there is none set
     */
    public String getNextTokenToRequestID();
    
    /**
     * Cancels a next token to sent request
     */
    public void cancelSendNextTokenTo();
    
    /**
     * Send a reset command to the reader
     * @throws InterruptedException thrown when the thread was interrupted by someone
     */
    public void sendReset() throws InterruptedException;
    
    /**
     * Send a beep command to the reader
     * @throws InterruptedException thrown when the thread was interrupted by someone
     */
    public void beep() throws InterruptedException;
    
    /**
     * Return the version of this reader
     * @return The version
     * @throws InterruptedException thrown when the thread was interrupted by someone
     */
    public String getVersion() throws InterruptedException;
    
    /**
     * Whether this rfid reader is enabled
     * @param enabled true when enabled
     */
    public void setEnabled(boolean enabled);
    
    /**
     * Resets the connection to the reader
     * @param onlyStream true when only the stream is to be reset
     */
    void reset(boolean onlyStream);

    /**
     * Requests the send of the next token to given handler
     * @param requestID The requestID
     * @param timeout The timeout
     * @param handler The handler
     * @return null if successful, otherwise an error message
     */
    public String requestSendNextTokenTo(String requestID, int timeout, final INextTokenToHandler handler);

    /**
     * Returns whether the RFIDReader is currently resetting
     * @return true when resetting
     */
    boolean isResetting();

    /**
     * Returns the time in milliseconds of last RFIDreader reset
     * @return Time in millis
     */
    long getLatestResetDone();

    /**
     * Replaces this handler being used.
     * @param newHandler The new used handler
     * @return The old handler
     */
    public IRFIDHandler replaceHandler(IRFIDHandler newHandler);
    
    /**
     * Returns the currently used handler
     * @return The used handler
     */
    public IRFIDHandler getHandler();
    
    /**
     * Handle a rfid
     * @param token The rfid
     */
    public void handleRFID(String token);
    
    /**
     * Callbacks for a single pending next-token request; exactly one of nextToken, timeout or
     * canceled is called per request unless the server is gone.
     */
    public interface INextTokenToHandler {
        /**
         * Gets executed on the server when a next token occurred
         * @param nextToken The next token
         * @param abboCode The Allego Mobib "abbo code"
         * @param requestID the requestID
         */
        public void nextToken(String nextToken, String abboCode ,String requestID);
        /**
         * Gets executed on the server when a next token request timed out
         * @param requestID the requestID
         */
        public void timeout(String requestID);
        /**
         * Gets executed on the server when a next token request got canceled
         * @param requestID the requestID
         */
        public void canceled(String requestID);
    }
}
