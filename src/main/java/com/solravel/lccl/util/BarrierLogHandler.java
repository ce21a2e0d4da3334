/*
 * Buffers the most recent log records in memory up to a capacity, until drainTo replays them to
 * another handler and empties the buffer. After close, every call is ignored.
 */
package com.solravel.lccl.util;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class BarrierLogHandler extends Handler {

    public BarrierLogHandler(int capacity) {
        this.capacity = capacity;
        queue = new ArrayDeque<>(capacity);
    }

    private final int capacity;

    private Queue<LogRecord> queue;

    @Override
    public void publish(LogRecord logRecord) {
        if (queue == null)
            return;

        // drop the oldest record once the capacity is reached
        if (queue.size() >= capacity) {
            // With capacity 3 and records A, B, C buffered, publishing D evicts A and leaves B, C,
            // D.
            queue.poll();
        }
        queue.offer(logRecord);
    }

    public void drainTo(Handler drain) {
        if (queue == null)
            return;

        if (drain != null) {
            // Records reach the target oldest first; with a null target they are simply discarded
            // by the flush that follows.
            queue.forEach(drain::publish);
        }

        flush();
    }

    @Override
    public void flush() {
        if (queue == null)
            return;

        queue.clear();
    }

    @Override
    public void close() throws SecurityException {
        if (queue == null)
            return;

        flush();
        queue = null;
    }
}
