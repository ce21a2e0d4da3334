/*
 * Declares the operations ConfigApi forwards to, one per endpoint. Each takes the caller's
 * clientId and SecurityContext and returns a ready JAX-RS Response. The @NotNull and @Size marks
 * are Bean Validation constraints that take effect only where method validation runs on the
 * implementation, since the resource itself performs no such checks.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.ChargePointServer;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public interface ConfigApiService {
      public Response getSocketLockMode(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response setSocketLockMode( @NotNull String socketLockMode, @NotNull String clientId,SecurityContext securityContext) throws Exception;
      public Response getchargingStationMaxCurrent(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response getGridCurrents(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response getGridMaxCurrent(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response getLoadShedding(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response getOnOffPeak(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response reboot(@NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response setchargingStationMaxCurrent( @NotNull Double chargingStationMaxCurrent, @NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response setGridCurrents( @NotNull @Size(min=1,max=3) List<BigDecimal> gridCurrents, @NotNull String clientId,SecurityContext securityContext) throws NotFoundException;
      public Response setGridMaxCurrent( @NotNull Double maxCurrent, @NotNull String clientId,SecurityContext securityContext) throws Exception;
      public Response setLoadShedding( @NotNull String loadShedding, @NotNull String clientId,SecurityContext securityContext) throws Exception;
      public Response setOnOffPeak( @NotNull String onOffPeak, @NotNull String clientId,SecurityContext securityContext) throws NotFoundException;


      /**
       * Takes the ChargePointServer. Unlike the other methods it has no clientId, SecurityContext
       * or Response, and ConfigApi never calls it.
       */
      public void registerServer(ChargePointServer chargePointServer);
}
