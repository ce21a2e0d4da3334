package com.solravel.lccl.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream that yields the same character a given number of times.
 */
public class SingleCharInputStream extends InputStream {

    /**
     * The c.
     */
    final int c;
    /**
     * The size.
     */
    long size;

    /**
     * Instantiates a new single char input stream.
     *
     * @param c    the c
     * @param size the size
     */
    public SingleCharInputStream(int c, long size) {
        // size is how many bytes the stream yields in total; zero or negative gives an empty
        // stream.
        this.c = c;
        this.size = size;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {
        // size keeps decreasing after the end, but every call still returns -1.
        size--;
        if (size < 0) {
            return -1;
        }
        return c;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int readnum = 0;
        // b[a] is written even on the step where size runs out, so one byte past the returned
        // count is overwritten. Example: size 2, len 4 fills three slots and returns 2.
        for (int a = off; a < off + len; a++) {
            b[a] = (byte) c;
            size--;
            if (size < 0) {
                break;
            }
            readnum++;
        }
        // end of stream
        if (readnum == 0 && len > 0) {
            return -1;
        }
        return readnum;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[])
     */
    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

}
