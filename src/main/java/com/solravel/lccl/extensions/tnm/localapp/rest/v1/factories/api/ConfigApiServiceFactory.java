/*
 * Keeps a single ConfigApiServiceImpl created at class load. registerServer forwards the charge
 * point server to it, and getConfigApi returns that shared instance on every call.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ConfigApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.ConfigApiServiceImpl;

public class ConfigApiServiceFactory {
    private final static ConfigApiService service = new ConfigApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static ConfigApiService getConfigApi() {
        return service;
    }
}
