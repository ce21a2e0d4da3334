package com.solravel.lccl.util;

/**
 * Helpers for building Java names from free text.
 */
public class JavaUtil {

    /**
     * Keeps the characters allowed in a Java identifier and writes every other one as its decimal
     * code, e.g. "Station-MaxCurrent" gives "Station45MaxCurrent".
     */
    public static String createJavaIdentifier(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isJavaIdentifierPart(c)) {
                b.append(c);
            } else {
                // Codes are not delimited, so "a-1" and "a451" give the same result. A leading
                // digit or code, as in " x" giving "32x", is still not a valid identifier start.
                b.append((int) c);
            }
        }
        return b.toString();
    }
}
