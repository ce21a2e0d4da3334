/*
 * Connects the OCPP 1.5 charge-point client over SOAP. createHandler exposes a
 * ChargepointService15Impl over the shared cpservice as a Grizzly JAX-WS handler for requests the
 * central system sends in. createService builds the outgoing SOAP client with WSUtil from the URL,
 * a discovered from address, the WS-Addressing switches and timeouts of the config profile, and an
 * SSL context. copy builds a fresh instance over the same server and cpservice.
 */
package com.solravel.lccl.ocpp15_pnb;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ocpp.smart.centralsystems.WSUtil;
import com.solravel.ws.centralsystems15.smart.CentralSystemService;

import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

public class SOCPP15 extends OCPP15 implements ISOCPP {

    /**
     * Type key returned by getType that tells this SOAP variant apart from JOCPP15_PBN.
     */
    public static final String SOCPP15 = "SOCPP15_PBN";
    private final static Logger LOG = Logger.getLogger(SOCPP15.class.getSimpleName());

    public SOCPP15(Settings settings, IServer server, IChargepointServerService cpservice) {
        super(settings, server, cpservice);
    }

    @Override
    public HttpHandler createHandler() {
        // Each call builds a new endpoint object and handler, both working over the same
        // cpservice.
        ChargepointService15Impl cpss = new ChargepointService15Impl(cpservice);
        JaxwsHandler jaxwsHandler = new JaxwsHandler(cpss, false);
        return jaxwsHandler;
    }

    @Override
    protected CentralSystemService createService(Settings settings, String centralSystemURL) {
        // The address this charge point reports as its own is looked up anew each time a service
        // is created and goes to WSUtil as the from value.
        String fromURL = discoverFromLocation();
        LOG.info("Creating service to " + centralSystemURL + " with from " + fromURL);
        // Unlike the JSON variant there is no catch here, so a failure inside WSUtil reaches the
        // caller as an exception. Connect and read timeouts and both WS-Addressing flags come from
        // the config profile settings.
        return WSUtil.createClientService(centralSystemURL, fromURL,
                settings.getConfigProfileSettings().isOcppWsaEnabled(), settings.getConfigProfileSettings().isOcppWsaRequired(),
                settings.getConfigProfileSettings().getOcppTimeoutConnect(), settings.getConfigProfileSettings().getOcppTimeoutRead(),
                createSSLContext());
    }


    @Override
    public String getType() {
        return SOCPP15;
    }

    @Override
    public IOCPP copy() {
        // Settings are read fresh from the server, so the copy follows the server's current
        // configuration.
        return new SOCPP15(getServer().getSettings(), getServer(), cpservice);
    }

    @Override
    public String getProtocolName() {
        return "ocpp/soap";
    }

}
