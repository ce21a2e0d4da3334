package com.solravel.lccl.util;

import com.solravel.lccl.IServer;

import java.io.Flushable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * AsyncLogHandler is wrapper around other handlers to handle logging asynchron.
 * A new thread is created to handle all published log records asynchron by delegating them
 * to the wrapped log handler.
 * If the LinkedBlockingQueue with all log records is full, the records log records are dropped.
 */
public class AsyncLogHandler extends Handler implements Flushable, Runnable, Thread.UncaughtExceptionHandler {

    private final LinkedBlockingQueue<LogRecord> queue;
    private final Handler downstreamHandler;

    private Thread pumpThread;
    private volatile boolean running;

    /*
     * @param maxQueueSize The maximum size of the LinkedBlockingQueue that contains all
     * log records.
     * @param downstreamHandler An instance of a log handler that is used to write/flush/close
     * all the log records from the asynchron thread created by this instance.
     */
    public AsyncLogHandler(final int maxQueueSize, final Handler downstreamHandler) {
        // No periodic flush and no server are needed with a flush time of -1.
        this(maxQueueSize, downstreamHandler, -1, null);
    }

    public AsyncLogHandler(final int maxQueueSize, final Handler downstreamHandler,
                           final long flushTime, final IServer server){
        this.downstreamHandler = downstreamHandler;
        queue = new LinkedBlockingQueue<LogRecord>(maxQueueSize);
        setLevel(Level.ALL);

        if (flushTime > 0) {
            // The first flush runs after 1.5 periods, e.g. 15 s when flushTime is 10; server must
            // not be null when flushTime is positive.
            server.scheduleFixedRate(() -> this.flush(), 3 * flushTime / 2, flushTime, TimeUnit.SECONDS);
        }
    }

    @Override
    public void publish(LogRecord logRecord) {
        if (!running) {
            // The pump thread starts lazily on the first record.
            start();
        }

        // Filtering uses the downstream handler's level, since this handler accepts every level.
        if (downstreamHandler.isLoggable(logRecord)) {
            try {
                // the call blocks for 1 second but continues if the queue is full
                queue.offer(logRecord, 1, TimeUnit.SECONDS);
            } catch (InterruptedException t) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        // Exits on interrupt or on stop; other errors are logged and the loop goes on.
        while (!Thread.interrupted() && running) {
            try {
                final LogRecord logRecord = queue.take();

                if (logRecord != null) {
                    downstreamHandler.publish(logRecord);
                }
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();

                // fall-through
            }
            catch (Throwable t) {
                System.err.println("Unexpected exception thrown by handling async log records. " + t.getMessage());
                t.printStackTrace();

                // fall-through
            }
        }

        running = false;
    }

    public synchronized void start() {
        if (running) {
            return;
        }

        pumpThread = createPumpThread();
        running = true;
        pumpThread.start();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }

        running = false;
        // Interrupts the blocking take; records still queued are not published.
        pumpThread.interrupt();
        downstreamHandler.flush();
    }

    @Override
    public synchronized void close() throws SecurityException {
        stop();
        downstreamHandler.close();
    }

    private Thread createPumpThread() {
        Thread thread = new Thread(this, "Async log pump");
        thread.setPriority(Thread.MIN_PRIORITY + 3);
        // A daemon thread does not keep the JVM alive to drain the queue.
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler(this);

        return thread;
    }

    @Override
    public void flush() {
        //do nothing
    }

    @Override
    public void uncaughtException(Thread th, Throwable t) {
        System.err.println("Unexpected exception thrown while handling async log records. " + t.getMessage());
        t.printStackTrace();

        //fall-through
    }
}
