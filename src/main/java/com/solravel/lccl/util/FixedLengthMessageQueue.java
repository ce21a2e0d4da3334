/*
 * A bounded string queue that drops its oldest entry when it is full, instead of blocking the
 * caller.
 */
package com.solravel.lccl.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FixedLengthMessageQueue extends LinkedBlockingQueue<String> {

    private static final Logger LOG = Logger.getLogger(FixedLengthMessageQueue.class.getSimpleName());


    public FixedLengthMessageQueue(int maxSize){
        // The capacity is one more than maxSize. With maxSize 3, the fourth put fills the queue,
        // the oldest entry is polled, and 3 remain.
        super(maxSize+1);
    }

    @Override
    public void put(String message){
        try {
            super.put(message);
            if(remainingCapacity() == 0){
                poll();
            }
        } catch (InterruptedException e) {
            // An interruption is logged and swallowed, so the message is not added and the caller
            // sees no exception.
            LOG.log(Level.SEVERE, String.format("Could not put item in %s.", getClass().getSimpleName()), e);
        }
    }
}
