package com.solravel.lccl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Firmware and diagnostics locations are reported and SOAP messages logged without the user
 * name and password of the URLs in them.
 */
public class URLRedactionTest {

    @Test
    public void credentialsAreHiddenInLocationsAndInFreeText() {
        assertEquals("ftp://***@files.example.com/fw/update.zip",
                URLRedaction.redactCredentialsInURL("ftp://installer:s3cr3t@files.example.com/fw/update.zip"));
        assertEquals("https://files.example.com/a@b", URLRedaction.redactCredentialsInURL("https://files.example.com/a@b"));

        String soap = "<location>ftp://cp:pw@one.example.com/up</location><next>https://u:p@two.example.com</next>";
        String redacted = URLRedaction.redactCredentialsInFreeText(soap);
        assertEquals("<location>ftp://***@one.example.com/up</location><next>https://***@two.example.com</next>", redacted);

        assertTrue(URLRedaction.isURL("ftp://installer:s3cr3t@files.example.com/x"));
        assertFalse(URLRedaction.isURL("installer:s3cr3t"));
    }
}
