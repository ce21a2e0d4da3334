/*
 * Turns a client-supplied JWT into an access token for a client identified by a UUID-shaped id.
 * The caller must inject a JwtHandler through registerJwtHandler before validateAuthToken runs,
 * because jwtHandler is dereferenced without a check. Checks run in a fixed order: missing
 * arguments give 400, a badly shaped clientId gives 401, and then the token is exchanged, where a
 * verification or I/O failure also gives 400.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.auth0.jwt.exceptions.JWTVerificationException;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.AuthApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper.JwtHandler;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.AuthResponse;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class AuthApiServiceImpl implements AuthApiService {

  private static final Logger log = Logger.getLogger(AuthApiServiceImpl.class.getSimpleName());
  private ChargePointServer server = null;
  private JwtHandler        jwtHandler = null;

  @Override
  public void registerServer(ChargePointServer server) {
    this.server = server;
  }

  @Override
  public void registerJwtHandler(JwtHandler jwtHandler) {
    this.jwtHandler = jwtHandler;
  }

  /**
   * Validate the auth token, and return access token
   * 
   * @param token JWT token (required)
   * @param clientId client unique id, UUID format (required)
   * @param securityContext
   * @return Response
   * @throws NotFoundException
   */
  @Override
  public Response validateAuthToken(@NotNull String token, String clientId, SecurityContext securityContext) throws NotFoundException {
    log.log(Level.INFO, "validateAuthToken called");
    
    if (token == null || clientId == null) {
      return Response.status(Response.Status.BAD_REQUEST).entity(new ApiResponseMessage(1, "no " + "clientId" + " or null token")).build();
    }
    
    // Only length and character set are checked, so any 36 characters of hex digits and hyphens
    // pass, such as "123e4567-e89b-12d3-a456-426614174000", while a 32-digit id without hyphens is
    // rejected.
    if (clientId.length() != 36 || !clientId.matches("^[a-fA-F0-9-]+$")) {
      return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(1, "clientId is not in UUID format")).build();
    }
    
    try {
      AuthResponse response = new AuthResponse();
      // JwtHandler.getAccessToken verifies the incoming token and derives the access token for
      // this clientId; its JWTVerificationException or IOException is caught below.
      response.setToken(jwtHandler.getAccessToken(token, clientId));

      return Response.ok().entity(response).build();
    } catch (JWTVerificationException | IOException e) {
      return Response.status(Response.Status.BAD_REQUEST).entity(new ApiResponseMessage(1, "invalid signature/claims")).build();
    }
  }
  
}
