/*
 * Declares the device info lookup that DeviceInfoApi forwards to, plus registerServer, which takes
 * the ChargePointServer and is not called by the resource.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface DeviceInfoApiService {
    Response getDeviceInfo(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException;

    void registerServer(ChargePointServer chargePointServer);
}
