/*
 * Interface for an embedded FTP service. The caller supplies a server and data directory through
 * init, then starts and stops the service, builds a base URL for a host, and lists, resolves or
 * deletes files by path.
 */
package com.solravel.lccl.ftp;

import com.solravel.lccl.IServer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public interface IFTPServerService {

    void start();

    void stop();

    void init(IServer server, File dataDir);

    URL getOurBaseURL(String hostname) throws MalformedURLException;

    File getDataDir();

    List<String> listAllFiles();

    List<String> listAllFiles(String path);

    File getLocalFile(String path);

    void deleteLocalFile(String path);
}
