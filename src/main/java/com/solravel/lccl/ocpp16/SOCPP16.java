/*
 * SOAP variant of the OCPP 1.6 charge point. createHandler wraps a plain ChargepointService16Impl
 * in a JAX-WS handler so the HTTP server can serve incoming calls. createService builds the
 * outgoing SOAP client from the configured addressing flags, connect and read timeouts and an SSL
 * context.
 */
package com.solravel.lccl.ocpp16;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.centralsystems16.WSUtil;
import com.solravel.ws.centralsystems16.CentralSystemService;

import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

/**
 * OCPP version 16
 */
public class SOCPP16 extends OCPP16 implements ISOCPP {

    public static final String SOCPP16 = "SOCPP16";

    private static final Logger LOG = Logger.getLogger(SOCPP16.class.getSimpleName());

    /**
     * @param settings  Settings to use
     * @param server     server for which this instance is created
     * @param cpservice the backend service
     */
    public SOCPP16(Settings settings, IServer server, IChargepointServerService cpservice) {
        super(settings, server, cpservice);
    }



    @Override
    public HttpHandler createHandler() {
        ChargepointService16Impl cpss = new ChargepointService16Impl(cpservice);
        JaxwsHandler cssh = new JaxwsHandler(cpss, false);
        return cssh;
    }

    @Override
    protected CentralSystemService createService(Settings settings, String location) {
        String from = discoverFromLocation();
        LOG.info("Creating service to " + location + " with from " + from);
        // The addressing and timeout values come from the settings passed in, not from the server;
        // the from address discovered above is also handed to the client.
        return WSUtil.createClientService(location, from, settings.getConfigProfileSettings().isOcppWsaEnabled(),
                settings.getConfigProfileSettings().isOcppWsaRequired(), settings.getConfigProfileSettings().getOcppTimeoutConnect(),
                settings.getConfigProfileSettings().getOcppTimeoutRead(), createSSLContext());
    }

    @Override
    public String getType() {
        return SOCPP16;
    }

    @Override
    public IOCPP copy() {
        // The copy shares the backend service and uses the server's current settings.
        return new SOCPP16(getServer().getSettings(), getServer(), cpservice);
    }

    @Override
    public String getProtocolName() {
        return "ocpp/soap";
    }

}
