/*
 * Runs each main class in its own JVM from a temporary folder that holds a generated
 * etc/lccl.properties, then checks the program over HTTP and through its captured output. start
 * writes the settings and launches the process with stdout and stderr going to out.txt. await
 * polls a path until it answers 200, and fails early if the process has ended. get adds the admin
 * Basic credentials that start wrote into the settings. The process handle is shared by every
 * helper and by the @After hook, which destroys a program still running.
 */
package com.solravel.lccl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program starts other than the charge point's simulation: each main runs in its own JVM (they
 * end with System.exit) from a folder holding its etc/lccl.properties, answers over HTTP and stops.
 */
public class ProgramStartsTest {

    /**
     * A fresh root for each test, used both as the working directory and as user.home of the
     * started JVM.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start and read by await, stop and the tests; it stays null if start fails before the
     * process is created.
     */
    private Process process;

    /**
     * The fixed lines pin port 8080, which get hard-codes, and admin/admin, which get sends;
     * settings is appended last and must end each entry with a newline. mode becomes the system
     * property -D<mode>=true.
     */
    private File start(String mode, String main, String settings) throws IOException {
        File dir = folder.getRoot();
        new File(dir, "etc").mkdirs();
        // Written as ISO-8859-1, the encoding java.util.Properties uses by default for byte
        // streams.
        Files.write(new File(dir, "etc/lccl.properties").toPath(), ("http.listening.port=8080\nocpp=NOOCPP\n"
                + "admin.web.secured=true\nadmin.web.secured.username=admin\nadmin.web.secured.password=admin\n"
                + settings).getBytes(StandardCharsets.ISO_8859_1));
        File out = new File(dir, "out.txt");
        // Uses the test's own java binary and class path so the main class resolves; the working
        // directory lets the relative etc/lccl.properties be found, and merging stderr keeps the
        // whole log in one file.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-D" + mode + "=true",
                "-Duser.home=" + dir, "-cp",
                System.getProperty("java.class.path"), main).directory(dir).redirectErrorStream(true)
                .redirectOutput(out).start();
        return out;
    }

    @After
    public void stop() throws InterruptedException {
        // The program may already have ended by itself, for example after /admin/stop in the
        // master test, in which case there is nothing to destroy.
        if (process != null && process.isAlive()) {
            process.destroy();
            // Waits up to 30 s so that port 8080 is released before the next test starts its
            // program.
            process.waitFor(30, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns an unsent connection; the request goes out on the first getResponseCode or
     * getInputStream call. Redirects are not followed, so callers can read a 302 and its Location
     * header.
     */
    private static HttpURLConnection get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.US_ASCII)));
        return c;
    }

    /**
     * getInputStream throws for error statuses, so this is only used where a successful answer is
     * expected.
     */
    private static String body(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the path to answer 200 while the program runs. */
    private HttpURLConnection await(String path) throws Exception {
        // Deadline of 60 s; it is checked after each attempt, so at least one request is always
        // made.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Checked before every try so that a program that exits during startup fails at once
            // instead of after the full minute.
            assertTrue("program ended", process.isAlive());
            try {
                HttpURLConnection c = get(path);
                // Any other status, such as a 404 while handlers are still registering, is retried
                // like a refused connection.
                if (c.getResponseCode() == 200) {
                    return c;
                }
            } catch (IOException notYet) {
                // not listening yet
            }
            assertTrue("no answer on " + path, System.currentTimeMillis() < end);
            Thread.sleep(250);
        }
    }

    @Test(timeout = 120000)
    public void chargingStationServerKeepsRunningWithItsMasterOffWithoutLicence() throws Exception {
        // No extra settings, so there is no licence, and the log must say the master was not
        // started.
        File out = start("MOCKED", ChargingStationServer.class.getName(), "");
        await("/adminChargingStation/adminChargingStation.html");
        // /doc/ answers with a redirect; because get does not follow it, the Location header is
        // read directly.
        assertTrue(get("/doc/").getHeaderField("Location").endsWith("/doc/index.html"));
        // Gives the main method a second in which it could still exit after the page first
        // answered.
        Thread.sleep(1000);
        assertTrue("main left after start", process.isAlive());
        // out.txt holds stdout and stderr together because start merged them.
        assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8)
                .contains("Not starting local smart charging master, because the license does not allow this"));
    }

    @Test(timeout = 120000)
    public void duoMonitorServerServesItsDriverPort() throws Exception {
        // The driver port setting names a path inside the temporary folder.
        start("MOCKED", DuoMonitorServer.class.getName(),
                "driver.com.port=" + new File(folder.getRoot(), "ttyEVCC").getPath() + "\n");
        // The server reports exactly one connector.
        assertEquals("{\"value\":1}", body(await("/admin/connector/numberOf")));
        assertEquals(200, get("/admin/driver/sendCommand?connID=1&command=ati").getResponseCode());
        // After the ati command is sent, the connector's log contains an entry ending in ";ati".
        assertTrue(body(get("/admin/driver/getLog?connID=1&since=-1")).contains(";ati"));
    }

    /** The number after "key" in the text, e.g. 38.0 for key "currents=[" in "currents=[38,38,38]A". */
    private static double after(String text, String key) {
        // Quoting the key makes characters such as "[" literal; the group takes an optional minus
        // sign, then digits and dots, from the first match. A capture such as "1.2.3" would make
        // parseDouble throw.
        Matcher m = Pattern.compile(Pattern.quote(key) + "(-?[0-9.]+)").matcher(text);
        assertTrue("no " + key + " in " + text, m.find());
        return Double.parseDouble(m.group(1));
    }

    /** Waits until the external limit the master has taken is the one given (within 1 A). */
    private void externalLimitReaches(double expected) throws Exception {
        // Deadline of 40 s for the master to take over the posted limit.
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            // The status page separates words with &nbsp;, which is replaced so the key can be
            // matched with plain spaces.
            String status = body(get("/admin/status")).replace("&nbsp;", " ");
            // -1 stands for "no external limit shown yet", which keeps the loop polling.
            double limit = status.contains("External limit: Currents")
                    ? after(status, "External limit: Currents [currents=[") : -1;
            // Tolerance of 1 A, e.g. a reading of 32.4 is accepted for an expected 33.
            if (Math.abs(limit - expected) <= 1) {
                return;
            }
            assertTrue("external limit " + limit + " A, not " + expected, System.currentTimeMillis() < end);
            Thread.sleep(500);
        }
    }

    @Test(timeout = 180000)
    public void mockedMasterChargesACarUnderTheExternalLimit() throws Exception {
        // MOCKED_MASTER mode with a mock driver, a mock RFID reader and the Mock limit device;
        // authorizing all tokens lets any swiped code start a charge.
        start("MOCKED_MASTER", ChargePointServer.class.getName(), "driver.com.port=MOCK1\nrfid.com.port=MOCKRFID:1\n"
                + "smart.external.limit.device=Mock\nocpp.noocpp.auth.all.tokens=true\n");
        await("/mockMasterIsland/status");
        HttpURLConnection index = get("/mockMasterIsland/");
        // The island index redirects; only the path of Location is reused, because get fixes the
        // host and port.
        assertEquals(302, index.getResponseCode());
        assertEquals(200, get(new URL(index.getHeaderField("Location")).getPath()).getResponseCode());

        // Connects a simulated car on connector 1 that asks for between 6 and 16 A.
        assertEquals(200, get("/mockMasterIsland/connect?cpid=master&con=1&typeCar=RenaultZoe&min=6&max=16")
                .getResponseCode());
        assertEquals(200, get("/mockMasterIsland/swipe?cpid=master&con=1&rfid=04A1B2C3").getResponseCode());
        // the car draws and the transaction's meter rises
        String meters = "/mockMasterIsland/mockData/chargepoint/1/evseData/meterData";
        long end = System.currentTimeMillis() + 30000;
        // Refetches the meters until CURRENT_IMPORT_L1 is present and positive; the contains check
        // comes first so that after does not fail its assertion while the key is still missing.
        for (String m = body(get(meters)); !m.contains("CURRENT_IMPORT_L1") || after(m, "\"CURRENT_IMPORT_L1\":") <= 0;
                m = body(get(meters))) {
            assertTrue("the car draws nothing", System.currentTimeMillis() < end);
            Thread.sleep(500);
        }
        // The energy register must rise within 3 s, which shows the transaction is metering.
        double energy = after(body(get(meters)), "\"ENERGY_ACTIVE_IMPORT_REGISTER\":");
        Thread.sleep(3000);
        assertTrue(after(body(get(meters)), "\"ENERGY_ACTIVE_IMPORT_REGISTER\":") > energy);
        assertTrue(body(get("/admin/status")).replace("&nbsp;", " ").contains("CHARGING transaction"));
        String transaction = body(get("/admin/connector/transaction?connID=1"));
        double used = after(transaction, "\"usedCurrent\":[");
        // The drawn current must lie between the car's minimum, exclusive, and its maximum,
        // inclusive (6 to 16 A).
        assertTrue("used current " + used + " A", used > 6 && used <= 16);
        // The allowed current may not be below the current actually drawn.
        assertTrue(transaction, after(transaction, "\"allowedCurrent\":") >= used);

        // the external limit manager makes its (mock) device 4 s after the start
        end = System.currentTimeMillis() + 30000;
        // Polls until the external limit data lists the Mock device.
        while (!body(get("/mockMasterIsland/mockData/externalLimitData")).contains("\"Mock\"")) {
            assertTrue("no external limit device", System.currentTimeMillis() < end);
            Thread.sleep(250);
        }
        // on the shipped settings the limit is 40 A x 0.95 less the other loads: the meter less the car's draw
        assertEquals(200, get("/mockMasterIsland/changeExternalLimits?l1=5&l2=5&l3=5&withCP=true").getResponseCode());
        // Only after this call does the mock device begin sending the limits it holds.
        assertEquals(200, get("/mockMasterIsland/startSendingLimits").getResponseCode());
        externalLimitReaches(33);
        assertEquals(200, get("/mockMasterIsland/changeExternalLimits?l1=20&l2=20&l3=20&withCP=true").getResponseCode());
        externalLimitReaches(18);

        // Asks the program to stop itself; it must end within 60 s with exit code 0.
        assertEquals(200, get("/admin/stop").getResponseCode());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }
}
