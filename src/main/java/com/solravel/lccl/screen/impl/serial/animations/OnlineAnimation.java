package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;
import com.solravel.lccl.status.StatusCode;

public final class OnlineAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IRowAnimation<T> {

    final ChargePoint point;

    volatile boolean tryingNow = false;
    volatile boolean done = false;

    public OnlineAnimation(ChargePoint point) {
        this.point = point;
    }

    @Override
    public boolean frame(int frameNr, T s) throws InterruptedException {
        boolean online = point.isOnline();
        setChar(frameNr, s);
        return !online;
    }

    private void setChar(int frameNr, T s) {
        char c = ' ';
        if (point.getStatus() == StatusCode.OFF) {
            c = '*';
        } else if (point.isOnline()) {
            c = '^';
        } else {
            c = '~';
            if (tryingNow) {
                // The seven-step cycle |, /, -, \, -, /, - follows frameNr; frame 9 gives 9 % 7 =
                // 2 and shows '-'.
                switch (frameNr % 7) {
                case 0:
                    c = '|';
                    break;
                case 1:
                    c = '/';
                    break;
                case 2:
                    c = '-';
                    break;
                case 3:
                    c = '\\';
                    break;
                case 4:
                    c = '-';
                    break;
                case 5:
                    c = '/';
                    break;
                case 6:
                    c = '-';
                    break;
                }
            }
        }
        s.device.setChar(c, 19, 0);
    }

    public void setTryingNow(boolean tryingNow) {
        this.tryingNow = tryingNow;
    }

    @Override
    public int getMaxFrames() {
        return 0;
    }

    @Override
    public void finished(T s) throws InterruptedException {
        // tryingNow is cleared before the redraw, because with it set, frame 0 would draw '|'
        // instead of '~' for a point that is still offline.
        tryingNow = false;
        setChar(0, s);
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public long timeBetweenFrames() {
        return 500;
    }

    @Override
    public int getRow() {
        return -1;
    }
}
