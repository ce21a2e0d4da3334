/*
 * Keeps one AuthApiServiceImpl, created when the class loads, and returns it from getAuthApi.
 * registerServer and registerJwtHandler forward their argument to that instance, so setup code
 * passes the server and JWT handler once and every caller of getAuthApi shares them.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.AuthApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper.JwtHandler;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.AuthApiServiceImpl;

public class AuthApiServiceFactory {
    private final static AuthApiService service = new AuthApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static void registerJwtHandler(JwtHandler jwtHandler)
    {
        service.registerJwtHandler(jwtHandler);
    }

    public static AuthApiService getAuthApi() {
        return service;
    }

}
