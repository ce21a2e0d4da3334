package com.solravel.lccl.screen.impl.serial.device;

public abstract class AbstractSerialDevice implements ISerialScreenDevice {


    protected final int rows;
    protected final int colums;

    public AbstractSerialDevice(int rows, int colums) {
        this.rows = rows;
        this.colums = colums;
    }

    @Override
    public void clear() {
        for (int i = 0; i < rows;i++) {
            clear(i);
        }
    }

    @Override
    public void clear(int row) {
        for (int j = 0; j < colums; j++) {
            clear(j, row);
        }
    }

    @Override
    public void setLine(int row, String string) {
        setString(0, row, string);
    }

    @Override
    public void setString(int column, int row, String string) {
        if (row >= rows || row < 0) return;
        // Characters past the last column are dropped, and a row out of range writes nothing. For
        // example, with 20 columns, "abcdef" at column 17 puts "abc" in columns 17 to 19.
        for (int i = column; i < column + string.length() && i < colums; i++) {
            setChar(string.charAt(i - column), i, row);
        }
    }

    @Override
    public void setBuffer(char[][] buffer) {
        for (int i = 0;i < buffer.length && i < rows;i++) {
            setLine(i, new String(buffer[i]));
        }
    }


}
