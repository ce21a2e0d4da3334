/*
 * Runs OCPP 1.5 over SOAP on top of OCPP15. createHandler exposes a ChargepointService15Impl as a
 * JAX-WS HTTP handler for calls arriving from the central system, while createService builds the
 * outgoing SOAP client from config-profile settings.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.centralsystems15.ws.util.WSUtil;
import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.central.system15.CentralSystemService;

import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

public class SOCPP15 extends OCPP15 implements ISOCPP {

    public static final String SOCPP15 = "SOCPP15";
    private static final Logger LOG = Logger.getLogger(SOCPP15.class.getSimpleName());

    public SOCPP15(final Settings settings, final IServer server, final IChargepointServerService cpservice) {

        super(settings, server, cpservice);
    }

    @Override
    public HttpHandler createHandler() {
        // Each call creates a new endpoint instance, but every instance wraps the one backend
        // passed at construction.
        final ChargepointService15Impl cpss = new ChargepointService15Impl(cpservice);
        return new JaxwsHandler(cpss, false);
    }

    @Override
    protected CentralSystemService createService(final Settings settings, String location) {

        // The WS-Addressing From address is found before the client is built and is logged
        // together with the target location.
        final String from = discoverFromLocation();

        LOG.info("Creating service to " + location + " with from " + from);
        // The addressing flags and the connect and read timeouts come from the settings argument,
        // and the SSL context comes from createSSLContext.
        return WSUtil.createClientService(location,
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
        // It rebuilds from the server's current settings and reuses the same backend.
        return new SOCPP15(getServer().getSettings(), getServer(), cpservice);
    }
}
