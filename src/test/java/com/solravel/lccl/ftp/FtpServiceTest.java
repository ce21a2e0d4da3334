/*
 * Starts a whole ChargePointServer on two temporary settings files and checks its FTP service end
 * to end. A client logs in with the credentials taken from the service's own base URL, uploads a
 * file, lists it, and the test then reads the same bytes back from the service's data directory.
 * The finally block disconnects, stops the FTP service and deletes the upload, even when an
 * assertion failed.
 */
package com.solravel.lccl.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FTP server as the server starts it on first use (port 2121, its one user, the store's ftp
 * folder): a client logs in, puts a file and lists it.
 */
public class FtpServiceTest {

    static {
        // The static initializer runs when the class is loaded, so the property is set before any
        // test method builds a server.
        System.setProperty("MOCKED", "true");
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void clientLogsInPutsAndLists() throws Exception {
        // Both sync callbacks are empty, so the settings need no disk syncing in this test.
        Settings settings = new Settings("lccl", folder.newFile("lccl.properties"), folder.newFile("lccl-root.properties"),
                new IDiskSyncer() {
                    @Override
                    public void sync() {
                    }

                    @Override
                    public void syncFile(String file) {
                    }
                });
        ChargePointServer server = new ChargePointServer(Logger.getLogger("test"), settings, new Version(),
                new Clock(settings), null, null, null);
        IFTPServerService ftp = server.getFtpserverService();
        FTPClient client = new FTPClient();
        try {
            client.connect(InetAddress.getLoopbackAddress(), 2121);
            // The user info has the form "user:password"; split gives the user at index 0 and the
            // password at index 1, so a colon inside the password would cut it short.
            String[] userAndPassword = ftp.getOurBaseURL("localhost").getUserInfo().split(":");
            assertTrue(client.login(userAndPassword[0], userAndPassword[1]));
            // In passive mode the client opens the data connection to the server itself.
            client.enterLocalPassiveMode();
            // Binary mode keeps the bytes unchanged, which the byte-for-byte comparison at the end
            // depends on.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            byte[] data = "diagnostics of a slave".getBytes(StandardCharsets.US_ASCII);
            assertTrue(client.storeFile("slave1.zip", new ByteArrayInputStream(data)));
            // Only the first listed name is checked, so the upload is expected to be listed first.
            assertEquals("slave1.zip", client.listNames()[0]);
            client.logout();
            // The file is read straight from disk, which shows the upload reached storage and was
            // not only listed.
            assertArrayEquals(data, Files.readAllBytes(new File(ftp.getDataDir(), "slave1.zip").toPath()));
        } finally {
            client.disconnect();
            ftp.stop();
            // Runs even after a failed assertion, so a later run does not find the file already
            // present.
            new File(ftp.getDataDir(), "slave1.zip").delete();
        }
    }
}
