package com.solravel.lccl.util;

import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class HoldLogHandler extends Handler {


    //--------------------------------------------------
    // Core members
    //--------------------------------------------------


    /**
     * Maximum number of records held; when it is reached the oldest record is dropped
     */
    private int size;


    /**
     * This Handler does the actual logging
     */
    private Handler target;


    /**
     * Queue of records (Messages) received while in hold mode
     */
    private Queue<LogRecord> queue;


    /**
     * Flag which signals if the messages should be held or redirected to the target
     */
    private volatile boolean hold = true;


    public HoldLogHandler(Handler target, int size) {
        if (target == null) {
            throw new NullPointerException();
        }
        if (size <= 0) {
            throw new IllegalArgumentException();
        }
        this.target = target;
        this.size = size;
        this.queue = new LinkedList<>();
    }


    @Override
    public void publish(LogRecord record) {
        if (!isLoggable(record))
            return;
        // A local copy lets records bypass the lock once hold mode is off.
        boolean hold = this.hold;
        if (!hold) {
            target.publish(record);
            return;
        }
        synchronized (this) {
            // Checked again under the lock, since setHold may have released hold meanwhile and
            // drained the queue.
            if (this.hold) {
                // When full, the oldest held record is dropped for the new one.
                if (queue.size() >= size) {
                    queue.poll();
                }
                queue.add(record);
                return;
            }
        }
        // Reached only when hold was released between the two checks.
        target.publish(record);
    }

    /**
     * Held records are replayed in arrival order before hold is cleared, and the shared lock keeps
     * new records from overtaking them.
     */
    public synchronized void setHold(boolean hold) {
        if (this.hold && !hold) {
            LogRecord rec = queue.poll();
            while (rec != null) {
                target.publish(rec);
                rec = queue.poll();
            }
        }
        this.hold = hold;
    }

    public boolean getHold() {
        return hold;
    }

    @Override
    public void flush() {
        target.flush();
    }

    @Override
    public void close() throws SecurityException {
        target.close();
    }

    @Override
    public boolean isLoggable(LogRecord record) {
        return super.isLoggable(record);
    }

}
