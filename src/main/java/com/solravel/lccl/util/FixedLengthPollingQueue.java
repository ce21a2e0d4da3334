package com.solravel.lccl.util;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FixedLengthPollingQueue extends LinkedBlockingQueue<Boolean> {

    private static final Logger LOG = Logger.getLogger(FixedLengthPollingQueue.class.getSimpleName());

    public FixedLengthPollingQueue(int maxSize){
        // Same one-slot headroom as the message queue: at most maxSize values are kept.
        super(maxSize+1);
    }

    @Override
    public void put(Boolean bool){
        try {
            super.put(bool);
            if(remainingCapacity() == 0){
                poll();
            }
        } catch (InterruptedException e) {
            LOG.log(Level.SEVERE, String.format("Could not put item in %s.", getClass().getSimpleName()), e);
        }
    }

    /**
     * return Boolean true -> all ok!
     * return Boolean false -> something is not ok...
     * return null -> last value is not same as the previous value, quick change!
     */
    public Boolean pinState(){
        Iterator<Boolean> it = iterator();
        Boolean prev = null;
        Boolean state = true;
        while(it.hasNext()){
            Boolean bool = it.next();
            // Any two neighbouring values that differ mean the pin is still changing.
            if(prev != null && prev ^ bool){
                return null;
            }
            // Stays true only if every value is true; an empty queue gives true.
            state = state & bool;
            prev = bool;
        }
        return state;
    }
}
