package com.solravel.lccl.token.rfid;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles rfid in a multiplexed approach
 *
 */
public class MultiplexedRFIDHandler implements IRFIDHandler {
    
    private static final Logger log = Logger.getLogger(MultiplexedRFIDHandler.class.getSimpleName());
    
    /**
     * Copy-on-write, so add and remove may happen while a token is being dispatched; the loop sees
     * the list as it was at its start.
     */
    private final CopyOnWriteArrayList<IRFIDHandler> handlers = new CopyOnWriteArrayList<IRFIDHandler>();
    
    
    /**
     * Add a handler to this list of handlers
     * @param handler The handler
     */
    public void add(IRFIDHandler handler) {
        if(handler != null) {
            // The same handler instance is never added twice, so it gets each token once.
            handlers.addIfAbsent(handler);
        }
    }

    /**
     * Remove a handler from this list of handlers
     * @param handler The handler
     */
    public void remote(IRFIDHandler handler) {
        handlers.remove(handler);
    }
    
    @Override
    public void handleRFID(String token) throws Exception {
        for(IRFIDHandler handler : handlers) {
            try {
                handler.handleRFID(token);
            } catch (Throwable e) {
                log.log(Level.SEVERE, "Unable to handle rfid on handler: "+handler, e);
            }
        }
    }

}
