/*
 * Talks to an RS-485 bus through a long-lived external proxy program, reading its stdout and
 * writing its stdin. RTS is switched by sending the proxy SIGUSR2 or SIGUSR1 through kill. start
 * launches the proxy, drains its stderr on a gobbler thread, records its pid and watches for its
 * exit. sendMessage restarts a dead proxy, writes a frame with RTS enabled, disables RTS, then
 * polls for the reply. modBusFrame wraps sendMessage with Modbus function-3 framing and CRC
 * checks, and readKWH decodes a meter value from the reply. start, stop and sendMessage are
 * synchronized on the instance.
 */
package com.solravel.lccl.util.rs485;

import com.solravel.lccl.util.PrintStreamGobbler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RS485Master2WirePort {

    /**
     * Hex digits indexed by a 4-bit value from 0 to 15, used by bytesToHex.
     */
    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final Logger LOG = Logger.getLogger(RS485Master2WirePort.class.getSimpleName());
    /**
     * Passed to kill: ENABLE_RTS sends SIGUSR2 and DISABLE_RTS sends SIGUSR1 to the proxy.
     */
    private static final String ENABLE_RTS = "SIGUSR2";
    private static final String DISABLE_RTS = "SIGUSR1";
    private final String dev, proxyExec;

    /**
     * Target of every kill signal. Set by start from getPID, and -1 after stop or when the pid
     * cannot be read.
     */
    private int processID;
    private Process process;
    private InputStream in;
    private OutputStream out;
    private final int baudrate;
    private boolean disgardEcho = true;
    /**
     * Poll step in ms for sendMessage; each step is also subtracted from the remaining timeout, so
     * 5000 ms allows about 5000 polls.
     */
    private long waitTimeOutPerChar = 1;
    private PrintStreamGobbler writer;

    public RS485Master2WirePort(String dev, int baudrate) {
        this.dev = dev;
        this.baudrate = baudrate;
        // The proxy path is fixed; only the device and baud rate vary per instance.
        this.proxyExec = "/opt/charger/LCCL/bin/rs485Proxy";
    }

    // reads the private pid field of java.lang.UNIXProcess, -1 if unavailable; other process
    // classes give their pid()
    private static int getPID(Process process) {
        if (process.getClass().getName().equals("java.lang.UNIXProcess")) {
            try {
                Field f = process.getClass().getDeclaredField("pid");
                f.setAccessible(true);
                return f.getInt(process);
            } catch (Throwable e) {
                return -1;
            }
        }
        // pid() returns a long, which is narrowed to int here.
        return (int) process.pid();
    }

    private static void exec(String command) {
        LOG.info("exec " + command);
        try {
            // waitFor blocks until kill exits, so the signal has been sent before the caller goes
            // on; failures are only logged.
            Runtime.getRuntime().exec(command).waitFor();
        } catch (InterruptedException | IOException e) {
            LOG.log(Level.SEVERE, "Unable to exec " + command, e);
        }
    }

    public static void main(String[] args) throws InterruptedException, IOException {
        // Sample run: opens the port, enables RTS, sends the same eight-byte frame five times at
        // one-second spacing, prints each reply, then stops the proxy.
        final RS485Master2WirePort port = new RS485Master2WirePort("/dev/ttyUSB1", 9600);
        byte addres = 1;
        port.setDisgardEcho(false);
        port.start();
        port.enableRTS();
        Thread.sleep(1000);
        try {
            for (int i = 0; i < 5; i++) {
                byte[] resp = port.sendMessage(new byte[]{1, 3, 80, 0, 0, 4, 85, 9}, 5000, 20);
                System.out.println("resp: " + bytesToHex(resp));
                Thread.sleep(1000);
            }
        } finally {
            Thread.sleep(500);
            port.stop();
        }
    }

    /**
     * Example: {0x01, (byte) 0xAF} gives "0x01, 0xAF". Masking with 0xFF keeps negative bytes in
     * 0-255, so v >>> 4 picks the high nibble (0xAF gives 10, which is 'A'). An empty array gives
     * "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            if (j != 0) {
                ret.append(", ");
            }
            ret.append("0x");
            ret.append(hexArray[v >>> 4]);
            ret.append(hexArray[v & 0x0F]);
        }
        return ret.toString();
    }

    public boolean isDisgardEcho() {
        return disgardEcho;
    }

    public void setDisgardEcho(boolean disgardEcho) {
        this.disgardEcho = disgardEcho;
    }

    public synchronized void start() throws InterruptedException, IOException {
        // Stopping first means a restart never leaves an earlier proxy running; stop does nothing
        // when no process exists.
        stop();
        String command = proxyExec + " " + dev + " " + baudrate;
        LOG.info("Starting proxy with " + command);
        // The array form of exec passes each argument whole; the joined command string is only
        // logged.
        String[] cmd = new String[3];
        cmd[0] = proxyExec;
        cmd[1] = dev;
        cmd[2] = Integer.toString(baudrate);
        process = Runtime.getRuntime().exec(cmd);
        Thread.sleep(50);
        in = process.getInputStream();
        out = process.getOutputStream();
        this.writer = new PrintStreamGobbler(process.getErrorStream());
        writer.start();

        processID = getPID(process);
        // This watcher thread blocks in waitFor only to log the proxy's exit code.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int exit = process.waitFor();
                    LOG.info("proxy exited " + exit);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        });
        t.start();
        Thread.yield();
        Thread.sleep(50);
        // Discards anything the proxy wrote while starting, so it is not read as the first reply.
        clearInput();
    }

    public synchronized void stop() throws InterruptedException {
        if (process != null) {
            // Setting process to null makes processIsTerminated return true, so the next
            // sendMessage starts a new proxy.
            process.destroy();
            Thread.sleep(1000);
            process = null;
            processID = -1;

            if (this.writer != null) {
                this.writer.waitForDone(200);
            }
        }
    }

    public synchronized byte[] sendMessage(byte[] message, long readTimeout, int expectedNumberOfCharacters) throws InterruptedException, IOException {
        // A proxy that has exited or was never started is launched here, so callers need not call
        // start first.
        if (processIsTerminated()) {
            this.start();
        }
        // Drops stale bytes so the response holds only what arrives after this send.
        clearInput();
        enableRTS();

        StringBuilder echo = new StringBuilder();
        out.write(message);
        out.flush();
        Thread.sleep(1);
        disableRTS();

        if (echo.length() > 0) {
            LOG.info("echo " + bytesToHex(echo.toString().getBytes()));
        }
        StringBuilder response = new StringBuilder();
        try {
            // Drains the bytes available, stops once expectedNumberOfCharacters have arrived, and
            // otherwise sleeps one step and lowers the remaining time. With 13 expected and 5000
            // ms, it returns as soon as 13 bytes are in, or after about 5000 ms with whatever
            // arrived, which may be nothing; a timeout throws no exception.
            while (readTimeout > 0) {
                while (in.available() > 0) {
                    // Each byte becomes one char, which ISO-8859-1 turns back into the same byte.
                    response.append((char) in.read());
                }

                // A negative expected count turns off the early exit, so reading always lasts the
                // full timeout.
                if (expectedNumberOfCharacters >= 0 && response.length() >= expectedNumberOfCharacters) {
                    break;
                }

                Thread.sleep(waitTimeOutPerChar);
                readTimeout -= waitTimeOutPerChar;
            }
        } finally {
            // RTS is enabled again on every return or exception, matching the state at the start
            // of each send.
            enableRTS();
        }
        return response.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private void clearInput() throws IOException {
        //clearInputStream
        StringBuilder in = new StringBuilder();
        // available() only reports bytes already buffered, so this drains without waiting for
        // more.
        while (this.in.available() > 0) {
            in.append((char) this.in.read());
        }
        if (in.length() > 0) {
            LOG.info("cleared " + bytesToHex(in.toString().getBytes()));
        }
    }

    private boolean processIsTerminated() {
        // A null process means the proxy was never started or has been stopped.
        if (this.process == null) {
            return true;
        }
        try {
            // exitValue throws while the process still runs, so a normal return means it has
            // exited.
            process.exitValue();
        } catch (IllegalThreadStateException itse) {
            //still running
            return false;
        }
        LOG.info("not running " + process);
        return true;
    }

    public final void enableRTS() {
        sendSignal(ENABLE_RTS);
    }

    public final void disableRTS() {
        sendSignal(DISABLE_RTS);
    }

    private void sendSignal(String signal) {
        // Runs a command such as "kill -SIGUSR2 1234" against the recorded proxy pid.
        RS485Master2WirePort.exec("kill -" + signal + " " + processID);
    }

    /**
     * Request layout: address, function 0x03, start register high and low, register count high and
     * low, then the CRC of the first six bytes in bytes 6 and 7. A reply passes when its last two
     * bytes match the CRC of the rest. Byte 2 then gives the payload length copied from index 3,
     * so a 13-byte reply with res[2] = 8 yields bytes 3 to 10.
     */
    public byte[] modBusFrame(byte addres, byte Wah, byte Wal, byte Nbrh, byte Nbrl, long readTimeout, int expectedNumberOfBytes) throws InterruptedException, IOException {
        byte frame[] = new byte[8];
        frame[0] = addres;
        frame[1] = 0x03;
        frame[2] = Wah;
        frame[3] = Wal;
        frame[4] = Nbrh;
        frame[5] = Nbrl;
        int[] Crc_16;

        Crc_16 = ModbusUtil.calculateCRC(frame, 0, 6);
        frame[6] = (byte) (Crc_16[0]);
        frame[7] = (byte) (Crc_16[1]);
        LOG.info("Sending " + bytesToHex(frame));
        byte[] res = sendMessage(frame, readTimeout, expectedNumberOfBytes);
        LOG.info("recieved " + bytesToHex(res));

        // Short replies, including an empty one after a timeout, are rejected before the CRC is
        // indexed.
        if (res.length < 4) {
            throw new IOException("Invalid response size");
        }
        Crc_16 = ModbusUtil.calculateCRC(res, 0, res.length - 2);
        if (res[res.length - 2] != (byte) Crc_16[0] || res[res.length - 1] != (byte) Crc_16[1]) {
            throw new IOException("Invalid crc");
        }
        byte numberofBytesResult = res[2];
        byte[] ret = new byte[numberofBytesResult];
        for (int i = 0; i < numberofBytesResult; i++) {
            ret[i] = res[i + 3];
        }
        LOG.info("ret " + bytesToHex(ret));
        return ret;
    }

    /**
     * Needs at least 8 payload bytes and joins payload bytes 3 to 7 big-endian. Example: 00 00 01
     * 02 03 gives 0x010203 = 66051. Fewer bytes throw IOException.
     */
    public long readKWH(byte address, long readTimeOut) throws InterruptedException, IOException {
        // Reads 4 registers from 0x5000 and expects 13 bytes back.
        byte[] res = modBusFrame(address, (byte) 80, (byte) 0, (byte) 0, (byte) 4, readTimeOut, 13);
        if (res.length >= 8) {
            long ret = 0;
            ret |= (res[3] & 0xFF);
            ret <<= 8;
            ret |= (res[4] & 0xFF);
            ret <<= 8;
            ret |= (res[5] & 0xFF);
            ret <<= 8;
            ret |= (res[6] & 0xFF);
            ret <<= 8;
            ret |= (res[7] & 0xFF);
            return ret;
        }
        throw new IOException("invalid kwh");
    }

}
