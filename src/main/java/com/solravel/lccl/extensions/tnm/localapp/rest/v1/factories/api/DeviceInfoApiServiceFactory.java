/*
 * Keeps one DeviceInfoApiServiceImpl built when the class loads. getDeviceInfoApi always returns
 * it, and registerServer gives it the charge point server, so every caller sees the same
 * registered server.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.DeviceInfoApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.DeviceInfoApiServiceImpl;

public class DeviceInfoApiServiceFactory {
    private final static DeviceInfoApiService service = new DeviceInfoApiServiceImpl();

    public static DeviceInfoApiService getDeviceInfoApi() {
        return service;
    }

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }
}
