/*
 * Keeps a single SchedulesApiServiceImpl created at class load. getSchedulesApi returns that
 * instance each time, and registerServer forwards the charge point server to it for every caller.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.SchedulesApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.SchedulesApiServiceImpl;

public class SchedulesApiServiceFactory {
    private final static SchedulesApiService service = new SchedulesApiServiceImpl();

    public static SchedulesApiService getSchedulesApi() {
        return service;
    }

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }
}
