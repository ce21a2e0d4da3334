/*
 * Builds the FTP service by loading the Mina-based class by name, creating it through its
 * no-argument constructor and calling init with the server and data directory before returning it.
 */
package com.solravel.lccl.ftp;

import com.solravel.lccl.IServer;

import java.io.File;

public class FTPFactory {

    public IFTPServerService createService(IServer server, File dataDir) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class clazz = Class.forName("com.solravel.lccl.ftp.impl.mina.MinaFTPServer");
        if (clazz != null) {
            IFTPServerService s = (IFTPServerService) clazz.newInstance();
            s.init(server, dataDir);
            return s;
        }
        return null;
    }

}
