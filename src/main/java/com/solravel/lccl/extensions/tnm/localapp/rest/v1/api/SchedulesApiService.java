/*
 * Declares the schedule read and write that SchedulesApi forwards to, plus registerServer, which
 * takes the ChargePointServer and is not called by the resource. Only clientId is marked @NotNull;
 * the ChargingSchedule in setSchedule carries no constraint.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.ChargingSchedule;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface SchedulesApiService {
      public Response getSchedule(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response setSchedule( ChargingSchedule chargingSchedule, @NotNull String clientId,SecurityContext securityContext) throws NotFoundException;


      public void registerServer(ChargePointServer chargePointServer);
}
