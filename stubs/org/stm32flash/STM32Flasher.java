/*
 * Stand-in for the unpublished stm32flash library: writes a firmware image through the STM32 system
 * memory bootloader's USART protocol (sync byte 0x7F, commands sent with their complement, ACK 0x79 /
 * NACK 0x1F, XOR checksums). The chip is a device and is not simulated here. See README, "Stand-ins".
 */
package org.stm32flash;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

public class STM32Flasher {

    public enum EraseMode {
        Full
    }

    private static final Logger LOG = Logger.getLogger(STM32Flasher.class.getName());
    private static final int ACK = 0x79;
    private static final int FLASH_START = 0x08000000;
    private static final int BLOCK = 256;
    private static final int TIMEOUT = 1000;
    private static final int ERASE_TIMEOUT = 30000;

    private final STM32UsartInterface port;
    private final boolean debug;
    private final List<STM32OperationProgressListener> listeners = new ArrayList<>();
    private STM32Device device;
    private boolean extendedErase;

    public STM32Flasher(STM32UsartInterface port, boolean debug) {
        this.port = port;
        this.debug = debug;
    }

    public void registerProgressListener(STM32OperationProgressListener listener) {
        listeners.add(listener);
    }

    public STM32Device getDevice() {
        return device;
    }

    /** Synchronises with the bootloader and reads its command list and product id. */
    public boolean connect() throws IOException, TimeoutException {
        port.write(new byte[] { 0x7F });
        if (!ack(TIMEOUT)) {
            return false;
        }
        command(0x00);
        int n = port.read(1, TIMEOUT)[0] & 0xFF;
        byte[] commands = port.read(n + 1, TIMEOUT);
        extendedErase = indexOf(commands, (byte) 0x44) > 0;
        expectAck(TIMEOUT);
        command(0x02);
        n = port.read(1, TIMEOUT)[0] & 0xFF;
        byte[] pid = port.read(n + 1, TIMEOUT);
        expectAck(TIMEOUT);
        device = new STM32Device(((pid[0] & 0xFF) << 8) | (pid[1] & 0xFF));
        return true;
    }

    /** Erases, writes the image from the start of flash, optionally reads it back and starts it. */
    public boolean flashFirmware(byte[] firmware, EraseMode eraseMode, boolean verify, boolean go) throws IOException, TimeoutException {
        boolean ok = false;
        try {
            erase(eraseMode);
            long total = (firmware.length + BLOCK - 1) / BLOCK;
            for (int block = 0; block < total; block++) {
                int from = block * BLOCK;
                byte[] data = Arrays.copyOfRange(firmware, from, Math.min(firmware.length, from + BLOCK));
                command(0x31);
                address(FLASH_START + from);
                byte[] frame = new byte[data.length + 2];
                frame[0] = (byte) (data.length - 1);
                System.arraycopy(data, 0, frame, 1, data.length);
                frame[frame.length - 1] = xor(frame, 0, frame.length - 1);
                port.write(frame);
                expectAck(TIMEOUT);
                if (verify && !Arrays.equals(data, readMemory(FLASH_START + from, data.length))) {
                    throw new IOException("verify failed at block " + block);
                }
                for (STM32OperationProgressListener l : listeners) {
                    l.progress(block + 1, total);
                }
            }
            if (go) {
                command(0x21);
                address(FLASH_START);
            }
            ok = true;
            return true;
        } finally {
            for (STM32OperationProgressListener l : listeners) {
                l.completed(ok);
            }
        }
    }

    private void erase(EraseMode eraseMode) throws IOException, TimeoutException {
        if (extendedErase) {
            command(0x44);
            port.write(new byte[] { (byte) 0xFF, (byte) 0xFF, 0x00 });
        } else {
            command(0x43);
            port.write(new byte[] { (byte) 0xFF, 0x00 });
        }
        expectAck(ERASE_TIMEOUT);
    }

    private byte[] readMemory(int address, int length) throws IOException, TimeoutException {
        command(0x11);
        address(address);
        port.write(new byte[] { (byte) (length - 1), (byte) ~(length - 1) });
        expectAck(TIMEOUT);
        return port.read(length, TIMEOUT);
    }

    private void command(int cmd) throws IOException, TimeoutException {
        if (debug) {
            LOG.info(String.format("command 0x%02x", cmd));
        }
        port.write(new byte[] { (byte) cmd, (byte) ~cmd });
        expectAck(TIMEOUT);
    }

    private void address(int address) throws IOException, TimeoutException {
        byte[] a = { (byte) (address >> 24), (byte) (address >> 16), (byte) (address >> 8), (byte) address, 0 };
        a[4] = xor(a, 0, 4);
        port.write(a);
        expectAck(TIMEOUT);
    }

    private void expectAck(int timeout) throws IOException, TimeoutException {
        if (!ack(timeout)) {
            throw new IOException("bootloader answered NACK");
        }
    }

    private boolean ack(int timeout) throws IOException, TimeoutException {
        return (port.read(1, timeout)[0] & 0xFF) == ACK;
    }

    private static byte xor(byte[] data, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= data[i];
        }
        return x;
    }

    private static int indexOf(byte[] data, byte value) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
