/*
 * Contract behind TransactionsApi: getTransactions answers only requests that already passed the
 * role check.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface TransactionsApiService {
      Response getTransactions(@NotNull String clientId, SecurityContext securityContext)
      throws NotFoundException;

	/**
	 * Hands an implementation a ChargePointServer; no endpoint calls it.
	 */
	void registerServer(ChargePointServer cps);
}
