/*
 * Runs a subclass's run() again and again on the server's fixed-delay scheduler, with start, stop
 * and the running check all guarded by one lock. start stops any earlier schedule, calls the
 * internalStart hook and keeps the Future the server returns. stop cancels that Future, calls
 * internalStop and clears it. A non-null Future is what counts as running.
 */
package com.solravel.lccl.util.life;

import com.solravel.lccl.IServer;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class AbstractScheduledLifeCycle implements ILifeCycle {

    private Future<?> scheduledFuture = null;
    private final Object lock = new Object();

    protected void internalStart(IServer server) {
    }

    protected void internalStop() {
    }

    protected abstract long getInitialDelay();

    protected abstract long getPeriod();

    protected abstract TimeUnit getTimeUnit();

    @Override
    final public boolean isRunning() {
        synchronized (lock) {
            return scheduledFuture != null;
        }
    }

    @Override
    final public void start(IServer server) {
        synchronized (lock) {
            if (isRunning()) {
                stop();
            }
            internalStart(server);
            // Delay, period and unit are read again on each start, so a restart picks up new
            // values.
            scheduledFuture = server.scheduleWithFixedDelay(this, getInitialDelay(), getPeriod(), getTimeUnit());
        }
    }

    @Override
    final public void stop() {
        synchronized (lock) {
            if (isRunning()) {
                if (scheduledFuture != null) {
                    // Passing false lets a pass that is already running finish instead of
                    // interrupting it.
                    scheduledFuture.cancel(false);
                    internalStop();
                }
                scheduledFuture = null;
            }
        }
    }

}
