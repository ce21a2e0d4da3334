package com.solravel.lccl.util.rs485;

import com.intelligt.modbus.jlibmodbus.utils.CRC16;

/**
 * Modbus RTU helpers.
 */
public class ModbusUtil {

    /**
     * The Modbus CRC-16 of length bytes from offset, as { low byte, high byte } (the order they
     * are sent in).
     */
    public static int[] calculateCRC(byte[] data, int offset, int length) {
        // For example, a CRC of 0x1234 is returned as { 0x34, 0x12 }.
        int crc = CRC16.calc(CRC16.INITIAL_VALUE, data, offset, length);
        return new int[] { crc & 0xFF, (crc >> 8) & 0xFF };
    }
}
