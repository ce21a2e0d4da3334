/*
 * Reads and writes the charging schedule for a clientId at /schedules/chargepoint. Both methods
 * admit callers with the operator or installer role and answer 401 with an ApiResponseMessage body
 * to anyone else. Otherwise they hand their inputs unchanged to the SchedulesApiService delegate.
 * The GET takes only the clientId query parameter, while the POST also takes a ChargingSchedule
 * read from the JSON request body.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.SchedulesApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.ChargingSchedule;

import io.swagger.annotations.ApiParam;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/schedules")
@Consumes({ "application/json" })
@Produces({ "application/json" })
@io.swagger.annotations.Api(description = "the schedules API")
public class SchedulesApi  {

   // Set from the factory when the resource is built, and both methods use this same delegate.
   private final SchedulesApiService delegate = SchedulesApiServiceFactory.getSchedulesApi();

    @GET
    @Path("/chargepoint")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator` `", response = ChargingSchedule.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = ChargingSchedule.class) })
    public Response getSchedule(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        // The Swagger notes list only the operator scope, but this check also lets installer
        // through. The documentation strings have no effect on access.
        if(!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.getSchedule(clientId,securityContext);
    }
    // The schedule parameter has no @QueryParam, so JAX-RS fills it from the request body as
    // application/json. The service interface gives it no @NotNull, so whatever the body mapping
    // yields for an empty body is left to the delegate.
    @POST
    @Path("/chargepoint")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator` `", response = ChargingSchedule.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = ChargingSchedule.class) })
    public Response setSchedule(@ApiParam(value = "",required=true) ChargingSchedule chargingSchedule
,@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        // Same rule as the read: either role may replace the schedule.
        if(!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // The clientId and the parsed schedule go through unchanged; this method does no merging
        // or checking of the schedule's contents.
        return delegate.setSchedule(chargingSchedule,clientId,securityContext);
    }
}
