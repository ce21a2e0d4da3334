package com.solravel.lccl2.ocpp.json;

import java.util.regex.Pattern;

/**
 * Keeps credentials out of the logged websocket messages.
 */
public class UrlUtil {

    private static final Pattern URL_CREDENTIALS = Pattern.compile("([a-zA-Z][a-zA-Z0-9+.-]*://[^/\\s:@\"]+):[^/\\s@\"]*@");

    /**
     * Replaces the password of every scheme://user:password@host in the text by "****".
     */
    public static String redactCredentialsInFreeText(String text) {
        if (text == null) {
            return null;
        }
        return URL_CREDENTIALS.matcher(text).replaceAll("$1:****@");
    }
}
