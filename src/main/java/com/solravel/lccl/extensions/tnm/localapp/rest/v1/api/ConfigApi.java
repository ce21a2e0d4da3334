/*
 * Exposes the /config REST endpoints, each of which reads, writes or acts on the device for the
 * client named by the clientId query parameter. Every method first checks the caller's roles
 * through the injected SecurityContext. If the check fails, it answers 401 with an
 * ApiResponseMessage body. Otherwise it passes its arguments unchanged to the ConfigApiService
 * delegate and returns that delegate's Response as is. No value is validated here: the Swagger
 * annotations only document scopes, allowed values and response types, so checking ranges or enum
 * strings is left to the delegate.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.ConfigApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.GridCurrents;

import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/config")
@Consumes({ "application/json" })
@Produces({ "application/json" })
@io.swagger.annotations.Api(description = "the config API")
public class ConfigApi  {

   // Set once when the resource object is built. Every endpoint of this instance forwards to the
   // same service the factory returns, so any state that service keeps is shared by all of these
   // calls.
   private final ConfigApiService delegate = ConfigApiServiceFactory.getConfigApi();

    @GET
    @Path("/socket-permanent-lock-mode")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = String.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = String.class) })
    public Response getSocketLockMode(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        // Either role passes, and the 401 is built here, so the delegate is never reached by a
        // caller holding neither role. A missing clientId query parameter arrives as null, because
        // required=true in ApiParam only documents it.
        if(!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.getSocketLockMode(clientId,securityContext);
    }
    // Writing the socket lock mode is installer only, although operators may read it.
    // The allowable values TRANSACTION, LOCKED and UNLOCKED are only documented in Swagger.
    // Nothing here checks the string, so the delegate must handle any other value.
    @POST
    @Path("/socket-permanent-lock-mode")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = String.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = String.class) })
    public Response setSocketLockMode(@ApiParam(value = "",required=true, allowableValues="TRANSACTION, LOCKED, UNLOCKED")  @QueryParam("socketLockMode") String socketLockMode
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws Exception {
        // Only installer passes here, so an operator token gets the same 401 body as a caller with
        // no role at all.
        if(!securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // Declares throws Exception to match its service method, so any checked failure from the
        // delegate propagates to the JAX-RS runtime.
        return delegate.setSocketLockMode(socketLockMode,clientId,securityContext);
    }
    // From here on, every endpoint in this class is installer only. Operators get 401 even where
    // they can read the socket lock mode.
    @GET
    @Path("/charge-station-max-current")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = Double.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Double.class) })
    public Response getchargingStationMaxCurrent(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        // The check is written positively here, unlike the two socket lock methods, but the
        // outcome is the same: the delegate runs only for installer, and anyone else gets the 401
        // below.
        if(securityContext.isUserInRole("installer")) {
            return delegate.getchargingStationMaxCurrent(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Read counterpart of POST /grid-currents. It is documented to answer a GridCurrents model,
    // but the body is whatever the delegate builds.
    @GET
    @Path("/grid-currents")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = GridCurrents.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = GridCurrents.class) })
    public Response getGridCurrents(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.getGridCurrents(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Read counterpart of POST /grid-max-current. The documented Double response type is not
    // enforced here; the delegate's Response passes through.
    @GET
    @Path("/grid-max-current")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = Double.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Double.class) })
    public Response getGridMaxCurrent(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.getGridMaxCurrent(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Read counterpart of POST /load-shedding. It returns whatever string form the delegate puts
    // in its Response.
    @GET
    @Path("/load-shedding")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = String.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = String.class) })
    public Response getLoadShedding(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.getLoadShedding(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Read counterpart of POST /on-off-peak. As with the other reads, only the installer role
    // reaches the delegate.
    @GET
    @Path("/on-off-peak")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = String.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = String.class) })
    public Response getOnOffPeak(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.getOnOffPeak(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Asks the delegate to reboot the device. The documented success is 204 with no content, but
    // this method adds nothing to what the delegate returns, so the status code comes from the
    // delegate.
    @POST
    @Path("/reboot")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`   Reboots CP", response = Void.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 204, message = "No content", response = Void.class) })
    public Response reboot(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.reboot(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // The value arrives under the query key chargeStationMaxCurrent, while the Java parameter is
    // spelled chargingStationMaxCurrent, so clients must send the former. For example,
    // ?chargeStationMaxCurrent=16.5&clientId=a passes 16.5. A missing key yields null, and a
    // non-numeric value is rejected by the JAX-RS runtime before this method runs.
    @POST
    @Path("/charge-station-max-current")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = Double.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Double.class) })
    public Response setchargingStationMaxCurrent(@ApiParam(value = "",required=true)  @QueryParam("chargeStationMaxCurrent") Double chargingStationMaxCurrent
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.setchargingStationMaxCurrent(chargingStationMaxCurrent,clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Each current is sent as a repeated gridCurrents query key, so
    // ?gridCurrents=16&gridCurrents=16&gridCurrents=10 yields a list of three BigDecimal values in
    // request order. With the key absent, JAX-RS supplies an empty list rather than null. The
    // one-to-three size rule from the notes is declared only on the service interface and is not
    // checked here.
    @POST
    @Path("/grid-currents")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`   min 1 item, max 3", response = GridCurrents.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = GridCurrents.class) })
    public Response setGridCurrents(@ApiParam(value = "",required=true)  @QueryParam("gridCurrents") List<BigDecimal> gridCurrents
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.setGridCurrents(gridCurrents,clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // Here the query key is maxCurrent. Like the station limit it is a nullable Double, and no
    // range or sign is checked before the delegate receives it. Declares throws Exception because
    // its service method does.
    @POST
    @Path("/grid-max-current")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = Double.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Double.class) })
    public Response setGridMaxCurrent(@ApiParam(value = "",required=true)  @QueryParam("maxCurrent") Double maxCurrent
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws Exception {
        if(securityContext.isUserInRole("installer")) {
            return delegate.setGridMaxCurrent(maxCurrent,clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // The listed allowable values are Swagger documentation only; the loadShedding string reaches
    // the delegate exactly as sent, including its case.
    @POST
    @Path("/load-shedding")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = String.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = String.class) })
    public Response setLoadShedding(@ApiParam(value = "",required=true, allowableValues="NO, P1, XEMEX_BLACK, XEMEX_9600")  @QueryParam("loadShedding") String loadShedding
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws Exception {
        if(securityContext.isUserInRole("installer")) {
            return delegate.setLoadShedding(loadShedding,clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
    // ON_PEAK, OFF_PEAK and TRANSACTION_PEAK are documented only, and the raw onOffPeak string is
    // forwarded. This method throws NotFoundException rather than Exception, following its service
    // method.
    @POST
    @Path("/on-off-peak")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = String.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = String.class) })
    public Response setOnOffPeak(@ApiParam(value = "",required=true, allowableValues="ON_PEAK, OFF_PEAK, TRANSACTION_PEAK")  @QueryParam("onOffPeak") String onOffPeak
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        if(securityContext.isUserInRole("installer")) {
            return delegate.setOnOffPeak(onOffPeak,clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
}
