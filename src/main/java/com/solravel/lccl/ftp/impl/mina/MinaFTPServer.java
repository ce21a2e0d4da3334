/*
 * Serves the data directory over FTP with Apache FtpServer, using one fixed user and port. init
 * must run before start, because start reads the address settings and the home directory that init
 * stores. start does nothing while a server exists; if startup fails it logs the error and calls
 * stop, which clears the server so a later start can retry. Listing walks a directory tree and
 * returns readable files as relative URI strings. Single-path lookups and deletes go through
 * resolveInDataDir, which rejects paths that normalize to a location outside the data directory.
 */
package com.solravel.lccl.ftp.impl.mina;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ftp.IFTPServerService;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.filesystem.nativefs.NativeFileSystemFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultDataConnectionConfiguration;
import org.apache.ftpserver.impl.PassivePorts;
import org.apache.ftpserver.listener.nio.NioListener;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class MinaFTPServer implements IFTPServerService {

    private final Logger LOG = Logger.getLogger("FTP");
    Settings settings;
    IServer server;
    File dataDir;
    FtpServer ftpServer;

    @Override
    public void init(IServer server, File dataDir) {
        LOG.info("init");
        // The mkdirs result is ignored, so a directory that already exists is fine; missing
        // parents are created too.
        dataDir.mkdirs();
        this.dataDir = dataDir;
        this.server = server;
        // Settings are cached here because start reads the FTP server address and system host from
        // them.
        this.settings = server.getSettings();
    }

    public int getPort() {
        return 2121;
    }

    public String getUserName() {
        return "cpuser";
    }

    public String getPass() {
        return "PASSWORD_PLACEHOLDER";
    }

    @Override
    public URL getOurBaseURL(String hostname) throws MalformedURLException {
        return new URL("ftp://" + getUserName() + ":" + getPass() + "@" + hostname + ":" + getPort() + "/");
    }

    @Override
    public File getDataDir() {
        return dataDir;
    }

    @Override
    public void start() {
        // A running server is kept, so a second start does not try to bind the same port again.
        if (ftpServer != null) {
            return;
        }
        int port = getPort();
        LOG.info("start ftp on port " + port);
        try {
            FtpServerFactory ftpServerFactory = new FtpServerFactory();

            String serverAddress = settings.getConfigProfileSettings().getFtpServerAddress();
            // All data ports are derived from the control port. With 2121, the active data port is
            // 2122. The passive range string is built left to right: 2121 + 10 gives 2131, then
            // "-" and 2221 are appended, giving "2131-2221".
            String hostFromSystem = settings.getConfigProfileSettings().getFtpServerSystemhost();

            // Passive port and address on which the data connection requests should be listened.
            DefaultDataConnectionConfiguration dataconConfig = new DefaultDataConnectionConfiguration(20000, null, false,
                    false, serverAddress, port + 1,
                    hostFromSystem,
                    new PassivePorts(
                            port + 10 + "-" + (port + 100),
                            true)
                    , hostFromSystem
                    , false
            );

            // Listener on serverAddress and the control port without implicit SSL, using the data
            // connection configuration above.
            NioListener listener = new NioListener(serverAddress, port,
                    false, null, dataconConfig, 20000, null
            );

            ftpServerFactory.addListener("default", listener);

            // user manager
            UserManager userManager = ftpServerFactory.getUserManager();

            // create a user
            BaseUser adminUser = new BaseUser();
            adminUser.setName(getUserName());
            adminUser.setPassword(getPass());
            adminUser.setEnabled(true);

            List<Authority> authorities = new ArrayList<Authority>();
            // Allows up to 800 concurrent logins in total and 800 per IP address for this user.
            authorities.add(new ConcurrentLoginPermission(800, 800));
            // A WritePermission with no path grants write access across the whole home directory.
            authorities.add(new WritePermission());

            adminUser.setAuthorities(authorities);
            // The FTP root is the data directory, so paths seen by FTP clients match those
            // returned by listAllFiles.
            adminUser.setHomeDirectory(dataDir.getAbsolutePath());
            adminUser.setMaxIdleTime(20000);

            // The user must be saved into the factory's user manager before createServer, so the
            // server knows the login.
            userManager.save(adminUser);

            // filesystem
            NativeFileSystemFactory fileSystem = new NativeFileSystemFactory();
            // Lookups ignore case, and the home directory is created if it is missing when a user
            // logs in.
            fileSystem.setCaseInsensitive(true);
            fileSystem.setCreateHome(true);

            ftpServerFactory.setFileSystem(fileSystem);

            // start the server
            ftpServer = ftpServerFactory.createServer();
            ftpServer.start();
            LOG.info("started ftp");
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to start ftp server", t);
            // Any Throwable, including one thrown while building the server, leads to stop, which
            // leaves ftpServer null.
            stop();
        }
    }

    @Override
    public void stop() {
        if (ftpServer != null) {
            try {
                LOG.info("Stop ftp server");
                ftpServer.stop();
                LOG.info("Stopped ftp server");
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Unable to stop ftp server", t);
            }
        }
        // The field is cleared even when stop threw, so the next start builds a new server instead
        // of returning early.
        ftpServer = null;
    }

    @Override
    public List<String> listAllFiles() {
        List<String> files = new ArrayList<String>();
        // dataDir is both the starting point of the walk and the base that results are made
        // relative to.
        listAllFiles(files, dataDir, dataDir);
        return files;
    }

    private void listAllFiles(List<String> files, File dir, File absolute) {
        // listFiles returns null for a non-directory or on an I/O error; the null check turns that
        // into no entries.
        File[] ff = dir.listFiles();
        if (ff != null) {
            for (File f : ff) {
                if (f.isDirectory()) {
                    listAllFiles(files, f, absolute);
                } else {
                    // Unreadable files are skipped without any notice to the caller.
                    if (f.canRead()) {
                        // Relativizing the file URI against the base URI gives a relative path.
                        // For example, base /data and file /data/logs/a b.txt give
                        // "logs/a%20b.txt", since URIs percent-encode the space.
                        URI relative = absolute.toURI().relativize(f.getAbsoluteFile().toURI());
                        files.add(relative.toASCIIString());
                    }
                }
            }
        }
    }

    @Override
    public List<String> listAllFiles(String path) {
        List<String> files = new ArrayList<String>();
        File dir = resolveInDataDir(path + "/");
        // The resolved directory is also the base, so results are relative to it. With path "logs"
        // and the file /data/logs/a.txt, the result is "a.txt".
        listAllFiles(files, dir, dir);
        return files;
    }

    @Override
    public File getLocalFile(String path) {
        return resolveInDataDir(path);
    }

    private File resolveInDataDir(String path) {
        File f = new File(dataDir, path);
        Path base = dataDir.toPath().toAbsolutePath().normalize();
        // Normalizing collapses "..", so "../x" resolves to the parent of dataDir and fails the
        // check. Path.startsWith compares whole name elements, so /data2 does not count as being
        // under /data.
        Path resolved = f.toPath().toAbsolutePath().normalize();
        if (!resolved.startsWith(base)) {
            throw new IllegalArgumentException("Path outside of data directory: " + path);
        }
        // The File returned is built from the raw path, not the normalized one that was checked.
        return f;
    }

    @Override
    public void deleteLocalFile(String path) {
        // Resolving first means a path outside the data directory throws IllegalArgumentException
        // before anything is deleted.
        File f = getLocalFile(path);
        IOUtils.delete(f);
    }

}
