package com.solravel.lccl.screen.impl.serial.device;

/**
 * Devices that keep a readable copy of what is shown.
 */
public interface IDataKeeperSerialScreenDevice extends ISerialScreenDevice {

    /**
     * Kopie van de character buffer inhoud.
     *
     * @return buffer[row][column]
     */
    public char[][] getBuffer();

}
