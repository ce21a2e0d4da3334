/*
 * Declares the installer status lookup used by InstallerStatusApi, which may throw any checked
 * exception, and registerServer, which takes the ChargePointServer and is not called by the
 * resource.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface InstallerStatusApiService {
    Response getInstallerStatus(@NotNull String clientId, SecurityContext securityContext) throws Exception;

    void registerServer(ChargePointServer chargePointServer);
}
