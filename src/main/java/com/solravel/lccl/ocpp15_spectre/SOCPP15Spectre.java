/*
 * Server-side SOAP variant of the OCPP 1.5 Spectre protocol. It serves incoming charge point calls
 * through a JAX-WS handler. It builds the outgoing central-system client with WSUtil, using the
 * WS-Addressing flags, connect and read timeouts and SSL context taken from the config profile.
 */
package com.solravel.lccl.ocpp15_spectre;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ocpp.centralsystems15.spectre.WSUtil;
import com.solravel.ws.centralsystems15.spectre.CentralSystemService;

import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

public class SOCPP15Spectre extends OCPP15Spectre implements ISOCPP {
    
    /**
     * Identifier that getType reports for this protocol implementation.
     */
    public static final String SOCPP15 = "SOCPP15_spectre";
    private static final Logger LOG = Logger.getLogger(SOCPP15Spectre.class.getSimpleName());
    
    public SOCPP15Spectre(Settings settings, IServer server, IChargepointServerService cpservice) {
        super(settings, server, cpservice);
    }

    @Override
    public HttpHandler createHandler() {
        // A new service implementation is wrapped around the shared cpservice each time a handler
        // is created.
        ChargepointService15SpectreImpl cpss = new ChargepointService15SpectreImpl(cpservice);
        return new JaxwsHandler(cpss, false);
    }

    @Override
    protected CentralSystemService createService(Settings settings, String location) {
    	
        // The sender address comes from discoverFromLocation and is logged alongside the target
        // location before the client is built.
        String from = discoverFromLocation();
        LOG.info("Creating service to " + location + " with from " + from);
        return WSUtil.createClientService(
                location, 
                from, 
                settings.getConfigProfileSettings().isOcppWsaEnabled(), 
                settings.getConfigProfileSettings().isOcppWsaRequired(), 
                settings.getConfigProfileSettings().getOcppTimeoutConnect(), 
                settings.getConfigProfileSettings().getOcppTimeoutRead(),
                createSSLContext());
    }

    @Override
    public String getType() {
        return SOCPP15;
    }
    
    @Override
    public String getProtocolName() {
        return "ocpp/soap";
    }

    @Override
    public IOCPP copy() {
        // The copy is built from the server's current settings rather than the settings given to
        // this instance, and it shares the same cpservice.
        return new SOCPP15Spectre(getServer().getSettings(), getServer(), cpservice);
    }
    
}
