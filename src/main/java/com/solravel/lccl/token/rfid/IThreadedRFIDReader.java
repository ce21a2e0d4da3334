package com.solravel.lccl.token.rfid;

/**
 * A threaded RFID Reader, aka a RFID Reader that reads in rfids in a dedicated thread
 *
 */
public interface IThreadedRFIDReader extends IRFIDReader {
    
    /**
     * The thread that reads tokens for this reader.
     */
    public Thread getActiveThread();
    
}
