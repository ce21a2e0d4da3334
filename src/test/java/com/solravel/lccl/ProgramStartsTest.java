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

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program starts other than the charge point's simulation: each main runs in its own JVM (they
 * end with System.exit) from a folder holding its etc/lccl.properties, answers over HTTP and stops.
 */
public class ProgramStartsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Process process;

    private File start(String mode, String main, String settings) throws IOException {
        File dir = folder.getRoot();
        new File(dir, "etc").mkdirs();
        Files.write(new File(dir, "etc/lccl.properties").toPath(), ("http.listening.port=8080\nocpp=NOOCPP\n"
                + "admin.web.secured=true\nadmin.web.secured.username=admin\nadmin.web.secured.password=admin\n"
                + settings).getBytes(StandardCharsets.ISO_8859_1));
        File out = new File(dir, "out.txt");
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-D" + mode + "=true",
                "-Duser.home=" + dir, "-cp",
                System.getProperty("java.class.path"), main).directory(dir).redirectErrorStream(true)
                .redirectOutput(out).start();
        return out;
    }

    @After
    public void stop() throws InterruptedException {
        if (process != null && process.isAlive()) {
            process.destroy();
            process.waitFor(30, TimeUnit.SECONDS);
        }
    }

    private static HttpURLConnection get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.US_ASCII)));
        return c;
    }

    private static String body(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the path to answer 200 while the program runs. */
    private HttpURLConnection await(String path) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            assertTrue("program ended", process.isAlive());
            try {
                HttpURLConnection c = get(path);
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
        File out = start("MOCKED", ChargingStationServer.class.getName(), "");
        await("/adminChargingStation/adminChargingStation.html");
        assertTrue(get("/doc/").getHeaderField("Location").endsWith("/doc/index.html"));
        Thread.sleep(1000);
        assertTrue("main left after start", process.isAlive());
        assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8)
                .contains("Not starting local smart charging master, because the license does not allow this"));
    }

    @Test(timeout = 120000)
    public void duoMonitorServerServesItsDriverPort() throws Exception {
        start("MOCKED", DuoMonitorServer.class.getName(),
                "driver.com.port=" + new File(folder.getRoot(), "ttyEVCC").getPath() + "\n");
        assertEquals("{\"value\":1}", body(await("/admin/connector/numberOf")));
        assertEquals(200, get("/admin/driver/sendCommand?connID=1&command=ati").getResponseCode());
        assertTrue(body(get("/admin/driver/getLog?connID=1&since=-1")).contains(";ati"));
    }

    @Test(timeout = 120000)
    public void mockedMasterIsDrivenOverHttp() throws Exception {
        start("MOCKED_MASTER", ChargePointServer.class.getName(),
                "driver.com.port=MOCK1\nrfid.com.port=MOCKRFID:1\nsmart.external.limit.device=Mock\n");
        await("/mockMasterIsland/status");
        HttpURLConnection index = get("/mockMasterIsland/");
        assertEquals(302, index.getResponseCode());
        assertEquals(200, get(new URL(index.getHeaderField("Location")).getPath()).getResponseCode());

        assertEquals(200, get("/mockMasterIsland/connect?cpid=master&con=1&typeCar=RenaultZoe&min=6&max=16")
                .getResponseCode());
        assertTrue(body(get("/mockMasterIsland/mockData/chargepoint/1/evseData/carData")).contains("\"soc\""));
        // the external limit manager makes its (mock) device 4 s after the start
        long end = System.currentTimeMillis() + 30000;
        while (!body(get("/mockMasterIsland/mockData/externalLimitData")).contains("\"Mock\"")) {
            assertTrue("no external limit device", System.currentTimeMillis() < end);
            Thread.sleep(250);
        }
        assertEquals(200, get("/mockMasterIsland/changeExternalLimits?l1=10&l2=11&l3=12&withCP=true").getResponseCode());
        assertTrue(body(get("/mockMasterIsland/mockData/externalLimitData")).contains("[10.0,11.0,12.0]"));

        assertEquals(200, get("/admin/stop").getResponseCode());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }
}
