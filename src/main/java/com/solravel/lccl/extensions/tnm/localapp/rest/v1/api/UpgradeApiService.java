/*
 * Contract behind UpgradeApi: upgrade receives the uploaded data part as a stream plus its
 * content-disposition header, and may throw any exception.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;
import com.sun.jersey.core.header.FormDataContentDisposition;

import java.io.InputStream;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface UpgradeApiService {
      Response upgrade(InputStream fileInputStream, FormDataContentDisposition fileDetail, @NotNull String clientId, SecurityContext securityContext)
      throws Exception;

	/**
	 * Hands an implementation a ChargePointServer, separately from uploads.
	 */
	void registerServer(ChargePointServer cps);
}
