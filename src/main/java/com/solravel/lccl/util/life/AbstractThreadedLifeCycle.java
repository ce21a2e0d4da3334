/*
 * Runs a subclass's doSingleRun in a loop on its own daemon thread until stopped or interrupted.
 * start replaces any live thread and sets the volatile flag before the thread starts, so the
 * loop's first check passes. stop calls internalStop, clears the flag, interrupts the thread and
 * waits a bounded time for it. InterruptedException ends the loop, and any other Throwable goes to
 * handleErrorThrown before the next pass.
 */
package com.solravel.lccl.util.life;

import com.solravel.lccl.IServer;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractThreadedLifeCycle implements ILifeCycle {

    private static final AtomicInteger idgen = new AtomicInteger();
    private Thread thread = null;
    protected volatile boolean isRunning;

    protected void internalStart(IServer server) {
    }

    protected void internalStop() {
    }

    protected String getThreadName() {
        // idgen is static and shared by all subclasses, so a FooTask could be named FooTask_0 and
        // the next thread of any class gets _1.
        return getClass().getSimpleName() + "_" + idgen.getAndIncrement();
    }

    @Override
    final public synchronized boolean isRunning() {
        return thread != null && thread.isAlive() && isRunning;
    }

    @Override
    final public void run() {
        while (!Thread.interrupted() && isRunning) {
            try {
                doSingleRun();
            } catch (InterruptedException ignored) {
                break;
            } catch (Throwable t) {
                handleErrorThrown(t);
            }
        }
    }

    protected abstract void handleErrorThrown(Throwable t);

    protected abstract void doSingleRun() throws InterruptedException;

    @Override
    final public synchronized void start(IServer server) {
        if (isRunning()) {
            stop();
        }
        thread = new Thread(this, getThreadName());
        thread.setDaemon(true);
        isRunning = true;
        internalStart(server);
        thread.start();
    }

    @Override
    final public synchronized void stop() {
        if (isRunning()) {
            internalStop();
            isRunning = false;
            thread.interrupt();
            try {
                // If the thread is still alive after 3000 ms, the reference is dropped anyway and
                // the thread ends on its own.
                thread.join(3000);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
    }

}
