package com.solravel.lccl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Collects everything read from a stream in memory.
 */
public class StreamGobbler extends Thread {

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream is;
    /**
     * The done.
     */
    private volatile boolean done = false;

    /**
     * Instantiates a new stream gobbler.
     *
     * @param is the is
     */
    public StreamGobbler(InputStream is) {
        this.is = is;
        // Daemon, so an unfinished reader does not keep the JVM alive.
        setDaemon(true);
    }

    /**
     * Run.
     */
    @Override
    public void run() {
        try {
            int c = -1;
            // Reads one byte at a time until end of stream; the buffer grows without any limit.
            while ((c = is.read()) >= 0) {
                out.write(c);
                out.flush();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            done = true;
            synchronized (this) {
                notifyAll();
            }
        }
    }

    /**
     * Wait for done.
     *
     * @param timeout the timeout
     * @return true, if wait for done
     * @throws InterruptedException the interrupted exception
     */
    public boolean waitForDone(long timeout) throws InterruptedException {
        if (!done) {
            synchronized (this) {
                // Checked again under the lock so a notifyAll sent before wait is not missed.
                // Returns false on timeout.
                if (!done) {
                    wait(timeout);
                }
            }
        }
        return done;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override

    public String toString() {
        return getGlobbed();
    }

    /**
     * The bytes read so far, as read.
     */
    public byte[] getBytes() {
        return out.toByteArray();
    }

    public String getGlobbed() {
        try {
            out.flush();
        } catch (IOException ex) {
        }
        // Decoded with the platform default charset; it can be called while reading is still in
        // progress.
        return out.toString();
    }
}
