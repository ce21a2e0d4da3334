/*
 * Keeps a single StatusApiServiceImpl created at class load. registerServer forwards the charge
 * point server to it, and getStatusApi returns that shared instance on each call.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.StatusApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.StatusApiServiceImpl;

public class StatusApiServiceFactory {
    private final static StatusApiService service = new StatusApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }
    public static StatusApiService getStatusApi() {
        return service;
    }
}
