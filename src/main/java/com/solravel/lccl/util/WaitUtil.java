package com.solravel.lccl.util;

import java.util.concurrent.locks.LockSupport;

/**
 * Short, precise waits.
 */
public class WaitUtil {

    /**
     * Parks while more than a millisecond is left and spins for the rest; returns early when the
     * thread is interrupted.
     */
    public static void waitNano(long nanos) {
        final long end = System.nanoTime() + nanos;
        long left;
        while ((left = end - System.nanoTime()) > 0 && !Thread.currentThread().isInterrupted()) {
            if (left > 1000000L) {
                // Parking stops a millisecond early because a park can return late; the last
                // stretch is spun out.
                LockSupport.parkNanos(left - 1000000L);
            } else {
                Thread.onSpinWait();
            }
        }
    }
}
