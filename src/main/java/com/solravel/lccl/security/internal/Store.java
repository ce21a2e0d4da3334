package com.solravel.lccl.security.internal;

import com.solravel.lccl.util.caam.Caam;

import java.io.File;
import java.io.IOException;

public class Store {

    /**
     * Determine if a file is encrypted by CAAM.
     * <p>
     * @param fileName The file to check for encryption
     */
    public static boolean isEncrypted(String fileName) throws IOException {
        boolean encrypted = false;
        // ".jks" means plain and ".jks.caam" means encrypted; any other name is decided by
        // inspecting the file itself, and a file not there yet is plain.
        if (fileName.toLowerCase().endsWith(".jks")) {
            encrypted = false;
        }
        else if (fileName.toLowerCase().endsWith(".jks.caam")) {
            encrypted = true;
        }
        else {
            encrypted = new File(fileName).exists() && Caam.isFileEncrypted(new File(fileName));
        }
        return encrypted;
    }

}
