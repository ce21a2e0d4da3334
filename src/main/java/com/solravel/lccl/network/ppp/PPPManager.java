/*
 * Clears PPP ip-up and ip-down hook scripts matching vpn, dns or eth0 patterns under a root
 * prefix, then installs the bundled 08setupdns template as an executable ip-up script.
 */
package com.solravel.lccl.network.ppp;

import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.Platform;

import java.io.IOException;
import java.io.InputStream;

public class PPPManager
{


    public void ensureCorrectWorkingDNSMasq(String prefix) throws IOException, InterruptedException{
        
        // Deleting before copying matters, since the installed 08setupdns matches *dns* and would
        // otherwise be removed.
        Platform.execBash("rm -rf " + prefix+"/etc/ppp/ip-up.d/*vpn*");
        Platform.execBash("rm -rf " + prefix+"/etc/ppp/ip-up.d/*dns*");
        Platform.execBash("rm -rf " + prefix+"/etc/ppp/ip-down.d/*eth0*");
        Platform.execBash("rm -rf " + prefix+"/etc/ppp/ip-down.d/*dns*");
        IOUtils.copyAndMakeExecutable(getTemplate("/network/templates/ppp/08setupdns"), prefix+"/etc/ppp/ip-up.d/08setupdns");
    }
    
    private InputStream getTemplate(String path){
        return getClass().getResourceAsStream(path);
    }
}
