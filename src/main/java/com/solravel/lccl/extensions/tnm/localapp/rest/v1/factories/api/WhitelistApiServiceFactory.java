/*
 * Keeps one WhitelistApiServiceImpl created at class load. registerServer gives it the charge
 * point server, and getWhitelistApi returns that same instance to every caller.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.WhitelistApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.WhitelistApiServiceImpl;

public class WhitelistApiServiceFactory {
    private final static WhitelistApiService service = new WhitelistApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static WhitelistApiService getWhitelistApi() {
        return service;
    }
}
