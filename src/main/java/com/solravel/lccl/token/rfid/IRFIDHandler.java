package com.solravel.lccl.token.rfid;

/**
 * A RFID handler
 *
 */
public interface IRFIDHandler {

    /**
     * Handle the rfid
     * @param ID The rfid as hex String
     * @throws Exception When an error occurred when handling the rfid
     */
    public void handleRFID(String ID) throws Exception;

    /**
     * Add your code here if you need some periodic task executed in the reader thread
     */
    public default void startRFIDHeartBeat() { }
}
