/*
 * Contract behind AuthenticationModeApi: one method reads and one changes the mode for a client,
 * and registerServer supplies the charge point server. Only the setter may throw any Exception.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface AuthenticationModeApiService {

  Response getAuthenticationMode(@NotNull String clientId,SecurityContext securityContext)
      throws NotFoundException;

  Response setAuthenticationMode(@NotNull String authenticationMode, @NotNull String clientId,SecurityContext securityContext)
      throws Exception;

  void registerServer(ChargePointServer chargePointServer);

}
