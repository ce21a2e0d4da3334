package com.solravel.lccl.board.io;

import com.pi4j.io.i2c.I2CBus;
import com.pi4j.io.i2c.I2CDevice;
import com.pi4j.io.i2c.impl.I2CBusImpl;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Static helpers that open the I2C bus, transfer data and close it again for each call, so no bus
 * handle is kept between calls.
 */
public class I2CBridge
{

    /** The lock to prevent concurrent access to the same resources. */
    public static final ReentrantLock LOCK = new ReentrantLock();

    /**
     * Get I2C interface.
     *
     * @param bus
     *            The I2C port number
     * @return I2C BUS handle.
     * @throws IOException
     *             Thrown if failure on device.
     */
    private static I2CBus getBusInstance(final int bus) throws IOException
    {
        return (new I2CBusImpl("/dev/i2c-" + bus));
    }

    /**
     * Reads one value per register given in buffer, in order; with no registers it still opens and
     * closes the bus and returns an empty array.
     */
    public static int[] readBytes(final int bus, final int address, final int... buffer) throws IOException
    {
        // The lock is taken before the bus is opened and released only after it is closed, so no
        // other transfer can see a half-open bus.
        LOCK.lock();
        try
        {

            // Get the i2C bus instance
            final I2CBus busIC = getBusInstance(bus);

            try
            {
                final int[] result = new int[buffer.length];
                final I2CDevice dev = busIC.getDevice(address);
                for (int i = 0; i < buffer.length; i++)
                {
                    result[i] = dev.read(buffer[i]);
                }
                return (result);
            }
            finally
            {
                // Close the bus
                busIC.close();
            }
        }
        finally
        {
            LOCK.unlock();
        }
    }

    /**
     * The device handle is released with the bus on every path, including when the write fails.
     */
    public static void writeByte(final int bus, final int address, final int reg, final byte data) throws IOException
    {
        LOCK.lock();
        try
        {
            // Get the i2C bus instance
            final I2CBus busIC = getBusInstance(bus);

            try
            {
                final I2CDevice dev = busIC.getDevice(address);
                dev.write(reg, data);
            }
            finally
            {
                // Close the bus
                busIC.close();
            }
        }
        finally
        {
            LOCK.unlock();
        }
    }

    /**
     * The read value is cast to byte, so values above 127 come back negative, for example 200
     * comes back as -56.
     */
    public static byte readByte(final int bus, final int address, final int reg) throws IOException
    {
        return ((byte) readBytes(bus, address, reg)[0]);
    }

}
