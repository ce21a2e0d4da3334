/*
 * Thread that prints each line of a stream to standard output, prefixed "err: " when err is true;
 * done is set and waiters woken in finally, so end of stream and a read error both release
 * waitForDone.
 */
package com.solravel.lccl.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrintStreamGobbler extends Thread {
    private final boolean err;

    InputStream is;

    private volatile boolean done = false;

    public PrintStreamGobbler(InputStream is) {
        this(is, false);
    }

    public PrintStreamGobbler(InputStream is, boolean err) {
        this.is = is;
        this.err = err;
    }

    @Override
    public void run() {
        try {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                System.out.println((err ? "err: " : "") + line);

            }
        } catch (IOException ioe) {

        } finally {
            done = true;
            // wake up
            synchronized (PrintStreamGobbler.this) {
                PrintStreamGobbler.this.notifyAll();
            }
        }

    }

    /**
     * Returns true once run has finished, false if timeOut ms pass first, with 0 meaning no limit;
     * rechecking done under the lock, which run also takes to notify, means a finish is not
     * missed.
     */
    public boolean waitForDone(long timeOut) throws InterruptedException {
        if (!done) {
            synchronized (PrintStreamGobbler.this) {
                if (!done) {
                    PrintStreamGobbler.this.wait(timeOut);
                }
            }

        }
        return done;
    }
}
