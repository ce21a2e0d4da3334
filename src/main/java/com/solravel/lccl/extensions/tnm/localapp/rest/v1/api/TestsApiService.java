/*
 * Contract behind TestsApi: setActivateShunt receives only requests that already passed the
 * installer-role check.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface TestsApiService {
      Response setActivateShunt(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException;

	/**
	 * Not tied to the endpoint; it hands an implementation a ChargePointServer.
	 */
	void registerServer(ChargePointServer cps);
}
