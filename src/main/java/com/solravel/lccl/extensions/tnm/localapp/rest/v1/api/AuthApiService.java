/*
 * Contract behind AuthApi: validateAuthToken builds the whole HTTP response, while registerServer
 * and registerJwtHandler hand over the charge point server and the JWT handler that the
 * implementation uses.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper.JwtHandler;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface AuthApiService {

    /**
     * A NotFoundException thrown here reaches NotFoundMapping and becomes a 404.
     */
    Response validateAuthToken(@NotNull String token, String clientId, SecurityContext securityContext)
            throws NotFoundException;

    void registerServer(ChargePointServer chargePointServer);

    void registerJwtHandler(JwtHandler jwtHandler);

}
