/*
 * Contract behind WhitelistApi, with one method per endpoint; the token methods get the card token
 * from the URL path. registerCard may throw any exception, while the other three declare only
 * NotFoundException.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface WhitelistApiService {
      Response deleteCard(String token, @NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException;
      Response getCard(String token, @NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException;
      Response getCards(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException;
      Response registerCard(@NotNull String clientId, SecurityContext securityContext)
      throws Exception;

	/**
	 * Not tied to any endpoint; it hands an implementation a ChargePointServer.
	 */
	void registerServer(ChargePointServer cps);
}
