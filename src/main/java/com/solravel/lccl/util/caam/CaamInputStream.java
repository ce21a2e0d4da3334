/*
 * Reads a CAAM-encrypted file by decrypting all of it in the constructor and then serving the
 * bytes from memory.
 */
package com.solravel.lccl.util.caam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CaamInputStream extends InputStream
{
    public byte[] data;
    private int pos = 0;

    public CaamInputStream(String name) throws IOException
    {
        this(name != null ? new File(name) : null);
    }

    public CaamInputStream(File file) throws IOException
    {
        String name = file != null ? file.getPath() : null;
        if (name == null)
            throw new NullPointerException();
        if (!file.exists())
            throw new FileNotFoundException();
        data = Caam.decrypt(name);
    }

    public int read() throws IOException
    {
        int ret = -1;
        if (data != null && pos < data.length)
        {
            // Masking with 0xff returns values from 0 to 255, so a byte of -1 comes back as 255
            // and is never taken for end of stream.
            ret = data[pos] &0xff;
            pos++;
        }
        return ret;
    }
}
