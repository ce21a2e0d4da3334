/*
 * Stand-in for the unpublished stm32flash library (not served by any Maven registry): the serial link
 * that STM32Flasher talks to the chip's USART bootloader through. See README, "Stand-ins".
 */
package org.stm32flash;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public abstract class STM32UsartInterface {

    /** Reads exactly bytesCount bytes, waiting at most timeout ms. */
    public abstract byte[] read(int bytesCount, int timeout) throws IOException, TimeoutException;

    public abstract void write(byte[] buffer) throws IOException;
}
