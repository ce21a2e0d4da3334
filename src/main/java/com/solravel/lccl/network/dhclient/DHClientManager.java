package com.solravel.lccl.network.dhclient;

import com.solravel.lccl.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Manages DHClient
 */
public class DHClientManager {

    /**
     * Installs the dhclient enter hooks below the given root directory and removes the old hook files.
     */
    public void ensureCorrectWorkingDNSMasq(String rootDir) throws IOException, InterruptedException {


        // The same hook template is written to both locations so dhclient finds it whichever of
        // the two directories it reads.
        IOUtils.copyAndMakeExecutable(getTemplate("/network/templates/dhclient/dhclient-enter-hooks"), rootDir + "/etc/dhclient-enter-hooks");

        IOUtils.copyAndMakeExecutable(getTemplate("/network/templates/dhclient/dhclient-enter-hooks"), rootDir + "/etc/dhcp/dhclient-enter-hooks");


        // The hooks directory is created below rootDir, and the three deletions below also resolve
        // their paths below rootDir.
        IOUtils.mkdir(rootDir +  "/etc/dhcp/dhclient-enter-hooks.d");
        /**
         * make sure that dhclient-hooks are not used.
         */
         File eth0confFile =  new File(rootDir + "/etc/dhcp/dhclient-enter-hooks.d/eth0conf");

        IOUtils.delete(eth0confFile);

        File vpnconfFile = new File(rootDir + "/etc/dhcp/dhclient-enter-hooks.d/vpnconf");
        IOUtils.delete(vpnconfFile);

        File ifUpFile = new File(rootDir + "/etc/network/if-up.d/eth0-ns-conf");
        IOUtils.delete(ifUpFile);


    }

    private InputStream getTemplate(String templatePath) {

        // Returns null when the resource is not on the classpath; the caller receives that null as
        // its source stream.
        return getClass().getResourceAsStream(templatePath);
    }
}
