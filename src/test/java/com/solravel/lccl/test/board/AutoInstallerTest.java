package com.solravel.lccl.test.board;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The factory installer's two stages: the first asks the id on the console and forks the second,
 * which installs the settings, tries the EVCCs and halts. The board's halt is the stand-in under
 * stubs/host, and the simulation's ./etc takes the place of the board's settings folder.
 */
public class AutoInstallerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 120000)
    public void installsTheIdentityEnteredOnTheConsole() throws Exception {
        File halt = new File("stubs/host/halt").getAbsoluteFile();
        // never run the real halt of the machine
        assertTrue(halt.canExecute());
        File dir = folder.getRoot();
        new File(dir, "etc").mkdirs();
        File settings = new File(dir, "etc/lccl.properties");
        Files.write(settings.toPath(), ("driver.com.port=" + new File(dir, "ttyEVCC").getPath() + "\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        Files.write(new File(dir, "installer.properties").toPath(), "license=true\n".getBytes(StandardCharsets.ISO_8859_1));

        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), AutoInstaller.class.getName(), "installer.properties")
                .directory(dir).redirectErrorStream(true);
        Map<String, String> env = pb.environment();
        env.put("PATH", halt.getParent() + File.pathSeparator + env.get("PATH"));
        env.put("JAVA_TOOL_OPTIONS", "-DMOCKED=true -Duser.home=" + dir);
        Process stage1 = pb.start();
        try (OutputStream in = stage1.getOutputStream()) {
            in.write("CP-TEST\n".getBytes(StandardCharsets.US_ASCII));
        }
        String out = new String(stage1.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(stage1.waitFor(30, TimeUnit.SECONDS));
        File config = new File(out.substring(out.lastIndexOf(' ') + 1).trim());

        // stage two deletes its configuration right before the halt
        long end = System.currentTimeMillis() + 90000;
        while (config.exists()) {
            assertTrue("stage two did not finish: " + out, System.currentTimeMillis() < end);
            Thread.sleep(500);
        }
        String installed = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(installed, installed.contains("ChargePointId=CP-TEST"));
        assertTrue(installed, installed.contains("ChargepointSerialNumber=CP-TEST"));
    }
}
