/*
 * Starts the charge point program through ChargePointServerStartTest, visits each web page and
 * calls one action on it. The shared helpers return the status code, a space and the body as one
 * string, so a check can match both at once. The program is stopped normally at the end, and
 * destroyed forcibly in the finally block if a check fails first.
 */
package com.solravel.lccl.admin;

import static com.solravel.lccl.ChargePointServerStartTest.get;
import static com.solravel.lccl.ChargePointServerStartTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.ChargePointServerStartTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web pages served by the running program (started as the README does) and one action of each.
 * landing, wifiStation, monitor_duo and mockMasterIsland belong to other starts (TNM landing, WIFI_AP,
 * DuoMonitorServer, MOCKED_MASTER) and are only looked up on the class path.
 */
public class AdminPagesTest {

    /**
     * The credentials passed to the helpers; a null in their place sends none.
     */
    private static final String ADMIN = "admin:admin";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The page must answer 200 with an HTML document containing a form whose action attribute is
     * exactly the given value.
     */
    private static void assertPage(String path, String action) throws Exception {
        String page = get(path, null);
        assertTrue(path, page.startsWith("200 <!DOCTYPE html>") && page.contains("action=\"" + action + "\""));
    }

    @Test(timeout = 180000)
    public void pagesOpenAndTheirActionsAnswer() throws Exception {
        Process p = ChargePointServerStartTest.start(folder.getRoot());
        try {
            assertPage("/admin/admin.html", "configure");
            // a value typed on the page is read and answered as UTF-8 (the helper reads the bytes as ISO-8859-1)
            assertEquals("200 {\"value\":\"OK\"}", request("POST", "/admin/configure", ADMIN, "key=chargepoint.alias&value=caf%C3%A9"));
            // Builds the expected text by reading the UTF-8 bytes of "café" as ISO-8859-1, which
            // is how the helper decodes the reply.
            assertEquals("200 {\"value\":\"" + new String("caf\u00e9".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1) + "\"}",
                    get("/admin/configure/value?key=chargepoint.alias", ADMIN));
            // the admin-site history records the name the page keeps in its cookie
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/admin/admin.html").openConnection();
            c.setRequestProperty("Cookie", "cookieDlcclDadminpageDname=tester");
            assertEquals(200, c.getResponseCode());
            String history = "";
            // The history may be written later, so it is polled up to 20 times with 500 ms pauses,
            // about 10 s; the sleep sits in the update step and runs only after a failed check.
            for (int i = 0; i < 20 && !history.contains("\"tester\""); i++, Thread.sleep(500)) {
                history = get("/admin/userAdminSiteHistory", ADMIN);
            }
            assertTrue(history, history.contains("\"admin.site.user\",\"tester\""));
            // Wrong password: the first three characters of the helper's result are the status
            // code, 401.
            assertEquals(401, Integer.parseInt(get("/admin/configure/value?key=chargepoint.alias", "admin:wrong").substring(0, 3)));
            assertEquals("200 ", get("/admin/authenticate", ADMIN));
            assertEquals("200 {\"value\":\"OK\"}", request("POST", "/admin/configure", ADMIN, "key=chargepoint.alias&value=fromTest"));
            assertEquals("200 {\"value\":\"fromTest\"}", get("/admin/configure/value?key=chargepoint.alias", ADMIN));
            // An invalid value is answered with 200 and a list of messages, not with an HTTP error
            // status.
            assertEquals("200 {\"value\":[\"Value 'abc' invalid for type 'INTEGER'.\"]}",
                    request("POST", "/admin/configure", ADMIN, "key=http.listening.port&value=abc"));
            // A zip archive begins with the bytes "PK".
            assertTrue(get("/admin/config/export.zip", ADMIN).startsWith("200 PK"));

            assertPage("/user/user.html", "status");
            assertTrue(get("/user/status", null).contains("\"cpid\":\"CP-1\""));
            assertPage("/user/authorizationList.html", "authorization/list");
            assertTrue(get("/user/authorization/list", null).contains("\"tokens\":[]"));
            // The token is added through the admin endpoint, after which the user list contains
            // it.
            assertEquals("200 {\"value\":\"OK\"}", request("POST", "/admin/authorization/token?code=04A1B2C3", ADMIN,
                    "{\"tokenCode\":\"04A1B2C3\",\"tokenStatusCode\":\"ACCEPTED\"}"));
            assertTrue(get("/user/authorization/list", null).contains("\"04A1B2C3\""));
            assertPage("/user/transactionsList.html", "transactions");
            assertEquals("200 {\"value\":[]}", get("/user/transactions", null));
            // A PNG file begins with the byte 0x89 followed by "PNG", which read as ISO-8859-1
            // gives this prefix.
            assertTrue(get("/user/logo.png", null).startsWith("200 \u0089PNG"));

            assertPage("/adminChargingStation/adminChargingStation.html", "comments");
            assertEquals("200 ", request("POST", "/adminChargingStation/comments", ADMIN, "note"));
            assertEquals("200 note", get("/adminChargingStation/comments", ADMIN));

            // These pages are only looked up as class path resources next to AdminHandler.
            for (String page : new String[] {"landing.html", "wifiStation.html", "monitor_duo.html", "mockMasterIsland.html"}) {
                assertNotNull(page, AdminHandler.class.getResource(page));
            }
            // A normal stop; the finally block still runs afterwards.
            ChargePointServerStartTest.stop(p);
        } finally {
            p.destroyForcibly();
        }
    }
}
