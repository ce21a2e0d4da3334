/*
 * Keeps one AuthenticationModeApiServiceImpl, created at class load, and returns it from
 * getAuthenticationModeApi. registerServer hands the charge point server to that instance, so
 * every caller shares the same service.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.AuthenticationModeApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.AuthenticationModeApiServiceImpl;

public class AuthenticationModeApiServiceFactory {
    private final static AuthenticationModeApiService service = new AuthenticationModeApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static AuthenticationModeApiService getAuthenticationModeApi() {
        return service;
    }
}
