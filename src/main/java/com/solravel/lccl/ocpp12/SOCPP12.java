/*
 * Serves and calls charge points with OCPP 1.2 over SOAP, reusing the protocol logic inherited
 * from OCPP12. createHandler exposes the incoming side as a JAX-WS handler over the shared
 * charge-point service. createService builds the outgoing client from the config profile's
 * addressing and timeout settings.
 */
package com.solravel.lccl.ocpp12;

import com.solravel.centralsystems.ws.util.WSUtil;
import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.central.system.CentralSystemService;

import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

/**
 * OCPP 12 implementation controlling charge points over SOAP.
 */
public class SOCPP12 extends OCPP12 implements ISOCPP {

  public static final String SOCPP12 = "SOCPP12";
  private static final Logger LOG = Logger.getLogger(SOCPP12.class.getSimpleName());

  public SOCPP12(Settings settings, IServer server, IChargepointServerService cpservice) {
    super(settings, server, cpservice);
  }

  @Override
  public HttpHandler createHandler() {
    // Wraps the same cpservice that the constructor handed to the parent, so incoming SOAP calls
    // reach the shared charge-point service.
    ChargepointService12Impl cpss = new ChargepointService12Impl(cpservice);
    return new JaxwsHandler(cpss, false);
  }

  @Override
  protected CentralSystemService createService(Settings settings, String location) {
    // The From address comes from the inherited discovery and is logged with the target before the
    // client is built. The two WS-Addressing flags and the connect and read timeouts come from the
    // config profile, and the SSL context from the parent.
    String from = discoverFromLocation();
    LOG.info("Creating service to " + location + " with from " + from);
    return WSUtil.
        createClientService(location, from,
            settings.getConfigProfileSettings().isOcppWsaEnabled(),
            settings.getConfigProfileSettings().isOcppWsaRequired(),
            settings.getConfigProfileSettings().getOcppTimeoutConnect(),
            settings.getConfigProfileSettings().getOcppTimeoutRead(),
            createSSLContext());
  }

  @Override
  public String getType() {
    return SOCPP12;
  }

  @Override
  public String getProtocolName() {
    return "ocpp/soap";
  }

  @Override
  public IOCPP copy() {
    // Builds a fresh instance from the server's current settings rather than the settings given to
    // this one, sharing the same server and cpservice.
    return new SOCPP12(getServer().getSettings(), getServer(), cpservice);
  }

}
