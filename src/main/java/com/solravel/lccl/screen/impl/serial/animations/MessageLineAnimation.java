package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;

public class MessageLineAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IRowAnimation<T> {

    int row;
    String message;
    String scrollText;
    int scrolls;

    int offset = 0;


    public MessageLineAnimation(int row, String message, int scrolls) {
        super();
        this.row = row;
        this.message = message;

        // With 21 spaces before and after, a 5-char message gives a 47-char text, so each pass
        // starts and ends on a blank row.
        scrollText = "";
        for (int i = 0; i < 21; i++) {
            scrollText += " ";
        }
        scrollText += message;
        for (int i = 0; i < 21; i++) {
            scrollText += " ";
        }

        this.scrolls = scrolls;
    }

    @Override
    public boolean frame(int frameNr, T screen) throws InterruptedException {
        offset++;
        // The offset wraps before offset + 20 could pass the end. For 47 chars it runs 1 to 26 and
        // then 0, which is 27 positions per pass, the 22 + 5 frames counted per scroll.
        if (offset >= scrollText.length() - 20) {
            offset = 0;
        }
        screen.device.setLine(row, scrollText.substring(offset, offset + 20));
        return true;
    }

    @Override
    public int getMaxFrames() {
        // A null message or zero scrolls yields 0 frames. Otherwise each scroll counts 22 plus the
        // message length; 3 scrolls of a 5-char message give 81.
        return ((message == null || scrolls == 0) ? 0 : scrolls * (22 + message.length()));
    }

    @Override
    public void finished(T screen) throws InterruptedException {
        screen.device.clear(row);
    }

    @Override
    public long timeBetweenFrames() {
        return 200;
    }

    @Override
    public int getRow() {
        return row;
    }

}
