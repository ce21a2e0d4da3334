/*
 * Exposes native CAAM encryption of whole files. encrypt and decrypt pass a path and bytes to
 * native methods from libcaam.so, which the static block loads unless the server is mocked.
 */
package com.solravel.lccl.util.caam;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.LibraryLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Caam
{
    static
    {
        // A failed load is only printed, so the class still initialises and the native methods
        // fail when they are called.
        if (!AbstractServer.isMocked())
            try
            {
                LibraryLoader.loadLibraryFromJar("/libcaam.so");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
    }

    public static boolean isFileEncrypted(File file)
            throws IOException
    {
        // Checks for the four characters C, A, A, M through IOUtils.containsMagic.
        return IOUtils.containsMagic(file, new char[] { 'C', 'A', 'A', 'M' });
    }

    public static boolean isSupported()
    {
        return Files.exists(Paths.get("/dev/caam_kb"));
    }

    public static void encrypt(String path, byte[] data) throws IOException
    {
        encrypt0(path, data);
    }

    public static byte[] decrypt(String path) throws IOException
    {
        return decrypt0(path);
    }

    private static native void encrypt0(String path, byte[] data) throws IOException;

    private static native byte[] decrypt0(String path) throws IOException;

}
