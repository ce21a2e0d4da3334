package com.solravel.lccl.screen.impl.serial.device;

/**
 * Character display addressed by column and row, both zero-based.
 */
public interface ISerialScreenDevice {

    public void start();

    public boolean isRunning();

    public void stop();

    /**
     * Plaats een karakter op de juiste plaats op het scherm
     *
     * @param c      character om te tekenen op het scherm
     * @param column kolom op het scherm
     * @param row    rij op het scherm
     */
    public void setChar(char c, int column, int row);

    public void clear();

    public void clear(int row);

    public void clear(int column, int row);

    public void setLine(int row, String string);

    /**
     * Plaats een string vanaf column
     *
     * @param column kolom waar de string begint
     * @param row    rij op het scherm
     * @param string
     */
    public void setString(int column, int row, String string);

    public void setBuffer(char[][] buffer);

}
