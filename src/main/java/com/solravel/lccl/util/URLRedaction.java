package com.solravel.lccl.util;

import java.util.regex.Pattern;

/**
 * Hides the user info (user name and password) of URLs before they are logged or reported.
 */
public class URLRedaction {

    private static final Pattern URL_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S*$");

    /**
     * scheme://userinfo@ ; the user info stops at the first '/', '@' or white space.
     */
    private static final Pattern CREDENTIALS_PATTERN = Pattern.compile("([a-zA-Z][a-zA-Z0-9+.-]*://)[^/@\\s]+@");

    public static boolean isURL(String s) {
        return s != null && URL_PATTERN.matcher(s.trim()).matches();
    }

    public static String redactCredentialsInURL(String url) {
        return redactCredentialsInFreeText(url);
    }

    /**
     * Redacts every URL found in the text, e.g. "ftp://user:pw@host/f" becomes "ftp://***@host/f".
     */
    public static String redactCredentialsInFreeText(String text) {
        if (text == null) {
            return null;
        }
        return CREDENTIALS_PATTERN.matcher(text).replaceAll("$1***@");
    }
}
