/*
 * Runs one server process for the whole class through ChargePointServerStartTest in a temporary
 * folder, then drives its admin HTTP endpoints on port 8080 and its UDP discovery port as a client
 * would. The tests share that process and folder, so files and settings one test writes stay
 * visible to the others; the configuration import, for instance, leaves HeartbeatInterval at 777
 * for later tests. Helpers build multipart uploads and unpack ZIP responses.
 */
package com.solravel.lccl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The charge point's own services with the simulation running (README start): smart charging stays
 * locked without a licence, the network from its templates, TLS, diagnostics and discovery.
 */
public class ChargePointServicesTest {

    /**
     * ClassRule rather than Rule, because the folder must exist before the BeforeClass start and
     * last until the AfterClass stop.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static Process server;

    @BeforeClass
    public static void start() throws Exception {
        server = ChargePointServerStartTest.start(folder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        // server stays null when the start failed or was skipped by its display assumption, and
        // then there is no process to stop.
        if (server != null) {
            ChargePointServerStartTest.stop(server);
        }
    }

    /**
     * Admin GET with the admin credentials; returns the status code, a space and the body.
     */
    private static String admin(String path) throws IOException {
        return ChargePointServerStartTest.get("/admin/" + path, "admin:admin");
    }

    /** A multipart POST of one file as the admin pages send it; returns the status code. */
    public static int upload(String path, byte[] data) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/admin/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
        // The boundary XyZ must match the delimiters written below; the single part is named data
        // and has a filename, as the admin pages send a file.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.getOutputStream().write(("--XyZ\r\nContent-Disposition: form-data; name=\"data\"; filename=\"upload.bin\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        c.getOutputStream().write(data);
        c.getOutputStream().write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        // getResponseCode sends the body and reads the reply; only the number is returned, so a
        // 4xx or 5xx answer shows only as its code.
        return c.getResponseCode();
    }

    /**
     * Drops the first four characters, the three-digit status and the space, and maps chars back
     * to bytes with ISO-8859-1, which reverses the one-to-one decoding of the request helper; e.g.
     * "200 PK..." yields the ZIP bytes.
     */
    public static byte[] bytes(String response) {
        return response.substring(4).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Lists entry names in archive order; an empty input gives an empty list.
     */
    public static List<String> entries(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    @Test
    public void smartChargingActionsAreRefusedWithoutLicence() throws Exception {
        // Each smart-charging admin call must answer 503 while no licence unlocks the feature;
        // only the status prefix is checked.
        assertTrue(admin("smart/status").startsWith("503"));
        assertTrue(admin("smart/schedule/connector?connID=1").startsWith("503"));
        assertTrue(admin("smart/removeAllSchedules").startsWith("503"));
    }

    @Test
    public void updateNetworkAndThePresetWriteTheConfigurationFromTemplates() throws Exception {
        File interfaces = new File(folder.getRoot(), "etc/network/interfaces");
        assertEquals("200 {\"value\":\"OK\"}", admin("updateNetwork?newType=ETH0_DHCP"));
        // ETH0_DHCP must write a DHCP stanza for eth0 and place the if-up hook in the folder's etc
        // tree.
        assertTrue(new String(Files.readAllBytes(interfaces.toPath())).contains("iface eth0 inet dhcp"));
        assertTrue(new File(folder.getRoot(), "etc/network/if-up.d/notifyLCCL").isFile());

        assertEquals("200 {\"value\":\"OK\"}", admin("updateNetwork?newType=MODEM"));
        assertTrue(new File(folder.getRoot(), "etc/init.d/ppp-daemon").isFile());
        assertTrue(new String(Files.readAllBytes(interfaces.toPath())).contains("iface eth0 inet static"));

        // The file is deleted first so that its reappearance proves the custom preset wrote it.
        assertTrue(interfaces.delete());
        assertEquals("200 {\"value\":\"OK\"}", admin("updateNetworkPreset?preset=custom"));
        assertTrue(interfaces.isFile());
    }

    @Test
    public void uploadedTrustCertificateIsListedAndTheSetupValidates() throws Exception {
        KeyPair key = KeyPairGenerator.getInstance("EC").generateKeyPair();
        Date now = new Date();
        // A self-signed EC certificate valid for one hour, issuer equal to subject, so it can act
        // as its own trust anchor; getEncoded gives the DER bytes for upload.
        byte[] certificate = new JcaX509v3CertificateBuilder(new X500Principal("CN=Test CA"), BigInteger.ONE, now,
                new Date(now.getTime() + 3600000), new X500Principal("CN=Test CA"), key.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.getPrivate())).getEncoded();
        assertEquals(200, upload("ssl/import_trust.crt?alias=testca", certificate));
        assertTrue(admin("ssl/certs").contains("\"testca\""));
        assertTrue(admin("ssl/keys").startsWith("200"));
        assertTrue(admin("ssl/validate").contains("\"allGood\":true"));
    }

    @Test
    public void diagnosticsAndTheConfigurationExportImport() throws Exception {
        assertTrue(entries(bytes(admin("diagnostics.zip"))).contains("log.txt"));

        byte[] export = bytes(admin("config/export.zip"));
        assertEquals("[system.properties]", entries(export).toString());
        ByteArrayOutputStream changed = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(changed)) {
            out.putNextEntry(new ZipEntry("system.properties"));
            out.write("HeartbeatInterval=777\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        // The archive holds only HeartbeatInterval; the read-back below proves the running server
        // took the imported value.
        assertEquals(200, upload("config/import.zip?append=true", changed.toByteArray()));
        assertEquals("200 {\"value\":\"777\"}", admin("configure/value?key=HeartbeatInterval"));
    }

    @Test
    public void discoveryProbeGetsTheChargePointsReply() throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(2000);
            byte[] probe = "eno-lccl-discover".getBytes(StandardCharsets.US_ASCII);
            DatagramPacket reply = new DatagramPacket(new byte[1000], 1000);
            // discovery starts shortly after the HTTP server answers
            for (int i = 0; ; i++) {
                // Resends the probe after each 2 s read timeout; on the 16th timeout, at i equal
                // to 15, the assertion fails, so the test waits about 32 s at most.
                socket.send(new DatagramPacket(probe, probe.length, InetAddress.getLoopbackAddress(), 9084));
                try {
                    socket.receive(reply);
                    break;
                } catch (SocketTimeoutException notYet) {
                    assertTrue("no reply", i < 15);
                }
            }
            String answer = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
            // The reply is split by semicolons; the test needs the fixed leading field, and the
            // HTTP port next to the charge point identity.
            assertTrue(answer, answer.startsWith("solraVel;") && answer.contains(";8080;CP-1;"));
        }
    }
}
