/*
 * Contract for the status lookup behind StatusApi, which forwards only role-checked requests to
 * getChargePointStatus.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface StatusApiService {
      Response getChargePointStatus(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException;

	/**
	 * Separate from the request method; it hands an implementation a ChargePointServer.
	 */
	void registerServer(ChargePointServer cps);
}
