package com.solravel.lccl.screen.impl.serial.animations;

import com.solravel.lccl.screen.AnimatedRowScreen;
import com.solravel.lccl.screen.impl.serial.AbstractSerialScreen;

public class MessageStringAnimation<T extends AbstractSerialScreen<T>> implements AnimatedRowScreen.IRowAnimation<T> {

    int row;
    int column;
    int maxColumns;
    String message;
    String scrollText;
    int scrolls;

    int offset = 0;


    public MessageStringAnimation(int row, int column, int maxColumns, String message, int scrolls) {
        super();
        this.row = row;
        this.column = column;
        this.maxColumns = maxColumns;
        this.message = message;
        this.scrolls = scrolls;

        scrollText = "";
        for (int i = 0; i < maxColumns + 1; i++) {
            scrollText += " ";
        }
        scrollText += message;
        for (int i = 0; i < maxColumns + 1; i++) {
            scrollText += " ";
        }
    }

    @Override
    public boolean frame(int frameNr, T screen) throws InterruptedException {
        offset++;
        // With maxColumns 10 and a 4-char message the text is 26 long, so the offset runs 1 to 15
        // and then wraps to 0. That gives 16 positions per pass, the same number getMaxFrames
        // counts per scroll.
        if (offset >= scrollText.length() - maxColumns) {
            offset = 0;
        }
        String s = scrollText.substring(offset, offset + maxColumns);
        screen.device.setString(column, row, s);
        return true;
    }

    @Override
    public int getMaxFrames() {
        // A scrolls value of -1 yields 0 frames. Otherwise each scroll counts maxColumns + 2 plus
        // the message length, one full pass through the padded text.
        return (scrolls == -1 ? 0 : scrolls * (maxColumns + 2 + message.length()));
    }

    /**
     * Nothing is cleared here, so the last slice written stays on the device.
     */
    @Override
    public void finished(T screen) throws InterruptedException {
    }

    @Override
    public long timeBetweenFrames() {
        return 300;
    }

    @Override
    public int getRow() {
        return row;
    }

}
