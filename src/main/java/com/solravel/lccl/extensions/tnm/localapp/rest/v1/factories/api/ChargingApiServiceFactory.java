/*
 * Keeps a single ChargingApiServiceImpl created at class load. registerServer passes the charge
 * point server into it, and getChargingApi returns that same instance to every caller.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ChargingApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.ChargingApiServiceImpl;

public class ChargingApiServiceFactory {
    private final static ChargingApiService service = new ChargingApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static ChargingApiService getChargingApi() {
        return service;
    }
}
