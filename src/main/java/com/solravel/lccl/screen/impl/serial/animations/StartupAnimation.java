package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;

public class StartupAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IRowAnimation<T> {

    volatile boolean contin = true;
    boolean done = false;

    @Override
    public boolean frame(int frameNr, T s) throws InterruptedException {
        // At frame 23 the position is 3, so the bar reads "===> " followed by 15 '='. At position
        // 19 the space would fall past the end and is not drawn.
        int position = frameNr % 20;
        StringBuilder bar = new StringBuilder();
        for (int k = 0; k < 20;k++) {
            if (k == position) {
                bar.append(">");
            } else if (k-1 == position) {
                bar.append(" ");
            } else {
                bar.append("=");
            }
        }
        for (int n = 0;n < 4;n++) {
            s.device.setLine(n, bar.toString());
            Thread.sleep(200);
        }
        return contin;
    }

    public void stopAndWait() {
        // done is checked again inside the lock, where finished also sets it, so the notify cannot
        // be missed. The wait is capped at one second, and an interrupt just ends it.
        contin = false;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        }
    }

    @Override
    public int getMaxFrames() {
        return 0;
    }

    @Override
    public void finished(T s) throws InterruptedException {
        s.device.clear();
        synchronized (this) {
            done = true;
            this.notifyAll();
        }
    }

    @Override
    public long timeBetweenFrames() {
        return 200;
    }

    @Override
    public int getRow() {
        return -1;
    }
}
