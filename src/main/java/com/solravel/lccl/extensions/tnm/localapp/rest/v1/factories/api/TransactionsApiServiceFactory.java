/*
 * Keeps one TransactionsApiServiceImpl, created when the class loads. registerServer hands it the
 * charge point server, and getTransactionsApi returns that same instance, so every caller works
 * against one registered service.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.TransactionsApiService;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api.TransactionsApiServiceImpl;

public class TransactionsApiServiceFactory {
    private final static TransactionsApiService service = new TransactionsApiServiceImpl();

    public static void registerServer(ChargePointServer chargePointServer)
    {
        service.registerServer(chargePointServer);
    }

    public static TransactionsApiService getTransactionsApi() {
        return service;
    }
}
