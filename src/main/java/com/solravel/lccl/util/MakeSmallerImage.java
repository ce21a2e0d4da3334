/*
 * Copies the leading bytes of a fixed disk image into a new file, printing the running total per
 * chunk, until the total passes maxBytes.
 */
package com.solravel.lccl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MakeSmallerImage {

    public static void main(String[] args) throws IOException {
        File inFile = new File("C:\\Users\\jdoe\\Dropbox\\raspberry\\arena_1.4.14.img");
        FileInputStream in = new FileInputStream(inFile);

        File outFile = new File("C:\\Users\\jdoe\\Dropbox\\raspberry\\arena_1.4.14_smaller.img");
        FileOutputStream out = new FileOutputStream(outFile);

        // The limit is 2147484672; with full 1024-byte reads the total reaches it exactly after
        // 2097153 chunks, which is not greater, so one more chunk is written and copying stops at
        // 2147485696 bytes.
        long maxBytes = ((long) Integer.MAX_VALUE) + 1025;

        byte[] buffer = new byte[1024];
        int read = 0;
        long totalRead = 0;

        while ((read = in.read(buffer)) > 0) {
            totalRead += read;
            out.write(buffer, 0, read);
            if (totalRead > maxBytes) {
                break;
            } else {
                System.out.println(totalRead);
            }
        }
        in.close();
        out.close();

    }

}
