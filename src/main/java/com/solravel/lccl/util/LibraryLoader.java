package com.solravel.lccl.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads a native library that is packed in the jar.
 */
public class LibraryLoader {

    /**
     * Copies the class path resource (e.g. "/libcaam.so") to a temporary file and loads it.
     */
    public static void loadLibraryFromJar(String path) throws IOException {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Keeps the extension, e.g. "/libcaam.so" gives prefix "libcaam" and suffix ".so"; with no
        // dot the suffix is null and createTempFile uses ".tmp". A prefix shorter than three
        // characters throws IllegalArgumentException.
        File temp = File.createTempFile(dot > 0 ? name.substring(0, dot) : name, dot > 0 ? name.substring(dot) : null);
        temp.deleteOnExit();
        try (InputStream in = LibraryLoader.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new FileNotFoundException("Library " + path + " is not in the jar");
            }
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.load(temp.getAbsolutePath());
    }
}
