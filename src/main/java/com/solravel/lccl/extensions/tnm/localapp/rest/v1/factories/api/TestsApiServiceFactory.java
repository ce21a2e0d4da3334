/*
 * Keeps a single TestsApiServiceImpl created at class load. registerServer forwards the charge
 * point server to it, and getTestsApi returns that shared instance on each call.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.TestsApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.TestsApiServiceImpl;

public class TestsApiServiceFactory {
    private final static TestsApiService service = new TestsApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }
    public static TestsApiService getTestsApi() {
        return service;
    }
}
