/*
 * Keeps one InstallerStatusApiServiceImpl built when the class loads. getInstallerStatusApi
 * returns it on each call, and registerServer passes it the charge point server, which all callers
 * then share.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.InstallerStatusApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.InstallerStatusApiServiceImpl;

public class InstallerStatusApiServiceFactory {
    private final static InstallerStatusApiService service = new InstallerStatusApiServiceImpl();

    public static InstallerStatusApiService getInstallerStatusApi() {
        return service;
    }

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }
}
