package com.solravel.lccl.util;

/**
 * Cleans identifiers and values before they are sent or compared.
 */
public class IdUtils {

    /**
     * Drops control characters and surrounding white space; null stays null.
     */
    public static String cleanUp(String id) {
        if (id == null) {
            return null;
        }
        // \p{Cntrl} covers only the ASCII control characters 0 to 31 and 127. They are removed
        // before trim, so a control character between spaces does not stop the trim.
        return id.replaceAll("\\p{Cntrl}", "").trim();
    }

    /**
     * Like cleanUp, and also removes all white space inside the token.
     */
    public static String cleanUpRFID(String token) {
        String ret = cleanUp(token);
        // "04 A1 B2" gives "04A1B2".
        return ret == null ? null : ret.replaceAll("\\s+", "");
    }

    /**
     * Cuts the value to at most max characters; null stays null.
     */
    public static String limit(String value, int max) {
        // A negative max returns the value unchanged instead of throwing.
        if (value == null || max < 0 || value.length() <= max) {
            return value;
        }
        return value.substring(0, max);
    }

    public static String escapeXML(String value) {
        if (value == null) {
            return null;
        }
        // '&' is replaced first so the entities added afterwards are not escaped again. "<" gives
        // "&lt;", not "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
