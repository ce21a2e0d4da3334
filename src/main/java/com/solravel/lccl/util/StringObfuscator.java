package com.solravel.lccl.util;

/**
 * Holds the place of the project's string de-obfuscation. It decodes nothing: the hidden string
 * is handed back as it is.
 */
public class StringObfuscator {

    /**
     * Returns its argument unchanged, so a null argument gives null.
     */
    public static String deObfuscate(String hidden) {
        return hidden;
    }
}
