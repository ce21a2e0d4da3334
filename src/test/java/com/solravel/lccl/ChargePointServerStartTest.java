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
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The README start: ChargePointServer.main (Holder.create, init, start) in mock mode with the shipped
 * etc/lccl.properties. The server reads ./etc, ./store and ./log from the folder it starts in, so it runs
 * in its own JVM started in a temporary folder. The simulated EVCC opens a window: a display is needed.
 */
public class ChargePointServerStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the server in dir (which gets a copy of etc/lccl.properties) and waits until /user/status answers. */
    public static Process start(File dir) throws Exception {
        return start(dir, "");
    }

    /** As start(dir), with settings lines appended to the copy of etc/lccl.properties (later lines win). */
    public static Process start(File dir, String settings) throws Exception {
        // Without DISPLAY, Assume skips the test rather than failing it.
        Assume.assumeTrue("the simulated EVCC window needs a display (Xvfb)", System.getenv("DISPLAY") != null);
        Files.createDirectories(dir.toPath().resolve("etc"));
        // basedir is set by the build; without it the shipped file is looked up from the current
        // directory.
        Files.copy(Paths.get(System.getProperty("basedir", "."), "etc", "lccl.properties"), dir.toPath().resolve("etc/lccl.properties"));
        // Appending after the copy is what lets later lines win; ISO-8859-1 is the charset
        // java.util.Properties reads from a stream.
        Files.write(dir.toPath().resolve("etc/lccl.properties"), settings.getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.APPEND);
        // Same java binary and class path as the test JVM; output from both streams goes to
        // out.log, named in the failure message.
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-DMOCKED=true",
                "-Duser.home=" + dir, "-cp", System.getProperty("java.class.path"), ChargePointServer.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
        // Up to 120 tries 500 ms apart, about 60 s; a process that exits early ends the loop at
        // once.
        for (int i = 0; i < 120 && p.isAlive(); i++) {
            try {
                // An IOException means the port is not listening yet, so polling goes on.
                if (get("/user/status", null).startsWith("200")) {
                    return p;
                }
            } catch (IOException e) {
                // not listening yet
            }
            Thread.sleep(500);
        }
        p.destroyForcibly();
        throw new AssertionError("server did not answer, see " + new File(dir, "out.log"));
    }

    /** Stops the server as the README does and returns its exit code. */
    public static int stop(Process p) throws Exception {
        // "200 " is a 200 with an empty body.
        assertEquals("200 ", get("/admin/stop", "admin:admin"));
        // Up to 60 s to exit; on timeout the process is killed and the test fails.
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("server did not stop");
        }
        return p.exitValue();
    }

    /** GET on the server's HTTP port; returns the status code, a space and the body. */
    public static String get(String path, String userColonPassword) throws IOException {
        return request("GET", path, userColonPassword, null);
    }

    /** A request with an optional form body; returns the status code, a space and the body. */
    public static String request(String method, String path, String userColonPassword, String form) throws IOException {
        // The port is fixed at 8080, so only one server can run at a time.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        c.setRequestMethod(method);
        if (userColonPassword != null) {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(userColonPassword.getBytes(StandardCharsets.UTF_8)));
        }
        if (form != null) {
            c.setDoOutput(true);
            // A body starting with { is sent as JSON, any other as form data.
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for codes 400 and up, so the error stream is read instead; it can
        // be null, giving an empty body.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // ISO-8859-1 maps every byte to one char, so binary bodies such as zips can be turned
            // back into the same bytes.
            return c.getResponseCode() + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
    }

    /**
     * 180 s covers up to 60 s for start and 60 s for stop.
     */
    @Test(timeout = 180000)
    public void startsWithItsConnectorAndStopsWithExitCodeZero() throws Exception {
        Process p = start(folder.getRoot());
        try {
            String status = get("/user/status", null);
            assertTrue(status, status.contains("\"connectors\":[{\"id\":1,"));
            assertTrue(status, status.contains("\"status\":\"ON\""));
            assertEquals(0, stop(p));
        } finally {
            // Also runs after a clean stop, and kills the server when an assertion failed first.
            p.destroyForcibly();
        }
    }
}
