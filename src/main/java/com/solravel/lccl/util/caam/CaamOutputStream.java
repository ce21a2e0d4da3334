/*
 * Collects all written bytes in memory and encrypts them to the path only when the stream is
 * closed.
 */
package com.solravel.lccl.util.caam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CaamOutputStream extends OutputStream
{
    private final String path;
    private final Object closeLock = new Object();
    private volatile boolean closed;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();

    public CaamOutputStream(String name) throws IOException
    {
        this(name != null ? new File(name) : null);
    }

    public CaamOutputStream(File file) throws IOException
    {
        path = (file != null) ? file.getPath() : null;
        if (path == null)
            throw new NullPointerException();
    }

    public void write(int b) throws IOException
    {
        buf.write(b);
    }

    public void close() throws IOException
    {
        // The volatile check and the recheck under the lock let only the first close, even from
        // concurrent threads, go on to encrypt.
        if (closed)
            return;
        synchronized(closeLock)
        {
            if (closed)
                return;
            closed = true;
        }
        // With nothing written, no encrypt call is made, so closing an empty stream leaves the
        // path alone from the Java side.
        if (buf.size() > 0)
            Caam.encrypt(path, buf.toByteArray());
    }
}
