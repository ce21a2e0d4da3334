package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;

public class StippelLijnAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IRowAnimation<T> {

    final int row;
    final int column;
    final char stippel;
    final int maxlengthStippelLijn;
    volatile boolean running = true;

    public StippelLijnAnimation(int row, int column) {
        this(row, column, '.', 20);
    }

    public StippelLijnAnimation(int row, int column, char stippel, int maxlengthStippelLijn) {
        super();
        this.row = row;
        this.column = column;
        this.stippel = stippel;
        this.maxlengthStippelLijn = maxlengthStippelLijn;
    }

    @Override
    public boolean frame(int frameNr, T s) throws InterruptedException {
        if (running) {
            // With length 20, frame 23 gives filled 3, so positions 0 to 3 hold the stippel and 16
            // spaces follow. Position 0 is always filled.
            int filled = frameNr % maxlengthStippelLijn;
            StringBuffer line = new StringBuffer();
            for (int i = 0; i < maxlengthStippelLijn; i++) {
                if (i > filled) {
                    line.append(" ");
                } else {
                    line.append(stippel);
                }
            }
            s.device.setString(column, row, line.toString());
        }
        return running;
    }

    @Override
    public int getMaxFrames() {
        return 0;
    }

    @Override
    public void finished(T s) throws InterruptedException {
    }

    @Override
    public long timeBetweenFrames() {
        return 500;
    }

    @Override
    public int getRow() {
        return row;
    }

    public void done() {
        running = false;
    }
}
