/*
 * JAX-RS resource with three POST actions, /charging/start, /charging/stop and /charging/unlock.
 * Start and stop take a tag and a clientId, and unlock takes only a clientId, all as query
 * parameters. Every method admits callers holding the operator or installer role and otherwise
 * returns 401 with ApiResponseMessage code 3 before the delegate is reached. Admitted calls go to
 * the ChargingApiService fetched from its factory when the singleton is built, and the delegate
 * supplies the whole response, documented as 204.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.ChargingApiServiceFactory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/charging")
@Consumes({"application/json"})
@Produces({"application/json"})
@Api(description = "the charging API")
public class ChargingApi {

    // One delegate per resource instance. TNMExtension registers a single instance, so all
    // requests share this delegate.
    private final ChargingApiService delegate = ChargingApiServiceFactory.getChargingApi();

    @POST
    @Path("/start")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @ApiOperation(value = "", notes = "jwt scopes: `operator` `", response = Void.class, authorizations = {
            @Authorization(value = "jwtAuth")
    }, tags = {"operator",})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content", response = Void.class)})
    public Response startCharging(@ApiParam(value = "", required = true) @QueryParam("tag") String tag, @ApiParam(value = "", required = true) @QueryParam("clientId") String clientId

            , @Context SecurityContext securityContext)
            throws NotFoundException {
        // No annotation enforces roles on these methods, so each method carries this check itself.
        // Installer is accepted as well as operator.
        boolean verified = securityContext.isUserInRole("operator") || securityContext.isUserInRole("installer");
        if (!verified) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.startCharging(tag, clientId, securityContext);
    }

    @POST
    @Path("/stop")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @ApiOperation(value = "", notes = "jwt scopes: `operator`", response = Void.class, authorizations = {
            @Authorization(value = "jwtAuth")
    }, tags = {"operator",})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content", response = Void.class)})
    public Response stopCharging(@ApiParam(value = "", required = true) @QueryParam("tag") String tag, @ApiParam(value = "", required = true) @QueryParam("clientId") String clientId

            , @Context SecurityContext securityContext)
            throws NotFoundException {
        // Accepts the same two roles, operator or installer, as start.
        boolean verified = securityContext.isUserInRole("operator") || securityContext.isUserInRole("installer");
        if (!verified) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.stopCharging(tag, clientId, securityContext);
    }

    @POST
    @Path("/unlock")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @ApiOperation(value = "", notes = "jwt scopes: `operator`", response = Void.class, authorizations = {
            @Authorization(value = "jwtAuth")
    }, tags = {"operator",})
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content", response = Void.class)})
    public Response unlock(@ApiParam(value = "", required = true) @QueryParam("clientId") String clientId

            , @Context SecurityContext securityContext)
            throws NotFoundException {
        // Unlock takes no tag, so only the client id and the security context reach the delegate.
        boolean verified = securityContext.isUserInRole("operator") || securityContext.isUserInRole("installer");
        if (!verified) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.unlock(clientId, securityContext);
    }
}
