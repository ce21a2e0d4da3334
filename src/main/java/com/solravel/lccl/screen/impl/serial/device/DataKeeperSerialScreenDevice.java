package com.solravel.lccl.screen.impl.serial.device;

import java.util.Arrays;

public abstract class DataKeeperSerialScreenDevice extends AbstractSerialDevice implements IDataKeeperSerialScreenDevice {

    protected static final char CLEAR_CHAR = ' ';

    protected final char[][] buffer;

    public DataKeeperSerialScreenDevice(int rows, int colums) {
        super(rows, colums);
        buffer = new char[rows][];
        for (int i = 0; i < rows;i++) {
            buffer[i] = new char[colums];
        }
    }

    public static char[][] deepCopy(char[][] buffer) {
        if (buffer == null) {
            return null;
        }
        char[][] result = new char[buffer.length][];
        for (int i = 0; i < buffer.length; i++) {
            result[i] = Arrays.copyOf(buffer[i], buffer[i].length);
        }
        return result;
    }

    @Override
    public char[][] getBuffer() {
        return deepCopy(buffer);
    }

    protected void clearBuffer() {
        for (int i = 0; i < buffer.length && i < rows; i++) {
            for (int j = 0; j < buffer[i].length && j < colums; j++) {
                buffer[i][j] = CLEAR_CHAR;
            }
            changedBuffer(i);
        }
    }

    public void clearBuffer(int row) {
        doClearRow(row);
        changedBuffer(row);
    }

    /**
     * Blanks a row without calling changedBuffer. SerialScreenDevice.clear(row) uses it after
     * sending its own clear command.
     */
    protected void doClearRow(int row) {
        for (int j = 0; j < buffer[row].length && j < colums; j++) {
            buffer[row][j] = CLEAR_CHAR;
        }
    }

    @Override
    public void setChar(char c, int column, int row) {
        buffer[row][column] = c;
        changedBuffer(row);
    }

    @Override
    public void clear(int column, int row) {
        buffer[row][column] = CLEAR_CHAR;
        changedBuffer(row);
    }

    public void clearBuffer(int column, int row) {
        buffer[row][column] = CLEAR_CHAR;
        changedBuffer(row);
    }

    @Override
    public void setLine(int row, String string) {
        // changedBuffer fires once for the whole row. setString and setBuffer both end up here, so
        // they also notify once per row.
        setLineBuffer(row, string);
        changedBuffer(row);
    }

    @Override
    public void setString(int column, int row, String string) {
        // Keeps the buffer content before column and after the written text, puts string in
        // between and cuts the result to 20 chars, whatever colums is.
        String old = new String(buffer[row]);
        String s = old.substring(0, column);
        s += string;
        // With an old row of "hello world" plus spaces, column 6 and string "there", s becomes
        // "hello there", and the old tail from index 11 is appended.
        if (s.length() < old.length()) {
            s += old.substring(s.length());
        }
        if (s.length() >= 20) {
            s = s.substring(0, 20);
        }
        setLine(row, s);
    }

    public void setLineBuffer(int row, String string) {
        // With 20 colums, "abc" becomes "abc" plus 17 spaces, and a 25-char string loses its last
        // 5 chars. The row array is then replaced by a new one.
        if (string.length() > colums) {
            string = string.substring(0, colums);
        } else {
            while (string.length() < colums) {
                string += CLEAR_CHAR;
            }
        }

        this.buffer[row] = string.toCharArray();
    }

    // called after a row of the buffer has changed
    public void changedBuffer(int row) {
    }

}
