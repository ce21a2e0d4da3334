package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;

public class UpgradeFirmwareAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IFullScreenAnimation<T> {

    final Integer conID;
    volatile boolean done = false;

    public UpgradeFirmwareAnimation(Integer conID) {
        this.conID = conID;
    }

    @Override
    public boolean frame(int frameNr, T s) throws InterruptedException {
        // Cycles through six steps but only four rows exist, so on steps 4 and 5 no row shows the
        // upgrade text.
        int row = frameNr % 6;
        for (int i = 0; i < 4; i++) {
            if (row == i) {
                if (conID != null) {
                    s.device.setLine(i, "## upgrading con " + conID + " ####");
                } else {
                    s.device.setLine(i, "##### upgrading ####");
                }
            } else {
                s.device.setLine(i, "####################");
            }
        }
        // Runs until setDone(true) is called from another thread.
        return !done;
    }

    public void setDone(boolean done) {
        this.done = done;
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
}
