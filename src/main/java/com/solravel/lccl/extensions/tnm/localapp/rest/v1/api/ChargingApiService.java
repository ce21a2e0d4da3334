/*
 * Contract behind ChargingApi: start and stop act on a tag for a client, while unlock needs only
 * the client id. Each returns the full HTTP response and may throw NotFoundException, and
 * registerServer supplies the charge point server.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface ChargingApiService {

  Response startCharging(@NotNull String tag, @NotNull String clientId,SecurityContext securityContext)
      throws NotFoundException;

  Response stopCharging(@NotNull String tag, @NotNull String clientId,SecurityContext securityContext)
      throws NotFoundException;

  Response unlock(@NotNull String clientId,SecurityContext securityContext)
      throws NotFoundException;

  void registerServer(ChargePointServer chargePointServer);

}
