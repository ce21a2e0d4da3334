/*
 * Row animation that draws nothing. Its frame returns false, the value the other animations here
 * return once they should stop. Finishing clears the row given at construction, so it serves to
 * blank one row through the animation machinery.
 */
package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;

public class DummyAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IRowAnimation<T> {

    int row;

    public DummyAnimation(int row) {
        super();
        this.row = row;
    }


    @Override
    public boolean frame(int frameNr, T screen) throws InterruptedException {
        return false;
    }

    @Override
    public int getMaxFrames() {
        return 1;
    }

    @Override
    public void finished(T screen) throws InterruptedException {
        // This is the only drawing the animation does. It blanks the whole row on the device.
        screen.device.clear(row);
    }

    @Override
    public long timeBetweenFrames() {
        return 10;
    }

    @Override
    public int getRow() {
        return row;
    }

}
