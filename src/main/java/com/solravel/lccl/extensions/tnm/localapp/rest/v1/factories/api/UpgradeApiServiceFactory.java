/*
 * Keeps one UpgradeApiServiceImpl created at class load. registerServer gives it the charge point
 * server, and getUpgradeApi returns that same instance to every caller.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.UpgradeApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.UpgradeApiServiceImpl;

public class UpgradeApiServiceFactory {
    private final static UpgradeApiService service = new UpgradeApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static UpgradeApiService getUpgradeApi() {
        return service;
    }
}
