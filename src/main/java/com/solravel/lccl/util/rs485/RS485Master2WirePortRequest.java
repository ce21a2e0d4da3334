/*
 * Sends each Modbus request by running a short-lived helper program, not a long-lived proxy.
 * sendMessage passes the device, baud rate, request length and expected reply length as arguments.
 * It writes the frame to the helper's stdin and collects its stdout on a StreamGobbler thread,
 * whose bytes become the reply. modBusFrame and readKWH build and check frames the same way as in
 * RS485Master2WirePort, on top of this per-call exchange.
 */
package com.solravel.lccl.util.rs485;

import com.solravel.lccl.util.PrintStreamGobbler;
import com.solravel.lccl.util.StreamGobbler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

public class RS485Master2WirePortRequest {

    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final Logger LOG = Logger.getLogger(RS485Master2WirePortRequest.class.getSimpleName());
    /**
     * Fixed path of the helper that is run once per request.
     */
    private static final String exec = "/opt/charger/LCCL/bin/modbusRequest";
    private final String dev;
    private final int baudrate;
    private boolean disgardEcho = true;
    private PrintStreamGobbler writer;

    public RS485Master2WirePortRequest(String dev, int baudrate) {
        this.dev = dev;
        this.baudrate = baudrate;
    }

    /**
     * Sample run: sends the same frame five times at 38400 baud, one second apart. No process
     * outlives a call, so there is nothing to stop afterwards.
     */
    public static void main(String[] args) throws InterruptedException, IOException {
        final RS485Master2WirePortRequest port = new RS485Master2WirePortRequest("/dev/ttyUSB1", 38400);
        byte addres = 1;
        port.setDisgardEcho(false);

        try {
            for (int i = 0; i < 5; i++) {
                byte[] resp = port.sendMessage(new byte[]{addres, 3, 80, 0, 0, 4, 85, 9}, 5000, 20);
                System.out.println("resp: " + bytesToHex(resp));
                Thread.sleep(1000);
            }
        } finally {
            Thread.sleep(500);
        }
    }

    /**
     * Example: {0x01, (byte) 0xAF} gives "0x01, 0xAF". Masking with 0xFF keeps negative bytes in
     * 0-255 before the high and low nibbles are looked up.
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

    public synchronized byte[] sendMessage(byte[] message, long readTimeout, int expectedNumberOfCharacters) throws InterruptedException, IOException {
        // Runtime.exec(String) splits this on whitespace into separate arguments; a readKWH call
        // on /dev/ttyUSB1 at 38400 runs the helper with "/dev/ttyUSB1 38400 8 13".
        String command = exec + " " + dev + " " + baudrate + " " + message.length + " " + expectedNumberOfCharacters;
        LOG.info("command: " + command);
        Process process = Runtime.getRuntime().exec(command);
        // The gobbler starts before the frame is written, so the helper's output is read while it
        // runs.
        StreamGobbler gobbler = new StreamGobbler(process.getInputStream());
        gobbler.start();
        try {
            OutputStream outputStream = process.getOutputStream();
            outputStream.write(message);
            outputStream.flush();
            // waitFor has no timeout, so the call blocks until the helper exits.
            process.waitFor();
            // The reply is whole once the gobbler has read the helper's stdout to its end.
            gobbler.join();
        } finally {
            // Interrupting in finally ends the gobbler if writing, waitFor or join failed; after a
            // normal join it has already finished.
            gobbler.interrupt();
        }

        return gobbler.getBytes();
    }

    /**
     * Builds an eight-byte function-0x03 request with the CRC of the first six bytes in bytes 6
     * and 7. It checks that the reply's last two bytes match the CRC of the rest, then copies
     * res[2] payload bytes from index 3.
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

        // Empty or very short helper output is rejected before the CRC is indexed.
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
     * Needs at least 8 payload bytes and joins bytes 3 to 7 big-endian, so 00 00 01 02 03 gives
     * 66051. Shorter payloads throw IOException.
     */
    public long readKWH(byte address, long readTimeOut) throws InterruptedException, IOException {
        // Reads 4 registers from 0x5000 and expects a 13-byte reply.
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
