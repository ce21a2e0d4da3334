/*
 * Reads and writes the charger's authentication mode, which is not kept as a separate flag but
 * inferred from the plug-and-charge identifier in the config profile. An empty identifier means
 * WHITELIST and anything else means PLUGNCHARGE. registerServer must run before either request
 * method, since both dereference server.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.AuthenticationModeApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class AuthenticationModeApiServiceImpl implements AuthenticationModeApiService {
  private static final Logger log = Logger.getLogger(AuthenticationModeApiServiceImpl.class.getSimpleName());
  private ChargePointServer  server = null;
  /**
   * These are the accepted mode strings; matching is exact and case-sensitive, so "whitelist" gets
   * a 400.
   */
  private static final List<String> possibleValues = Arrays.asList("PLUGNCHARGE", "WHITELIST");

  @Override
  public void registerServer(ChargePointServer server) {
    this.server = server;
  }
  
  /**
   * getAuthenticationMode
   * @param clientId (required)
   * @param securityContext
   * @return Response
 * @throws NotFoundException 
   */
  @Override
  public Response getAuthenticationMode(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {
    log.log(Level.INFO, "getAuthenticationMode called");

    String ret;
    // Any non-empty identifier counts as PLUGNCHARGE, including one that setAuthenticationMode did
    // not write.
    if (server.getConfigProfileSettings().getPlugAndChargeIdentifier().isEmpty()) {
        ret = "WHITELIST";
    } else {
        ret = "PLUGNCHARGE";
    }
    return Response.ok().entity(ret).build();
  }

  /**
   * setAuthenticationMode
   * @param authenticationMode PLUGNCHARGE / WHITELIST (required)
   * @return Response
   * @throws Exception 
   */
  @Override
  public Response setAuthenticationMode(@NotNull String authenticationMode, @NotNull String clientId, SecurityContext securityContext)
          throws Exception {
    log.log(Level.INFO, "setAuthenticationMode called");

    if (!possibleValues.contains(authenticationMode)) {
        return Response.status(400).entity(new ApiResponseMessage(1, "Impossible value ("+ authenticationMode +") given")).build();
    }
    
    if (authenticationMode.equals("PLUGNCHARGE")) {
      // The identifier is "LCP" followed by the serial, so serial "A123" gives "LCPA123". Because
      // that is non-empty, a following get reports PLUGNCHARGE.
      server.getConfigProfileSettings().setPlugAndChargeIdentifier("LCP".concat(server.getSerial()));
    } else {
      // Clearing to the empty string is what makes getAuthenticationMode report WHITELIST.
      server.getConfigProfileSettings().setPlugAndChargeIdentifier("");
    }

    return Response.ok().entity(authenticationMode).build();
  }
}
